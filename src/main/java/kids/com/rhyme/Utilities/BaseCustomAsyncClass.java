/*
 * Fetches one URL on a background thread, parses the whole reply as JSON, and reports the result
 * on the main thread.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Reads the url as a JSONObject: callBack(0, object), or callBack(1, null) when that failed.
 */
public class BaseCustomAsyncClass extends AsyncTask<String, Void, JSONObject> {
    private final BasicCallBack basicCallBack;
    private final String url;

    public BaseCustomAsyncClass(BasicCallBack basicCallBack, String url) {
        this.basicCallBack = basicCallBack;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // The \A delimiter makes next() return the whole stream as one token; an empty body yields
        // "", which JSONObject rejects, so it fails like any network or parse error.
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        basicCallBack.callBack(result != null ? 0 : 1, result);
    }
}
