package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ActivitySwitchHelper {
    // The activity in front.
    public static Context context;

    /**
     * Kept in a static field; loadInterstitial uses whatever activity was stored last, so call
     * this first.
     */
    public static void setContext(Activity activity) {
        context = activity;
    }

    /**
     * Loads an interstitial: false for leaving a screen, true for a finished video.
     */
    public static InterstitialAd loadInterstitial(boolean videoCompletion) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // Each purpose has its own ad unit id.
        interstitialAd.setAdUnitId(videoCompletion ? "ca-app-pub-3940256099942544/8691691433" : "ca-app-pub-3940256099942544/1033173712");
        // Loading starts here; callers see isLoaded() turn true once it finishes.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
