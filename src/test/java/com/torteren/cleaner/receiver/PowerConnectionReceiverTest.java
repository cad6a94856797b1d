/*
 * Runs the power-connected broadcast under Robolectric and checks the notice it posts about empty
 * folders in external storage. Before each test, background() clears the stored scan time and
 * reports the app's process as cached. Each test then creates folders with emptyFolders and calls
 * plugIn, which sends the broadcast, drains the main looper and joins the threads that the
 * broadcast started. With six folders there is one notice, reading "6+" and the empty-folder text
 * and opening MainActivity, and a second plug-in right after it posts nothing; with five folders
 * nothing is posted.
 */
package com.torteren.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

    private Context app;
    private NotificationManager notifications;

    /** The app's process is in the background, and no scan has run yet (AppPreferences outlives a test). */
    @Before
    public void background() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppPreferences.getInstance().putDefaultLong("scan_time", 0L);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        // IMPORTANCE_CACHED marks the process as not in the foreground; the shadow hands this
        // one-entry list back as the running processes.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static void emptyFolders(int count) {
        for (int i = 0; i < count; i++) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), "empty" + i).mkdirs());
        }
    }

    /** Sends the power-connected broadcast and waits for the scan threads it starts (unnamed ones). */
    private void plugIn() throws InterruptedException {
        // Threads that are alive before the broadcast, so that only threads started after it are
        // joined.
        Set<Thread> seen = new HashSet<>(Thread.getAllStackTraces().keySet());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // Repeats until a pass finds no new thread, so a thread started by one that was just
        // joined is waited for too; each join waits at most 5000 ms.
        for (boolean waited = true; waited; ) {
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only Thread's default names, such as Thread-3, are joined; add returns false for
                // a thread already seen, so each is joined once.
                if (seen.add(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(5000);
                    waited = true;
                }
            }
        }
    }

    @Test
    public void moreThanFiveEmptyFoldersPostOneNoticeInFiveHours() throws Exception {
        emptyFolders(6);
        plugIn();
        // The scan thread posts the notice; give it time to arrive.
        for (int i = 0; i < 500 && shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, shadowOf(notifications).size());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // Inflates the notice's RemoteViews so its TextView can be read.
        View content = notice.contentView.apply(app, null);
        assertEquals("6+ " + app.getString(R.string.notify_empty_folders),
                ((TextView) content.findViewById(R.id.tv_notification_file)).getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clears the first notice so that the count after the second plug-in holds only new posts.
        notifications.cancelAll();
        plugIn();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void fiveEmptyFoldersPostNothing() throws Exception {
        emptyFolders(5);
        plugIn();
        assertEquals(0, shadowOf(notifications).size());
    }
}
