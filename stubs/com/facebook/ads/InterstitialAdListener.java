/*
 * Stand-in for the Facebook Audience Network SDK's interstitial listener, with the event names
 * that the app's ad managers override: a shown, b closed, c loaded, d clicked, e impression.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void a(Ad ad);

    void b(Ad ad);

    void onError(Ad ad, AdError adError);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
