/*
 * Checks the STAY_IN_DY broadcast. The mini program first raises a "douyin" event through the
 * SDK's event callback, which leaves a JS callback waiting. The broadcast then answers that
 * callback with resultType 1 and deletes the temporary video in the dowloadVideoTemp folder.
 */
package com.lannera.uniapp.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

@RunWith(RobolectricTestRunner.class)
public class StayInDyReceiverTest {

    @Test
    public void stayingInDouyinAnswersTheMiniProgramAndRemovesTheSharedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        // The event must arrive before the broadcast; otherwise the receiver has no JS callback to
        // answer.
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("__UNI__APPID00", "douyin", null,
                new DCUniMPJSCallback() {
                    @Override
                    public void invoke(Object data) {
                        answers.add(String.valueOf(data));
                    }
                });
        // The file is created here so its removal can be observed; createNewFile returns false,
        // failing the test, if an earlier run left it.
        File video = new File(app.getExternalFilesDir("dowloadVideoTemp"), "share.mp4");
        assertTrue(video.createNewFile());
        app.sendBroadcast(new Intent("com.lannera.uniapp.STAY_IN_DY"));
        // Runs the queued broadcast delivery.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, holding resultType 1.
        assertEquals("[{\"resultType\":1}]", answers.toString());
        assertFalse(video.exists());
    }
}
