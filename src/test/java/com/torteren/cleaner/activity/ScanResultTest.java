/*
 * Drives the home screen's scan button, the scan animation and the plain result screen under
 * Robolectric, and checks the figures shown and the intents started. The first test fakes a
 * battery broadcast, memory info and storage block counts, then builds each screen from the intent
 * the one before it started. The helper next runs pending main-thread work before it reads the
 * next started activity, so clicks whose effects are posted to the looper have taken effect.
 */
package com.torteren.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.emptyfolder.CleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * Returns null when no activity was started, which makes the callers' later getComponent calls
     * fail the test.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanButtonLeadsToThisMachinesFigures() {
        Context app = RuntimeEnvironment.getApplication();
        // Level 64 is shown as "64%"; the temperature extra is in tenths of a degree, so 287 (28.7
        // degrees) is expected on screen as "28°C".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_TEMPERATURE, 287));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Used memory is 4000 - 1000 = 3000 of 4000, which is the 75% checked below.
        memory.totalMem = 4000L;
        memory.availMem = 1000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Of 1000 blocks, 200 are free, so 800 / 1000 gives the 80% storage figure.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 200, 200);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_scan).performClick();
        Intent intent = next(main);
        ScanResultActivity scan = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

        assertEquals("80%", text(scan, R.id.tv_storage_percent));
        assertEquals("75%", text(scan, R.id.tv_ram_percent));
        assertEquals("64%", text(scan, R.id.tv_battery));
        assertEquals("28°C", text(scan, R.id.tv_temperature));
        assertEquals(Build.MODEL, text(scan, R.id.tv_model));

        // The device detail card leads back to MainActivity and finishes the scan screen.
        scan.findViewById(R.id.cv_device_detail).performClick();
        assertEquals(MainActivity.class.getName(), next(scan).getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void normalResultShowsNameAndInfoAndLinksOn() {
        // The "name" extra becomes the toolbar title, and the "info" extra is shown with " freed"
        // after it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalResultActivity.class)
                .putExtra("name", "Large files").putExtra("info", "25 MB");
        NormalResultActivity result = Robolectric.buildActivity(NormalResultActivity.class, intent).setup().get();

        assertEquals("Large files", ((Toolbar) result.findViewById(R.id.view_title)).getTitle().toString());
        assertEquals("25 MB freed", text(result, R.id.tv_result));
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.fl_ad_container)).getChildCount());
        result.findViewById(R.id.cv_duplicate_remover).performClick();
        // The duplicate-remover card opens MainActivity with the int extra "main" set to 1.
        assertEquals(1, next(result).getIntExtra("main", 0));
        result.findViewById(R.id.cv_empty_folder).performClick();
        assertEquals(CleanActivity.class.getName(), next(result).getComponent().getClassName());
    }

    @Test
    public void scanAnimationEndsOnTheScanResult() throws Exception {
        ScanAnimationActivity animation = Robolectric.buildActivity(ScanAnimationActivity.class).setup().get();
        // The animation runs on real time, so this polls up to 200 times at 20 ms (about 4 s),
        // idling the looper each round so that posted callbacks can finish the activity.
        for (int i = 0; i < 200 && !animation.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(animation.isFinishing());
        assertEquals(ScanResultActivity.class.getName(), next(animation).getComponent().getClassName());
    }
}
