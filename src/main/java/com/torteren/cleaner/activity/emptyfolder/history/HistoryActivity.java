/*
 * Lists saved cleaning runs. initData loads them from AppPreferences, and initViews gives them to
 * a HistoryAdapter in a vertical RecyclerView, with lvEmpty set as the view to show when the list
 * is empty.
 */
package com.torteren.cleaner.activity.emptyfolder.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.adapter.HistoryAdapter;
import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.databinding.ApListBinding;
import com.torteren.cleaner.util.AppPreferences;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.List;

public class HistoryActivity extends BaseActivity<ApListBinding> {
	private HistoryAdapter adapter;
	private List<HistoryBean> historyList;

    @Override
	protected Toolbar getToolbar() {
		return binding.viewTitle.toolbar;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.history);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// historyList is already loaded, because BaseActivity calls initData before initViews.
		adapter = new HistoryAdapter(this, historyList);
		binding.recyclerviewHistory.setEmptyView(binding.lvEmpty);
		binding.recyclerviewHistory.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerviewHistory.setAdapter(adapter);

	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initData() {
        // The list is read only once, when the activity is created.
        historyList = AppPreferences.getInstance().getHistoryList();
    }

    @Override
    protected void initListener() {

    }
}
