/*
 * Shows one file's name, size, date, path and icon, and offers open, share and delete actions for
 * it. initData reads the SystemFile from the launching Intent before initViews renders it, and
 * every later action uses that same object. Deleting goes through a confirmation dialog. On
 * Android 5.0 and later, with secondary storage present and no stored SD card URI, the SD card
 * permission dialog opens instead, and onActivityResult starts the delete once a card URI is
 * granted. DeleteTask removes the file off the main thread, then an interstitial step runs, and
 * onDeleteDone reports RESULT_OK, leaves the screen and opens the result screen.
 */
package com.torteren.cleaner.activity.largefile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.ads.ChainedInterstitialManager;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.SystemFile;
import com.torteren.cleaner.databinding.FileDetailBinding;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.ToastUtil;
import com.torteren.cleaner.util.icon.IconLoader;
import com.phonecleaner.memorycleaner.fastcharging.R;

public class FileInfoActivity extends BaseActivity<FileDetailBinding> {

    /**
     * The file shown and acted on; set once in initData and read by every action after that.
     */
    private SystemFile fileInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_info;
    }

    @Override
    protected void initData() {
        // The caller must put a SystemFile under "info". showFileInfo dereferences it with no null
        // check.
        fileInfo = (SystemFile) getIntent().getSerializableExtra("info");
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
        showFileInfo();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fills the views from fileInfo; tvSize keeps the formatted size, which onDeleteDone later
     * passes on to the result screen.
     */
    private void showFileInfo() {
        binding.tvFileName.setText(fileInfo.name);
        binding.tvSize.setText(FileUtils.formatSize(fileInfo.size));
        binding.tvTime.setText(FileUtils.formatDate(fileInfo.lastModified));
        binding.tvLocation.setText(fileInfo.file.getAbsolutePath());

        // The type icon is set first so the header is not blank; for files, not directories,
        // IconLoader is then asked to load an icon for the file path into the same view.
        binding.imHeader.setImageResource(fileInfo.iconId);
        if (!fileInfo.isDir) {
            IconLoader iconLoader = new IconLoader(this, true, false);
            iconLoader.loadIcon(binding.imHeader, fileInfo.file.getPath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void onOpenAppClick(View view) {
        FileUtils.openFile(this, fileInfo.file, false);
    }

    /**
     * Asks for confirmation, then picks a path by platform and stored state. Before Lollipop the
     * file is deleted at once. From Lollipop on, an empty stored sdCardUri together with secondary
     * storage opens the permission dialog, and the delete waits for onActivityResult. With no
     * secondary storage, or with a URI already stored, the delete starts at once.
     */
    public void onDeleteApkClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(fileInfo.name + "\n\n" + getString(R.string.delete_content));

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    FileInfoActivity.this.deleteFile();
                } else {
                    if (AppPreferences.getInstance().getDefaultString("sdCardUri", "").equals("")) {
                        if (FileUtils.hasSecondaryStorage()) {
                            FileUtils.showPermissionDialog(FileInfoActivity.this);
                        } else {
                            FileInfoActivity.this.deleteFile();
                        }
                    } else {
                        FileInfoActivity.this.deleteFile();
                    }
                }
            }
        });

        // A null listener makes Cancel simply close the dialog.
        builder.setNegativeButton(R.string.cancel, null);

        builder.show();
    }

    /**
     * Runs on the thread pool executor, so the delete does not queue behind other AsyncTasks on
     * the default serial executor.
     */
    private void deleteFile() {
        new DeleteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Shows loading on the main thread, deletes on a worker thread, then moves on to the ad step
     * back on the main thread.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so nothing here may touch views.
            FileUtils.deleteFile(fileInfo.file, FileInfoActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onPostDelete(aVoid);
        }

        /**
         * Called from onPostExecute, so it runs on the main thread; loading stays visible until
         * onDeleteDone hides it.
         */
        protected void onPostDelete(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdThenFinish();
        }
    }

    /**
     * Runs only after the ad step completes. setResult comes before onBackPressed so the caller
     * receives RESULT_OK when this screen closes. The size text read from tvSize goes to the
     * result screen together with the screen title.
     */
    private void onDeleteDone() {
        hideLoading();
        setResult(Activity.RESULT_OK);
        this.onBackPressed();
        ActivityLauncher.openNormalResult(this, getString(R.string.large_files), binding.tvSize.getText().toString());
    }

    /**
     * onDeleteDone runs only from the ad manager's completion callback, so the screen closes only
     * after that callback fires.
     */
    private void showAdThenFinish() {
        ChainedInterstitialManager.getInstance().showWithFallback(new ChainedInterstitialManager.ChainCompleteCallback() {
            @Override
            public void onComplete() {
                onDeleteDone();

            }
        });
    }

    public void onShareClick(View view) {
        FileUtils.shareFile(this, fileInfo.file);
    }

    /**
     * Handles the SD card permission result. A returned tree URI keeps only its read and write
     * grant bits, and those are persisted so access outlasts this process. Only a URI that
     * FileUtils accepts as an SD card is stored under sdCardUri and starts the delete. Otherwise
     * the stored URI is cleared, so the next delete asks again when secondary storage is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FileUtils.REQUEST_SD_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                boolean permissionGranted = false;
                if (data != null) {
                    Uri treeUri = data.getData();
                    // Persist access permissions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Masks the Intent flags down to the read and write grant bits, the access
                        // modes that takePersistableUriPermission takes.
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
                // A rejected or cancelled pick leaves the file in place; the user has to press
                // delete again.
                if (permissionGranted) {
                    deleteFile();
                }
            }
        }
    }

}
