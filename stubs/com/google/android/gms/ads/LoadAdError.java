// Stand-in for the Google Mobile Ads SDK (not served here): why a load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * No response info, unlike the SDK's.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
