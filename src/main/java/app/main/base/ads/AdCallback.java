/*
 * Pairs an interstitial ad with a follow-up action. A caller passes an AdCallback to
 * InterstitialManager.showAd, and onAdFinished runs either at once or after the ad leaves the
 * screen. The manager holds at most one loaded ad, and load() replaces it asynchronously.
 * adUnitResId must be set before a manager is built, because the constructor loads straight away.
 */
package app.main.base.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * What to do once an interstitial is over, or at once when there is none to show.
 */
public abstract class AdCallback {
    /** The string resource that holds the interstitial ad unit. */
    public static int adUnitResId;
    /**
     * Null until code elsewhere assigns it; AdsTest expects one instance to be reused across
     * screen openings.
     */
    public static InterstitialManager manager;

    public abstract void onAdFinished();

    /**
     * Keeps one interstitial loaded for adUnitResId and shows it in front of the next screen.
     */
    public static class InterstitialManager {
        public final Activity activity;
        public InterstitialAd interstitialAd;

        public InterstitialManager(Activity activity) {
            this.activity = activity;
            load();
        }

        public void load() {
            InterstitialAd.load(activity, activity.getString(adUnitResId), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                        }
                    });
        }

        /**
         * Shows the loaded ad and calls onAdFinished once it is dismissed or fails to show; with
         * none loaded, calls it at once. Either way the next ad is loaded.
         */
        public void showAd(AdCallback callback) {
            InterstitialAd ad = interstitialAd;
            // The field is cleared before showing, so a second showAd call made before the next
            // load completes finds no ad and runs its callback at once.
            interstitialAd = null;
            if (ad == null) {
                callback.onAdFinished();
            } else {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.onAdFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        callback.onAdFinished();
                    }
                });
                ad.show(activity);
            }
            // Loading the replacement starts right away, even while the taken ad is still on
            // screen.
            load();
        }
    }
}
