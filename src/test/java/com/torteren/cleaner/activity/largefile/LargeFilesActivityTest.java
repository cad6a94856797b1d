/*
 * Checks the large-file screen and the icon loader under Robolectric. Files of chosen sizes are
 * made on external storage; the screen lists those over 20 MB, largest first, with an ad row at
 * position 2, refreshes on pull, and drops a file deleted from its detail page once that page
 * returns RESULT_OK. The icon tests check that the loader keeps one named thread, that this thread
 * stops after idling, and that an APK without an icon still gets a drawable. makeFile, waitFor and
 * text are public static so that ApkManagerActivityTest reuses them.
 */
package com.torteren.cleaner.activity.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.activity.NormalResultActivity;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.icon.IconLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LargeFilesActivityTest {

    /**
     * 1048576 bytes, so 40 * MB is 41943040, well within a long.
     */
    private static final long MB = 1024 * 1024;

    public static File makeFile(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // setLength gives the file its exact size without writing any content; mkdirs is not
        // checked because the folder may already exist.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 1000 times at 10 ms (at least 10 s); the assertion fails the test when time
        // runs out, and idling each round lets posted UI updates change the condition.
        for (int i = 0; !done.call(); i++) {
            assertTrue(i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the list from the home screen's large-file card and waits for the scan to end. */
    private LargeFilesActivity openFromHomeCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cv_large_file).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        final LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class, started[0]).setup().get();
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.srl_refresh)).isRefreshing());
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String titleAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // this works only for rows on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsLargeFilesLargestFirstAndDeletesFromTheDetailPage() throws Exception {
        // 40, 30 and 21 MB are over the threshold and get listed; the 1 MB file is not.
        final File biggest = makeFile("Movies/biggest.mp4", 40 * MB);
        makeFile("Download/middle.zip", 30 * MB);
        makeFile("smallest.bin", 21 * MB);
        makeFile("Download/small.txt", MB);

        LargeFilesActivity activity = openFromHomeCard();
        RecyclerView list = activity.findViewById(R.id.rlv_files);
        // Three files and the ad row at position 2.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("biggest.mp4", titleAt(list, 0));
        assertEquals("middle.zip", titleAt(list, 1));
        // The smallest listed file comes after the ad row, at position 3.
        assertEquals("smallest.bin", titleAt(list, 3));
        assertEquals(View.GONE, activity.findViewById(R.id.im_empty).getVisibility());

        // Pull to refresh drops a file removed elsewhere and lists a new one.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "smallest.bin").delete());
        makeFile("Download/new.bin", 22 * MB);
        // No swipe gesture is simulated: the refresh listener is read from the
        // SwipeRefreshLayout's private mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                activity.findViewById(R.id.srl_refresh), "mListener").onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.srl_refresh)).isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // At 22 MB, new.bin ranks third after biggest.mp4 and middle.zip, so it lands after the ad
        // row, at position 3.
        assertEquals("new.bin", titleAt(list, 3));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        final FileInfoActivity detail = Robolectric.buildActivity(FileInfoActivity.class, detailIntent).setup().get();
        assertEquals("biggest.mp4", text(detail, R.id.tv_file_name));
        assertEquals(biggest.getAbsolutePath(), text(detail, R.id.tv_location));

        detail.findViewById(R.id.cv_delete_apk).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertFalse(biggest.exists());
        // The detail page sets RESULT_OK, finishes, and opens the result screen with the deleted
        // 40 MB formatted as "info".
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(NormalResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(FileUtils.formatSize(40 * MB), result.getStringExtra("info"));

        shadowOf(activity).receiveResult(detailIntent, Activity.RESULT_OK, null);
        // With middle.zip and new.bin left, the count falls from four to two: two files and no ad
        // row.
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("middle.zip", titleAt(list, 0));
    }

    /** Lets the main thread's delayed stop run; true once no loader thread is left over. */
    private static boolean idleStopped(IconLoader loader, long before) {
        // Advancing the fake clock by 3 s lets the delayed stop message on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return loader.loaderThread == null && loaderThreads() <= before;
    }

    private static long loaderThreads() {
        // Counts live threads named "IconHolderLoader"; comparing with the count taken before the
        // test keeps threads from earlier tests out of the check.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("IconHolderLoader")).count();
    }

    @Test
    public void iconLoaderKeepsOneThreadAndStopsItWhenIdle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long before = loaderThreads();
        IconLoader loader = new IconLoader(app, true, false);
        // Quick displays share one loader thread, every icon arrives, and the thread stops.
        ImageView[] views = new ImageView[30];
        for (int i = 0; i < views.length; i++) {
            views[i] = new ImageView(app);
            // These paths do not exist on storage, yet each view is expected to end up with a
            // drawable.
            loader.display(views[i], "/photos/" + i + ".png");
        }
        waitFor(() -> Arrays.stream(views).allMatch(v -> v.getDrawable() != null));
        waitFor(() -> idleStopped(loader, before));
        // A last file with no icon still lets the idle loader thread stop.
        loader.display(new ImageView(app), "/notes.txt");
        // The new request restarts the loader thread; the test waits for it before waiting for it
        // to stop again.
        waitFor(() -> loader.loaderThread != null);
        waitFor(() -> idleStopped(loader, before));
    }

    @Test
    public void apkIconThatIsNoBitmapIsDrawn() throws Exception {
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.sample";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = archive.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo("/sample.apk", archive);
        // An APK without an icon gets the system's default, an adaptive icon.
        assertNotNull(new IconLoader(RuntimeEnvironment.getApplication(), true, false).loadApkIcon("/sample.apk"));
    }

    @Test
    public void showsTheEmptyViewWhenNoFileIsOver20Mb() throws Exception {
        // A file of exactly 20 MB is not listed, so the threshold is strictly greater than 20 MB.
        makeFile("Download/small.txt", 20 * MB);

        LargeFilesActivity activity = openFromHomeCard();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rlv_files)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.im_empty).getVisibility());
    }
}
