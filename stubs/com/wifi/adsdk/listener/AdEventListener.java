/*
 * Stand-in for the wifi ad SDK: events of a native ad slot.
 */
package com.wifi.adsdk.listener;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();
}
