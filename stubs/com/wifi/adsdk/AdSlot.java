/*
 * Stand-in for the wifi ad SDK: where and how one native ad is to be shown.
 */
package com.wifi.adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.wifi.adsdk.consts.WiFiADModel;
import com.wifi.adsdk.listener.AdEventListener;

public class AdSlot {

    final Context context;
    FrameLayout container;
    AdEventListener listener;

    public AdSlot(Context context) {
        this.context = context;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setModel(WiFiADModel model) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
