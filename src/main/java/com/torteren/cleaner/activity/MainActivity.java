package com.torteren.cleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.caltabex.file.fragment.DuplicateCleanerFragment;
import com.caltabex.file.search.DuplicateFinder;
import com.fast.charger.fragment.ChargerFragment;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.adapter.MainAdapter;
import com.torteren.cleaner.databinding.MainTabsBinding;
import com.torteren.cleaner.fragment.CleanerFragment;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed main screen. The "main" extra names a tool to open: 1 the duplicate remover, 2 large
 * files, 3 the APK manager.
 */
public class MainActivity extends BaseActivity<MainTabsBinding> {

    private CleanerFragment cleanerFragment;
    // Page of the duplicate finder, after the cleaner's.
    private static final int DUPLICATE_PAGE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_main;
    }

    @Override
    protected void initData() {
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
        // The main screen is the root, so it has no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        cleanerFragment = new CleanerFragment();
        fragments.add(cleanerFragment);
        titles.add(getString(R.string.main_tab_cleaner));
        fragments.add(new DuplicateCleanerFragment());
        titles.add(getString(R.string.main_tab_duplicate));
        fragments.add(new ChargerFragment());
        titles.add(getString(R.string.main_tab_charger));
        binding.vpMain.setAdapter(new MainAdapter(getSupportFragmentManager(), fragments, titles));
        binding.tabMain.setupWithViewPager(binding.vpMain);
        openRequestedTool(getIntent());
    }

    @Override
    protected void initListener() {
    }

    /**
     * The fragment's triggers click its cards, so they run once the pager has made its view.
     */
    private void openRequestedTool(Intent intent) {
        final int tool = intent.getIntExtra("main", 0);
        binding.vpMain.post(new Runnable() {
            @Override
            public void run() {
                switch (tool) {
                    case 1:
                        binding.vpMain.setCurrentItem(DUPLICATE_PAGE);
                        break;
                    case 2:
                        cleanerFragment.triggerLargeFiles();
                        break;
                    case 3:
                        cleanerFragment.triggerApkManager();
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This screen hosts the duplicate page, so leaving it resets the finder's cached file lists,
        // as the duplicate module's own host does.
        DuplicateFinder.getInstance().setFilesCollected(false);
        super.onBackPressed();
    }

    /**
     * CleanerFragment asks for storage through this activity, so the answer is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        cleanerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
