/*
 * Robolectric tests that write files into emulated external storage, run the DuplicateFinder
 * singleton's collect-then-find pass for one category index, and check the size of that category's
 * result list. scan() clears the finder's collected flag, collects, finds and reads back, all on
 * the same shared instance. In these tests a pair of identical files gives a list of 3 entries,
 * and no match gives an empty list. The removable-card test installs a wrapped context through
 * App.init before writing, so the finder and the delete call both see the card directory.
 */
package com.caltabex.file.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.caltabex.file.App;
import com.caltabex.file.callback.ScanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderTest {

    /** Large files are sampled: a difference in the centre or near the end, or in bytes that are not valid text, must still count. */
    @Test
    public void largeFilesThatDifferOnlyInTheCentreNearTheEndOrInBinaryBytesAreNotDuplicates() throws IOException {
        // Fixed seeds make each run write the same bytes, so a failure can be repeated.
        byte[] bytes = new byte[6000];
        new Random(5).nextBytes(bytes);
        // 0x80 and 0x81 are both UTF-8 continuation bytes, which cannot begin a character, so a
        // text reading would see both files as equally invalid; only the raw bytes tell them
        // apart.
        bytes[0] = (byte) 0x80;
        write("first.png", bytes);
        bytes[0] = (byte) 0x81;
        write("second.png", bytes);
        bytes = new byte[7000];
        new Random(6).nextBytes(bytes);
        write("first.gif", bytes);
        // Flips the lowest bit 100 bytes before the end of the 7000-byte copy: byte 6900.
        bytes[bytes.length - 100] ^= 1;
        write("second.gif", bytes);
        bytes = new byte[5000];
        new Random(7).nextBytes(bytes);
        write("first.jpg", bytes);
        // Flips one bit at index 2500, the exact middle of the 5000-byte buffer.
        bytes[2500] ^= 1;
        write("second.jpg", bytes);

        // All three pairs are written before one scan of category 1, so any size above 0 means at
        // least one pair was wrongly matched.
        assertEquals(0, scan(1).size());
    }

    @Test
    public void othersFindsDuplicateDatFiles() throws IOException {
        // 100 zero bytes; the two .dat files are identical, and 3 is the size this pair gives in
        // category 0.
        byte[] bytes = new byte[100];
        write("a.dat", bytes);
        write("b.dat", bytes);
        assertEquals(3, scan(0).size());
    }

    /** With no tree access stored, a duplicate on a removable volume is not deleted, so it stays in its group. */
    @Test
    public void aDuplicateThatIsNotDeletedStaysInItsGroup() throws IOException {
        final Context app = RuntimeEnvironment.getApplication();
        final File card = new File(app.getCacheDir(), "card");
        final File cardFiles = new File(card, "Android/data/app/files");
        cardFiles.mkdirs();
        // The wrapper lists the card's files directory as a second external files dir, next to the
        // real one.
        App.init(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[]{app.getExternalFilesDir(type), cardFiles};
            }

            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself, so code that asks the initialised context for its
                // application context still gets the overridden directories.
                return this;
            }
        });
        // Marks the card as removable, which together with no stored tree access makes the delete
        // below return false.
        ShadowEnvironment.setExternalStorageRemovable(cardFiles, true);
        byte[] bytes = new byte[100];
        write(new File(card, "a.mp4"), bytes);
        write(new File(card, "b.mp4"), bytes);
        // Category 3 is the one the delete below is told about through the "Videos" name in this
        // test.
        assertEquals(3, scan(3).size());
        File file = new File(card, "b.mp4");
        assertFalse(StorageUtils.deleteDuplicateFile(app, file, "Videos"));
        assertTrue(file.exists());
        // Read back without a new scan: the failed delete must leave the group at its full size of
        // 3.
        assertEquals(3, DuplicateFinder.getInstance().getCategoryResults(3).size());
    }

    private static ArrayList<Object> scan(int category) {
        DuplicateFinder finder = DuplicateFinder.getInstance();
        // Without this reset the shared singleton could skip collecting and miss the files this
        // test just wrote.
        finder.setFilesCollected(false);
        finder.collectFiles(new ScanCallback() {
            @Override
            public void onComplete() {
            }
        });
        finder.findDuplicates(category);
        return finder.getCategoryResults(category);
    }

    private static void write(String name, byte[] bytes) throws IOException {
        // Names are resolved against the shadow external storage root, where the finder collects.
        write(new File(Environment.getExternalStorageDirectory(), name), bytes);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // try-with-resources closes the stream, so the bytes are on disk before the scan reads
        // them.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
