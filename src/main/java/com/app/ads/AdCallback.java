package com.app.ads;

/**
 * Told by AdManager.showInterstitial whether a blocking ad was shown and closed (true) or none
 * was ready (false).
 */
public interface AdCallback {
    void onResult(boolean isAvailable);
}
