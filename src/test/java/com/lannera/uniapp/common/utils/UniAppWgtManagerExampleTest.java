/*
 * Checks UniAppWgtManager. Setting up UniAppWgtManagerExample installs the wgt bundled in assets,
 * toasts on install and on launch, and leaves the mini program running under appid __UNI__399C3C2
 * with its files unpacked. Installing an asset that does not exist reaches onError with the copy
 * error and nothing else.
 */
package com.lannera.uniapp.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lannera.uniapp.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class UniAppWgtManagerExampleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installsTheAssetWgtAndStartsTheMiniProgram() throws Exception {
        assertFalse(UniAppWgtManager.startUniApp(app, null));    // nothing installed yet
        // Setting up the activity runs the install and then the launch.
        Robolectric.buildActivity(UniAppWgtManagerExample.class).setup();

        // The launch toast comes last, so once it shows, the install toast must already have
        // shown.
        assertTrue(StubServer.waitFor(() -> ShadowToast.showedToast("uniapp启动成功"), 5));
        assertTrue(ShadowToast.showedToast("wgt包安装成功: __UNI__399C3C2"));
        assertEquals("__UNI__399C3C2", DCUniMPSDK.getInstance().getRunningAppid());
        // The bundle is unpacked under files/apps/<appid>/www; its manifest keeps its own id
        // value, which differs from the appid it was installed under.
        File manifest = new File(app.getFilesDir(), "apps/__UNI__399C3C2/www/manifest.json");
        assertTrue(new String(Files.readAllBytes(manifest.toPath()), "UTF-8").contains("\"id\": \"__UNI__3A05A3E\""));
    }

    @Test
    public void aMissingWgtIsReportedAsAnError() throws Exception {
        // Successes are recorded too, so an unexpected install shows up in the assertion message.
        List<String> errors = new ArrayList<>();
        UniAppWgtManager.installWgtFromAssets(app, "__UNI__MISSING.wgt", new UniAppWgtManager.WgtInstallCallback() {
            @Override
            public void onSuccess(String appId) {
                errors.add("installed " + appId);
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }

            @Override
            public void onProgress(int progress) {
            }
        });

        assertTrue(StubServer.waitFor(() -> !errors.isEmpty(), 5));
        // Exactly one entry, the copy error; no success and no second error.
        assertEquals("[无法从assets复制wgt文件]", errors.toString());
    }
}
