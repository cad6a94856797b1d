package com.caltabex.file.search;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.caltabex.file.callback.ScanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderTest {

    /** Large files are sampled: a difference in the centre or near the end, or in bytes that are not valid text, must still count. */
    @Test
    public void largeFilesThatDifferOnlyInTheCentreNearTheEndOrInBinaryBytesAreNotDuplicates() throws IOException {
        byte[] bytes = new byte[6000];
        new Random(5).nextBytes(bytes);
        bytes[0] = (byte) 0x80;
        write("first.png", bytes);
        bytes[0] = (byte) 0x81;
        write("second.png", bytes);
        bytes = new byte[7000];
        new Random(6).nextBytes(bytes);
        write("first.gif", bytes);
        bytes[bytes.length - 100] ^= 1;
        write("second.gif", bytes);
        bytes = new byte[5000];
        new Random(7).nextBytes(bytes);
        write("first.jpg", bytes);
        bytes[2500] ^= 1;
        write("second.jpg", bytes);

        DuplicateFinder finder = DuplicateFinder.getInstance();
        finder.setCollecting(false);
        finder.collectFiles(new ScanCallback() {
            @Override
            public void onComplete() {
            }
        });
        finder.findDuplicates(1);
        assertEquals(0, finder.getCategoryResults(1).size());
    }

    private static void write(String name, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            out.write(bytes);
        }
    }
}
