/*
 * Binds one row of a nested list: each row holds its own UniversalRecyclerView whose layout and
 * content come from a JSON model. fill chooses the layout manager from letters in the model's
 * "type" and stores the model's "tag" on the row view. It then shows ten local video placeholders
 * followed by remotely loaded items, or hands the "load" URL to the inner recycler. The row tag is
 * shared state: fill skips rebinding when the tag already matches, and asynchronous results are
 * dropped once the tag has changed.
 */
package kids.com.rhyme.holders;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private UniversalRecyclerView universalRecyclerView;
    View rootView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

        // The inner recycler must exist in the item layout under unit_rv; every fill goes through
        // it.
        universalRecyclerView = itemView.findViewById(R.id.unit_rv);
        rootView = itemView;
    }

    private void showStoriesButton() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "button");
            obj.put("text", "Read Stories Offline");
            obj.put("tag", "stories");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        arrayList.add(obj);
        universalRecyclerView.fill(arrayList);
    }

    /**
     * The request runs on the shared thread pool, so several rows can load at once. Only a
     * callback value of 0 appends the "data" array to the end of the list, and only while the row
     * keeps its tag. Anything else, or a JSON error, leaves the list as it was.
     */
    private void loadDataOnBottom(String url) {
        // Capturing the tag lets the callback detect that this recycled holder has since been
        // bound to another model.
        final Object tag = rootView.getTag();
        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int callbackValue, Object extras) {
                // This is an identity comparison. fill sets a new tag object only when the model's
                // tag differs, so rebinding to another row makes it false.
                if (callbackValue == 0 && tag == rootView.getTag()) {
                    ArrayList<JSONObject> arrayList = new ArrayList<>();
                    try {
                        JSONArray array = ((JSONObject) extras).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            arrayList.add(array.getJSONObject(i));
                        }
                        universalRecyclerView.addToListEnd(arrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new BaseCustomAsyncClass(basicCallBack, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    private void loadOfflineWork() {
        JSONObject videoItem = new JSONObject();
        try {
            videoItem.put("ty", "vv");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same JSONObject instance is added ten times, giving ten "vv" entries that share one
        // object.
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        arrayList.add(videoItem);
        arrayList.add(videoItem);
        arrayList.add(videoItem);
        arrayList.add(videoItem);

        arrayList.add(videoItem);
        arrayList.add(videoItem);
        arrayList.add(videoItem);
        arrayList.add(videoItem);

        arrayList.add(videoItem);
        arrayList.add(videoItem);
        universalRecyclerView.fill(arrayList);
    }

    public void fill(JSONObject model, int position) {
        // Skips all work when the row already shows this tag. A model without "tag" yields an
        // empty string, so it matches a row already tagged with an empty string.
        if (rootView.getTag() != null && rootView.getTag().equals(model.optString("tag")))
            return;
        // Drops the previous model's items before the new layout and content are applied.
        universalRecyclerView.clearAllBlocks();

        String recyclerViewType = model.optString("type");
        // The checks run in order on substrings, so a type such as "hg" gets the horizontal list.
        // A type containing none of h, g or v, including an empty one, gets a three-column grid.
        if (recyclerViewType.contains("h")) {
            universalRecyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, RecyclerView.HORIZONTAL, false));
        } else if (recyclerViewType.contains("g")) {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 2));
        } else if (recyclerViewType.contains("v")) {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
        } else {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        }
        // A missing "load" key gives null rather than an empty string, which the null checks below
        // rely on.
        String dataUrl = model.optString("load", null);
        // The tag is set before any load starts, so loadDataOnBottom captures this model's tag.
        rootView.setTag(model.optString("tag"));
        // This is a substring match: any tag containing "one" takes the local-placeholder path,
        // with remote items appended after them when a URL exists.
        if (model.optString("tag").contains("one")) {
            loadOfflineWork();
            if (dataUrl != null) loadDataOnBottom(dataUrl);
        } else if (dataUrl == null || dataUrl.isEmpty()) {
        } else {
            // Uses the String overload of fill, handing the URL to the inner recycler instead of
            // loading it here.
            universalRecyclerView.fill(dataUrl);
        }
    }
}
