/*
 * Stand-in for the Facebook Audience Network SDK's interstitial, with no network: a() loads and
 * reports the ad loaded, c() shows it and reports it shown and then closed, b() destroys it.
 * Events arrive on the main thread, as the SDK's do.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.c(InterstitialAd.this);
            }
        });
    }

    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(InterstitialAd.this);
                listener.b(InterstitialAd.this);
            }
        });
    }

    public void b() {
        handler.removeCallbacksAndMessages(null);
    }
}
