/*
 * Checks the callback of AdManager.showInterstitial. With no loaded ad it reports false at once.
 * After FacebookBlockAdManager loads, the show reports nothing until the main looper runs, and
 * then reports true.
 */
package com.app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void showInterstitialCallsBackTrueOnceALoadedAdClosesAndFalseWithoutOne() throws Exception {
        // The managers are singletons that outlive a test; each test starts them anew.
        for (Class<?> manager : new Class<?>[]{FacebookBlockAdManager.class, AdMobBlockAdManager.class}) {
            // Sets each manager's static "instance" field to null by reflection, so getInstance
            // builds a fresh manager with no ad state from an earlier test.
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        final List<Boolean> results = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            @Override
            public void onResult(boolean isAvailable) {
                results.add(isAvailable);
            }
        };

        AdManager.getInstance().showInterstitial(callback);
        assertEquals(Arrays.asList(false), results);

        FacebookBlockAdManager.getInstance().load();
        // Runs the main-thread work queued by load before the show is attempted.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().showInterstitial(callback);
        // The true result is not delivered during the showInterstitial call itself; the list still
        // holds only the earlier false.
        assertEquals(Arrays.asList(false), results);
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the looper runs does the second callback arrive, and it arrives once.
        assertEquals(Arrays.asList(false, true), results);
    }
}
