/*
 * Checks the empty-folder cleaner: the home card runs a scan that deletes every empty folder,
 * including parents emptied by that deletion, and the result, history list and history detail
 * pages report the count and a log of paths. Each test builds the same tree on Robolectric's
 * external storage and resets the saved history, then drives CleanActivity until it starts a page
 * or finishes. The helper next consumes the next started intent and checks its target class.
 */
package com.torteren.cleaner.activity.emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.activity.emptyfolder.history.HistoryActivity;
import com.torteren.cleaner.activity.emptyfolder.history.HistoryDetailActivity;
import com.torteren.cleaner.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderCleanerTest {
    private File root;

    /** Five empty folders (three of them nested) and two folders that hold a file. */
    @Before
    public void makeTree() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // Together with nest, nest/a and nest/a/b and full/gone, this gives the five folders
        // expected to go; full survives because full/sub holds a file.
        assertTrue(new File(root, "empty").mkdirs());
        assertTrue(new File(root, "nest/a/b").mkdirs());
        assertTrue(new File(root, "full/sub").mkdirs());
        assertTrue(new File(root, "full/gone").mkdirs());
        assertTrue(new File(root, "full/sub/f.txt").createNewFile());
        assertTrue(new File(root, "keep.txt").createNewFile());
        // Resets the stored history to an empty JSON array, so that the history list shows only
        // the cleanups run by the current test.
        AppPreferences.getInstance().putDefaultString("history", "[]");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs CleanActivity until its scan thread is done and it opens a page or finishes. */
    private static CleanActivity clean(Intent intent) throws InterruptedException {
        CleanActivity clean = start(CleanActivity.class, intent);
        // Polls up to 500 times at 20 ms (about 10 s); peek leaves the intent queued so that the
        // caller can still take it with next.
        for (int i = 0; i < 500 && !clean.isFinishing() && shadowOf(clean).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return clean;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Grants storage permissions before the click, then returns the intent MainActivity started
     * for CleanActivity.
     */
    private Intent cleanFromHomeCard() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.cv_empty_folder).performClick();
        return next(main, CleanActivity.class);
    }

    @Test
    public void homeCardDeletesEveryEmptyFolderAndKeepsFilledOnes() throws Exception {
        CleanActivity clean = clean(cleanFromHomeCard());
        next(clean, EmptyFolderResultActivity.class);
        // After nest/a/b is removed, nest/a and then nest are empty as well, which gives five
        // deletions in all.
        for (String gone : new String[]{"empty", "nest/a/b", "nest/a", "nest", "full/gone"}) {
            assertFalse(gone, new File(root, gone).exists());
        }
        // The file keeps full/sub, and therefore full, in place.
        assertTrue(new File(root, "full/sub/f.txt").exists());
        assertEquals("5 items deleted", text(clean, R.id.tv_total_deleted));
    }

    @Test
    public void resultPageCountsAndItsDetailsShowTheLog() throws Exception {
        CleanActivity clean = clean(cleanFromHomeCard());
        EmptyFolderResultActivity result = start(EmptyFolderResultActivity.class, next(clean, EmptyFolderResultActivity.class));
        assertEquals("5 items deleted", text(result, R.id.tv_result));
        int[] links = {R.id.cv_duplicate_remover, R.id.cv_large_file, R.id.cv_clean_apk};
        // The three cards each open MainActivity, with the "main" extra set to 1, 2 and 3 in that
        // order.
        for (int i = 0; i < links.length; i++) {
            result.findViewById(links[i]).performClick();
            assertEquals(i + 1, next(result, MainActivity.class).getIntExtra("main", 0));
        }

        result.findViewById(R.id.btn_view_details).performClick();
        HistoryDetailActivity detail = start(HistoryDetailActivity.class, next(result, HistoryDetailActivity.class));
        assertEquals("5 items deleted", text(detail, R.id.tv_total_deleted));
        String log = text(detail, R.id.tv_log);
        // The log names deleted paths and leaves out the folder that still holds a file.
        assertTrue(log, log.contains(new File(root, "nest/a/b").getPath()) && log.contains(new File(root, "full/gone").getPath()));
        assertFalse(log, log.contains("full/sub"));
    }

    @Test
    public void historyListsEachCleanupNewestFirstAndNothingEmptyShowsZero() throws Exception {
        next(clean(cleanFromHomeCard()), EmptyFolderResultActivity.class);
        // A second run over the tree that is already clean starts from an empty intent; it
        // finishes and still opens a result page that reports 0.
        CleanActivity again = clean(new Intent());
        assertTrue(again.isFinishing());
        EmptyFolderResultActivity none = start(EmptyFolderResultActivity.class, next(again, EmptyFolderResultActivity.class));
        assertEquals("0 items deleted", text(none, R.id.tv_result));

        HistoryActivity history = start(HistoryActivity.class, null);
        RecyclerView list = history.findViewById(R.id.recyclerview_history);
        // Two cleanups were recorded, and the newest (0 deleted) comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("0 items deleted", ((TextView) list.getChildAt(0).findViewById(R.id.tv_clean_count)).getText().toString());
        assertEquals("5 items deleted", ((TextView) list.getChildAt(1).findViewById(R.id.tv_clean_count)).getText().toString());
        list.getChildAt(1).performClick();
        HistoryDetailActivity detail = start(HistoryDetailActivity.class, next(history, HistoryDetailActivity.class));
        // The older entry's log still lists the top folder deleted in the first run.
        assertTrue(text(detail, R.id.tv_log).contains(new File(root, "nest").getPath()));
    }
}
