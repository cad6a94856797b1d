/*
 * Finds files larger than 20 MB on every storage root, lists them largest first, and supports
 * swipe-to-refresh and removal of entries deleted elsewhere. fileFlowable walks the directory
 * trees on an I/O thread and hands batches to the main thread. loadFiles subscribes, and addFiles
 * inserts each batch into the SortedList, which orders it with the comparator from
 * setupRecyclerView. setupRecyclerView must run before loadFiles, since addFiles and
 * onActivityResult use files and adapter. scan holds the running subscription so onDestroy can
 * dispose it.
 */
package com.torteren.cleaner.activity.largefile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.View;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.adapter.LargeFileAdapter;
import com.torteren.cleaner.data.SystemFile;
import com.torteren.cleaner.databinding.FileListBinding;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.LongComparator;
import com.torteren.cleaner.util.ToastUtil;
import com.phonecleaner.memorycleaner.fastcharging.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class LargeFilesActivity extends BaseActivity<FileListBinding> {

    /**
     * Backing list shared with the adapter, kept in size order.
     */
    private SortedList<SystemFile> files;
    private LargeFileAdapter adapter;
    /**
     * Subscription of the latest scan; replaced on each loadFiles call.
     */
    private Disposable scan;
    /**
     * A cold Flowable: each subscription starts a fresh walk of all storage roots, which refresh
     * depends on. Files are emitted one by one and queued without bound (BUFFER), since the walk
     * ignores demand. They are then grouped into lists of up to 25, so with 60 matches onNext
     * receives 25, 25, and finally 10 when the walk completes.
     */
    private Flowable<List<SystemFile>> fileFlowable = Flowable.create(
            new FlowableOnSubscribe<SystemFile>() {
                @Override
                public void subscribe(@NonNull FlowableEmitter<SystemFile> emitter) throws Exception {
                    // Roots are walked one after another, and completion is signalled only after
                    // the last one; an exception thrown here reaches onError instead.
                    List<String> rootPathList = FileUtils.getStorageDirectories(PhoneCleanerApplication.getContext());
                    for (String path : rootPathList) {
                        scanDirectory(path, emitter);
                    }
                    emitter.onComplete();
                }

                // Walks the directory tree and emits every file larger than 20 MB
                public void scanDirectory(String filePath, FlowableEmitter<SystemFile> emitter) {
                    SystemFile fileModel = new SystemFile(filePath);


                    if (fileModel.isDir) {
                        // The filter keeps directories so the walk can descend, and drops small
                        // files before a SystemFile is built for them.
                        File[] entries = fileModel.file.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {

                                return pathname.isDirectory() || (pathname.length() > 20 * 1024 * 1024);
                            }
                        });

                        // listFiles returns null when the directory cannot be read; such
                        // directories are skipped.
                        if (entries != null) {
                            for (File f : entries) {
                                if (FileUtils.isExistingPath(f.getPath())) {
                                    SystemFile model = new SystemFile(f);
                                    if (model.isDir) {
                                        scanDirectory(model.file.getPath(), emitter);
                                    } else {
                                        emitter.onNext(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }, BackpressureStrategy.BUFFER)
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .buffer(25);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_file;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.large_files);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: refresh colours and listener first, then the list and adapter, then
        // loading is shown and the first scan starts.
        initRefresh();
        setupRecyclerView();
        showLoading();
        loadFiles();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops the callbacks of a scan still running, so they no longer touch this screen.
        if (scan != null) {
            scan.dispose();
        }
        super.onDestroy();
    }

    /**
     * Handles two results. RESULT_OK for request 0 drops the entry at the adapter's selected
     * position; the size checks keep removeItemAt within the list. The SD card request is handled
     * with the same storing steps as in FileInfoActivity. Once a card URI is accepted,
     * deleteSelected is called on the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && files.size() != 0 && files.size() > adapter.getSelectedPosition()) {
                files.removeItemAt(adapter.getSelectedPosition());
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == FileUtils.REQUEST_SD_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                boolean permissionGranted = false;
                if (data != null) {
                    Uri treeUri = data.getData();
                    // Persist access permissions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final int takeFlags = data.getFlags()
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    }
                    if (FileUtils.isSdCardUri(treeUri)) {
                        AppPreferences.getInstance().putDefaultString("sdCardUri", treeUri.toString());
                        AppPreferences.getInstance().putDefaultBoolean("storagePermission", true);
                        permissionGranted = true;
                    } else {
                        ToastUtil.showToast(this, "Please Select Right SD Card.");
                        AppPreferences.getInstance().putDefaultString("sdCardUri", "");
                        AppPreferences.getInstance().putDefaultBoolean("storagePermission", false);
                    }
                } else {
                    ToastUtil.showToast(this, "Please Select Right SD Card.");
                    AppPreferences.getInstance().putDefaultString("sdCardUri", "");
                }
                if (permissionGranted) {
                    adapter.deleteSelected();
                }
            }
        }
    }

    /**
     * The SortedListAdapterCallback forwards list changes to the adapter, and setFiles hands the
     * adapter the same list instance it reads rows from.
     */
    private void setupRecyclerView() {
        adapter = new LargeFileAdapter(this);
        files = new SortedList<>(SystemFile.class, new SortedListAdapterCallback<SystemFile>(adapter) {
            @Override
            public int compare(SystemFile o1, SystemFile o2) {
                if (o1 instanceof SystemFile && o2 instanceof SystemFile) {
                    // larger files first
                    return -LongComparator.compareLong(o1.size, o2.size);
                }
                return o1.hashCode() - o2.hashCode();
            }

            @Override
            public boolean areContentsTheSame(SystemFile oldItem, SystemFile newItem) {
                return oldItem.equals(newItem);
            }

            // Both checks rely on SystemFile.equals. SortedList uses areItemsTheSame when a new
            // item sorts to the same place as an existing one, and then updates that item instead
            // of adding a second row.
            @Override
            public boolean areItemsTheSame(SystemFile item1, SystemFile item2) {
                return item1.equals(item2);
            }
        });
        adapter.setFiles(files);
        binding.rlvFiles.setLayoutManager(new LinearLayoutManager(this));
        binding.rlvFiles.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh empties the list and rescans from scratch.
     */
    private void initRefresh() {
        binding.srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scan lists every file again, so files gone since the last scan drop out. As
                // in addFiles, notifyDataSetChanged follows, since the list's positions skip the ad
                // row.
                files.clear();
                adapter.notifyDataSetChanged();
                loadFiles();
            }
        });
    }

    /**
     * The refresh spinner stays on until onComplete or onError turns it off.
     */
    private void loadFiles() {
        binding.srlRefresh.setRefreshing(true);
        // Because of observeOn in fileFlowable, every callback here runs on the main thread and
        // can update views directly. The walk itself runs on an I/O thread through subscribeOn.
        scan = fileFlowable.subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<SystemFile>>() {
            @Override
            public void onNext(List<SystemFile> batch) {
                addFiles(batch);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                binding.srlRefresh.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                hideLoading();
                binding.srlRefresh.setRefreshing(false);
                if (files.size() == 0) {
                    binding.imEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.imEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Receives up to 25 files at a time on the main thread; addAll places each one by size.
     */
    public void addFiles(final List<SystemFile> batch) {
        files.addAll(batch);
        adapter.notifyDataSetChanged();

    }


}
