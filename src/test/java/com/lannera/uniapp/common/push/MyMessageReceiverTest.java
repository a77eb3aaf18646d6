/*
 * Drives MyMessageReceiver with broadcasts whose actions start with the PUSH prefix. It reads what
 * reached the mini program from the last log line under the DCUniMPSDK tag. push() builds the
 * intent from name/value pairs, sends it, and idles the main looper so the receiver has run before
 * any assertion. The tests cover three cases: a notification arriving while the app is in the
 * background (sound plus page event), a dial message gated by the CALL_PHONE permission, and an
 * opened notification.
 */
package com.lannera.uniapp.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.lannera.uniapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {
    /**
     * Each test appends NOTIFICATION, MESSAGE or NOTIFICATION_OPENED to this prefix to form the
     * action.
     */
    private static final String PUSH = "com.alibaba.sdk.android.push.stub.";
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String... extras) {
        Intent intent = new Intent(PUSH + action);
        // Extras alternate key, value; an odd count would throw at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper, so idling is what makes the receiver
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last event the mini program was sent, as the UniMP stand-in logs it. */
    private static String sentToMiniProgram() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DCUniMPSDK");
        // Throws IndexOutOfBoundsException if nothing was logged under the tag, so a missing event
        // fails the test.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void notificationInTheBackgroundPlaysItsSoundAndOpensItsPage() {
        // Registering the app's process as IMPORTANCE_CACHED makes the app look backgrounded,
        // which is the case that plays a sound.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
        // Every media source reports a 1000 ms length, so the player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer as it is created, so the test can check source
        // and state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        push("NOTIFICATION", "title", "新客户提醒", "summary", "您有一个新客户",
                "extraMap", "{\"linkUrl\":\"detail?id=9\",\"voiceNotice\":\"1\",\"aps\":{\"sound\":\"default-sond.mp3\"}}");
        // The aps sound name default-sond.mp3 selects the raw resource default_sond.
        assertEquals(R.raw.default_sond, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        String sent = sentToMiniProgram();
        // voiceNotice "1" is sent on as voiceSetting 1, and linkUrl is sent on as page.
        assertTrue(sent, sent.startsWith("sendUniMPEvent: __UNI__APPID00 openSendLinkUrlPage {\"voiceSetting\":1,"));
        assertTrue(sent, sent.contains("\"page\":\"detail?id=9\""));
    }

    @Test
    public void dialMessageAsksTheMiniProgramToDialOrSaysThePermissionIsMissing() {
        String dial = "{\"type\":\"APPDIAL\",\"toPhone\":\"13900000012\"}";
        push("MESSAGE", "messageId", "m-1", "content", dial);
        // Without CALL_PHONE, the receiver only toasts; the second message uses a new messageId.
        assertEquals("请去到“设置”打开通话权限！", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        push("MESSAGE", "messageId", "m-2", "content", dial);
        // The number in toPhone is forwarded as phone, under the event name "others".
        assertEquals("sendUniMPEvent: __UNI__APPID00 others {\"type\":\"APPDIAL\",\"phone\":\"13900000012\"}", sentToMiniProgram());
    }

    @Test
    public void openedNotificationLeadsToItsPage() {
        push("NOTIFICATION_OPENED", "title", "新客户提醒", "summary", "您有一个新客户", "extraMap", "{\"linkUrl\":\"detail?id=9\"}");
        // An opened notification adds fixed appState and appOtherTags values ahead of the page.
        assertEquals("sendUniMPEvent: __UNI__APPID00 openSendLinkUrlPage "
                + "{\"appState\":\"Active\",\"appOtherTags\":\"androidNoTips\",\"page\":\"detail?id=9\"}", sentToMiniProgram());
    }
}
