// Stand-in for the Google Mobile Ads SDK (not served here): the status of its initialisation.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's adapter status map.
 */
public interface InitializationStatus {
}
