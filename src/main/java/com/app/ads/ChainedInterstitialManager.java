/*
 * Fetches a Facebook interstitial on demand and shows it as soon as it loads. It reports through
 * ChainCallback: onSuccess after the ad is dismissed, onFailure on a load error or when loadAd
 * throws. showWithFallback chains this to AdMobInterstitialManager. A Facebook failure starts an
 * AdMob load, and ChainCompleteCallback.onComplete is called once that path ends, whether or not
 * an ad was seen. The loading flag blocks overlapping requests, and a call made while one is
 * pending is dropped.
 */
package com.app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wifi.adsdk.log.AdLogger;

public class ChainedInterstitialManager {

    private static ChainedInterstitialManager instance;
    private InterstitialAd interstitialAd;
    private boolean loading = false;
    private ChainCallback chainCallback;

    private ChainedInterstitialManager() {
        // Takes its Context from AdManager, so AdManager.init must already have run.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext(), "YOUR_FACEBOOK_INTERSTITIAL_ID_2");
        setupListener();
    }

    public static ChainedInterstitialManager getInstance() {
        if (instance == null) {
            instance = new ChainedInterstitialManager();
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
                // Only this event reports success. The load handler just clears loading and calls
                // show().
                if (chainCallback != null) {
                    chainCallback.onSuccess();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLogger.debug("InterstitialDuplicateAdManager load onError : " + adError.getErrorMessage());
                // Cleared before the failure callback runs, so a callback that calls load() again
                // can start a new request.
                loading = false;
                if (chainCallback != null) {
                    chainCallback.onFailure();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLogger.debug("InterstitialDuplicateAdManager onAdLoaded success");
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

    public void load(ChainCallback chainCallback) {
        // Ignored while a request is pending. The new callback is not stored, so it never hears
        // back.
        if (!loading) {
            loading = true;
            this.chainCallback = chainCallback;
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                loading = false;
                // Reports the failure synchronously, without a null check on the callback.
                chainCallback.onFailure();
                AdLogger.error(Log.getStackTraceString(e));
            }
        }
    }

    // Tries the Facebook interstitial first and falls back to AdMob on failure.
    public void showWithFallback(final ChainCompleteCallback completeCallback) {
        // Goes through the singleton, which is this same object because the private constructor is
        // only called from getInstance. If a load is already pending, this request is dropped and
        // completeCallback is never called.
        ChainedInterstitialManager.getInstance().load(new ChainedInterstitialManager.ChainCallback() {
            @Override
            public void onSuccess() {
                completeCallback.onComplete();
            }

            @Override
            public void onFailure() {
                // Facebook failed, so the AdMob interstitial is tried next, with the same
                // completion callback.
                showAdMob(completeCallback);
            }
        });
    }

    private void showAdMob(final ChainCompleteCallback completeCallback) {
        AdMobInterstitialManager.getInstance().load(new AdMobInterstitialManager.AdMobInterstitialCallback() {
            @Override
            public void onSuccess() {
                completeCallback.onComplete();
            }

            @Override
            public void onFailure() {
                // Failure also completes, so the caller moves on whether or not an ad was shown.
                // If AdMob is already loading, the request is ignored and onComplete never fires.
                completeCallback.onComplete();
            }
        });
    }

    public interface ChainCompleteCallback {
        void onComplete();
    }

    public interface ChainCallback {
        void onSuccess();

        void onFailure();
    }
}
