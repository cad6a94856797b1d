/*
 * Drives the duplicate-file screens end to end under Robolectric, using real files written to
 * external storage before each test. A helper taps a category, runs the scan screen until it
 * finishes and builds the result list from the intent it started. The tests then check grouping,
 * the empty state, deletion through the details page, opening a video and animation shutdown.
 * Started activities are not launched automatically, so each one is built from the captured
 * intent.
 */
package com.caltabex.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltabex.file.App;
import com.caltabex.file.data.Duplicate;
import com.caltabex.file.search.DuplicateFinder;
import com.torteren.cleaner.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import feature.duplicate.app.R;

/** The jobs, from the category page through the scan, the result list, the details and the delete. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateJobsTest {

    @Before
    public void putFilesOnStorage() throws IOException {
        // Resets the finder's collected flag so state left by another test's scan does not carry
        // into this one.
        DuplicateFinder.getInstance().setFilesCollected(false);
        // Fixed seeds make the file contents the same on every run. a.jpg and DCIM/b.jpg are
        // byte-identical 5000-byte files.
        byte[] image = randomBytes(5000, 1);
        write("a.jpg", image);
        write("DCIM/b.jpg", image);
        // Flipping the lowest bit of the last byte keeps c.jpg the same size as the pair but
        // different in content, so a size-only match would wrongly group it.
        image[image.length - 1] ^= 1;
        write("c.jpg", image);
        byte[] song = randomBytes(4000, 2);
        write("Music/x.mp3", song);
        write("y.mp3", song);
        // A single PDF has no twin, so the documents scan should find nothing.
        write("notes.pdf", randomBytes(3500, 3));
    }

    @Test
    public void scanImagesGroupsOnlyTheIdenticalPair() throws Exception {
        String rows = rowsText(scan(R.id.scan_images));
        assertTrue(rows, rows.contains("Group 1") && rows.contains("a.jpg") && rows.contains("b.jpg"));
        // Exactly one group is expected: the near-copy c.jpg and any second group must be absent.
        assertFalse(rows, rows.contains("c.jpg") || rows.contains("Group 2"));
    }

    @Test
    public void scanAudiosFindsTheMp3Pair() throws Exception {
        String rows = rowsText(scan(R.id.scan_audios));
        assertTrue(rows, rows.contains("x.mp3") && rows.contains("y.mp3"));
    }

    @Test
    public void scanDocumentsFindsNothing() throws Exception {
        DuplicateResultActivity result = scan(R.id.scan_documents);
        assertEquals(0, list(result).getAdapter().getItemCount());
        // With zero rows, the empty text must be shown.
        assertEquals(View.VISIBLE, result.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void deleteFromDetailsRemovesFileAndShowsResult() throws Exception {
        DuplicateResultActivity result = scan(R.id.scan_images);
        // Tapping the second row must start the details screen for a result; its intent carries
        // the file as the "info" extra.
        list(result).getChildAt(1).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(result).getNextStartedActivityForResult();
        File file = ((Duplicate) forResult.intent.getSerializableExtra("info")).getFile();
        DuplicateFileInfoActivity info = Robolectric.buildActivity(DuplicateFileInfoActivity.class, forResult.intent).setup().get();
        assertEquals(file.getName(), ((TextView) info.findViewById(R.id.file_name_text)).getText().toString());

        info.findViewById(R.id.delete_file_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes asynchronously, so the test polls until the details page finishes.
        waitUntilFinishing(info);
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DuplicateDeleteResultActivity deleted = Robolectric.buildActivity(DuplicateDeleteResultActivity.class, shown).setup().get();
        // Advances main-looper time by one second so delayed updates on the result screen run
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1\nFile Removed", ((TextView) deleted.findViewById(R.id.info_text)).getText().toString());
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.result_view).getVisibility());

        // Passes RESULT_OK back to the list, which must then drop the deleted file, leaving 2
        // items.
        shadowOf(result).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(2, list(result).getAdapter().getItemCount());
    }

    @Test
    public void openingAVideoGivesTheViewerAReadableContentUri() throws Exception {
        byte[] video = randomBytes(3200, 5);
        // Two identical 3200-byte videos form the pair the videos scan finds.
        write("v1.mp4", video);
        write("v2.mp4", video);
        DuplicateResultActivity result = scan(R.id.scan_videos);
        list(result).getChildAt(1).performClick();
        Intent details = shadowOf(result).getNextStartedActivityForResult().intent;
        DuplicateFileInfoActivity info = Robolectric.buildActivity(DuplicateFileInfoActivity.class, details).setup().get();
        info.findViewById(R.id.open_file_button).performClick();
        // The started activity carries the viewer intent in EXTRA_INTENT. The mask tests only the
        // read-grant bit, so other flags may also be set.
        Intent view = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Focus goes and comes back while the scan runs; once the scan screen closes, nothing on it moves. */
    @Test
    public void theScanScreenStopsEveryAnimationWhenItCloses() throws Exception {
        // With the choreographer paused, frame callbacks run only as idleFor advances the clock,
        // so animation positions change only when the test moves time.
        ShadowChoreographer.setPaused(true);
        final Context app = RuntimeEnvironment.getApplication();
        final CountDownLatch storage = new CountDownLatch(1);
        // The wrapper blocks getExternalFilesDirs on the latch, which holds the scan's storage
        // lookup until the focus changes and 500 ms of animation have passed.
        App.init(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                try {
                    storage.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return app.getExternalFilesDirs(type);
            }

            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself keeps code that calls getApplicationContext on the
                // blocking wrapper too.
                return this;
            }
        });
        Intent intent = new Intent(app, DuplicateFastAnimationActivity.class).putExtra("type", 1);
        DuplicateFastAnimationActivity scan = Robolectric.buildActivity(DuplicateFastAnimationActivity.class, intent).setup().get();
        // Focus gained, lost and regained while the scan is held.
        scan.onWindowFocusChanged(true);
        scan.onWindowFocusChanged(false);
        scan.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Releasing the latch lets the scan finish and close the screen.
        storage.countDown();
        waitUntilFinishing(scan);
        View orbit = scan.findViewById(R.id.orbit_view);
        View rotate = scan.findViewById(R.id.rotate_view);
        // Snapshot of orbit position and rotation after closing; after another 500 ms, any running
        // animation would have changed it.
        String shown = orbit.getX() + "," + orbit.getY() + "," + rotate.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, orbit.getX() + "," + orbit.getY() + "," + rotate.getRotation());
    }

    @Test
    public void backingOutOfTheAppsMainScreenLetsTheNextScanFindNewFiles() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // First scan from MainActivity, then back out of it before new files are written.
        scan(main, R.id.scan_images);
        main.onBackPressed();
        byte[] image = randomBytes(4500, 4);
        write("new1.jpg", image);
        write("new2.jpg", image);
        // A scan from a new MainActivity must include files created after the first scan.
        String rows = rowsText(scan(Robolectric.setupActivity(MainActivity.class), R.id.scan_images));
        assertTrue(rows, rows.contains("new1.jpg") && rows.contains("new2.jpg"));
    }

    private DuplicateResultActivity scan(int categoryButton) throws InterruptedException {
        return scan(Robolectric.setupActivity(DuplicateMainActivity.class), categoryButton);
    }

    /** Taps a category on the host's page and runs the scan screen until it opens the result list. */
    private DuplicateResultActivity scan(Activity host, int categoryButton) throws InterruptedException {
        host.findViewById(categoryButton).performClick();
        // The category click starts the scan screen, whose intent is read from the application's
        // started-activity queue.
        Intent scanIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DuplicateFastAnimationActivity scan = Robolectric.buildActivity(DuplicateFastAnimationActivity.class, scanIntent).setup().get();
        waitUntilFinishing(scan);
        // The finished scan screen has started the result list, whose intent is next in the same
        // queue.
        Intent resultIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DuplicateResultActivity.class, resultIntent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.result_list);
    }

    private static String rowsText(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Reads only the rows currently laid out as children, and expects each one to be a
        // TextView.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            text.append(((TextView) list(activity).getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds. Each pass idles the main looper so
        // results posted from background work run. On timeout it returns without failing, and the
        // caller's asserts report the problem.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] randomBytes(int size, long seed) {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    private static void write(String path, byte[] bytes) throws IOException {
        // Paths are relative to the external storage root. mkdirs creates DCIM and Music for the
        // nested files.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
