/*
 * One Robolectric test: after the charger service is created and started, a power-connected
 * broadcast must start ChargerMainActivity. The receiver runs only when the main looper is idled,
 * so the started activity can only be checked after that idle.
 */
package com.fast.charger.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fast.charger.activity.ChargerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FasterChargerServiceTest {

    @Test
    public void plugInOpensTheChargerScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Start flags 0 and start id 1, as for a plain startService call.
        Robolectric.buildService(FasterChargerService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcast is delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargerMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
