/*
 * Robolectric tests of DouYinEntryActivity, the screen that receives the share app's answers. Each
 * case first makes the mini program wait by firing its "douyin" event with a callback that records
 * every answer as text. It then starts the activity with an intent whose extras carry the answer.
 * A share answer is reported and clears the download folder. An authorisation hands its code on, a
 * cancel only shows a toast, and an authorisation with a share stored in preferences downloads and
 * shares the video instead of answering.
 */
package com.lannera.uniapp.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lannera.uniapp.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    /**
     * The event must be fired before the activity is built, because the activity's answer goes to
     * the callback registered here. setup() runs the activity through create, start and resume, so
     * an answer sent on creation is already in answers when this returns.
     */
    private DouYinEntryActivity answer(Intent intent) {
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("__UNI__APPID00", "douyin", null,
                new DCUniMPJSCallback() {
                    @Override
                    public void invoke(Object data) {
                        answers.add(String.valueOf(data));
                    }
                });
        return Robolectric.buildActivity(DouYinEntryActivity.class, intent.setClass(app, DouYinEntryActivity.class)).setup().get();
    }

    @Test
    public void shareAnswerIsHandedToTheMiniProgramAndTheSharedFilesGo() throws Exception {
        // A file placed in the download folder lets the test check that a share answer deletes the
        // videos kept for sharing.
        File video = new File(app.getExternalFilesDir("dowloadVideoTemp"), "share.mp4");
        assertTrue(video.createNewFile());
        // The extras follow what the DouYinOpenApi stub reads: type 2 is a share answer, and
        // errorCode defaults to 0, so this is a successful share.
        assertTrue(answer(new Intent().putExtra("type", 2)).isFinishing());
        assertEquals("[{\"resultType\":1}]", answers.toString());
        assertFalse(video.exists());
    }

    @Test
    public void authorisationHandsItsCodeOnAndACancelSaysSo() {
        // The code comes back as access_token with type "dy". The cancel below uses errorCode -2
        // and appends nothing, so the shared list still holds one entry.
        assertTrue(answer(new Intent().putExtra("type", 1).putExtra("authCode", "dy-auth-0001")).isFinishing());
        assertEquals("[{\"access_token\":\"dy-auth-0001\",\"type\":\"dy\"}]", answers.toString());
        Intent cancelled = new Intent().putExtra("type", 1).putExtra("errorCode", -2).putExtra("errorMsg", "用户取消");
        assertTrue(answer(cancelled).isFinishing());
        assertEquals("取消绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
    }

    @Test
    public void authorisationWithAStoredShareDownloadsItsVideoAndSharesIt() throws Exception {
        StubServer.ensure();
        String share = "{\"info\":{\"title\":\"lannera\\n新品视频\",\"shareId\":\"share-0001\",\"videoUrl\":\"%s\"}}";
        // An unknown host makes the download fail, which shows "视频获取失败" and closes the screen.
        app.getSharedPreferences("DY_KS_SHARE", 0).edit()
                .putString("dy_ks_json", String.format(share, "https://video.unknown.example/demo.mp4")).commit();
        DouYinEntryActivity failed = answer(new Intent().putExtra("type", 1).putExtra("authCode", "dy-auth-0002"));
        // The outcome is polled through StubServer.waitFor rather than read at once.
        assertTrue(StubServer.waitFor(failed::isFinishing, 10));
        assertEquals("视频获取失败", ShadowToast.getTextOfLatestToast());

        app.getSharedPreferences("DY_KS_SHARE", 0).edit()
                .putString("dy_ks_json", String.format(share, "https://erp.tenant.example/erp/files/demo.mp4")).commit();
        // This host serves the file, which is saved in dowloadVideoTemp under the URL's last
        // segment, demo.mp4, and is 1048 bytes long.
        DouYinEntryActivity activity = answer(new Intent().putExtra("type", 1).putExtra("authCode", "dy-auth-0003"));
        File video = new File(app.getExternalFilesDir("dowloadVideoTemp"), "demo.mp4");
        assertTrue(StubServer.waitFor(() -> !ShadowLog.getLogsForTag("DouYinOpenApi").isEmpty(), 10));
        // Trace: the title "lannera\n新品视频" is split at the newline, so the first line becomes
        // hashtags=[lannera] and the rest becomes title=新品视频; shareId becomes state=share-0001.
        assertEquals("share: title=新品视频 hashtags=[lannera] videos=[" + video.getAbsolutePath()
                        + "] state=share-0001; the share app is not installed on this device",
                ShadowLog.getLogsForTag("DouYinOpenApi").get(0).msg);
        assertEquals(1048, video.length());
        // The share stub returns false and sends nothing back, so the screen stays open. answers
        // stays empty across both runs, so with a stored share neither auth code reaches the mini
        // program.
        assertFalse(activity.isFinishing());
        assertTrue(answers.isEmpty());
    }
}
