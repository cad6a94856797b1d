/*
 * Shows a list of large files in a RecyclerView and inserts one ad row at adapter position 2
 * whenever there are more than two files, so row positions and list indices differ by one past
 * that slot. Tapping a file row opens its file info, and the delete button asks for confirmation
 * first. Deletion runs off the main thread. Afterwards, sometimes after an interstitial, the entry
 * is removed from the supplied SortedList and a result screen opens. selectedPosition holds the
 * list index last tapped or confirmed, so deleteSelected can delete that entry when called from
 * outside.
 */
package com.torteren.cleaner.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.SortedList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ads.ChainedInterstitialManager;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.activity.largefile.LargeFilesActivity;
import com.torteren.cleaner.data.SystemFile;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.icon.IconLoader;
import com.phonecleaner.memorycleaner.fastcharging.R;

public class LargeFileAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing data, set only through setFiles; while it is null, getItemCount reports zero rows.
     */
    private SortedList<SystemFile> files;
    /**
     * Holds a list index (already shifted past the ad slot), not an adapter position, of the last
     * row tapped or confirmed for deletion; it starts at 0.
     */
    private int selectedPosition;

    protected IconLoader iconLoader;

    public LargeFileAdapter(Context context) {
        this.context = context;
        iconLoader = new IconLoader(context, true, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the ad row chosen by getItemViewType; every other view type gets a file
        // row.
        if (viewType == 0) {
            AdHolder adHolder = new AdHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_ad, parent, false));
            bindAdHolder(adHolder);
            return adHolder;
        }
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.adapter_large_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows have no file to show, so binding stops here.
        if (holder.getItemViewType() == 0) {
            return;
        }
        // Skip the ad slot at position 2
        if (position > 2) position = position - 1;

        // With five files there are six rows: rows 0, 1 map directly, row 2 is the ad, and rows 3
        // to 5 map to files 2 to 4.
        final FileHolder fileHolder = (FileHolder) holder;
        final SystemFile file = files.get(position);
        if (file != null) {
            fileHolder.title.setText(file.name);
            fileHolder.sizeView.setText(FileUtils.formatSize(file.size));
            fileHolder.timeView.setText(FileUtils.formatDate(file.lastModified));
            fileHolder.iconView.setImageResource(file.iconId);
            // Directories keep the folder resource icon; only files get the loader, which is reset
            // on this possibly recycled view before loading the new path.
            if (!file.isDir) {
                iconLoader.clear(fileHolder.iconView);
                iconLoader.load(fileHolder.iconView, file.file.getPath());
            }
        }
        // Captured at bind time so both listeners record the list index this row showed when it
        // was bound.
        final int clickPosition = position;
        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = clickPosition;
                ActivityLauncher.openFileInfo(((BaseActivity) fileHolder.itemView.getContext()), file);
            }
        });
        fileHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fileHolder.itemView.getContext());
                builder.setMessage(file.name + "\n\n" + fileHolder.itemView.getContext()
                        .getString(R.string.delete_content));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPosition = clickPosition;
                        // Before Lollipop the file is deleted straight away. From Lollipop on,
                        // deletion goes ahead when an sdCardUri preference is stored or when no
                        // secondary storage exists. Otherwise only the permission dialog is shown
                        // and nothing is deleted, and that branch needs the adapter's context to
                        // be a LargeFilesActivity.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            deleteFileAsync(file, (BaseActivity) fileHolder.itemView.getContext());
                        } else {
                            if (!AppPreferences.getInstance().getDefaultString("sdCardUri", "").equals("")) {
                                deleteFileAsync(file, (BaseActivity) fileHolder.itemView.getContext());
                            } else {
                                if (FileUtils.hasSecondaryStorage()) {
                                    FileUtils.showPermissionDialog(((LargeFilesActivity) context));
                                } else {
                                    deleteFileAsync(file, (BaseActivity) fileHolder.itemView.getContext());
                                }
                            }
                        }
                    }
                });
                // Cancel has no listener and just dismisses the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }

    private void bindAdHolder(AdHolder holder) {
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Uses the adapter's own context, which must be a BaseActivity. It needs setFiles to have been
     * called, and it uses index 0 if no row was tapped yet.
     */
    public void deleteSelected() {
        SystemFile file = files.get(selectedPosition);
        deleteFileAsync(file, (BaseActivity) context);
    }

    private void deleteFileAsync(final SystemFile file, final BaseActivity activity) {
        // onPreExecute and onPostExecute run on the main thread around the background deletion, so
        // the loading indicator appears before the work starts and the list only changes on the
        // main thread. The thread pool executor lets several deletions run in parallel instead of
        // queuing serially.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.showLoading();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                FileUtils.deleteFile(file.file, activity);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                removeAfterAd(file, activity);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Shows an interstitial before removing the file on roughly half of the deletions
    private void removeAfterAd(final SystemFile file, final BaseActivity activity) {
        // random is 0 to 9, so the even values 0, 2, 4, 6 and 8 (five of ten) take the
        // interstitial path, where removal waits for the chain's completion callback.
        int random = (int) (Math.random() * 10);
        if (random % 2 == 0) {
            ChainedInterstitialManager.getInstance().showWithFallback(
                    new ChainedInterstitialManager.ChainCompleteCallback() {
                        @Override
                        public void onComplete() {
                            removeFromList(activity, file);
                        }
                    }
            );
        } else {
            removeFromList(activity, file);
        }
    }

    @Override
    public int getItemCount() {
        // With 0 to 2 files no ad row is added; with 3 or more the count is one larger, e.g. 3
        // files give 4 rows.
        if (files == null) return 0;
        if (files.size() > 2) return files.size() + 1;
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount and with the shift in onBindViewHolder: position 2 is the
        // ad only when that extra row is counted. files is non-null here because a positive count
        // requires it.
        if (files.size() > 2 && position == 2) return 0;
        return 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Ad holders have no icon, so only file rows reset the loader.
        if (holder instanceof FileHolder)
            iconLoader.clear(((FileHolder) holder).iconView);
    }

    class AdHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        FrameLayout frameContainer;

        AdHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cv_ad_container);
            frameContainer = (FrameLayout) itemView.findViewById(R.id.fl_ad_container);
        }
    }

    class FileHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView sizeView;
        private TextView timeView;
        private ImageView iconView;
        private ImageView deleteButton;

        public FileHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            iconView = (ImageView) itemView.findViewById(R.id.im_header);
            deleteButton = (ImageView) itemView.findViewById(R.id.im_delete);
        }
    }

    /**
     * Runs on the main thread after the deletion and any ad. It hides the loading indicator shown
     * in deleteFileAsync and drops the entry from the SortedList. It then redraws every row so the
     * ad slot and shifted indices are recomputed, and reports the removed file's formatted size on
     * the result screen.
     */
    private void removeFromList(BaseActivity activity, SystemFile file) {
        activity.hideLoading();
        files.remove(file);
        notifyDataSetChanged();
        ActivityLauncher.openNormalResult(activity, activity.getString(R.string.large_files), FileUtils.formatSize(file.size));
    }

    /**
     * Only stores the reference and makes no notify call, so callers must refresh the view
     * themselves.
     */
    public void setFiles(SortedList<SystemFile> files) {
        this.files = files;
    }
}
