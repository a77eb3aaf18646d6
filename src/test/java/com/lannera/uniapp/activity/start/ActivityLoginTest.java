/*
 * Tests the login screen with licence T0001 held and a fresh device code stored for each test.
 * They cover the prefilled fields, password and WeChat login, the face check, the licence dialog,
 * auto login, logout and an expired session. A finished login is recognised by the update dialog
 * that follows it, and the session by the ERPTOKEN in login_info/host. Every activity built
 * through start is torn down afterwards, so no screen from one test stays registered into the
 * next.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.dialog.ShowUpdateView;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.BitmapUtils;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * NATIVE graphics mode gives real bitmap encoding, so faceCheckFinishesLogin writes a decodable
 * JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLoginTest {
    private static final String ERP = "https://erp.tenant.example/erp/basedata/basedataMobile/";
    /**
     * Every controller built through start is collected here for tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;
    /**
     * nanoTime makes each test's device code distinct, so a device registered in one test is
     * unknown in the others.
     */
    private final String device = "dev-login-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        app = RuntimeEnvironment.getApplication();
        StubServer.holdLicense(app, "T0001");
        APKUtil.saveOaidForSp(app, device);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();    // unregisters them from the event bus
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * extras are key, value pairs; an odd count throws on the missing value.
     */
    private ActivityLogin login(String... extras) {
        Intent intent = new Intent(app, ActivityLogin.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(ActivityLogin.class, intent);
    }

    private void type(Activity a, String user, String password) {
        ((EditText) a.findViewById(R.id.login_username)).setText(user);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
    }

    /**
     * The update offer is shown only after a login has completed, so it serves as the completion
     * signal.
     */
    private boolean updateDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ShowUpdateView && d.isShowing();
    }

    /**
     * Returns "" for a missing key, so an empty expectation also covers a value that was never
     * written.
     */
    private String pref(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void showsSavedUserVersionAndLicence() {
        SharedDataManagerUtil.saveUserInfo("zhangsan", "zs123456", app);
        ActivityLogin a = login();
        assertEquals("zhangsan", ((TextView) a.findViewById(R.id.login_username)).getText().toString());
        assertEquals("zs123456", ((TextView) a.findViewById(R.id.login_password)).getText().toString());
        assertEquals("版本：1.0.0", ((TextView) a.findViewById(R.id.version_tv)).getText().toString());
        // The licence number comes from holdLicense in setUp.
        assertEquals("客户编号：T0001", ((TextView) a.findViewById(R.id.license_number)).getText().toString());
    }

    @Test
    public void loginSavesSessionThenOffersUpdate() throws Exception {
        ActivityLogin a = login();
        type(a, "zhangsan", "zs123456");
        a.findViewById(R.id.login_btn).performClick();
        assertTrue(StubServer.waitFor(this::updateDialogShown, 15));
        // A completed login stores the host with its session token, the user name and the
        // logged-in status.
        assertTrue(pref("login_info", "host").contains("ERPTOKEN="));
        assertEquals("zhangsan", pref("USER", "USER_NAME"));
        assertEquals("yes", pref("LOGOUT_STATUS", "status"));
    }

    @Test
    public void emptyUserWrongPasswordAndFastDoubleTap() throws Exception {
        ActivityLogin a = login();
        a.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // Waits out the one-second guard after the first click.
        Thread.sleep(1100);
        type(a, "zhangsan", "wrong");
        a.findViewById(R.id.login_btn).performClick();
        a.findViewById(R.id.login_btn).performClick();    // under a second later: counts once
        assertTrue(StubServer.waitFor(() -> ShadowToast.shownToastCount() > 1, 15));
        // Two more seconds with no new toast show that the double tap sent only one request. The
        // count of two is the empty-user toast plus one wrong-password toast.
        StubServer.waitFor(() -> false, 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The earlier waits exceed a second, so this click passes the guard.
        a.findViewById(R.id.login_btn).performClick();    // a second on: counts again
        assertTrue(StubServer.waitFor(() -> ShadowToast.shownToastCount() == 3, 15));
        // A failed login never sets the logged-in status.
        assertEquals("", pref("LOGOUT_STATUS", "status"));
    }

    @Test
    public void faceCheckFinishesLogin() throws Exception {
        // External storage is reported as mounted for the camera file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(app.getCacheDir(), "face.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap face = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888);
            face.eraseColor(0xffc08060);
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the device was registered with this photo (as ActivityPhoneVerification sends it)
        OkHttpClient http = new OkHttpClient();
        // Registers the device the way phone verification does: the upload's answer gives the PATH
        // that mobileAddMacV2 links to the device. photo.length() / 1000 is the file size in whole
        // kilobytes.
        String upload = http.newCall(new Request.Builder().url(ERP + "uploadPhoto?&").post(new FormBody.Builder()
                .add("fileName", "face.jpg").add("imagedata", BitmapUtils.getBitmapString2(photo.getPath(), photo.length() / 1000, 2900))
                .build()).build()).execute().body().string();
        http.newCall(new Request.Builder().url(ERP + "mobileAddMacV2?&").post(new FormBody.Builder().add("mac", device)
                .add("phone", "13900000003").add("photoUrl", new JSONObject(upload).getString("PATH")).build()).build()).execute().close();

        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // wangwu is the user whose login asks for a face check.
        ActivityLogin a = login();
        type(a, "wangwu", "ww123456");
        a.findViewById(R.id.login_btn).performClick();
        assertTrue(StubServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.delete_button) != null, 15));
        assertEquals("", pref("LOGOUT_STATUS", "status"));    // nothing of the session is kept before the face check
        assertEquals("", pref("login_info", "host"));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();    // 拍照认证
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Stands in for the camera by writing the registered photo to the URI the activity
        // supplied as EXTRA_OUTPUT.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(java.nio.file.Files.readAllBytes(photo.toPath()));
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(StubServer.waitFor(this::updateDialogShown, 15));
        assertEquals("yes", pref("LOGOUT_STATUS", "status"));
        // Counts the token occurrences: splitting "x?ERPTOKEN=t" gives two parts, which is one
        // token. The face check must not append the token a second time.
        assertEquals(1, pref("login_info", "host").split("ERPTOKEN=", -1).length - 1);
    }

    @Test
    public void eyeIconShowsAndHidesPassword() {
        ActivityLogin a = login();
        EditText password = a.findViewById(R.id.login_password);
        a.findViewById(R.id.eye_option).performClick();
        // One click reveals the password and a second click masks it again.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.eye_option).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void licenceDialogCopiesCancelsAndOpensUniqueCode() {
        ActivityLogin a = login();
        a.findViewById(R.id.ll_resetXukehao).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows this test's device code and the held licence number.
        assertEquals(device, ((TextView) d.findViewById(R.id.device_et)).getText().toString());
        assertEquals("T0001", ((TextView) d.findViewById(R.id.license_et)).getText().toString());
        d.findViewById(R.id.past_btn).performClick();
        assertEquals(device, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.license_cancel).performClick();
        assertFalse(d.isShowing());
        a.findViewById(R.id.ll_resetXukehao).performClick();
        // Confirming opens the registration screen and closes the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.license_ok).performClick();
        assertEquals(ActivityGetUniqueCode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceNumberOpensDialer() {
        login().findViewById(R.id.bg_phone_tv).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void weChatCodeFromWXEntryActivityLogsIn() throws Exception {
        ActivityLogin a = login();
        a.findViewById(R.id.login_weixin).performClick();
        // WeChat is not installed, so the button only shows a toast. The auth answer is therefore
        // delivered by hand below.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat answers the auth request through WXEntryActivity, with no mini-program callback kept
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-zhangsan";
        // The code is sent for login; WXEntryActivity closes at once and the login completes in
        // the background.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertTrue(StubServer.waitFor(this::updateDialogShown, 15));
        assertEquals("yes", pref("LOGOUT_STATUS", "status"));
    }

    @Test
    public void autoLoginAndLoginOutExtras() throws Exception {
        SharedDataManagerUtil.saveUserInfo("zhangsan", "zs123456", app);
        // AUTOLOGIN logs in with the saved user without any click.
        login("AUTOLOGIN", "YES");
        assertTrue(StubServer.waitFor(this::updateDialogShown, 15));
        assertTrue(pref("login_info", "host").contains("ERPTOKEN="));
        // The loginOut extra clears the session and the password, and sets the status to "no".
        ActivityLogin out = login("loginOut", "yes");
        assertEquals("", pref("login_info", "host"));
        assertEquals("no", pref("LOGOUT_STATUS", "status"));
        assertEquals("", ((TextView) out.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void expiredSessionAnswerLeadsBackToLogin() throws Exception {
        // The replacement treats ERPTOKEN=expired as a lapsed session. The screen then restarts
        // login with AUTOLOGIN and marks the user as logged out.
        ActivityLogin a = login("loginUrl", "https://erp.tenant.example/erp/basedata/framework/login?&ERPTOKEN=expired");
        assertTrue(StubServer.waitFor(a::isFinishing, 15));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), back.getComponent().getClassName());
        assertEquals("YES", back.getStringExtra("AUTOLOGIN"));
        assertEquals("no", pref("LOGOUT_STATUS", "status"));
    }
}
