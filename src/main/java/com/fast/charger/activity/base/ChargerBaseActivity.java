/*
 * Base class for every screen. It locks the screen to portrait, inflates the subclass's
 * data-binding layout, then runs the hooks in a fixed order: toolbar setup, beforeInit, initViews,
 * bindListeners. It also reports resume and pause to analytics and maps the toolbar's up arrow to
 * back.
 */
package com.fast.charger.activity.base;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fast.charger.AppResources;
import com.umeng.analytics.MobclickAgent;
import com.youdao.material.LoadingDialog;

/**
 * abstract activity to define UI flow which similar in all activities
 */
public abstract class ChargerBaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * This stays null when getLayoutId returns -1, because inflation is skipped in that case.
     */
    protected T binding;

    protected LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int layoutResID = getLayoutId();
        // A layout id of -1 skips inflation, the toolbar and all four hooks.
        if (layoutResID != -1) {
            binding = DataBindingUtil.setContentView(this, layoutResID);
            setupToolbar();
            beforeInit();
            initViews(savedInstanceState);
            bindListeners();
        }
    }

    private void setupToolbar() {
        // get toolbar (at generic way)
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String titleStr = getTitleText();
            if (!TextUtils.isEmpty(titleStr)) {
                toolbar.setTitle(titleStr);
            } else {
                // An empty or null title falls back to the app name through the resource-id
                // overload of setTitle.
                toolbar.setTitle(AppResources.Strings.app_name);
            }
            // set toolbar as actionbar
            setSupportActionBar(toolbar);
            // After setSupportActionBar, getSupportActionBar returns this toolbar's action bar, so
            // the call here is not made on null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setOnMenuItemClickListener(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract Toolbar getToolbar();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    protected abstract void beforeInit();

    protected abstract void bindListeners();

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every toolbar menu click unhandled unless a subclass overrides
        // this.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home id is the up arrow enabled in setupToolbar. It goes through onBackPressed,
            // so a subclass's back handling also applies to it.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }


        }
        return super.onOptionsItemSelected(item);
    }
}
