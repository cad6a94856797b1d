/*
 * Shows one duplicate file, passed as a serializable "info" extra, with its name, size, path and
 * an icon. It offers open, share and delete actions. fileTypeIcon is assigned only as a side
 * effect of getTitleText, and setFileIcon and loadThumbnail both read it. Delete asks for
 * confirmation and may first route through the SD card access dialog. onActivityResult stores the
 * granted tree URI and then resumes the delete. The delete runs in an AsyncTask. It sets the
 * activity result, leaves this screen and opens the delete result screen with a count of 0 or 1.
 */
package com.caltabex.file.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltabex.file.App;
import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.base.DuplicateBaseActivity;
import com.caltabex.file.search.AppLogger;
import com.caltabex.file.search.DialogUtil;
import com.caltabex.file.search.PrefManager;
import com.caltabex.file.search.StorageUtils;
import com.caltabex.file.search.ToastUtil;
import com.caltabex.file.data.Duplicate;
import com.caltabex.file.databinding.FileInfoBinding;

import java.io.File;

public class DuplicateFileInfoActivity extends DuplicateBaseActivity<FileInfoBinding> {

    private String fileType;
    /**
     * Stays 0 unless getTitleText matches one of the five categories.
     */
    private int fileTypeIcon;
    /**
     * It is read from the intent and dereferenced without a null check throughout, so the "info"
     * extra must hold a Duplicate.
     */
    private Duplicate duplicate;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.activity_duplicate_file_info;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        // Each category branch also records the matching fallback icon for later use by
        // setFileIcon and loadThumbnail. An unknown type leaves the icon unset.
        if (getString(ResourceIds.StringIds.audios).equals(fileType)) {
            fileTypeIcon = ResourceIds.DrawableIds.audio;
            return getString(ResourceIds.StringIds.scan_audio_file);
        } else if (getString(ResourceIds.StringIds.videos).equals(fileType)) {
            fileTypeIcon = ResourceIds.DrawableIds.video;
            return getString(ResourceIds.StringIds.scan_video_file);
        } else if (getString(ResourceIds.StringIds.documents).equals(fileType)) {
            fileTypeIcon = ResourceIds.DrawableIds.document;
            return getString(ResourceIds.StringIds.scan_doc_file);
        } else if (getString(ResourceIds.StringIds.images).equals(fileType)) {
            fileTypeIcon = ResourceIds.DrawableIds.images;
            return getString(ResourceIds.StringIds.scan_image_file);
        } else if (getString(ResourceIds.StringIds.others).equals(fileType)) {
            fileTypeIcon = ResourceIds.DrawableIds.others;
            return getString(ResourceIds.StringIds.scan_all_file);
        } else {
            return getString(ResourceIds.StringIds.app_name);
        }
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void readIntentData() {
        fileType=getIntent().getStringExtra("type");
        duplicate=(Duplicate)(getIntent().getSerializableExtra("info"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showFileDetails();
    }

    private void showFileDetails() {
        binding.fileNameText.setText(duplicate.getFile().getName());
        // The raw byte length is formatted into a readable size before it is shown.
        binding.fileSizeText.setText(StorageUtils.byteCountToDisplaySize(duplicate.getFile().length()));
        binding.filePathText.setText(duplicate.getFile().getPath());
        setFileIcon();
    }

    private void setFileIcon() {
        // Unlike getTitleText, this calls equals on fileType itself, so it needs a non-null type
        // extra. Images and videos get a thumbnail; every other type gets a fixed icon.
        if (fileType.equals(getString(ResourceIds.StringIds.images)) || fileType.equals(getString(ResourceIds.StringIds.videos))) {
            loadThumbnail();
        } else {
            // The suffix test runs on the lowercased name. For example, "Setup.APK" gets the
            // android icon, and "lib.JAR" gets the zip icon like a zip archive.
            if (duplicate.getFile().getName().toLowerCase().endsWith("apk")) {
                binding.fileIcon.setImageResource(ResourceIds.DrawableIds.android);
            } else if (duplicate.getFile().getName().toLowerCase().endsWith("zip") || duplicate.getFile().getName().toLowerCase().endsWith("jar")) {
                binding.fileIcon.setImageResource(ResourceIds.DrawableIds.zip);
            } else {
                binding.fileIcon.setImageResource(fileTypeIcon);
            }
        }
    }

    private void loadThumbnail() {
        try {
            // Glide loads the image from the file path. The category icon is used both while
            // loading and if loading fails, and any exception thrown here is logged.
            Glide.with(this)
                    .load(duplicate.getFile().getPath())
                    .apply(new RequestOptions().placeholder(fileTypeIcon).error(fileTypeIcon))
                    .into(binding.fileIcon);
        } catch (Exception ex) {
            AppLogger.error(Log.getStackTraceString(ex));
        }
    }

    public void onOpenFileClick(View view) {
        try {
            if (fileType.equals(getString(ResourceIds.StringIds.audios))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(duplicate.getFile().getPath());
                if (file.exists()) {
                    // Below Android N, a file URI is passed directly. From N on, a FileProvider
                    // content URI is used, together with a read grant flag on the intent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    } else {
                        Uri fileUri = FileProvider.getUriForFile(App.getInstance().getContext(), "com.phonecleaner.memorycleaner.fastcharging.fileProvider", file);
                        grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, "audio/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // For audio, nothing is launched when the file no longer exists on disk.
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
            } else if (fileType.equals(getString(ResourceIds.StringIds.videos))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The video branch takes its URI from StorageUtils.getShareUri on every Android
                // version and does not check whether the file exists.
                intent.setDataAndType(StorageUtils.getShareUri(duplicate.getFile()), "video/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Complete action using"));
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri uri = Uri.fromFile(duplicate.getFile());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Check what kind of file you are trying to open, by comparing the url with extensions.
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    String mimeType = "*/*";
                    if (myMime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                        mimeType = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    }
                    intent.setDataAndType(uri, mimeType);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = FileProvider.getUriForFile(App.getInstance().getContext(), "com.phonecleaner.memorycleaner.fastcharging.fileProvider", duplicate.getFile());
                    grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // In this branch the SDK is already at least N, so the ternary always picks
                    // fileUri.
                    intent.setDataAndType(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(duplicate.getFile()) : fileUri, "*/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
            }
        } catch (Exception ex) {
            // Any exception from building or starting the intent is caught and logged at debug
            // level, so a failed open leaves the screen unchanged.
            AppLogger.debug("Duplicate item clicked: " + ex.getLocalizedMessage());
        }
    }

    public void onDeleteFileClick(View view) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(duplicate.getFile().getName() + "\n\n" + getString(ResourceIds.StringIds.delete_content));
        builder.setPositiveButton(ResourceIds.StringIds.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs at once below Lollipop, or when an SD card tree URI is already
                // stored. It also runs at once when no SD card is present. Otherwise the SD card
                // dialog is shown, and the delete continues in onActivityResult after access is
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deleteFile();
                } else {
                    if (!PrefManager.getInstance().getString("sdCardUri", "").equals("")) {
                        deleteFile();
                    } else {
                        if (StorageUtils.hasSdCard()) {
                            StorageUtils.showSdCardDialog(DuplicateFileInfoActivity.this);
                        } else {
                            deleteFile();
                        }
                    }
                }
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(ResourceIds.StringIds.cancel, null);
        builder.show();
    }

    private void deleteFile() {
        // The task is run on the thread pool executor, so it does not wait behind other AsyncTasks
        // on the default serial executor.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // The delete reads duplicate and fileType from the activity on the background
                // thread.
                return StorageUtils.deleteDuplicateFile(DuplicateFileInfoActivity.this, duplicate.getFile(), fileType);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                super.onPostExecute(deleted);
                hideLoading();
                // The result is set before leaving so the caller receives RESULT_OK only when the
                // file was deleted.
                setResult(deleted ? RESULT_OK : RESULT_CANCELED);
                onBackPressed();
                // The result screen's text reports the one file, or none when its delete failed.
                DialogUtil.showDeleteResult(DuplicateFileInfoActivity.this, fileType, (deleted ? 1 : 0) + "\nFile Removed");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onShareClick(View view) {
        StorageUtils.shareFile(this, duplicate.getFile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 100 and RESULT_OK are handled. A cancelled picker leaves
        // the stored preferences unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean permissionGranted = false;
            if (data != null) {
                Uri treeUri = data.getData();
                int flags = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Only the read and write grant bits are kept from the returned intent. They
                    // are persisted so that access to the tree survives process restarts.
                    flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    //noinspection WrongConstant
                    getContentResolver().takePersistableUriPermission(treeUri, flags);
                }
                // Only a URI that StorageUtils reports as an SD card root is stored and marks
                // storage permission as granted. Any other choice clears both preferences and
                // shows a toast.
                if (StorageUtils.isSdCardRootUri(treeUri)) {
                    permissionGranted = true;
                    PrefManager.getInstance().putString("sdCardUri", treeUri.toString());
                    PrefManager.getInstance().putBoolean("storagePermission", true);
                } else {
                    ToastUtil.show(this, "Please Select Right SD Card.");
                    PrefManager.getInstance().putString("sdCardUri", "");
                    PrefManager.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                // Without data, only the stored URI is cleared. The storagePermission flag is left
                // as it was.
                ToastUtil.show(this, "Please Select Right SD Card.");
                PrefManager.getInstance().putString("sdCardUri", "");
            }

            // The delete is resumed automatically only after a valid grant. Otherwise the user has
            // to press delete again.
            if (permissionGranted) {
                deleteFile();
            }
        }
    }
}
