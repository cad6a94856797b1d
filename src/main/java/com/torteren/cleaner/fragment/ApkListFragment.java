/*
 * Shows installed apps in a pull-to-refresh list kept sorted by label. init builds the refresh
 * control and the RecyclerView with its SortedList before the first load, because the load's
 * subscriber writes into that list. Each load asks ApkLoader for user or system apps, depending on
 * isUserApp, and adds every list it emits to the SortedList. Completion or error hides the loading
 * indicator and stops the refresh spinner. removeItem and clearList act on the adapter's clicked
 * position and its selection.
 */
package com.torteren.cleaner.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.View;

import com.torteren.cleaner.adapter.ApkAdapter;
import com.torteren.cleaner.loader.ApkLoader;
import com.torteren.cleaner.data.ApkModel;
import com.torteren.cleaner.databinding.AppListBinding;
import com.torteren.cleaner.fragment.base.BaseFragment;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.util.List;

public class ApkListFragment extends BaseFragment<AppListBinding> {
    private SortedList<ApkModel> apkList;
    private ApkAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void beforeInit() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupSwipeRefresh();
        setupRecyclerView();
        activity.showLoading();
        loadApks();
    }

    @Override
    protected void setListeners() {
    }

    private void setupRecyclerView() {
        adapter = new ApkAdapter(this.activity, isUserApp());
        // SortedListAdapterCallback passes inserts, moves and removals on to the adapter. Order
        // comes from compareByLabel. Two entries count as the same item, with the same content,
        // when their package names match, so an entry that SortedList finds again through compare
        // replaces the old copy instead of being added twice.
        apkList = new SortedList<>(ApkModel.class, new SortedListAdapterCallback<ApkModel>(adapter) {

            @Override
            public int compare(ApkModel t0, ApkModel t1) {
                return t0.compareByLabel(t1);
            }

            @Override
            public boolean areContentsTheSame(ApkModel oldItem, ApkModel newItem) {
                return oldItem.getPackageName().equals(newItem.getPackageName());
            }

            @Override
            public boolean areItemsTheSame(ApkModel item1, ApkModel item2) {
                return item1.getPackageName().equals(item2.getPackageName());
            }
        });
        adapter.setApkList(apkList);
        binding.rlvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlvApps.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(activity.getResources().getColor(R.color.colorAccent));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadApks();
            }
        });
    }

    public void removeItem() {
        // Removes the entry at the clicked position only when that position is below the list
        // size. With 3 items, position 3 is ignored and position 2 removes the last entry.
        if (apkList.size() > adapter.getClickedPosition()) {
            apkList.removeItemAt(adapter.getClickedPosition());
            adapter.notifyDataSetChanged();
        }
    }

    private void loadApks() {
        // Used for both the first load and pull-to-refresh. Existing entries stay in place, and
        // new batches are merged into them.
        binding.swipeRefresh.setRefreshing(true);
        (isUserApp() ? ApkLoader.forUserApps().load(getPageSize()) : ApkLoader.forSystemApps().load(getPageSize()))
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<ApkModel>>() {
            @Override
            public void onNext(List<ApkModel> apkModels) {
                addApks(apkModels);
            }

            void addApks(List<ApkModel> apkModels) {
                apkList.addAll(apkModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                activity.hideLoading();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                activity.hideLoading();
                binding.swipeRefresh.setRefreshing(false);
                // The empty image is updated only on completion, so after an error it keeps its
                // previous visibility.
                if (apkList.size() == 0) {
                    binding.imEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.imEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Page size passed to ApkLoader.load. A subclass may override it, and may override isUserApp
     * to list system apps instead.
     */
    protected int getPageSize() {
        return 25;
    }

    protected boolean isUserApp() {
        return true;
    }

    public void clearList() {
        adapter.deleteSelected();
    }
}
