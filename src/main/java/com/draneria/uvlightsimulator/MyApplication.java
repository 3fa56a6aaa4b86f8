/*
 * Process-wide startup that keeps the Application in a static field. It then initializes OneSignal
 * push, Firebase and Mobile Ads, and creates an app-open ad manager, in that order.
 */
package com.draneria.uvlightsimulator;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import com.draneria.uvlightsimulator.ads.AppOpenManager;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground are shown as regular
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The device is unsubscribed when the user disables notifications.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
            }
        });
        builder.init();
        FirebaseApp.initializeApp(this);
        // The completion listener is empty, so startup does not wait for ad initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // The created manager is not kept in a field here.
        new AppOpenManager(this);


    }
    /**
     * Null until onCreate runs, then holds the Application for the rest of the process.
     */
    public static Context appContext;
}
