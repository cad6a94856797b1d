/*
 * Shows APK entries from a SortedList in a RecyclerView with one ad row mixed in, and handles
 * open, share and delete for each entry. Row positions and list indices differ once the list holds
 * more than two items: row 2 is the ad, and each later row maps to its position minus one.
 * clickedPosition keeps the list index of the last opened or confirmed entry, so deleteSelected
 * can finish a delete that had to wait for SD card permission. A delete runs in an AsyncTask, then
 * an ad may be shown, and finally the entry is removed and the result screen opened.
 */
package com.torteren.cleaner.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import com.torteren.cleaner.activity.apk.ApkManagerActivity;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.ApkModel;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.ApkHelper;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;

public class ApkAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Set through setApkList; until then getItemCount reports zero, while getItemViewType and
     * onBindViewHolder need it to be set.
     */
    private SortedList<ApkModel> apkList;
    private PackageManager packageManager;
    /**
     * When false, both the delete and the not-installed labels stay hidden.
     */
    private boolean showDeleteButton;
    /**
     * List index, not row position, of the entry last opened or confirmed for deletion.
     */
    private int clickedPosition;

    public ApkAdapter(Context context, boolean showDeleteButton) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * View type 0 is the ad row and 1 an APK row. The ad only appears once the list has three or
     * more items; with 2 items, rows 0 and 1 are both APKs.
     */
    @Override
    public int getItemViewType(int position) {
        if (apkList.size() > 2 && position == 2) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Ad rows are inflated with the parent's context, APK rows with the adapter's context.
        if (viewType == 0) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ad, parent, false));
        } else {
            return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_app_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Ad rows get no binding here.
        if (holder.getItemViewType() != 0) {
            // the ad row sits at position 2, so later items shift by one
            int pos = position;
            // With 5 items there are 6 rows: rows 0 and 1 show items 0 and 1, row 2 is the ad, and
            // row 5 shows item 4.
            if (position > 2) {
                pos = position - 1;
            }
            // Kept final so the click listeners can record this index.
            final int itemPos = pos;
            final AppViewHolder appHolder = (AppViewHolder) holder;
            final ApkModel model = apkList.get(pos);
            // 是否显示删除按钮
            if (showDeleteButton) {
                appHolder.deleteView.setVisibility(View.VISIBLE);
                // The not-installed label shows only together with the delete button, for APKs
                // that are not installed.
                if (!model.isInstalled()) {
                    appHolder.notInstalledView.setVisibility(View.VISIBLE);
                } else {
                    appHolder.notInstalledView.setVisibility(View.GONE);
                }
            } else {
                appHolder.notInstalledView.setVisibility(View.GONE);
                appHolder.deleteView.setVisibility(View.GONE);
            }
            if (model != null) {
                appHolder.titleView.setText(model.getLabel());
                appHolder.sizeView.setText(model.getSizeText());
                appHolder.pkgNameView.setText(model.getPackageName());
                appHolder.iconView.setImageDrawable(model.getApplicationInfo().loadIcon(packageManager));
            }

            // Recording clickedPosition before opening the info screen lets the caller find this
            // entry later through getClickedPosition.
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = itemPos;
                    ActivityLauncher.openAppInfo((BaseActivity) appHolder.itemView.getContext(), model);
                }
            });
            appHolder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.shareFile(appHolder.itemView.getContext(), ApkHelper.getApkFile(model.getPackageInfo()));
                }
            });
            appHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(appHolder.itemView.getContext());
                    builder.setMessage(model.getLabel() + "\n\n" + appHolder.itemView.getContext().getString(R.string.delete_content));
                    builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before the branch so that, if the permission dialog opens
                            // instead, deleteSelected later acts on this entry. The branches match
                            // FileInfoActivity: a direct delete before Lollipop, and from Lollipop
                            // on the permission dialog only when no card URI is stored and
                            // secondary storage exists.
                            clickedPosition = itemPos;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                deleteApk(model, (BaseActivity) appHolder.itemView.getContext());
                            } else {
                                if (AppPreferences.getInstance().getDefaultString("sdCardUri", "").equals("")) {
                                    if (FileUtils.hasSecondaryStorage()) {
                                        // The cast requires the adapter to have been built with an
                                        // ApkManagerActivity as its context.
                                        FileUtils.showPermissionDialog((ApkManagerActivity) context);
                                    } else {
                                        deleteApk(model, (BaseActivity) appHolder.itemView.getContext());
                                    }
                                } else {
                                    deleteApk(model, (BaseActivity) appHolder.itemView.getContext());
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
            });
        }
    }

    /**
     * Adds one row for the ad when there are more than two items; 3 items give 4 rows.
     */
    @Override
    public int getItemCount() {
        if (apkList == null) {
            return 0;
        } else {
            if (apkList.size() > 2) {
                return apkList.size() + 1;
            }else {
                return apkList.size();
            }
        }
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setApkList(SortedList<ApkModel> apkList) {
        this.apkList = apkList;
    }

    /**
     * Deletes the entry at clickedPosition; context must be a BaseActivity.
     */
    public void deleteSelected() {
        deleteApk(apkList.get(clickedPosition), (BaseActivity) context);
    }

    /**
     * Shows loading, deletes the APK file found from the package info on a pool thread, then back
     * on the main thread hands over to removeAfterAd. The model is captured rather than an index,
     * so removal goes by entry.
     */
    private void deleteApk(final ApkModel model, final BaseActivity activity) {
        AsyncTask<Void, Void, Void> deleteTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.showLoading();
            }

            protected Void doInBackground(Void... params) {
                FileUtils.deleteFile(ApkHelper.getApkFile(model.getPackageInfo()), activity);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onPostDelete(aVoid);
            }

            protected void onPostDelete(Void aVoid) {
                super.onPostExecute(aVoid);
                removeAfterAd(model, activity);
            }
        };

        deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Runs on the main thread after the delete and any ad. notifyDataSetChanged rebinds every row,
     * so the itemPos values captured by the click listeners match the new positions.
     */
    private void onApkDeleted(BaseActivity activity, ApkModel model) {
        activity.hideLoading();
        apkList.remove(model);
        notifyDataSetChanged();
        ActivityLauncher.openNormalResult(activity, activity.getString(R.string.apk_manager), model.getSizeText());
    }

    private void removeAfterAd(final ApkModel model, final BaseActivity activity) {
        // shows an ad on roughly half of the deletions
        if ((int) (Math.random() * 10) % 2 == 0) {
            ChainedInterstitialManager.getInstance().showWithFallback(new ChainedInterstitialManager.ChainCompleteCallback() {
                @Override
                public void onComplete() {
                    onApkDeleted(activity, model);
                }
            });
        } else {
            onApkDeleted(activity, model);
        }
    }

    /**
     * Holds the views of one APK row, looked up once when the row is created.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView sizeView;

        private TextView pkgNameView;

        private ImageView iconView;

        private TextView shareView, deleteView, notInstalledView;

        public AppViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            pkgNameView = (TextView) itemView.findViewById(R.id.tv_pkg_name);
            iconView = (ImageView) itemView.findViewById(R.id.im_header);
            shareView = (TextView) itemView.findViewById(R.id.tv_share);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            notInstalledView = (TextView) itemView.findViewById(R.id.tv_not_installed);
        }
    }

    /**
     * Holds the card and frame containers from the ad row's layout.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        CardView cardView;

        AdViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cv_ad_container);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_ad_container);
        }
    }
}
