/*
 * Home screen that shows combined storage use as an arc and routes card taps to the scan,
 * empty-folder, large-file and APK screens, mostly after an interstitial ad. Every onResume
 * rebuilds the arc model and recomputes usage from StatFs. Actions that touch files first check
 * the storage permission. When it is missing, the request is sent and the chosen action is stored
 * in pendingAction, which onRequestPermissionsResult reads to continue after a grant.
 */
package com.torteren.cleaner.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.BidiFormatter;
import android.text.format.Formatter;
import android.view.View;

import com.app.ads.AdCallback;
import com.app.ads.AdManager;
import com.torteren.cleaner.databinding.HomeBinding;
import com.torteren.cleaner.fragment.base.BaseFragment;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.ToastUtil;
import com.phonecleaner.memorycleaner.fastcharging.R;

import devlight.io.library.ArcProgressStackView;

import java.util.ArrayList;

public class CleanerFragment extends BaseFragment<HomeBinding> implements View.OnClickListener {

    private String wifiPackageName = "com.wifibooster.wifianalyzer.wifiextender";
    /**
     * Action to resume after a permission grant: 0 for empty folders, 1 for large files, 2 for the
     * APK manager. -1 means none.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cleaner;
    }

    @Override
    protected void beforeInit() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Asks for storage access up front. pendingAction is still -1 here, so a grant at this
        // point opens nothing.
        checkStoragePermission();
    }

    @Override
    protected void setListeners() {
        binding.fabScan.setOnClickListener(this);
        binding.rlStorageStatus.setOnClickListener(this);
        binding.cardEmptyFolder.setOnClickListener(this);
        binding.cardCleanApk.setOnClickListener(this);
        binding.cardLargeFile.setOnClickListener(this);
        binding.lvWifiDetect.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupArcProgress();
        refreshState();
    }

    private void refreshState() {
    }

    public void triggerEmptyFolder() {
        // performClick routes the call through onClick, so these entry points get the same
        // permission check and ad as a tap on the card.
        binding.cardEmptyFolder.performClick();
    }

    public void triggerLargeFiles() {
        binding.cardLargeFile.performClick();
    }

    public void triggerApkManager() {
        binding.cardCleanApk.performClick();
    }

    private boolean checkStoragePermission() {
        // Before Android 6.0 (API 23), permissions are granted at install time, so the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_EXTERNAL_STORAGE, is checked. Case 1 opens the large-file
        // screen directly, without the interstitial that cases 0 and 2 go through.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingAction) {
                case 0:
                    openEmptyFolderCleaner();
                    break;
                case 1:
                    ActivityLauncher.openLargeFiles(activity);
                    break;
                case 2:
                    openApkManager();
                    break;
            }
        } else {
            ToastUtil.showLongToast(R.string.storage_permission);
        }
    }

    private void setupArcProgress() {
        final String[] progressColors = getResources().getStringArray(R.array.devlight);
        final String[] bgColors = getResources().getStringArray(R.array.medical_express);

        final ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        // One ring with an empty title, starting at progress 1. It is overwritten by
        // updateStorageStats right after.
        models.add(new ArcProgressStackView.Model("", 1f,
                Color.parseColor(bgColors[0]), Color.parseColor(progressColors[0])));

        binding.arcProgressStorage.setModels(models);
        updateStorageStats();
    }

    private void updateStorageStats() {
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Casting before multiplying keeps the product in long. For example, 1,000,000 blocks of
        // 4096 bytes is 4,096,000,000, which is beyond int range.
        long total = (long) dataStat.getBlockCount() * (long) dataStat.getBlockSize();
        long available = (long) dataStat.getAvailableBlocks() * (long) dataStat.getBlockSize();
        // Non-emulated external storage is a separate volume from /data, so its totals are added.
        // Emulated storage lives on the data partition already counted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !Environment.isExternalStorageEmulated()) {
            StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            total += (long) externalStat.getBlockCount() * (long) externalStat.getBlockSize();
            available += (long) externalStat.getAvailableBlocks() * (long) externalStat.getBlockSize();
        }
        // No cache figure is computed, so cachedBytes is 0 and used is total minus available.
        showStorageStatus(total, available, 0L, total - 0L - available);
    }

    public void showStorageStatus(long totalBytes, long availableBytes, long cachedBytes, long usedBytes) {
        final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        final String usedStorageString = bidiFormatter.unicodeWrap(Formatter.formatShortFileSize(activity, usedBytes));
        final String totalStorageString = bidiFormatter.unicodeWrap(Formatter.formatShortFileSize(activity, totalBytes));
        // Float math gives the used share as a whole percent, truncated. For example, 24 GB of 32
        // GB gives 75, and 10 GB of 32 GB gives 31.
        int percent = (int) (usedBytes * 100.0F / totalBytes);
        updateArcProgress(percent);
        // tvStoragePercent shows sizes such as "24 GB/32 GB", while tvStorageUsed shows the bare
        // percent. BidiFormatter wraps each size so it stays in order in right-to-left locales.
        binding.tvStoragePercent.setText(usedStorageString + "/" + totalStorageString);
        binding.tvStorageUsed.setText(String.valueOf(percent));
    }

    private void updateArcProgress(int percent) {
        // Every ring gets the same percent. The first ring is then recolored yellow, replacing its
        // color from setupArcProgress, before the animation runs.
        for (ArcProgressStackView.Model model : binding.arcProgressStorage.getModels()) {
            model.setProgress(percent);
        }
        binding.arcProgressStorage.getModels().get(0).setColor(
                ContextCompat.getColor(binding.arcProgressStorage.getContext(), R.color.yellow));
        binding.arcProgressStorage.animateProgress();
    }

    public void onAppAdClick(View view) {

    }

    public void onHistoryClick(View view) {
        ActivityLauncher.openHistory(activity);
    }

    private void openEmptyFolderCleaner() {
        // The callback runs whether or not an ad was shown, and isAvailable is not read, so the
        // screen opens in both cases.
        AdManager.getInstance().showInterstitial(new AdCallback() {
            @Override
            public void onResult(boolean isAvailable) {
                ActivityLauncher.openCleanActivity(activity);
            }
        });
    }

    private void openApkManager() {
        AdManager.getInstance().showInterstitial(new AdCallback() {
            @Override
            public void onResult(boolean isAvailable) {
                ActivityLauncher.openApkManager(activity);
            }
        });
    }

    private void openLargeFiles() {
        AdManager.getInstance().showInterstitial(new AdCallback() {
            @Override
            public void onResult(boolean isAvailable) {
                ActivityLauncher.openLargeFiles(activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The scan button and the storage panel share one case. For the three storage cards, a
        // missing permission records the card's code in pendingAction instead of opening the
        // screen.
        switch (v.getId()) {
            case R.id.fab_scan:
            case R.id.rl_storage_status:
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onResult(boolean isAvailable) {
                        ActivityLauncher.openScanResult(activity);
                    }
                });
                break;
            case R.id.cv_empty_folder:
                if (checkStoragePermission()) {
                    openEmptyFolderCleaner();
                } else {
                    pendingAction = 0;
                }
                break;
            case R.id.cv_clean_apk:
                if (checkStoragePermission()) {
                    openApkManager();
                } else {
                    pendingAction = 2;
                }
                break;
            case R.id.cv_large_file:
                if (checkStoragePermission()) {
                    openLargeFiles();
                } else {
                    pendingAction = 1;
                }
                break;
            case R.id.lv_wifi_detect:
                FileUtils.openOrInstallApp(activity, wifiPackageName);
                break;
        }
    }
}
