/*
 * Tests the app-update check in DialogCheckUpdateApp, which shows a ShowUpdateView dialog only
 * when the version in StaticData.androidVersion counts as newer. Before each test, setUp starts
 * StubServer, holds a license and stores a per-run device id. The check() helper first clears any
 * earlier dialog, then sets the offered version and force flag, runs the check on a fresh Activity
 * and returns the dialog if one is showing. The tests follow four paths: login through download to
 * the installer intent, no update leading to the mini program's redirect path, which versions
 * count as newer, and a forced update that cannot be cancelled.
 */
package com.lannera.uniapp.common.dialog;

import java.util.Map;
import org.robolectric.util.ReflectionHelpers;
import androidx.core.content.FileProvider;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.activity.start.ActivityLogin;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.StaticData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class DialogCheckUpdateAppTest {
    private Application app;
    private ActivityController<ActivityLogin> login;
    /**
     * Unique per test instance through nanoTime, so the redirect-path assertion can only match the
     * id stored by this run.
     */
    private final String device = "dev-update-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        app = RuntimeEnvironment.getApplication();
        StubServer.holdLicense(app, "T0001");
        // Stored as the OAID; the no-update test expects it in the redirect path as macId.
        APKUtil.saveOaidForSp(app, device);

        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
    }

    @After
    public void tearDown() {
        // Only the login test sets this field, so it is null after every other test.
        if (login != null) {
            login.pause().stop().destroy();    // unregisters it from the event bus
        }
    }

    /**
     * Returns null when the latest dialog is of another type or already dismissed, so either case
     * reads as "no update offered".
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ShowUpdateView && d.isShowing() ? d : null;
    }

    /** The update check as it runs after a login whose answer offered the given version. */
    private Dialog check(String version, int force) {
        // Dismissing the previous dialog matters: if a check shows nothing, getLatestDialog still
        // returns the old one, and shown() would report it as a fresh offer while it stays
        // showing.
        Dialog old = ShadowDialog.getLatestDialog();
        if (old != null) {
            old.dismiss();
        }
        // checkAppUpdate reads these static fields, which a real login answer would otherwise
        // fill.
        StaticData.androidVersion = version;
        StaticData.paramForceUp = force;
        // A plain setup Activity is enough to serve as both constructor arguments and as the
        // context of the check.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new DialogCheckUpdateApp(act, act).checkAppUpdate(act);
        return shown();
    }

    @Test
    public void updateAfterLoginDownloadsAndHandsApkToInstaller() throws Exception {
        ActivityLogin a = (login = Robolectric.buildActivity(ActivityLogin.class).setup()).get();
        ((EditText) a.findViewById(R.id.login_username)).setText("zhangsan");
        ((EditText) a.findViewById(R.id.login_password)).setText("zs123456");
        a.findViewById(R.id.login_btn).performClick();
        // The login answer from StubServer offers version 9.9.1, and the dialog appears
        // asynchronously after the click, hence the polling.
        assertTrue(StubServer.waitFor(() -> shown() != null, 15));
        Dialog d = shown();
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.show_title_tv)).getText().toString());
        assertEquals("新版本升级！ (V.9.9.1)", ((TextView) d.findViewById(R.id.tv_version_code)).getText().toString());

        d.findViewById(R.id.delete_button).performClick();    // 更新
        // A one-element array, so the lambda can hand the found intent back out.
        Intent[] install = new Intent[1];
        // Each poll takes one started activity off the queue and skips any that are not
        // ACTION_VIEW, until the installer intent turns up.
        assertTrue(StubServer.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 15));
        // The installer intent must carry the APK MIME type, a content URI from the app's
        // FileProvider authority, and a read grant for that URI.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.lannera.uniapp.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app.getExternalFilesDir("lannera_cache"), "lannera_file/app-update.apk");
        // The downloaded file must match the file StubServer serves, byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app-update.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerVersionOpensMiniProgramWithStoredDeviceIds() throws Exception {
        CustomApplcation.device_token = "";    // an earlier test's push registration
        // Push registration fills device_token asynchronously; the waitFor result is not asserted,
        // so the test goes on even if registration is slow.
        CustomApplcation.initPushRegister(() -> { });
        StubServer.waitFor(() -> !CustomApplcation.device_token.isEmpty(), 5);
        String pushId = app.getSharedPreferences("DEVICE_ID", 0).getString("deviceId", "");
        // 1.0.0 is not newer, so no dialog shows and the check opens the mini program instead.
        assertEquals(null, check("1.0.0", 0));
        String path = DCUniMPSDK.getInstance().getRedirectPath();
        // The redirect path must hold macId=<device> followed by "&", and must end with the stored
        // push id plus the _androidV2 suffix.
        assertTrue(path, path.contains("macId=" + device + "&"));
        assertTrue(path, path.endsWith("deviceId=" + pushId + "_androidV2"));
    }

    @Test
    public void onlyAHigherVersionOffersTheUpdate() {
        // These lists fix the boundary: 1.0.1, 1.1.0, 1.5.0, 2.0.0 and a bare 101 are offered,
        // while 100, 1.0, 1.0.0, lower versions and the empty string are not.
        String[] newer = {"1.0.1", "1.1.0", "2.0.0", "1.5.0", "101"};
        String[] notNewer = {"", "1.0.0", "0.9.9", "0.5.0", "1.0", "100"};
        for (String v : newer) {
            assertTrue(v, check(v, 0) != null);
        }
        for (String v : notNewer) {
            assertEquals(v, null, check(v, 0));
        }
    }

    @Test
    public void forcedUpdateHasNoCancelAndBackLeavesTheApp() {
        // Without force (0), the cancel button is shown.
        assertEquals(View.VISIBLE, check("9.9.1", 0).findViewById(R.id.cancel_button).getVisibility());
        Dialog d = check("9.9.1", 1);
        assertEquals(View.GONE, d.findViewById(R.id.cancel_button).getVisibility());
        // Cleared first, so wasKilled below reflects only the back press.
        ShadowProcess.clearKilledProcesses();
        // On a forced dialog, back kills the app's own process and also dismisses the dialog.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(d.isShowing());
    }
}
