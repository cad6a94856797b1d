/*
 * Fetches a Facebook interstitial on demand and shows it as soon as it loads. It reports through
 * DuplicateAdCallback: onSuccess after the ad is dismissed, onFailure on a load error or when
 * loadAd throws. The flow matches ChainedInterstitialManager but uses a different placement id and
 * has no fallback. The loading flag keeps requests from overlapping.
 */
package com.app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wifi.adsdk.log.AdLogger;

public class DuplicateInterstitialManager {

    private static DuplicateInterstitialManager instance;
    private InterstitialAd interstitialAd;
    private boolean loading = false;
    /**
     * Replaced only when load() accepts a request. It is not cleared after an outcome is reported.
     */
    private DuplicateAdCallback listener;

    private DuplicateInterstitialManager() {
        // Takes its Context from AdManager, so AdManager.init must already have run.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext(), "YOUR_FACEBOOK_INTERSTITIAL_ID_1");
        setupListener();
    }

    public static DuplicateInterstitialManager getInstance() {
        if (instance == null) {
            instance = new DuplicateInterstitialManager();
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
                // Success is reported from this event only. The load event just clears loading and
                // calls show().
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLogger.debug("InterstitialDuplicateAdManager load onError : " + adError.getErrorMessage());
                // Cleared before the failure callback runs, so the callback can call load() again
                // and have it accepted.
                loading = false;
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLogger.debug("InterstitialDuplicateAdManager onAdLoaded success");
                // Clears the guard so a later load() can start, then calls show() straight away on
                // load.
                loading = false;
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void load(DuplicateAdCallback listener) {
        // While a request is pending the call is ignored, and the new callback is never stored or
        // called.
        if (!loading) {
            loading = true;
            this.listener = listener;
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                loading = false;
                // The failure is reported synchronously, and the callback is used without a null
                // check.
                listener.onFailure();
                AdLogger.error(Log.getStackTraceString(e));
            }
        }
    }

    public interface DuplicateAdCallback {
        void onSuccess();

        void onFailure();
    }
}
