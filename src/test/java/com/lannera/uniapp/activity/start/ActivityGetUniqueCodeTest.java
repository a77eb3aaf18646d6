/*
 * Tests the device registration screen against the server replacement. start optionally stores a
 * device code, opens the screen and waits until the code shows. register holds licence T0001 and
 * cuts off every HTTPS host except the tenant's ERP. It then taps the apply button and returns the
 * next started activity, or null when only a toast followed. The tests cover the code display, the
 * missing and refused licence, and the status each kind of device leads to. They also check the
 * two web links.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.activity.ActivityNotAppendUrlVebView;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.UUID;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ActivityGetUniqueCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
    }

    @After
    public void licenceServerBack() {
        // Only proxyHost is cleared; while it is unset, the leftover port and nonProxyHosts values
        // are ignored.
        System.clearProperty("https.proxyHost");    // no proxy: the licence server answers again
    }

    /** Starts the screen on a device whose code is device (null: a new device) and waits until it shows the code. */
    private ActivityGetUniqueCode start(String device) throws Exception {
        if (device != null) {
            APKUtil.saveOaidForSp(app, device);
        }
        ActivityGetUniqueCode screen = Robolectric.buildActivity(ActivityGetUniqueCode.class).setup().get();
        TextView code = screen.findViewById(R.id.device_et);
        // A code is taken as shown once it is longer than six characters; until then the field is
        // empty or a placeholder.
        assertTrue(StubServer.waitFor(() -> code.length() > 6, 5));
        return screen;
    }

    /** Behind the held licence, with the licence server out of reach, "注册申请" registers the device; returns the next screen. */
    private Intent register(String device) throws Exception {
        StubServer.holdLicense(app, "T0001");
        ActivityGetUniqueCode screen = start(device);
        System.setProperty("https.proxyHost", "127.0.0.1");    // a proxy that refuses, for all but the tenant's ERP
        System.setProperty("https.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "erp.tenant.example");
        Field client = RequestCall.class.getDeclaredField("CLIENT");   // and no kept-alive connection to it
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        // Clears toasts from earlier calls, because theDeviceStatusLeadsOn calls register four
        // times.
        ShadowToast.reset();
        StubServer.waitFor(() -> false, 1);     // past the double-click guard
        screen.findViewById(R.id.want_to_apply_for).performClick();
        // Waits for either outcome, so a flow that ends with a toast does not wait the full ten
        // seconds.
        StubServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null, 10);
        // Returns null when the flow ended with a toast and started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheDeviceCodeCopiesItAndFetchesItAgain() throws Exception {
        ActivityGetUniqueCode screen = start(null);
        TextView code = screen.findViewById(R.id.device_et);
        String shown = code.getText().toString();
        // The shown code is the one stored for the device.
        assertEquals(shown, APKUtil.getSpUuid(app));
        code.performLongClick();
        assertEquals(shown, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // After the stored code and the field are cleared, a refresh must show and store the same
        // value again. The code therefore does not live only in that preference.
        new SharedpreferencesUtil(app, "LANNERA_UUID", 0).clear().commit();
        code.setText("");
        screen.findViewById(R.id.tv_refresh_code).performClick();
        assertTrue(StubServer.waitFor(() -> shown.equals(code.getText().toString()), 5));
        assertEquals(shown, APKUtil.getSpUuid(app));
    }

    @Test
    public void licenceNumberIsRequiredAndTheLicenceServersRefusalIsShown() throws Exception {
        ActivityGetUniqueCode screen = start(null);
        screen.findViewById(R.id.want_to_apply_for).performClick();
        // With the licence input empty, the check is answered by a toast before any request is
        // sent.
        assertEquals("请填写您的客户许可号", ShadowToast.getTextOfLatestToast());

        StubServer.waitFor(() -> false, 1);     // past the double-click guard
        ((TextView) screen.findViewById(R.id.input_unique_code_edtitext)).setText("T0001");
        screen.findViewById(R.id.want_to_apply_for).performClick();
        // The licence server is reachable here because no proxy is set, and it refuses T0001.
        assertTrue(StubServer.waitFor(() -> "客户许可号无效，请联系管理员".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused licence leaves the LICENSE preferences empty.
        assertEquals("", new SharedpreferencesUtil(app, "LICENSE", 0).getString("LICENSENO", ""));
    }

    @Test
    public void behindTheLicenceANewDeviceFetchesTheLanguageAndGoesOnToPhoneVerification() throws Exception {
        // A random id gives a device the replacement does not know yet.
        String device = "dev-" + UUID.randomUUID();
        Intent next = register(device);
        assertEquals(ActivityPhoneVerification.class.getName(), next.getComponent().getClassName());
        assertEquals("MESSAGE", next.getStringExtra("unique_status"));
        assertEquals(device, next.getStringExtra("deviceID"));
        SharedpreferencesUtil language = new SharedpreferencesUtil(app, "LANGUAGE_JSON", 0);
        // The language fetched during registration is stored as English, with labels from both
        // menus in its JSON.
        assertEquals("English", language.getString("languageType", ""));
        assertTrue(language.getString("languageJson", "").contains("\"登录\":\"Login\""));
        assertTrue(language.getString("languageJson", "").contains("\"工作台\":\"Workbench\""));    // both menus' labels

        // a later start fills the licence input with the held licence number, not the device code
        ActivityGetUniqueCode again = start(device);
        assertEquals("T0001", ((TextView) again.findViewById(R.id.input_unique_code_edtitext)).getText().toString());
    }

    @Test
    public void theDeviceStatusLeadsOn() throws Exception {
        // The id picks the replacement's answer. A waiting device leads to the audit screen and
        // stores SAVE, and an approved device leads to login with ALREADY. Disabled and rejected
        // devices start nothing and only show a toast.
        assertEquals(ActivityUniqueCodeWaitForAudit.class.getName(), register("dev-waiting-0002").getComponent().getClassName());
        assertEquals("SAVE", new SharedpreferencesUtil(app, "unique_key", 0).getString("unique_status", ""));
        Intent login = register("dev-approved-0001");
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("ALREADY", login.getStringExtra("unique_status"));
        assertNull(register("dev-disabled-0004"));
        assertEquals("该设备被禁用", ShadowToast.getTextOfLatestToast());
        assertNull(register("dev-rejected-0003"));
        assertEquals("您的申请被驳回，请重新申请！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCompanyAndAgreementsOpenInTheWebPageScreen() throws Exception {
        ActivityGetUniqueCode screen = start(null);
        int[] links = {R.id.btn_new_company_regesiter, R.id.tv_yszz};
        String[] urls = {"https://www.erp-vendor.example/mobile/moblieRegView", "https://docs.erp-vendor.example/yinsixieyi/dj_ys_zc.html"};
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The started intent is replayed into the web page screen to read the URL it actually
            // loads.
            ActivityNotAppendUrlVebView page = Robolectric.buildActivity(ActivityNotAppendUrlVebView.class, intent).setup().get();
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
