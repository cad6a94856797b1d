package com.fast.charger.fragment.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates its layout once per instance and reuses it when the view is recreated. context is the
 * host activity.
 */
public abstract class ChargerBaseFragment<T extends ViewDataBinding> extends Fragment {

    protected T binding;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        // The hooks run only with the first inflation, in the order initView, setListeners,
        // loadData.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            initView(savedInstanceState);
            setListeners();
            loadData();
        }

        ViewGroup parentViewGroup = (ViewGroup) binding.getRoot().getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(binding.getRoot());
        }

        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListeners();

    protected abstract void loadData();
}
