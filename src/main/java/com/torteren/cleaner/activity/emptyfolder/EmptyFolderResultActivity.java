/*
 * Shows the outcome of an empty-folder clean. initData reads the HistoryBean from the "history"
 * intent extra, and initViews counts deletions from its log text. Each resume shows an ad, and the
 * buttons open other main-screen tabs or the detail view of the same log.
 */
package com.torteren.cleaner.activity.emptyfolder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.ads.AdManager;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.databinding.ResultAdBinding;
import com.torteren.cleaner.util.ActivityLauncher;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.wifi.adsdk.consts.WiFiADModel;

public class EmptyFolderResultActivity extends BaseActivity<ResultAdBinding> {
	private String targetPackage = "com.wifibooster.wifianalyzer.wifiextender";
	private HistoryBean historyBean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_empty_folder_result;
	}

	@Override
	protected void initData() {
		// Read in initData so that showDeletedCount, called from initViews, already has the bean.
		historyBean = getIntent().getParcelableExtra("history");
	}

	@Override
	protected Toolbar getToolbar() {
		return binding.viewTitle.toolbar;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.empty_folder_cleaner);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		showDeletedCount();
		// This is the class's own private initToolbar, not the base method; the base toolbar
		// set-up already ran in onCreate.
		initToolbar();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshState();

		binding.cvAdContainer.setVisibility(View.VISIBLE);
		// The ad is requested again on every resume for the "empty_folder" slot.
		AdManager.getInstance().showAd(this, binding.flAdContainer, "empty_folder", WiFiADModel.AD_MODEL_LIGHT_MIDDLE, false);
	}

	public void onAppAdClick(View view) {
	}

	public void onDuplicateClick(View view) {
		// Tab indexes 1, 2 and 3 are used by this handler and the two below.
		ActivityLauncher.openMainTab(this, 1);
	}

	public void onLargeFileClick(View view) {
		ActivityLauncher.openMainTab(this, 2);
	}

	public void onApkManagerClick(View view) {
		ActivityLauncher.openMainTab(this, 3);
	}

	private void showDeletedCount() {
    	// Same count rule as CleanActivity.showResult: the line count minus the leading empty
    	// line, the blank separator, "Finished." and each " : Failed" line.
    	int deletedCount = historyBean.getText().split("\r\n|\r|\n").length - 3;
    	// Example: "\n/a\n/b : Failed\n\nFinished." has 5 lines, so 5-3=2, then 2-1=1 item
    	// deleted.
    	deletedCount -= historyBean.getText().split(" : Failed", -1).length - 1;
		binding.tvResult.setText(deletedCount + " items deleted");
	}

	public void onDetailClick(View view) {
		ActivityLauncher.openHistoryDetail(this, historyBean);
	}

	private void initToolbar() {
	}

	private void refreshState() {
	}
}
