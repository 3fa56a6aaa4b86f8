/*
 * Counts started activities through the app-wide lifecycle callbacks. The step from zero to one is
 * taken as the app coming to the foreground, and it calls showAdIfAvailable on that activity. One
 * ad is loaded at construction. A new load starts whenever the held ad is shown and closed, fails
 * to show, or is missing when needed. isShowingAd blocks a second show while one is on screen.
 */
package com.draneria.uvlightsimulator.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad loaded and shows it when the app comes to the foreground, that is when
 * the first of its activities starts after none was started.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** Google's published test ad unit for app-open ads. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public final Application application;
    public AppOpenAd appOpenAd;
    /**
     * True from show until the ad's dismiss or failed-to-show callback runs.
     */
    public boolean isShowingAd;
    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * stays above zero during the switch.
     */
    public int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                appOpenAd = null;
            }
        });
    }

    /** Shows the loaded ad over activity, unless none is loaded or one is showing already. */
    public void showAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        if (ad == null) {
            // With no ad ready, this foreground entry shows nothing and only starts a load for the
            // next one.
            fetchAd();
            return;
        }
        // The ad is taken out of the field so it can be shown only once.
        appOpenAd = null;
        isShowingAd = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                isShowingAd = false;
                fetchAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count: 0 to 1 shows the ad, while 1 to 2 does not.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
