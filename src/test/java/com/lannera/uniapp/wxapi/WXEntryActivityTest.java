/*
 * Robolectric tests of WXEntryActivity. Each case registers the mini program's "wxLogin" callback,
 * which records every answer as text. It then sends a WeChat response through the SDK's
 * MMessageActV2 channel and builds the activity from the intent that send starts. An auth code is
 * exchanged over StubServer for a unionid, and refusals, cancels and share results come back as
 * {"code":0} or {"code":1}.
 */
package com.lannera.uniapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.lannera.uniapp.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // StubServer is set up before every test, since the auth cases exchange their code over
        // it.
        StubServer.ensure();
    }

    private void miniProgramWaits() {
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("__UNI__APPID00", "wxLogin", null,
                new DCUniMPJSCallback() {
                    @Override
                    public void invoke(Object data) {
                        answers.add(String.valueOf(data));
                    }
                });
    }

    /** WeChat's answer, delivered through its SDK's channel as the WeChat app does. */
    private WXEntryActivity answer(BaseResp resp) {
        // The intent is addressed to this app's WXEntryActivity, as WeChat addresses it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token marks the bundle as a WeChat message, and the SDK's handleIntent rejects an
        // intent without it. It must be in the bundle before send is called.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Robolectric records the started activity instead of launching it, so the next started
        // intent is taken and built with setup().
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void authCodeIsExchangedAndTheUnionidOrTheRefusalHandedToTheMiniProgram() throws Exception {
        // Trace: "wxcode-zhangsan" ends in {"code":1,"unionId":"union-wxcode-zhangsan"}, while
        // "expired-0001" ends in {"code":0}. The exchange is awaited, so finishing is polled
        // instead of read once.
        for (String code : new String[]{"wxcode-zhangsan", "expired-0001"}) {
            miniProgramWaits();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = code;
            WXEntryActivity activity = answer(resp);
            assertTrue(StubServer.waitFor(activity::isFinishing, 10));
        }
        assertEquals("[{\"code\":1,\"unionId\":\"union-wxcode-zhangsan\"}, {\"code\":0}]", answers.toString());
    }

    @Test
    public void cancelledAuthSaysSoAndCloses() {
        miniProgramWaits();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A cancel answers {"code":0} and finishes at once, with no exchange to wait for.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(resp).isFinishing());
        assertEquals("[{\"code\":0}]", answers.toString());
    }

    @Test
    public void shareAnswerIsReportedToTheMiniProgram() {
        miniProgramWaits();
        // One registration receives both share answers: errCode 0 gives {"code":1}, and
        // ERR_USER_CANCEL gives {"code":0}.
        assertTrue(answer(new SendMessageToWX.Resp()).isFinishing());
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(cancelled).isFinishing());
        assertEquals("[{\"code\":1}, {\"code\":0}]", answers.toString());
    }

    @Test
    public void withoutAWaitingMiniProgramTheScreenCloses() throws Exception {
        // No callback is registered here, yet both an auth answer and a share answer must still
        // close the screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-lisi";
        WXEntryActivity activity = answer(resp);
        assertTrue(StubServer.waitFor(activity::isFinishing, 10));
        assertTrue(answer(new SendMessageToWX.Resp()).isFinishing());
    }
}
