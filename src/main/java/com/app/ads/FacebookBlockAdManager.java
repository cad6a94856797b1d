/*
 * Keeps one preloaded Facebook interstitial for AdManager.showInterstitial, tracking the loading
 * and loaded flags and the time of the last load. load() first discards an ad loaded more than
 * BLOCK_EXPIRY_MS ago. It then starts a request only when nothing is loaded or pending. A load
 * error, or an exception from loadAd, hands over to AdMobBlockAdManager.load() so the AdMob backup
 * gets preloaded instead. show() uses up the loaded ad, and its callback runs when the ad is
 * dismissed.
 */
package com.app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookBlockAdManager {

    // A preloaded ad older than this is discarded.
    private static final long BLOCK_EXPIRY_MS = 3 * 60 * 60 * 1000L;
    private static FacebookBlockAdManager instance;
    private InterstitialAd interstitialAd;
    private boolean loading = false;
    private boolean loaded = false;
    /**
     * Set on each successful load and read only by expireIfStale.
     */
    private long loadedAt = 0;
    private FacebookBlockCallback callback;

    private FacebookBlockAdManager() {
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext(), "YOUR_FACEBOOK_INTERSTITIAL_ID_3");
        setupListener();
    }

    public static FacebookBlockAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookBlockAdManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared again on dismissal. The callback from the last show() is then told the
                // ad closed.
                loaded = false;
                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                loaded = false;
                // No callback waits on a preload, so a failure just starts preloading the AdMob
                // backup.
                AdMobBlockAdManager.getInstance().load();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                loaded = true;
                // Wall-clock time, compared against the current time in expireIfStale.
                loadedAt = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void show(FacebookBlockCallback callback) {
        // Without a loaded ad the call does nothing and callback is never called. loaded is
        // cleared first, so isLoaded() is false while the ad shows.
        if (loaded) {
            this.callback = callback;
            loaded = false;
            interstitialAd.show();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        // Staleness is checked only here, so isLoaded() can still return true for an expired ad
        // until load() is called again.
        expireIfStale();
        if (loaded) {
            return;
        }
        if (!loading) {
            loading = true;
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                loading = false;
                loaded = false;
                // A thrown load counts as a failure and, as in onError, preloads the AdMob backup.
                AdMobBlockAdManager.getInstance().load();
            }
        }
    }

    private void expireIfStale() {
        if (!loaded) return;
        // BLOCK_EXPIRY_MS is 3 * 60 * 60 * 1000 = 10,800,000 ms. An ad loaded at t is discarded by
        // a call at t + 10,800,001, but kept at exactly t + 10,800,000, because the comparison is
        // strict.
        if (System.currentTimeMillis() - loadedAt > BLOCK_EXPIRY_MS) {
            if (interstitialAd != null) {
                // Once the ad is destroyed and loaded is cleared, load() goes on to request a
                // fresh ad. loading is already false, because onAdLoaded cleared it.
                interstitialAd.destroy();
            }
            loaded = false;
        }
    }

    public interface FacebookBlockCallback {
        void onClosed();
    }
}
