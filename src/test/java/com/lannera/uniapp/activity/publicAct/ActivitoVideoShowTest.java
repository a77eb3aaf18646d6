/*
 * Drives the video screen against the server replacement. One test saves a served file and checks
 * both the bytes on disk and the gallery record. The other feeds two failing URLs and checks the
 * failure toast and that the screen closes. Both need StubServer.ensure first, and both use
 * waitFor to keep the main looper running while the download finishes.
 */
package com.lannera.uniapp.activity.publicAct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Button;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ActivitoVideoShowTest {

    @Test
    public void savesTheServedVideoIntoTheGallery() throws Exception {
        StubServer.ensure();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitoVideoShow.class)
                .putExtra("url", "https://erp.tenant.example/erp/files/demo.mp4")
                .putExtra("videoSize", "1.2");
        ActivitoVideoShow activity = Robolectric.buildActivity(ActivitoVideoShow.class, intent).setup().get();
        Button save = activity.findViewById(R.id.down_btn);
        // The label takes in the videoSize extra: "1.2" becomes "保存视频(1.2Mb)".
        assertEquals("保存视频(1.2Mb)", save.getText().toString());

        save.performClick();

        // The download ends asynchronously, so only the success toast shows that it is done; ten
        // seconds is the upper bound.
        assertTrue(StubServer.waitFor(() -> "视频下载成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        File saved = new File(activity.getExternalFilesDir("dowloadVideoTemp"), "demo.mp4");
        // The copy must equal the replacement's file byte for byte, not merely exist.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/demo.mp4")), Files.readAllBytes(saved.toPath()));
        // The first insert recorded by the shadow resolver is the gallery entry; its display name
        // matches the URL's last path segment.
        ContentValues gallery = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("demo.mp4", gallery.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertEquals("video/mp4", gallery.getAsString(MediaStore.Video.Media.MIME_TYPE));
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() throws Exception {
        StubServer.ensure();
        // One host lies under the reserved .invalid domain, which never resolves; the other URL
        // names a file the replacement does not serve.
        for (String url : new String[]{"https://nohost.invalid/demo.mp4", "https://erp.tenant.example/erp/files/missing.mp4"}) {
            // Clears the previous round's toasts, so the wait below cannot pass on an old message.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitoVideoShow.class).putExtra("url", url);
            ActivitoVideoShow activity = Robolectric.buildActivity(ActivitoVideoShow.class, intent).setup().get();
            activity.findViewById(R.id.down_btn).performClick();

            assertTrue(url, StubServer.waitFor(() -> "视频下载失败".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertTrue(activity.isFinishing());
            assertFalse(new File(activity.getExternalFilesDir("dowloadVideoTemp"), "missing.mp4").exists());
        }
    }
}
