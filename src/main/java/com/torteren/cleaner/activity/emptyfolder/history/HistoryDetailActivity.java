/*
 * Shows one saved cleaning run. initData reads the HistoryBean from the "history" intent extra,
 * and initViews shows its count, formatted time and log.
 */
package com.torteren.cleaner.activity.emptyfolder.history;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.databinding.TotalDeletedLogBinding;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.text.SimpleDateFormat;

public class HistoryDetailActivity extends BaseActivity<TotalDeletedLogBinding> {
    private HistoryBean historyBean;

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.history);
    }

	@Override
	protected void initData() {
		historyBean = getIntent().getParcelableExtra("history");
	}

	@Override
    protected void initViews(Bundle savedInstanceState) {
        showDetails();
    }

	@Override
    protected void initListener() {

    }
	@Override
	protected int getLayoutId() {
        return R.layout.activity_history_detail;
    }

    public void showDetails() {
    	// A missing bean leaves the layout's default text in place.
    	if (historyBean != null) {
    		// The bean's getType value is what is shown as the deleted count.
    		binding.tvTotalDeleted.setText(historyBean.getType() + " items deleted");
			// Uses a 24-hour clock in the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		binding.tvTime.setText(format.format(historyBean.getTime()));
    		// trim drops the leading empty line that CleanActivity's log always starts with.
    		binding.tvLog.setText(historyBean.getText().trim());
		}
    }

}
