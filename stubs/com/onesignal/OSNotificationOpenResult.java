// Stand-in for the OneSignal push SDK (no push server here): what a notification handler is given.
package com.onesignal;

/**
 * Carries none of the SDK's notification or action.
 */
public class OSNotificationOpenResult {
}
