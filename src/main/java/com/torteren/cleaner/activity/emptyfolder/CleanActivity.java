/*
 * Deletes empty folders on primary external storage and then on a secondary storage root, using a
 * background thread that writes each deleted path into a shared log. The thread sends empty
 * messages to UiHandler, which calls updateView on the main thread to show the current path and
 * the log. Each root is scanned again until a pass leaves the log length unchanged, because
 * removing a folder can leave its parent empty. When the log ends with "Finished.", the count is
 * shown, a HistoryBean is saved and the result screen opens. Pressing back sets isRevoked, which
 * stops the loops.
 */
package com.torteren.cleaner.activity.emptyfolder;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.databinding.ProgressLogBinding;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * The type Clean activity.
 */
public class CleanActivity extends BaseActivity<ProgressLogBinding> {

    /**
     * The worker thread writes this log and the UI thread reads it. It holds deleted paths, paths
     * marked " : Failed", and the final "Finished." line, and it is replaced by a sorted,
     * de-duplicated copy after each listed directory.
     */
    private StringBuffer builder = new StringBuffer();
    /**
     * Holds the directory being checked; the empty string hides the status view.
     */
    private String status = "";
    /**
     * Makes sure showResult runs only once per scan.
     */
    private boolean isFinished = false;
    private boolean isResultPending = false;
    /**
     * volatile because onBackPressed sets it on the UI thread while the worker thread reads it.
     */
    private volatile boolean isRevoked = false;
	private HistoryBean historyBean;

