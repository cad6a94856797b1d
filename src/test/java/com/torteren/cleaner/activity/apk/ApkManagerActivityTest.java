/*
 * Checks the APK manager screen reached from the home card: it lists this app's own package and an
 * APK archive on storage, shares and deletes the archive, and the detail screen's cards start the
 * expected system intents. The set-up makes a 3000-byte file, registers parsed archive info for
 * its path, grants storage permissions and waits for the background load, using the waitFor,
 * makeFile and text helpers from LargeFilesActivityTest. The fields apk, activity and list are
 * filled by the set-up and read by both tests.
 */
package com.torteren.cleaner.activity.apk;

import static com.torteren.cleaner.activity.largefile.LargeFilesActivityTest.makeFile;
import static com.torteren.cleaner.activity.largefile.LargeFilesActivityTest.text;
import static com.torteren.cleaner.activity.largefile.LargeFilesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.activity.NormalResultActivity;
import com.torteren.cleaner.util.ApkHelper;
import com.torteren.cleaner.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerActivityTest {

    /**
     * Package of the app under test; together with the one archive it makes up the two rows the
     * list is expected to hold.
     */
    private static final String OWN = "com.phonecleaner.memorycleaner.fastcharging";
    private File apk;
    private ApkManagerActivity activity;
    private RecyclerView list;

    /** An APK file on storage, and the list opened from the home screen's APK card. */
    @Before
    public void openFromHomeCard() throws Exception {
        // The size 3000 comes back later both in the row's size text and as the freed amount, each
        // compared through FileUtils.formatSize(3000).
        apk = makeFile("Download/sample.apk", 3000);
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.sample";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = archive.packageName;
        archive.applicationInfo.nonLocalizedLabel = "Sample";
        // The file's bytes are not a real APK, so the package manager answers with this info,
        // registered for the file's exact path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the looper so that work MainActivity posted during setup has run before the card
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cv_clean_apk).performClick();
        final Intent[] started = new Intent[1];
        // The start may be posted rather than immediate, so this polls until an intent is
        // recorded; the one-element array lets the lambda hand it back.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        activity = Robolectric.buildActivity(ApkManagerActivity.class, started[0]).setup().get();
        // The refresh spinner stops once the scan has filled the adapter, so the rows can be read
        // after this.
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.fragment_apk_manager)).isRefreshing());
        list = activity.findViewById(R.id.rlv_apps);
    }

    /** The row showing the given package. */
    private View row(String packageName) {
        // Only rows attached to the RecyclerView are searched, which works here because both rows
        // fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView pkg = row.findViewById(R.id.tv_pkg_name);
            if (pkg != null && pkg.getText().toString().equals(packageName)) return row;
        }
        // Throwing AssertionError makes a missing row fail the test with the package name in the
        // message.
        throw new AssertionError("no row for " + packageName);
    }

    private void clickCard(AppInfoActivity info, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text matches the card's label, then clicks the first match's parent,
        // so the label must sit directly inside the clickable card.
        info.getWindow().getDecorView().findViewsWithText(found, info.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void listsTheAppAndTheApkFileThenSharesAndDeletesTheFile() throws Exception {
        assertEquals(2, list.getAdapter().getItemCount());
        View own = row(OWN);
        assertEquals("Phone Cleaner", ((TextView) own.findViewById(R.id.tv_title)).getText().toString());
        // The not-installed marker stays hidden for an installed package and is visible for an
        // archive that is not installed.
        assertEquals(View.GONE, own.findViewById(R.id.tv_not_installed).getVisibility());
        View sample = row("com.example.sample");
        assertEquals("Sample", ((TextView) sample.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(FileUtils.formatSize(3000), ((TextView) sample.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(View.VISIBLE, sample.findViewById(R.id.tv_not_installed).getVisibility());

        sample.findViewById(R.id.tv_share).performClick();
        // Sharing wraps ACTION_SEND in a chooser, so the actual send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is handed out as a content URI through the app's file provider, whose authority
        // is the package name plus ".fileProvider".
        assertEquals(OWN + ".fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Download/sample.apk"));

        sample.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] result = new Intent[1];
        // The delete finishes off the main thread, so the test waits until the result screen's
        // intent appears.
        waitFor(() -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertFalse(apk.exists());
        // One row is left after the delete, and the result screen's "info" extra carries the freed
        // size, formatted the same way as the row showed it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(NormalResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(FileUtils.formatSize(3000), result[0].getStringExtra("info"));
    }

    @Test
    public void detailActionsSendTheirIntents() throws Exception {
        row(OWN).performClick();
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(OWN, text(info, R.id.tv_pkg_name));
        info.findViewById(R.id.cv_app_info).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());
        // This card is found through its label text, via clickCard.
        clickCard(info, R.string.apk_store_page);
        assertEquals("market://details?id=" + OWN, shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.cv_open_app).performClick();
        assertEquals(OWN, shadowOf(info).getNextStartedActivity().getComponent().getPackageName());
        info.findViewById(R.id.cv_uninstall_app).performClick();
        Intent uninstall = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + OWN, uninstall.getDataString());

        // An APK file that is not installed: the unknown-sources check comes before the installer.
        row("com.example.sample").performClick();
        info = Robolectric.buildActivity(AppInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.cv_install_app).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(info).getNextStartedActivity();
        // Robolectric's package manager cannot request installs by default, so confirming the
        // dialog opens the unknown-sources settings first.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(info.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed and the settings screen returns RESULT_OK, the activity result
        // handling starts the installer.
        shadowOf(info).receiveResult(settings, AppInfoActivity.RESULT_OK, null);
        Intent install = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/Download/sample.apk"));

        // From the application, which has no task, the installer still starts in a new one.
        ApkHelper.getInstance().installApkFile(RuntimeEnvironment.getApplication(), apk);
        install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The flags must be exactly NEW_TASK plus read-URI permission, since a start from a
        // context outside any activity needs a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }
}
