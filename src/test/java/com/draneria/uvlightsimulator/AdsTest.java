/*
 * Robolectric tests for the ad flow on MainActivity. Test subclasses of InterstitialAd and
 * AppOpenAd are registered with setTestAd before the activity starts, and the tests expect the
 * loads to deliver them. The subclasses record the activity they were shown on, and the
 * interstitial keeps its content callback so a test can dismiss it by hand. The static manager is
 * cleared before each test so that one test's manager and ad do not carry into the next.
 */
package com.draneria.uvlightsimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.main.base.ads.AdCallback;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** An ad the test hands to the SDK stand-in; it records where it was shown. */
    static class TestInterstitial extends InterstitialAd {
        /**
         * Kept so the test can call onAdDismissedFullScreenContent itself, the way closing the ad
         * would.
         */
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }

    static class TestAppOpenAd extends AppOpenAd {
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) { }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }

    @Before
    public void noManagerYet() {
        AdCallback.manager = null;
    }

    private static String started(MainActivity activity) {
        // getNextStartedActivity consumes the recorded intent, so each call sees only launches
        // since the last one; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withNoAdTheLightScreensOpenAtOnceThroughOneManager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.UvLight).performClick();
        assertEquals(UVLightActivity.class.getName(), started(activity));
        AdCallback.InterstitialManager manager = AdCallback.manager;
        assertNotNull(manager);
        activity.findViewById(R.id.UvSimulation).performClick();
        assertEquals(UVLightSimulationActivity.class.getName(), started(activity));
        // The second click must reuse the manager the first click left in the static field.
        assertSame(manager, AdCallback.manager);
    }

    @Test
    public void aLoadedInterstitialIsShownAndTheScreenOpensWhenItIsDismissed() {
        TestInterstitial ad = new TestInterstitial();
        InterstitialAd.setTestAd(ad);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.UvSimulation).performClick();
        assertSame(activity, ad.shownOn);
        // While the ad is up no screen opens; the launch waits for onAdFinished.
        assertNull(started(activity));
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(UVLightSimulationActivity.class.getName(), started(activity));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        TestAppOpenAd ad = new TestAppOpenAd();
        AppOpenAd.setTestAd(ad);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ad.shownOn); // loaded on this start, after the app's first load found none
        // Pausing and stopping drops the started count to zero, so the next start counts as coming
        // to the foreground and shows the ad loaded earlier.
        controller.pause().stop().start();
        assertSame(controller.get(), ad.shownOn);
    }
}
