// Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, so every load
// fails with no fill, unless a test queued an ad of its own with setTestAd.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AppOpenAd {
    private static AppOpenAd testAd;

    /** Stand-in only: the next load hands over this ad. */
    public static void setTestAd(AppOpenAd ad) {
        testAd = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AppOpenAd ad = testAd;
        testAd = null;
        // Delivers before load returns, whereas the SDK calls back later; the queued ad is taken
        // once, so a second load fails.
        callback.deliver(ad);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
