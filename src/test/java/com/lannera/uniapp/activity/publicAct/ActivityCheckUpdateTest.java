/*
 * Checks the update offer screen: its text, the download from StaticData.UPDATE_URL into
 * FileCachePathManager.FILE_APK_PATH, the signature comparison that decides between the installer
 * and a refusal, the retry after a failed download, and the immediate finish when the offered
 * version is not newer. The setup copies the static values the login answer would leave behind.
 * Each test sets androidVersion through offer before it builds the activity.
 */
package com.lannera.uniapp.activity.publicAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected download target: the configured folder plus the last segment of UPDATE_URL.
     */
    private File apk;

    @Before
    public void offerFromLogin() throws Exception {
        StubServer.ensure();
        // as the login answer sets them (ActivityLogin.parseResultData) and ActivityStart.loadData the folder
        StaticData.uniandroidRemark = "修复已知问题";
        StaticData.UPDATE_URL = "https://erp.tenant.example/erp/files/app-update.apk";
        StaticData.paramForceUp = 0;
        // Points the download folder at this test's external files dir, so apk resolves to the
        // same place the activity writes to.
        FileCachePathManager.FILE_APK_PATH = app.getExternalFilesDir("lannera_cache") + "/lannera_apk_file/";
        apk = new File(FileCachePathManager.FILE_APK_PATH, "app-update.apk");
    }

    /**
     * The activity reads StaticData.androidVersion during setup, so the version must be set before
     * buildActivity.
     */
    private ActivityCheckUpdate offer(String version) {
        StaticData.androidVersion = version;
        return Robolectric.buildActivity(ActivityCheckUpdate.class).setup().get();
    }

    @Test
    public void downloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
        ActivityCheckUpdate activity = offer("9.9.1");
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.show_title_tv)).getText().toString());
        // the served file stands for this app signed with its own key
        Signature key = new Signature(new byte[]{1, 2, 3});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        // Clicking delete_button starts the download.
        activity.findViewById(R.id.delete_button).performClick();

        // The activity finishes only after it has handed the package on, so finishing marks the
        // end of the whole flow.
        assertTrue(StubServer.waitFor(activity::isFinishing, 10));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI under the app's FileProvider authority, not a file
        // path.
        assertEquals("com.lannera.uniapp.fileprovider", installer.getData().getAuthority());
    }

    @Test
    public void aDownloadNotSignedAsThisAppIsRefusedAndDeleted() throws Exception {
        // No archive info is registered for the download path here, so the signature check fails
        // even though the download itself succeeds.
        ActivityCheckUpdate activity = offer("9.9.1");

        activity.findViewById(R.id.delete_button).performClick();

        assertTrue(StubServer.waitFor(() -> "安装包不存在或下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A refused package is deleted and the screen stays open, with no installer started.
        assertFalse(apk.exists());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        StaticData.UPDATE_URL = "https://nohost.invalid/app-update.apk";
        ActivityCheckUpdate activity = offer("9.9.1");
        activity.findViewById(R.id.delete_button).performClick();
        // The retry button is taken from the progress dialog before the wait, because the failure
        // only changes its visibility and text.
        Button retry = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure);

        assertTrue(StubServer.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10));
        assertEquals("点击重新下载", retry.getText().toString());
        // The retry reads UPDATE_URL again. Pointing it back at the replacement makes this second
        // attempt download, and then fail the signature check, as in the previous test.
        StaticData.UPDATE_URL = "https://erp.tenant.example/erp/files/app-update.apk";
        retry.performClick();
        assertTrue(StubServer.waitFor(() -> "安装包不存在或下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void aVersionThatIsNotNewerOffersNothing() {
        // The app's own version is 1.0.0, as the login screen shows. An equal version and a lower
        // one both finish during setup.
        assertTrue(offer("1.0.0").isFinishing());
        assertTrue(offer("0.9.9").isFinishing());
    }
}
