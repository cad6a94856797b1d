/*
 * Builds a device summary screen that fills in storage, RAM and battery figures and then slides
 * its cards in one after another. initViews registers a battery receiver, reads storage sizes
 * through StatFs and RAM through ActivityManager, and posts the first card animation after 500 ms.
 * Each card's animation end starts the next card, and the chain ends with the ad container. The
 * battery receiver is the only source of live updates and is unregistered in onDestroy. Leaving
 * through the detail button or through back calls the application's onPageExit, and the detail
 * button also opens the main screen.
 */
package com.torteren.cleaner.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.text.BidiFormatter;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fast.charger.util.Logger;
import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.databinding.DeviceInfoBinding;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.FileUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 设备信息首页 - 展示设备基本信息卡片
 */
public class ScanResultActivity extends BaseActivity<DeviceInfoBinding> {

    /**
     * Registered in initViews and unregistered in onDestroy; it is null before registration and
     * after teardown.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Index 0 holds used RAM in bytes and index 1 holds total RAM, both filled by showMemoryUsage.
     */
    private long[] memoryValues = new long[]{0, 0};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Records a "scan_result" analytics event each time the views are built.
        MobclickAgent.onEvent(this, "scan_result");

        // Register battery receiver
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering and the battery and model fields fill at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Show storage info
        showStorageInfo();

        // Show RAM info
        showMemoryUsage();

        initToolbar();

        // Animate cards sequentially
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs half a second after setup, so the cards start animating only once the
                // figures above have been written.
                animateFirstCard();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset below keep a second pass through onDestroy from
        // unregistering the same receiver twice.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onDestroy();
    }

    public void onDeviceDetailClick(View view) {
        // The application is told the page is being left before the main screen opens and this one
        // finishes.
        PhoneCleanerApplication.getInstance().onPageExit();
        ActivityLauncher.openMain(this);
        finish();
    }

    public void onWiFiInfoClick(View view) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves through the superclass first and then gives the application the same
        // onPageExit signal as the detail button.
        PhoneCleanerApplication.getInstance().onPageExit();
    }

    private void initToolbar() {
    }

    private void showMemoryUsage() {
        try {
            // Resetting both slots to zero means a failure part way through leaves zeros rather
            // than figures from an earlier run.
            memoryValues = new long[]{0L, 0L};
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            memoryValues[1] = memoryInfo.totalMem;
            // Used memory is total minus available; for example, 4,000,000,000 total and
            // 1,500,000,000 available gives 2,500,000,000 used.
            memoryValues[0] = memoryInfo.totalMem - memoryInfo.availMem;

            float ratio = FileUtils.calculateRatio(memoryValues[0], memoryValues[1]);
            // The ratio returned for used over total is scaled by 100 and truncated, so 0.637
            // shows as 63%.
            int percent = (int) (ratio * 100);
            binding.tvRamPercent.setText(percent + "%");
        } catch (Exception e) {
            Logger.logError(Log.getStackTraceString(e));
            // If reading memory fails, the error is logged and the RAM card is removed rather than
            // showing a wrong figure.
            binding.cardRamPercent.setVisibility(View.GONE);
        }
    }

    private void animateFirstCard() {
        // The card is made visible just before its enter animation so it doesn't flash at its
        // final position first.
        binding.lvTotalDevice.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.lvTotalDevice.startAnimation(anim);
        // The listener is attached after startAnimation, but the animation only begins on the next
        // frame, so onAnimationEnd still fires and moves the chain on to the second card.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateSecondCard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animateSecondCard() {
        binding.lvKnowDevice.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.lvKnowDevice.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateThirdCard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animateThirdCard() {
        binding.lvDeviceDetail.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.lvDeviceDetail.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateFourthCard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animateFourthCard() {
        binding.cardAdContainer.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        // Last step of the chain: it sets no listener, so nothing follows the ad container.
        binding.cardAdContainer.startAnimation(anim);
    }

    private void showStorageInfo() {
        File internalDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(internalDir.getAbsolutePath());

        // The cast makes the product long, because block count times block size overflows int on
        // large volumes; for example, 8,000,000 blocks of 4096 bytes is 32,768,000,000 bytes.
        long internalCapacity = stat.getBlockCount() * (long) stat.getBlockSize();
        long internalFree = stat.getAvailableBlocks() * (long) stat.getBlockSize();
        long externalCapacity = 0;
        long externalFree = 0;

        // Emulated external storage lives on the same partition as the data directory, so external
        // sizes are added only when it is a separate volume, to avoid counting the same space
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !Environment.isExternalStorageEmulated()) {
            File externalDir = Environment.getExternalStorageDirectory();
            StatFs externalStat = new StatFs(externalDir.getAbsolutePath());
            externalCapacity = externalStat.getBlockCount() * (long) externalStat.getBlockSize();
            externalFree = externalStat.getAvailableBlocks() * (long) externalStat.getBlockSize();
        }

        long totalFree = internalFree + externalFree;
        long totalCap = internalCapacity + externalCapacity;
        // Used space is the combined capacity minus the combined free space across the counted
        // volumes.
        long totalUsed = totalCap - totalFree;

        // Nothing here measures cached space, so it is passed as zero.
        showStorageSizes(totalCap, totalFree, 0L, totalUsed);
    }

    public void showStorageSizes(long capacity, long free, long cached, long used) {
        BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        bidiFormatter.unicodeWrap(Formatter.formatShortFileSize(this, used));
        bidiFormatter.unicodeWrap(Formatter.formatShortFileSize(this, capacity));

        // Multiplying by 100.0f first makes the division floating point; 40 GB used of 64 GB gives
        // 62.5, shown as 62%.
        float percentage = 100.0f * used / capacity;
        binding.tvStoragePercent.setText((int) percentage + "%");
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when missing, so an intent without them shows 0% and 0°C.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            binding.tvBattery.setText(level + "%");
            // The temperature extra is in tenths of a degree Celsius; integer division truncates,
            // so 312 shows as 31°C.
            binding.tvTemperature.setText((temperature / 10) + "°C");
            // The model string doesn't change, but it is rewritten on every battery broadcast.
            binding.tvModel.setText(android.os.Build.MODEL);
        }
    }
}
