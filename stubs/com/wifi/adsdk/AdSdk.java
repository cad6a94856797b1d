/*
 * Stand-in for the wifi ad SDK, with no network: loadAd places a plain placeholder ad view in the
 * slot's container and reports it loaded.
 */
package com.wifi.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class AdSdk {

    private static final AdSdk instance = new AdSdk();

    public static AdSdk getInstance() {
        return instance;
    }

    public void init(Context context, String appId, List<RequestInfo> requests) {
    }

    public void loadAd(AdSlot slot) {
        TextView adView = new TextView(slot.context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.GRAY);
        adView.setMinHeight(120);
        slot.container.removeAllViews();
        slot.container.addView(adView);
        if (slot.listener != null) {
            slot.listener.onAdLoaded();
        }
    }

    public static class RequestInfo {

        public void setTuid(String tuid) {
        }

        public void addPlacementId(String placementId) {
        }
    }
}
