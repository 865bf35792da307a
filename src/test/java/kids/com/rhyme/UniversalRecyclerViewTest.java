/*
 * Runs UniversalRecyclerView inside a started VideoViewActivity under Robolectric and feeds it
 * JSON models, either directly or from a local HTTP server. AsyncTask bodies run inline, but their
 * onPostExecute is posted to the main looper. For that reason cell() idles the looper and forces a
 * layout before it looks up a holder, and tests read loaded data only through it.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UniversalRecyclerViewTest {
    HttpServer server;
    String data;
    VideoViewActivity activity;

    @Before
    public void setUp() throws Exception {
        // "/data" has two items; other paths answer with no JSON.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path other than "/data" reaches the loader as text that JSONObject cannot parse, so
        // its callback gets status 1.
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/data") ? "{data:[{ty:vv},{ty:ad}]}" : "no").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 let the OS pick a free port, so the URL uses the port actually bound.
        data = "http://127.0.0.1:" + server.getAddress().getPort() + "/data";
        // Runs AsyncTask bodies synchronously on the calling thread, so fill(url) finishes its
        // network read before returning.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = VideoViewActivityTest.start(null).get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void fill(String... json) throws Exception {
        ArrayList<JSONObject> items = new ArrayList<>();
        for (String item : json) items.add(new JSONObject(item));
        activity.startRecyclerView.fill(items);
    }

    RecyclerView.ViewHolder cell(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        UniversalRecyclerView list = activity.startRecyclerView;
        // A fixed measure and layout make the list create and bind holders; the 10000-pixel height
        // keeps every test item laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position);
    }

    RecyclerView row(int position) {
        // unit_rv is the nested RecyclerView inside a row cell.
        return cell(position).itemView.findViewById(R.id.unit_rv);
    }

    @Test
    public void rowsPickTheirLayoutAndContentFromTheModel() throws Exception {
        fill("{ty:rv,type:h,tag:one,load:'" + data + "'}", "{ty:rv,type:gv,tag:two,load:'" + data + "'}",
                "{ty:rv,type:v,tag:three}", "{ty:rv,tag:four,load:''}");
        RecyclerView.LayoutManager horizontal = row(0).getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) horizontal).getOrientation());
        // spans[0] is a placeholder because row 0 is checked as a horizontal LinearLayoutManager
        // instead; the "gv" row's count of 2 matches the two items that /data returns.
        int[] spans = {0, 2, 1, 3}, counts = {12, 2, 0, 0};
        for (int i = 0; i < 4; i++) {
            if (i > 0) assertEquals(spans[i], ((GridLayoutManager) row(i).getLayoutManager()).getSpanCount());
            assertEquals(counts[i], row(i).getAdapter().getItemCount());
        }
        ((RecyclerViewHolder) cell(0)).fill(new JSONObject("{type:g,tag:one}"), 0);
        // Refilling the row with another type keeps its first layout manager and its items.
        assertSame(horizontal, row(0).getLayoutManager());
        assertEquals(12, row(0).getAdapter().getItemCount());
        // A reused row drops what its old models load late.
        RecyclerViewHolder holder = (RecyclerViewHolder) cell(1);
        // Both loads queue their replies on the main looper, and row() idles it only after the
        // holder's model has become "five", which has no load.
        holder.fill(new JSONObject("{tag:one,load:'" + data + "'}"), 1);
        holder.fill(new JSONObject("{tag:six,load:'" + data + "'}"), 1);
        holder.fill(new JSONObject("{tag:five}"), 1);
        assertEquals(0, row(1).getAdapter().getItemCount());
    }

    @Test
    public void fillFromUrlShowsTheDataOrLeavesTheListAsItWas() {
        UniversalRecyclerView list = activity.startRecyclerView;
        list.fill(data);
        // The non-JSON path and a port where nothing should listen both fail and leave the two
        // /data items; cell(0) runs all three callbacks before the count is read.
        list.fill(data.replace("data", "bad"));
        list.fill("http://127.0.0.1:1/data");
        cell(0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoCellPlaysThatClip() throws Exception {
        fill("{ty:vv}", "{ty:vv}", "{ty:vv}");
        cell(2).itemView.performClick();
        // Robolectric records the intent instead of launching it, so the test starts the activity
        // with that intent to check which clip plays.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("pos", -1));
        assertEquals(VideoViewActivityTest.clip(2), VideoViewActivityTest.playing(VideoViewActivityTest.start(intent).get()));
    }
}
