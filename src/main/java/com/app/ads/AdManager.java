/*
 * Keeps one lazily created AdManager that stores an application Context and, in init, registers a
 * single request with the "empty_folder" tuid and the placement list with AdSdk. showAd and
 * showAdWithListener bind an AdSlot to a container and pass it to AdSdk to load. showAd uses a
 * listener whose callbacks do nothing. showInterstitial picks between the two preloaded blocking
 * interstitial managers and reports through AdCallback whether one was shown. The other managers
 * in this package build their ad objects from getContext(), so init must run before their first
 * getInstance() call, otherwise they are given a null Context.
 */
package com.app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.wifi.adsdk.AdSdk;
import com.wifi.adsdk.AdSlot;
import com.wifi.adsdk.consts.WiFiADModel;
import com.wifi.adsdk.listener.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Read only by init, which passes the whole array to buildRequest as the placement ids of its
     * one request.
     */
    private static final String[] placementIds = new String[]{
            "YOUR_FACEBOOK_PLACEMENT_ID"
    };

    private static AdManager instance = null;
    /**
     * Set only by init and returned by getContext(). It stays null until init runs.
     */
    private Context context;

    private AdManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        List<AdSdk.RequestInfo> reqInfoList = new ArrayList<>();

        AdSdk.RequestInfo reqInfo = buildRequest("empty_folder", placementIds);
        reqInfoList.add(reqInfo);

        AdSdk.getInstance().init(context, "YOUR_ADMOB_APP_ID", reqInfoList);
    }

    private AdSdk.RequestInfo buildRequest(String tuid, String[] placementIDs) {
        AdSdk.RequestInfo reqInfo = new AdSdk.RequestInfo();
        reqInfo.setTuid(tuid);
        // A null or empty array yields a request that carries the tuid but no placement ids.
        if (placementIDs != null && placementIDs.length > 0) {
            for (String placementID : placementIDs) {
                reqInfo.addPlacementId(placementID);
            }
        }
        return reqInfo;
    }

    public void showAd(Context context, FrameLayout container, String placementId, WiFiADModel model, boolean showClose) {
        showAdWithListener(context, container, placementId, model, showClose, new AdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public void showAdWithListener(Context context, FrameLayout container, String placementId, WiFiADModel model, boolean showClose, AdEventListener listener) {
        // With a null container it returns before any slot is built, so the listener is never
        // called.
        if (container == null) return;
        AdSlot ad = new AdSlot(context);
        ad.setContainer(container);
        ad.setModel(model);
        ad.setPlacementId(placementId);
        ad.setShowClose(showClose);
        ad.setListener(listener);
        // Loading and display are left to AdSdk, which reports the outcome to the listener set on
        // the slot.
        AdSdk.getInstance().loadAd(ad);
    }

    public Context getContext() {
        return context;
    }

    // Shows a preloaded blocking interstitial, Facebook first, then AdMob.
    public void showInterstitial(final AdCallback callback) {
        // Facebook is checked first. The callback gets true only when the shown ad is closed, not
        // when it appears.
        if (FacebookBlockAdManager.getInstance().isLoaded()) {
            FacebookBlockAdManager.getInstance().show(new FacebookBlockAdManager.FacebookBlockCallback() {
                @Override
                public void onClosed() {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
            return;
        }

        if (AdMobBlockAdManager.getInstance().isLoaded()) {
            AdMobBlockAdManager.getInstance().show(new AdMobBlockAdManager.AdMobBlockCallback() {
                @Override
                public void onClosed() {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
            return;
        }

        // Neither ad is loaded, so false is reported at once. No load is started here.
        if (callback != null) {
            callback.onResult(false);
        }
    }

}
