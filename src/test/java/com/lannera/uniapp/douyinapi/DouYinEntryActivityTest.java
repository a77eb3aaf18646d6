package com.lannera.uniapp.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        File video = new File(app.getExternalFilesDir("dowloadVideoTemp"), "share.mp4");
        assertTrue(video.createNewFile());
        assertTrue(answer(new Intent().putExtra("type", 2)).isFinishing());
        assertEquals("[{\"resultType\":1}]", answers.toString());
        assertFalse(video.exists());
    }

    @Test
    public void authorisationHandsItsCodeOnAndACancelSaysSo() {
        assertTrue(answer(new Intent().putExtra("type", 1).putExtra("authCode", "dy-auth-0001")).isFinishing());
        assertEquals("[{\"access_token\":\"dy-auth-0001\",\"type\":\"dy\"}]", answers.toString());
        Intent cancelled = new Intent().putExtra("type", 1).putExtra("errorCode", -2).putExtra("errorMsg", "用户取消");
        assertTrue(answer(cancelled).isFinishing());
        assertEquals("取消绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
    }
}
