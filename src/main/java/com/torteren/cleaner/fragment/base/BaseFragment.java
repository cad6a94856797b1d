/*
 * Base for fragments that inflate a data-binding layout once and keep it. onCreateView caches the
 * host activity. On the first call only, it inflates getLayoutId and runs beforeInit, init and
 * setListeners in that order, so all three can use binding and activity.
 */
package com.torteren.cleaner.fragment.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.cleaner.activity.base.BaseActivity;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    protected T binding;
    protected BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            // The host must be a BaseActivity, or this cast throws.
            activity = (BaseActivity) getActivity();
        }
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            beforeInit();
            init(savedInstanceState);
            setListeners();
        }

        // A kept root may still sit in its old container. Detaching it avoids the error Android
        // raises when a view that already has a parent is added again.
        ViewGroup parentViewGroup = (ViewGroup) binding.getRoot().getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(binding.getRoot());
        }

        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    protected abstract void beforeInit();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void setListeners();
}
