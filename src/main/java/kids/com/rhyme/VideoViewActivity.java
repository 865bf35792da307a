/*
 * Plays a sequence of bundled raw video resources, starting at the index passed in the launching
 * intent, with a recycler below the video that holds one native ad entry. Each finished video
 * advances the shared currentPosition field and shows the completion interstitial. Back presses go
 * through a second interstitial, whose click or close then performs the normal back navigation.
 * Orientation changes make the video full screen in landscape and half the screen height in
 * portrait, where the recycler is refilled from the same items list. Playback pauses in onPause
 * and onDestroy and restarts in onResume.
 */
package kids.com.rhyme;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewActivity extends AppCompatActivity {
    int counter = 0;
    VideoView videoView;
    public static int[] images = {R.drawable.image_3, R.drawable.image_4, R.drawable.image_5, R.drawable.image_7, R.drawable.image_1, R.drawable.image_2, R.drawable.image_3, R.drawable.image_6, R.drawable.hh, R.drawable.image_7, R.drawable.image_1};
    /**
     * Playback order: currentPosition indexes this array, so an intent "pos" at or beyond its
     * length plays nothing.
     */
    public static int[] videos = {R.raw.video_3, R.raw.video_4, R.raw.video_5, R.raw.video_7, R.raw.video_1, R.raw.video_2, R.raw.video_3, R.raw.video_4, R.raw.video_5, R.raw.video_6, R.raw.hh, R.raw.video_7, R.raw.video_1};
    int currentPosition = 0;
    InterstitialAd interstitialAd, videoCompletionAd;
    UniversalRecyclerView startRecyclerView;
    /**
     * Kept as a field so a change to portrait can refill the recycler with the same single ad
     * entry.
     */
    ArrayList<JSONObject> items = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // The ad is shown only once it has loaded; otherwise back behaves normally and the ad
        // listener is never involved.
        if (interstitialAd != null&&!interstitialAd.isLoaded()) {
            super.onBackPressed();
        }

        else if(interstitialAd!=null)
        {
            interstitialAd.show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gives the video the whole screen, and portrait goes back to the half-height
        // size that onCreate sets.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.getLayoutParams().height = Util.getScreenHeight();
            videoView.getLayoutParams().width = Util.getScreenWidth();

        } else {
            videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
            videoView.getLayoutParams().width = Util.getScreenWidth();
            startRecyclerView.fill(items);
            startRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ActivitySwitchHelper.setContext(this);
        // Starting index into videos; it is 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("pos", 0);
        videoView = findViewById(R.id.video_view);
        videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
        videoHeight = videoView.getHeight();
        playVideo(currentPosition);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The pre-increment moves the field before the call. After index 12, the last of
                // the 13 entries, the call receives 13, which resets the field to 0 and leaves
                // playback stopped. The completion ad is still shown.
                playVideo(++currentPosition);
                videoCompletionAd.show();

            }
        });
        startRecyclerView = findViewById(R.id.start_rv);
        // Builds one JSON descriptor for a native ad and hands the one-item list to the recycler.
        // A JSONException only stops the remaining puts; the object is still added with the keys
        // already set.
        JSONObject nativeJson = new JSONObject();
        try {
            nativeJson.put("ty", "ad");
            nativeJson.put("type", "native");
            nativeJson.put("company", "admob");
            nativeJson.put("cat", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        items.add(nativeJson);
        startRecyclerView.fill(items);

        // Two separate interstitials are loaded, differing only in the flag passed to the helper;
        // only interstitialAd gets a listener here.
        interstitialAd = ActivitySwitchHelper.loadInterstitial(false);
        videoCompletionAd = ActivitySwitchHelper.loadInterstitial(true);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // Calls the base back behaviour directly, skipping this class's override so the ad
                // is not shown a second time.
                VideoViewActivity.super.onBackPressed();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                VideoViewActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoView.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared helper context back at this activity, since other screens can replace
        // it while this one is paused.
        ActivitySwitchHelper.setContext(this);
        videoView.start();
    }


    static int videoHeight;

    /**
     * Playback only happens while the index is below videos.length. At or past that bound nothing
     * plays and the stored position goes back to 0.
     */
    void playVideo(int currentPosition) {
        if (currentPosition < videos.length) {
            // Builds an android.resource URI from the package name and the raw resource id.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videos[currentPosition]));
            videoView.requestFocus();
            videoView.start();
        } else {
            this.currentPosition = 0;
        }
    }
}
