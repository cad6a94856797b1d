package com.caltabex.file.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.youdao.material.LoadingDialog;

/**
 * Binds the layout, then runs readIntentData, the toolbar setup (getToolbar, getTitleText),
 * initView and afterInit, in that order: titles may depend on the intent, and views on the title.
 */
public abstract class DuplicateBaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T binding;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        readIntentData();
        setupToolbar();
        initView(savedInstanceState);
        afterInit();
    }

    private void setupToolbar() {
        // Screens without a toolbar return null and keep no action bar.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String title = getTitleText();
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract Toolbar getToolbar();

    protected abstract String getTitleText();

    protected abstract void readIntentData();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void afterInit();
}
