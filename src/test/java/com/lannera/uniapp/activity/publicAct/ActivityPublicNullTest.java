/*
 * Exercises three modes of the transparent helper screen. With no extras it opens a document
 * picker, copies the picked file into filesDir/documents and returns the copy's path through the
 * mini-program callback. With optionType "shareToOther" it starts a share chooser for the link and
 * the image URL. With isWeixinLogin it reports that WeChat is missing. Each mode ends with the
 * activity finishing.
 */
package com.lannera.uniapp.activity.publicAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityPublicNullTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedDocumentIsCopiedAndItsPathHandedToTheMiniProgram() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
        // The callback must be registered before the activity starts so that its answer lands in
        // the list.
        List<String> answers = ActivityRestartPublicTest.miniProgramCallback();
        ActivityPublicNull activity = Robolectric.buildActivity(ActivityPublicNull.class).setup().get();
        // Without extras the activity asks for a document at start and stays open until the result
        // arrives.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertFalse(activity.isFinishing());

        File document = new File(app.getCacheDir(), "report.pdf");
        Files.write(document.toPath(), "%PDF-1.4".getBytes());
        // The result carries a FileProvider content URI, which the activity has to read through
        // the resolver. Clearing sCache above keeps this URI resolved against this test's cache
        // directory.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, "com.lannera.uniapp.fileprovider", document)));

        // The first answer is JSON whose "path" names the copy.
        File copy = new File(new JSONObject(answers.get(0)).getString("path"));
        assertEquals(new File(app.getFilesDir(), "documents"), copy.getParentFile());
        // The copy's name ends with the original name and may carry a prefix.
        assertTrue(copy.getName().endsWith("report.pdf"));
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(copy.toPath())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToOtherSharesTheLinkWithItsImage() throws Exception {
        // Registers an activity that accepts image ACTION_SEND, so that the share has a receiver.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, images);
        Intent intent = new Intent(app, ActivityPublicNull.class).putExtra("optionType", "shareToOther")
                .putExtra("imageUrl", "https://erp.tenant.example/erp/files/house.png")
                .putExtra("title", "分享房源").putExtra("shareUrl", "https://erp.tenant.example/erp/share?id=7");

        ActivityPublicNull activity = Robolectric.buildActivity(ActivityPublicNull.class, intent).setup().get();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享房源", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://erp.tenant.example/erp/share?id=7", share.getStringExtra(Intent.EXTRA_TEXT));
        // The image travels as its remote URL parsed into a Uri.
        assertEquals(Uri.parse("https://erp.tenant.example/erp/files/house.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weixinLoginWithoutWeChatSaysSo() {
        // No WeChat package is registered in this test.
        Intent intent = new Intent(app, ActivityPublicNull.class).putExtra("isWeixinLogin", true);

        ActivityPublicNull activity = Robolectric.buildActivity(ActivityPublicNull.class, intent).setup().get();

        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
