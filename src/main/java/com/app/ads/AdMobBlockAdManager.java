/*
 * Keeps one preloaded AdMob interstitial that is fetched ahead of time and shown on request. Two
 * flags track its state: loading is set while a request is pending, and loaded is set once it
 * succeeds. load() starts a request only when neither flag is set. The listener clears loading and
 * sets loaded on success, and clears both on failure. show() uses up the loaded ad, and the stored
 * callback is called when it closes. FacebookBlockAdManager calls load() when its own load fails,
 * and AdManager.showInterstitial uses this ad as its second choice.
 */
package com.app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wifi.adsdk.log.AdLogger;

public class AdMobBlockAdManager {

    private static AdMobBlockAdManager instance;
    private InterstitialAd interstitialAd;
    private boolean loading = false;
    private boolean loaded = false;
    private AdMobBlockCallback callback;

    private AdMobBlockAdManager() {
        // Takes its Context from AdManager, so AdManager.init must already have run.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2");
        setupListener();
    }

    public static AdMobBlockAdManager getInstance() {
        if (instance == null) {
            instance = new AdMobBlockAdManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLogger.debug("InterstitialBlockAdManager onAdLoaded success");
                loading = false;
                loaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLogger.debug("InterstitialBlockAdManager load onError : " + errorCode);
                loading = false;
                loaded = false;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // The callback kept from the last accepted show() is the one told about the close.
                loaded = false;
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });
    }

    public void show(AdMobBlockCallback callback) {
        // Without a loaded ad this does nothing and callback is never called. loaded is cleared
        // before show, so isLoaded() is false while the ad displays.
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
        // An ad that is already loaded is kept, and no second request is made.
        if (loaded) {
            return;
        }
        if (!loading) {
            loading = true;
            try {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                // Both flags are reset so that a later load() can try again. No callback is
                // involved, because load() takes none.
                loading = false;
                loaded = false;
                AdLogger.error(Log.getStackTraceString(e));
            }
        }
    }

    public interface AdMobBlockCallback {
        void onClosed();
    }
}
