/*
 * Gives every data-bound screen one set-up order. onCreate locks portrait, binds the layout from
 * getLayoutId, then calls initData, the toolbar set-up, initViews and initListener in that order,
 * so values loaded in initData are ready when views are built. A layout id of -1 skips binding and
 * every hook. Resume and pause are reported to MobclickAgent analytics, and showLoading and
 * hideLoading share one lazily created loading dialog.
 */
package com.torteren.cleaner.activity.base;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.torteren.cleaner.util.Logger;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.umeng.analytics.MobclickAgent;
import com.youdao.material.LoadingDialog;

/**
 * The type Base activity.
 *
 * @param <T> the type parameter
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

	/**
	 * The Binding.
	 */
	protected T binding;
	/**
	 * The Progress dialog.
	 */
	protected LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//portrait only
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		int layoutId = getLayoutId();
		// With -1 nothing is bound, so binding stays null and no init hook runs.
		if (layoutId != -1) {
			binding = DataBindingUtil.setContentView(this, layoutId);
			// initData must run before initViews, because subclasses fill fields from the intent
			// or from preferences that their initViews then reads.
			initData();
			initToolbar();
			initViews(savedInstanceState);
			initListener();
		}


	}

	/**
	 * Init toolbar.
	 */
	private void initToolbar() {
		Toolbar toolbar = getToolbar();
		if (toolbar != null) {
			String title = getToolbarTitle();
			// TextUtils.isEmpty covers both null and "", so either one falls back to the app name.
			if (!TextUtils.isEmpty(title)) {
				toolbar.setTitle(title);
			} else {
				toolbar.setTitle(R.string.app_name);
			}
			setSupportActionBar(toolbar);
			// The action bar exists once setSupportActionBar has run; its up arrow arrives as
			// android.R.id.home in onOptionsItemSelected.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves exactly like the back key, so subclass overrides of onBackPressed
		// also run for it.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showLoading() {
		// The dialog is created once and reused by later calls until hideLoading clears the field.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
	}

	public void hideLoading() {
		try {
			// While finishing, the dialog is left alone and the field keeps it; any exception from
			// dismiss is logged, not thrown.
			if (this.isFinishing()) {
				return;
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
				// Clearing the field makes the next showLoading build a fresh dialog.
				progressDialog = null;
			}
		} catch (Exception e) {
			Logger.error(Log.getStackTraceString(e));
		}

	}

	/**
	 * Gets layout id.
	 *
	 * @return the layout id
	 */
	protected abstract int getLayoutId();

	/**
	 * Init data.
	 */
	protected abstract void initData();

	/**
	 * Gets toolbar.
	 *
	 * @return the toolbar
	 */
	protected abstract Toolbar getToolbar();

	/**
	 * Gets toolbar title.
	 *
	 * @return the toolbar title
	 */
	protected abstract String getToolbarTitle();

	/**
	 * Init views.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	protected abstract void initViews(Bundle savedInstanceState);

	/**
	 * Init listener.
	 */
	protected abstract void initListener();

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returning false leaves toolbar menu clicks unconsumed unless a subclass overrides this.
		return false;
	}
}
