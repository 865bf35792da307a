/*
 * Shows a vertical list of JSON models through an inline adapter that reads the shared items list
 * for count, view type and binding. Models arrive through fill(list) and addToListEnd, or from a
 * URL whose "data" array is loaded in the background and then passed to fill(list). Row cells hand
 * their model to RecyclerViewHolder, and video cells open VideoViewActivity.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.VideoViewActivity;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.holders.RecyclerViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each item's "ty" makes its cell: "vv" a video, "rv" a nested row, else the native ad's place.
 */
public class UniversalRecyclerView extends RecyclerView {
    /**
     * Changed only by fill and addToListEnd, and each change ends with notifyDataSetChanged.
     */
    private final ArrayList<JSONObject> items = new ArrayList<>();

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                String ty = items.get(position).optString("ty");
                // The layout id doubles as the view type, so onCreateViewHolder can inflate it
                // directly; a missing "ty" gives "" and so the ad layout.
                return ty.equals("vv") ? R.layout.item_video : ty.equals("rv") ? R.layout.item_row : R.layout.item_ad;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                // ViewHolder is abstract, hence the empty anonymous subclass for video and ad
                // cells.
                return viewType == R.layout.item_row ? new RecyclerViewHolder(view) : new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                if (holder instanceof RecyclerViewHolder) {
                    ((RecyclerViewHolder) holder).fill(items.get(position), position);
                } else if (holder.getItemViewType() == R.layout.item_video) {
                    // Thumbnails index the static images array by position; past its end, for
                    // example at position 7 with 5 images, resource 0 is passed.
                    int[] images = VideoViewActivity.images;
                    ((ImageView) holder.itemView).setImageResource(position < images.length ? images[position] : 0);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the adapter position at click time, so the intent matches the
                            // cell's current place; the third video cell sends pos 2.
                            v.getContext().startActivity(new Intent(v.getContext(), VideoViewActivity.class)
                                    .putExtra("pos", holder.getAdapterPosition()));
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void fill(ArrayList<JSONObject> list) {
        items.clear();
        addToListEnd(list);
    }

    // Shows the reply's "data" if the tag is kept; a failed load leaves the list as it was.
    public void fill(String url) {
        // The tag is compared with != when the reply lands, so any setTag call in between drops
        // the reply, even one with an equal but distinct object.
        final Object tag = getTag();
        // The thread-pool executor lets several loads run at once instead of queuing on
        // AsyncTask's serial default.
        new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int callbackValue, Object extras) {
                // A reply without a "data" array is dropped, just like a failed load.
                JSONArray array = callbackValue == 0 ? ((JSONObject) extras).optJSONArray("data") : null;
                if (array == null || tag != getTag()) return;
                ArrayList<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
                fill(list);
            }
        }, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    public void addToListEnd(ArrayList<JSONObject> list) {
        items.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void clearAllBlocks() {
        fill(new ArrayList<JSONObject>());
    }
}
