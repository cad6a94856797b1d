/*
 * Robolectric tests for the cleaner's start path and dashboard: the splash hands over to
 * MainActivity, which shows storage figures from the shadow StatFs and opens a screen or a store
 * link for each tile. next() idles the main looper and pops the next started intent, giving its
 * class name, or its data string for an intent with no component such as a market link. Storage
 * permission is granted up front where a tile should open directly; without it, the test feeds a
 * permission answer in by hand to check the tapped tool is remembered.
 */
package com.torteren.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.apk.ApkManagerActivity;
import com.torteren.cleaner.activity.emptyfolder.CleanActivity;
import com.torteren.cleaner.activity.largefile.LargeFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static String next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Throws NullPointerException if nothing was started.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Granting both permissions lets the tiles open their screens without asking.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashGivesWayToTheDashboardWhoseTilesOpenTheirScreens() throws Exception {
        grantStorage();
        // 1000 blocks of 4096 bytes, 250 of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 100 rounds of 30 ms, real and looper, stopping once the splash finishes.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals("Cleaner", tabs.getTabAt(0).getText().toString());
        // 750 of 1000 blocks are used: 75%.
        assertEquals("75", ((TextView) main.findViewById(R.id.tv_storage_used)).getText().toString());
        // Total 1000 × 4096 = 4,096,000 bytes and used 750 × 4096 = 3,072,000, in units of
        // 1,000,000 bytes: 4.1 and 3.1.
        assertEquals("3.1 MB/4.1 MB", ((TextView) main.findViewById(R.id.tv_storage_percent)).getText().toString());

        // The splash preloaded the blocking ad; the panel shows it, and its close opens the scan.
        main.findViewById(R.id.rl_storage_status).performClick();
        assertEquals(ScanResultActivity.class.getName(), next(main));
        main.findViewById(R.id.cv_empty_folder).performClick();
        assertEquals(CleanActivity.class.getName(), next(main));
        main.findViewById(R.id.cv_large_file).performClick();
        assertEquals(LargeFilesActivity.class.getName(), next(main));
        main.findViewById(R.id.cv_clean_apk).performClick();
        assertEquals(ApkManagerActivity.class.getName(), next(main));
        main.findViewById(R.id.lv_wifi_detect).performClick();
        assertEquals("market://details?id=com.wifibooster.wifianalyzer.wifiextender", next(main));
    }

    @Test
    public void storageAnswerReachesTheTappedToolOrShowsTheToast() {
        // No permission granted, so tapping a tool leads to the permission answer below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        main.findViewById(R.id.cv_large_file).performClick();

        // Both denied: only the toast appears.
        main.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.storage_permission), ShadowToast.getTextOfLatestToast());

        // The tool tapped before the denial is still remembered and opens once both are granted.
        main.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LargeFilesActivity.class.getName(), next(main));
    }

    @Test
    public void mainExtraOpensTheNamedTool() {
        grantStorage();
        // The value 3 for the "main" extra opens the APK manager without a tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(ApkManagerActivity.class.getName(), next(main));
    }
}
