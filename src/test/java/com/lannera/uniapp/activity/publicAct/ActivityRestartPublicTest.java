/*
 * Checks the restart helper against the mini-program SDK. On start it answers the pending callback
 * with {"resultType":1}. It then reopens the mini program with a redirect path that carries the
 * macId stored in UNIAPP_LOGIN_TEMP_DATA. miniProgramCallback is shared with
 * ActivityPublicNullTest to capture the answers a screen sends back.
 */
package com.lannera.uniapp.activity.publicAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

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
public class ActivityRestartPublicTest {

    /** The mini program hands the app its callback with an event, as the UniMP host does; answers land in the list. */
    static List<String> miniProgramCallback() {
        List<String> answers = new ArrayList<>();
        // Replays an event through the callback held by the SDK, with app id "__UNI__APPID00" and
        // null data. Each invoke appends String.valueOf(data), so a JSON object shows up as its
        // text.
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("__UNI__APPID00", "test", null,
                new DCUniMPJSCallback() {
                    @Override
                    public void invoke(Object data) {
                        answers.add(String.valueOf(data));
                    }
                });
        return answers;
    }

    @Test
    public void answersThenReopensTheMiniProgramWithTheStoredMacId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The screen reads macId from these preferences, so the value must be committed before it
        // starts.
        SharedpreferencesUtil temp = new SharedpreferencesUtil(app, "UNIAPP_LOGIN_TEMP_DATA", Context.MODE_PRIVATE);
        temp.put("macId", "dev-restart-0101");
        temp.commit();
        List<String> answers = miniProgramCallback();

        Robolectric.buildActivity(ActivityRestartPublic.class).setup();

        // The answer is already in the list when setup returns, and it is the only one.
        assertEquals("[{\"resultType\":1}]", answers.toString());
        // The reopen is not complete when setup returns, so it is polled for up to three seconds.
        assertTrue(StubServer.waitFor(() -> String.valueOf(DCUniMPSDK.getInstance().getRedirectPath())
                .contains("macId=dev-restart-0101&"), 3));
        assertEquals("__UNI__APPID00", DCUniMPSDK.getInstance().getRunningAppid());
    }
}
