// Stand-in for the Google Mobile Ads SDK (not served here): told how a load ended.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) { }

    public void onAdFailedToLoad(LoadAdError error) { }

    /**
     * Stand-in only: no ad network is reached, so a load hands over the ad a test queued, else
     * fails with no fill.
     */
    public void deliver(AdT ad) {
        // Every failure here is no fill; other error codes never arise.
        if (ad == null) {
            onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        } else {
            onAdLoaded(ad);
        }
    }
}
