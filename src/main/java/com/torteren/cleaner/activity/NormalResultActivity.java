/*
 * initData stores the extras that getToolbarTitle and initViews read. Two cards lead on to other
 * tools, and each resume shows the ad card and requests an ad into it.
 */
package com.torteren.cleaner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.ads.AdManager;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.databinding.ResultBinding;
import com.torteren.cleaner.util.ActivityLauncher;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.wifi.adsdk.consts.WiFiADModel;

/**
 * Result page after a delete: the "name" extra is the title, the "info" extra the freed size.
 */
public class NormalResultActivity extends BaseActivity<ResultBinding> {

    private String name;
    private String info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the caller did not put the extra.
        name = getIntent().getStringExtra("name");
        info = getIntent().getStringExtra("info");
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return name;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding.tvResult.setText(getString(R.string.result_freed, info));
    }

    @Override
    protected void initListener() {
        binding.cardEmptyFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the clean screen through ActivityLauncher.
                ActivityLauncher.openCleanActivity(NormalResultActivity.this);
            }
        });
        binding.cardDuplicateRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 asks for the duplicate remover in MainActivity's numbering of the "main"
                // extra.
                ActivityLauncher.openMainTab(NormalResultActivity.this, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is made visible before the ad is requested into its container.
        binding.cardAdContainer.setVisibility(View.VISIBLE);
        // The ad is requested again on every resume, as on the empty-folder result page.
        AdManager.getInstance().showAd(this, binding.flAdContainer, "empty_folder", WiFiADModel.AD_MODEL_LIGHT_MIDDLE, false);
    }
}