	@Override
	protected Toolbar getToolbar() {
		return binding.viewTitle.toolbar;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.empty_folder_cleaner);
	}

	/**
	 * Init views.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		startScan();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        // Set before leaving the screen so the worker stops its loops and updateView skips the
        // result.
        isRevoked = true;
        super.onBackPressed();
    }

    /**
     * Start scan.
     */
    private void startScan() {
        binding.pbarLoading.setVisibility(View.VISIBLE);
        builder.setLength(0);
        status = "";
        final UiHandler uiHandler = new UiHandler(this);
        new Thread(new Runnable() {
            public void run() {
                int logLength;
                // DO it again if size of the log changes
                do {
                    logLength = builder.length();
                    // Example: one pass recurses into /a, deletes the empty /a/b, but does not
                    // recheck /a. The next pass deletes /a and the log grows. A third pass changes
                    // nothing, so the loop ends.
                    scanDirectory(Environment.getExternalStorageDirectory().toString(), uiHandler);
                } while (builder.length() != logLength && !isRevoked);

                do {
                    logLength = builder.length();
                    // May be null when there is no second storage; scanDirectory then returns at
                    // once.
                    String sdcardPath = getSecondaryStoragePath();
                    scanDirectory(sdcardPath, uiHandler);
                } while (builder.length() != logLength && !isRevoked);

                // updateView looks for this trailing marker, and the blank line before it is part
                // of the count rule in showResult.
                builder.append("\n\n").append("Finished.");
                status = "";
                uiHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Scan directory.
     *
     * @param directory the directory
     * @param uiHandler the ui handler
     */
    public void scanDirectory(String directory, Handler uiHandler) {
        // A null root is ignored, and folders ending in /Android/data or LOST.DIR are never
        // entered or deleted.
        if (directory == null) return;
        if (directory.endsWith("/Android/data")) return;
        if (directory.endsWith("LOST.DIR")) return;

        // The status is set before listing so the screen names the folder now being read.
        status = "Checking: " + directory;
        uiHandler.sendEmptyMessage(0);
        File currentDir = new File(directory);
        // listFiles gives null for unreadable paths or non-directories; then nothing is deleted
        // and the log is not re-sorted.
        File[] list = currentDir.listFiles();

        if (list != null) {
            if (list.length == 0) {
                if (currentDir.delete()) {
                    // Keeps each entry on its own line. On an empty log this adds a leading "\n",
                    // which is the empty first line counted in showResult.
                    if (!builder.toString().endsWith("\n")) builder.append("\n");
                    builder.append(directory);
                } else {
                    if (!builder.toString().endsWith("\n")) builder.append("\n");
                    builder.append(directory).append(" : Failed");
                }
                uiHandler.sendEmptyMessage(0);
            } else {
                for (File item : list) {
                    if (isRevoked) break;
                    // Recurses only into directories that are both readable and writable; plain
                    // files are skipped.
                    if (!item.isDirectory() || item.isFile() || !item.canRead() || !item.canWrite()) continue;
                    scanDirectory(item.getAbsolutePath(), uiHandler);
                }
            }

            // Splits, de-duplicates and sorts the log so that repeat passes, which log the same
            // failure again, leave its length unchanged. Example: "\n/b\n/a : Failed\n/a : Failed"
            // becomes "\n/a : Failed\n/b".
            String logArray[] = builder.toString().split("\n");
            HashSet<String> uniqueLines = new HashSet<String>(Arrays.asList(logArray));
            TreeSet<String> sortedLines = new TreeSet<String>(uniqueLines);
            StringBuffer newBuilder = new StringBuffer();

            boolean hasHead = true;
            for (String line : sortedLines) {
                if (isRevoked) break;
                if (hasHead) {
                    hasHead = false;
                } else {
                    newBuilder.append("\n");
                }
                newBuilder.append(line);
            }
            // Swaps in the new buffer; the UI thread reads the field, so it sees either the old
            // log or the new one.
            builder = newBuilder;
        }
    }

    /**
     * Gets secondary storage path.
     *
     * @return the secondary storage path
     */
    public String getSecondaryStoragePath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat, getExternalFilesDirs is not available, so the path comes from
            // FileUtils.
            return FileUtils.findSdCardPath();
        } else {
            File[] dirs = this.getExternalFilesDirs("");
            // Index 0 is primary storage and index 1 a second volume if one exists. The path is
            // cut one character before "Android" to drop the slash, for example
            // "/storage/sd/Android/data/app/files" gives "/storage/sd".
            if (dirs.length > 1 && dirs[1] != null)
                return dirs[1].getAbsolutePath().substring(0, dirs[1].getAbsolutePath().indexOf("Android") - 1);
            return null;
        }
    }

    /**
     * Update view.
     *
     * @param msg the msg
     */
    public void updateView(Message msg) {
        // A message arrives for every folder checked, so the view is redrawn only when the status
        // or the log has changed.
        if (status.equals(binding.tvNowView.getText().toString())
                && builder.toString().equals(binding.tvLog.getText().toString())) {
            return;
        }
        // update Current Scanning Status
        binding.tvNowView.setText(status);
        binding.tvLog.setText(builder);
        if (status.equals("")) binding.tvNowView.setVisibility(View.GONE);
        else binding.tvNowView.setVisibility(View.VISIBLE);

        // Results appear only once, and not after back was pressed.
        if (builder.toString().endsWith("Finished.")) {
            if (!isFinished && !isRevoked) {
                isFinished = true;
                showResult();
            }
        } else {
            binding.tvTotalDeleted.setVisibility(View.GONE);
        }
        // Posting runs the scroll after the new text is laid out, so the view reaches the real
        // bottom.
        binding.svLog.post(new Runnable() {
            @Override
            public void run() {
                binding.svLog.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Show result.
     */
    private void showResult() {
        // Subtracts the leading empty line, the blank separator and "Finished.":
        // "\n/a\n\nFinished." splits into 4 lines, giving 1; an empty scan gives 3 lines and 0.
        // Lines marked " : Failed" name folders still there, so they are taken off too.
        int count = builder.toString().split("\r\n|\r|\n").length - 3;
        // A split with limit -1 keeps trailing pieces, so n markers give n+1 pieces. Example:
        // "\n/a : Failed\n/b\n\nFinished." has 5 lines, so 5-3=2, then 2-1=1.
        count -= builder.toString().split(" : Failed", -1).length - 1;
        binding.tvTotalDeleted.setVisibility(View.VISIBLE);
        binding.tvTotalDeleted.setText(count + " items deleted");
        binding.pbarLoading.setVisibility(View.GONE);
        saveHistory(count, builder.toString());
    }

    private void saveHistory(int count, String text) {
    	// Stores the count, the full log and the current time so the history screens can show this
    	// run later.
    	historyBean = new HistoryBean(null, count, text, System.currentTimeMillis());
		AppPreferences.getInstance().addHistory(historyBean);
		// The result screen opens on top. With no deletions this screen also finishes; otherwise
		// it stays in the back stack.
		ActivityLauncher.openEmptyFolderResult(this, historyBean);
		if (count == 0) {
			finish();
		}
	}

	public void onDetailClick(View view) {
		ActivityLauncher.openHistoryDetail(this, historyBean);
	}

	/**
	 * UI Handler.
	 */
	public static class UiHandler extends Handler {
		/**
		 * A weak reference stops queued messages from keeping a closed activity in memory.
		 */
		private final WeakReference<CleanActivity> activityRef;

		/**
		 * Instantiates a new Ui handler.
		 *
		 * @param activity the activity
		 */
		public UiHandler(CleanActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		/**
		 * Handle UI update message.
		 *
		 * @param msg the msg
		 */
		@Override
		public void handleMessage(Message msg) {
			CleanActivity parentActivity = activityRef.get();
			// Messages that arrive after the activity has been collected are dropped.
			if (parentActivity != null) {
				parentActivity.updateView(msg);
			}
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_clean;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}
}
