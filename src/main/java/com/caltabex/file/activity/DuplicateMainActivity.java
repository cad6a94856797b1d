/*
 * Main screen, hosting a tabbed view pager whose single page is the duplicate cleaner fragment.
 * Tab titles come from a list that runs parallel to the fragment list. The back button clears the
 * shared duplicate finder's collected-files flag before the normal back handling runs.
 */
package com.caltabex.file.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.base.DuplicateBaseActivity;
import com.caltabex.file.adapter.DuplicateMainAdapter;
import com.caltabex.file.search.DuplicateFinder;
import com.caltabex.file.databinding.MainBinding;
import com.caltabex.file.fragment.DuplicateCleanerFragment;

import java.util.ArrayList;
import java.util.List;

public class DuplicateMainActivity extends DuplicateBaseActivity<MainBinding> {

    private DuplicateMainAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.activity_main_duplicate;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(ResourceIds.StringIds.app_name);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void readIntentData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupPager();
    }

    private void setupPager() {
        // The fragment list and the title list are parallel, so index i in each describes the same
        // tab. Adding a tab means adding to both lists in the same order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DuplicateCleanerFragment());

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(ResourceIds.StringIds.tab_cleaner));

        pagerAdapter = new DuplicateMainAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the pager's adapter. For that reason the adapter
        // is set first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Up to three pages on each side of the current one are kept alive. With a single page
        // this has no effect yet.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The finder is a singleton, so resetting its filesCollected flag here affects any scan still
        // using it after this screen closes.
        DuplicateFinder.getInstance().setFilesCollected(false);
        super.onBackPressed();
    }
}
