// Stand-in for the Google Mobile Ads SDK, which the registry does not serve.
package com.google.android.gms.ads;

/**
 * Lacks the real class's onAdFailedToLoad and onAdOpened callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
