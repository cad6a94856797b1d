/*
 * Keeps an optional empty view in step with the adapter. An observer on the current adapter reruns
 * updateEmptyView on change, insert and remove events, and setEmptyView and setAdapter run it too.
 * Exactly one of the list and the empty view is visible at a time.
 */
package com.torteren.cleaner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view, and hides itself, while the adapter has no items.
 */
public class ApListRecyclerView extends RecyclerView {
    private View emptyView;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ApListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the old adapter first stops its later changes from toggling visibility
        // for an adapter this view no longer shows.
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // With no empty view set, the list's own visibility is never changed, so an empty list
        // stays visible.
        if (emptyView == null) return;
        // A null adapter counts as empty. For example, setAdapter(null) shows the empty view and
        // hides the list.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
