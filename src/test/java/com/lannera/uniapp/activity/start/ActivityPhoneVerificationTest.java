/*
 * Drives ActivityPhoneVerification under Robolectric against StubServer through four flows: the
 * SMS-code registration, manual review, a phone the server does not know, and manual review with a
 * face photo. Each test builds a screen with start, fills fields with type and clicks buttons. It
 * then waits on a toast, on the next activity the app starts, or on text in the server log file.
 * setUp must run before any screen is built: it brings the server up, holds licence T0001 and
 * empties FileProvider's cached roots so a photo URI resolves against this test's folders.
 */
package com.lannera.uniapp.activity.start;

import java.util.Map;
import org.robolectric.util.ReflectionHelpers;
import androidx.core.content.FileProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ActivityPhoneVerificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by each test, and by a second start inside a test, so type and findViewById
     * always act on the latest screen.
     */
    private ActivityPhoneVerification screen;

    /**
     * Runs before every test, so the server is up and the licence held before start builds a
     * screen.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(app, "T0001");

        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
    }

    /** As ActivityGetUniqueCode starts it for a new device (whose code it has stored). */
    static ActivityPhoneVerification start(String status, boolean face) {
        // A fresh random id per call, so each screen is a device the server has not seen before.
        String device = "dev-" + UUID.randomUUID();
        // The same id goes into preferences and into the deviceID extra, so what the screen reads
        // from storage and from its intent agree.
        APKUtil.saveOaidForSp(RuntimeEnvironment.getApplication(), device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPhoneVerification.class)
                .putExtra("unique_status", status).putExtra("deviceID", device).putExtra("mEnableFaceValidate", face);
        // setup() takes the activity through create, start and resume, so its views exist and
        // listeners are wired before the test clicks anything.
        return Robolectric.buildActivity(ActivityPhoneVerification.class, intent).setup().get();
    }

    /**
     * Sets the text directly rather than sending key events; text watchers on the field still
     * fire.
     */
    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls the latest toast for up to 10 seconds and returns false on timeout rather than
     * throwing, so each caller wraps it in assertTrue.
     */
    private boolean toast(String text) throws Exception {
        return StubServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    /** Waits for the next screen the app starts and returns its intent. */
    static Intent next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the whole log each time, relative to the working directory, so callers see every line
     * written so far, including lines from earlier tests.
     */
    static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), "UTF-8");
    }

    @Test
    public void smsCodeRegistersTheDevice() throws Exception {
        screen = start("MESSAGE", false);
        TextView send = screen.findViewById(R.id.btn_message_send);
        // With the phone field empty, the click toasts at once, before any request, so the check
        // needs no wait.
        send.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_message_phone, "13900000003");
        send.performClick();
        assertTrue(toast("发送成功！"));
        // After a successful send the button shows a countdown ending in "s" and stops taking
        // clicks.
        assertTrue(StubServer.waitFor(() -> send.getText().toString().endsWith("s"), 3));
        assertFalse(send.isClickable());

        // A wrong code is tried first; the server rejects it and the finish click toasts the
        // error.
        type(R.id.et_message_code, "x");
        screen.findViewById(R.id.btn_message_finish).performClick();
        assertTrue(toast("验证码错误"));
        String log = serverLog();
        // The prefix "SMS to 13900000003: " is 20 characters (7 + 11 + 2), so +20 lands on the
        // code and the next 6 characters are it. lastIndexOf picks the newest send, so an older
        // code for the same phone earlier in the log is skipped.
        type(R.id.et_message_code, log.substring(log.lastIndexOf("SMS to 13900000003: ") + 20).substring(0, 6));
        screen.findViewById(R.id.btn_message_finish).performClick();
        Intent login = next();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // A successful check stores APPROVED as unique_status in the unique_key preferences.
        assertEquals("APPROVED", new SharedpreferencesUtil(app, "unique_key", 0).getString("unique_status", ""));
        // The registration request carries the phone and the tenant's data centre.
        assertTrue(serverLog().contains("mobileAddMacV2 {phone=13900000003, dataCenter=dc_tenant,"));

        // The same phone sent again from a new device is refused as too frequent.
        screen = start("MESSAGE", false);    // a refused send leaves the button to try again
        TextView again = screen.findViewById(R.id.btn_message_send);
        type(R.id.et_message_phone, "13900000003");
        again.performClick();
        assertTrue(toast("发送过于频繁，请稍后再试"));
        assertTrue(again.isClickable());
    }

    @Test
    public void manualReviewSendsThePhoneAndWaits() throws Exception {
        screen = start("ARTIFICIAL", false);
        // Seven digits are rejected before any request is made, since the phone must have 11.
        type(R.id.et_artificial_phone, "1380000");
        screen.findViewById(R.id.btn_artificial_submit).performClick();
        assertEquals("电话号码必须为11位", ShadowToast.getTextOfLatestToast());
        type(R.id.et_artificial_phone, "13800000002");
        screen.findViewById(R.id.btn_artificial_submit).performClick();
        assertEquals(ActivityUniqueCodeWaitForAudit.class.getName(), next().getComponent().getClassName());
        // Submitting for manual review stores SAVE rather than APPROVED.
        assertEquals("SAVE", new SharedpreferencesUtil(app, "unique_key", 0).getString("unique_status", ""));
    }

    @Test
    public void anUnknownPhoneLeadsToTheNotRegisteredPanel() throws Exception {
        // 13700000009 is a phone the server does not know; both paths below must end on the
        // not-registered panel.
        screen = start("MESSAGE", false);
        type(R.id.et_message_phone, "13700000009");
        screen.findViewById(R.id.btn_message_send).performClick();
        // The intent from next() builds a real wait screen, so the panel it picks from that
        // intent's extras can be checked.
        Activity wait = Robolectric.buildActivity(ActivityUniqueCodeWaitForAudit.class, next()).setup().get();
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_flag_not_exist).getVisibility());

        screen = start("ARTIFICIAL", false);
        type(R.id.et_artificial_phone, "13700000009");
        screen.findViewById(R.id.btn_artificial_submit).performClick();
        wait = Robolectric.buildActivity(ActivityUniqueCodeWaitForAudit.class, next()).setup().get();
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_flag_not_exist).getVisibility());
    }

    @Test
    public void withFaceValidationATakenPhotoIsShownAndUploaded() throws Exception {
        // Mounted external storage and the camera and storage permissions are set before the
        // screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = start("ARTIFICIAL", true);
        type(R.id.et_artificial_phone, "13800000002");
        screen.findViewById(R.id.btn_artificial_submit).performClick();
        // With face validation on, submitting without a photo is refused.
        assertEquals("请上传您的照片", ShadowToast.getTextOfLatestToast());

        ImageView photo = screen.findViewById(R.id.btn_paizhao_2);
        photo.performClick();
        // The camera intent is started from the activity for a result, so it is read from the
        // screen's shadow, not the application's.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // Writes a 120x160 JPEG to the EXTRA_OUTPUT URI as a camera app would; the content
        // resolver opens it through FileProvider, which is why setUp clears its root cache.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK for that same intent to the screen's onActivityResult.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // the portrait photo, not the square placeholder
        assertTrue(StubServer.waitFor(() -> photo.getDrawable().getIntrinsicHeight() > photo.getDrawable().getIntrinsicWidth(), 5));

        // The second submit now carries the photo, is accepted, and opens the wait screen.
        screen.findViewById(R.id.btn_artificial_submit).performClick();
        assertEquals(ActivityUniqueCodeWaitForAudit.class.getName(), next().getComponent().getClassName());
        // The registration request begins with photoUrl, so the photo was uploaded and its address
        // sent.
        assertTrue(serverLog().contains("mobileAddMacV2 {photoUrl=https://erp.tenant.example/erp/upload/"));
    }
}
