/*
 * Drives VideoViewActivity through Robolectric's ActivityController and reads which clip is
 * playing from the shadow VideoView's URI. Its package-level helpers, which
 * UniversalRecyclerViewTest also uses, start the activity with an optional intent. They also build
 * the expected resource URI for an index into the activity's static videos array.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import kids.com.rhyme.New.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    static ActivityController<VideoViewActivity> start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible; a null intent carries no
        // "pos" extra.
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
    }

    static String playing(VideoViewActivity activity) {
        return shadowOf(activity.videoView).getVideoURIString();
    }

    static String clip(int index) {
        // Uses the android.resource form with the package and the raw resource id at that index.
        return "android.resource://kids.com.naniteremorni/" + VideoViewActivity.videos[index];
    }

    @Test
    public void startPlaysTheChosenClipAtHalfHeightWithTheAdItem() {
        assertEquals(clip(0), playing(start(null).get()));
        VideoViewActivity activity = start(new Intent().putExtra("pos", 3)).get();
        assertEquals(clip(3), playing(activity));
        // Starting in portrait gives the video half the screen height, for example 800 pixels on a
        // 1600-pixel screen.
        assertEquals(Util.getScreenHeight() / 2, activity.videoView.getLayoutParams().height);
        assertEquals(1, activity.startRecyclerView.getAdapter().getItemCount());
        assertTrue(activity.interstitialAd.isLoaded() && activity.videoCompletionAd.isLoaded());
    }

    @Test
    public void completionPlaysTheNextClipsThenReturnsToTheStart() {
        VideoViewActivity activity = start(null).get();
        // Calling the completion listener directly simulates the clip ending; the completion ad is
        // then no longer loaded because it has been shown.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(clip(1), playing(activity));
        assertFalse(activity.videoCompletionAd.isLoaded());
        int last = VideoViewActivity.videos.length - 1;
        // From the second-to-last index, for example 8 of 10 videos, completion plays clip 9; the
        // next completion leaves clip 9 playing and resets currentPosition to 0.
        activity.currentPosition = last - 1;
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(clip(last), playing(activity));
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(clip(last), playing(activity));
        assertEquals(0, activity.currentPosition);
    }

    @Test
    public void backShowsTheLoadedLeaveAdAndFinishesWhenItCloses() {
        VideoViewActivity activity = start(null).get();
        // Back shows the loaded leave ad; showing a loaded ad closes and unloads it, and the close
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.interstitialAd.isLoaded());
        assertTrue(activity.isFinishing());

        activity = start(null).get();
        // A never-loaded ad checks that back still finishes when there is nothing to show.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationGivesTheVideoTheWholeScreenOrHalfOfIt() {
        ActivityController<VideoViewActivity> controller = start(null);
        VideoViewActivity activity = controller.get();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertEquals(Util.getScreenHeight(), activity.videoView.getLayoutParams().height);
        assertEquals(Util.getScreenWidth(), activity.videoView.getLayoutParams().width);

        // Hiding the list first proves that portrait makes it visible again; it still holds one
        // item afterwards.
        activity.startRecyclerView.setVisibility(View.GONE);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(Util.getScreenHeight() / 2, activity.videoView.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.startRecyclerView.getVisibility());
        assertEquals(1, activity.startRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theVideoPausesWithTheScreenAndStartsOnResume() {
        ActivityController<VideoViewActivity> controller = start(null);
        controller.pause();
        // ShadowVideoView records the latest playback call, so PAUSE and START show what onPause
        // and onResume did.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(controller.get().videoView).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(controller.get().videoView).getCurrentVideoState());
    }
}
