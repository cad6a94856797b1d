package com.caltabex.file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.base.DuplicateBaseActivity;
import com.caltabex.file.adapter.DuplicateResultAdapter;
import com.caltabex.file.data.Duplicate;
import com.caltabex.file.databinding.ActivityDuplicateResultBinding;
import com.caltabex.file.search.DuplicateFinder;
import com.caltabex.file.search.StorageUtils;

import java.util.ArrayList;

/**
 * Lists the duplicate groups of the category scanned last (int "type"). A file row opens its
 * details, and the row is dropped once that screen reports the file deleted.
 */
public class DuplicateResultActivity extends DuplicateBaseActivity<ActivityDuplicateResultBinding>
        implements DuplicateResultAdapter.OnFileClickListener {

    private static final int REQUEST_FILE_INFO = 1;

    private int scanType;
    private ArrayList<Object> results;
    private DuplicateResultAdapter adapter;
    private int openedPosition = -1;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.activity_duplicate_result;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        return StorageUtils.getCategoryName(scanType);
    }

    @Override
    protected void readIntentData() {
        scanType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        results = DuplicateFinder.getInstance().getCategoryResults(scanType);
        adapter = new DuplicateResultAdapter(results, this);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultList.setAdapter(adapter);
        showEmptyText();
    }

    @Override
    protected void afterInit() {

    }

    private void showEmptyText() {
        binding.emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileClick(int position, Duplicate duplicate) {
        openedPosition = position;
        Intent intent = new Intent(this, DuplicateFileInfoActivity.class);
        intent.putExtra("type", StorageUtils.getCategoryName(scanType));
        intent.putExtra("info", duplicate);
        startActivityForResult(intent, REQUEST_FILE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_INFO && resultCode == RESULT_OK && openedPosition >= 0) {
            results.remove(openedPosition);
            adapter.notifyItemRemoved(openedPosition);
            openedPosition = -1;
            showEmptyText();
        }
    }
}
