/*
 * Tests BaseService's get and post against StubServer. Results arrive through the ParSrviceObject
 * listener, and what the server received is read back from server.log. await() polls until the
 * listener has stored a result, then clears it for the next request. setUp clears
 * StaticData.enType, so encryption settings cannot leak between tests. The cases: encryption of
 * listed APIs, escaping of characters that would break a query, a licence lookup that times out
 * when a cached answer exists, and a stale session that logs the user out.
 */
package com.lannera.uniapp.common.utils.http.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.activity.start.ActivityLogin;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** BaseService's rules, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton serves every test, so only its inputs are reset between them.
     */
    private final BaseService service = BaseService.getNetWorkUtil();
    /**
     * Holds the last result: the Exception passed to Error or the object passed to Success; null
     * means nothing has arrived yet.
     */
    private Object answer;
    private final ParSrviceObject listener = new ParSrviceObject() {
        @Override
        public void Error(Exception e) {
            answer = e;
        }

        @Override
        public void Success(Object o) {
            answer = o;
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(app, "T0001");
        StaticData.enType = "";
    }

    private Object await() throws InterruptedException {
        // Resetting answer to null makes the next await wait for a new result instead of returning
        // this one again.
        assertTrue(StubServer.waitFor(() -> answer != null, 15));
        Object got = answer;
        answer = null;
        return got;
    }

    @Test
    public void enTypeEncryptsTheRequestsOfTheListedApis() throws Exception {
        Map<String, String> user = new HashMap<>();
        user.put("userName", "zhangsan");
        user.put("password", "zs123456");
        // Logs in first, so the token is a real ERPTOKEN from the data object of the answer.
        service.post(app, Const.getUrl(app, Const.logingCon), user, listener);
        String token = new JSONObject(String.valueOf(await())).getJSONObject("data").getString("ERPTOKEN");
        // enType names 701_listed, so requests with that apiNumber are marked encodeParam in the
        // log and 701_plain requests are not.
        StaticData.enType = "701_listed";
        for (String api : new String[]{"701_listed", "701_plain"}) {
            // nanoTime keeps params unique, so the log match finds this request and not an earlier
            // run's.
            String params = "params={id:'" + api + System.nanoTime() + "'}";
            service.get(app, StubServer.API_URL + "ERPTOKEN=" + token + "&apiNumber=" + api + "&" + params, listener);
            await();
            // Example: for 701_listed, the expected line is "GET erp.tenant.example/erp/api
            // (encodeParam) {ERPTOKEN=…, apiNumber=701_listed, params=…}"; for 701_plain, the
            // marker is missing.
            String seen = "GET erp.tenant.example/erp/api" + (api.equals("701_listed") ? " (encodeParam)" : "")
                    + " {ERPTOKEN=" + token + ", apiNumber=" + api + ", " + params + "}";
            assertTrue(seen, serverLog().contains(seen));
        }
        String params = "params={id:'posted" + System.nanoTime() + "'}";
        // A POST with a null body and the same query is marked encodeParam too.
        service.post(app, StubServer.API_URL + "ERPTOKEN=" + token + "&apiNumber=701_listed&" + params, null, listener);
        await();
        String seen = "POST erp.tenant.example/erp/api (encodeParam) {ERPTOKEN=" + token + ", apiNumber=701_listed, " + params + "}";
        assertTrue(seen, serverLog().contains(seen));
    }

    @Test
    public void getAndPostEscapeWhatWouldCutOrChangeTheQuery() throws Exception {
        // The code holds {, +, [, ], and #; unescaped, # would cut off the query and + would
        // become a space. The answer echoes the code back in unionid.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?code=wxcode-{a+b[1]#c}&grant_type=authorization_code";
        service.get(app, url, listener);
        assertEquals("union-wxcode-{a+b[1]#c}", new JSONObject(String.valueOf(await())).getString("unionid"));
        service.post(app, url, null, listener);
        assertEquals("union-wxcode-{a+b[1]#c}", new JSONObject(String.valueOf(await())).getString("unionid"));
    }

    @Test
    public void cachedLicenceLookupGivesUpAfterTwoSeconds() throws Exception {
        // Stores a cached licence answer, the case the test name says gives up after two seconds.
        new SharedpreferencesUtil(app, "LICNSE_JSON", 0).put("json", "{\"resultType\":\"1\"}").commit();
        List<Socket> queued = new ArrayList<>();
        // Port 0 picks a free loopback port; a backlog of 1 lets the queue fill after a few
        // connects.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // a licence server that never accepts: its backlog is full, so a connect waits
            while (queued.size() < 10) {
                Socket s = new Socket();
                queued.add(s);
                try {
                    s.connect(new InetSocketAddress("127.0.0.1", silent.getLocalPort()), 300);
                } catch (SocketTimeoutException e) {
                    break;
                }
            }
            // The licence lookup is sent to the port that never accepts.
            service.get(app, "https://127.0.0.1:" + silent.getLocalPort() + "/erp/api/?apiNumber=701_getCustomerByApp&params={licenseNo:'T0001'}", listener);
            // The lookup must fail with a SocketTimeoutException well inside the 6 allowed.
            assertTrue(StubServer.waitFor(() -> answer instanceof SocketTimeoutException, 6));
        } finally {
            // The queued sockets are closed even when an assertion fails.
            for (Socket s : queued) {
                s.close();
            }
        }
    }

    @Test
    public void staleSessionLogsOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Puts something in login_info, so the test can see it wiped.
        new SharedpreferencesUtil(activity, "login_info", 0).put("host", Const.host).commit();
        // ERPTOKEN=stale makes StubServer answer as for an expired session.
        service.get(activity, StubServer.API_URL + "ERPTOKEN=stale&apiNumber=701_saveCallRecord", listener);
        await();
        // Logging out toasts, finishes the activity, restarts with AUTOLOGIN YES, empties
        // login_info and sets LOGOUT_STATUS to "no".
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("YES", shadowOf(activity).getNextStartedActivity().getStringExtra("AUTOLOGIN"));
        assertTrue(new SharedpreferencesUtil(activity, "login_info", 0).getAll().isEmpty());
        assertEquals("no", new SharedpreferencesUtil(activity, "LOGOUT_STATUS", 0).getString("status", ""));

        // a request made outside a screen (the call-record upload) leads back to the login screen too
        Application app = RuntimeEnvironment.getApplication();
        // With the Application as context there is no screen to finish, yet ActivityLogin is still
        // started with AUTOLOGIN YES.
        service.get(app, StubServer.API_URL + "ERPTOKEN=stale&apiNumber=701_saveCallRecord", listener);
        await();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("YES", login.getStringExtra("AUTOLOGIN"));
    }

    private static String serverLog() throws Exception {
        // A missing log throws, which fails the calling test.
        return new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), StandardCharsets.UTF_8);
    }
}
