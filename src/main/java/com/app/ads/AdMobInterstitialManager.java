/*
 * Fetches an AdMob interstitial on demand and shows it as soon as it arrives. The outcome goes to
 * the callback passed to load(): onSuccess after the ad closes, onFailure when loading fails or
 * loadAd throws. The loading flag keeps requests from overlapping. No loaded ad is kept between
 * calls. ChainedInterstitialManager calls this as its fallback.
 */
package com.app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wifi.adsdk.log.AdLogger;

public class AdMobInterstitialManager {

    private static AdMobInterstitialManager instance;
    private InterstitialAd interstitialAd;
    private boolean loading = false;
    private AdMobInterstitialCallback callback;

    private AdMobInterstitialManager() {
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1");
        setupListener();
    }

    public static AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLogger.debug("InterstitialAdManager onAdLoaded success");
                loading = false;
                // The ad is shown as soon as it loads, so nothing stays preloaded for later.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLogger.debug("InterstitialAdManager load onError : " + errorCode);
                loading = false;
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void load(AdMobInterstitialCallback callback) {
        // While a request is pending, a new call is ignored. Its callback is neither stored nor
        // ever called, and the first caller's callback stays in place.
        if (!loading) {
            loading = true;
            this.callback = callback;
            try {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                loading = false;
                // On this path the failure is reported synchronously, from inside load(), and the
                // callback is used without the null check that the listener paths make.
                callback.onFailure();
                AdLogger.error(Log.getStackTraceString(e));
            }
        }
    }

    public interface AdMobInterstitialCallback {
        void onSuccess();

        void onFailure();
    }
}
