// Stand-in for the Google Mobile Ads SDK (not served here): told when a full-screen ad ends.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's shown, impression and click callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() { }

    public void onAdFailedToShowFullScreenContent(AdError error) { }
}
