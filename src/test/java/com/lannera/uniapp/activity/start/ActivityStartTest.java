/*
 * Launches ActivityStart as the launcher would and follows the consent dialog. Agreeing, at once
 * or after the reminder that follows a refusal, stores consent under REQUEST_PERMIS_SUCCESS and
 * opens the mini program. Refusing twice finishes the activity. A stored consent skips the dialog,
 * and a start that is ended early or lands on top of a running task shows nothing. dialogTitled,
 * consented and assertMiniProgramOpened are shared checks; launch idles the main looper two
 * seconds so delayed start-up work has run before any of them.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    /**
     * Robolectric's main looper is paused, so idleFor moves its clock two seconds ahead and runs
     * work posted with a delay during start-up.
     */
    private ActivityStart launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityStart.class);
        ActivityStart activity = Robolectric.buildActivity(ActivityStart.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Asserts the latest dialog is showing with the given title and returns it; it throws if no
     * dialog was shown at all.
     */
    private static Dialog dialogTitled(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        return dialog;
    }

    /**
     * A missing key reads as false, so a fresh install counts as not consented.
     */
    private static boolean consented(Context context) {
        return new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE)
                .getBoolean("requestPermisSuccess", false);
    }

    /** The redirect path the mini program is opened with, once the device id and push token are known. */
    private static void assertMiniProgramOpened(Context context) throws InterruptedException {
        String macId = APKUtil.getSpUuid(context);
        // Waits up to 10 seconds for a path containing "macId=<id>&", so a path built before the
        // device id was known does not pass.
        assertTrue(StubServer.waitFor(() -> DCUniMPSDK.getInstance().getRedirectPath() != null
                && DCUniMPSDK.getInstance().getRedirectPath().contains("macId=" + APKUtil.getSpUuid(context) + "&"), 10));
        // The push token must already be stored under DEVICE_ID, since it forms part of the path.
        String token = new SharedpreferencesUtil(context, "DEVICE_ID", Context.MODE_PRIVATE).getString("deviceId", "");
        assertFalse(token.isEmpty());
        // The whole path must match exactly: an empty version value and the token followed by
        // "_androidV2".
        assertEquals("basedata/framework/login?systemType=Android&macId=" + APKUtil.getSpUuid(context)
                        + "&version=&storeType=erp_lannera&deviceId=" + token + "_androidV2",
                DCUniMPSDK.getInstance().getRedirectPath());
        assertEquals("__UNI__APPID00", DCUniMPSDK.getInstance().getRunningAppid());
        // The mini program's files must have been unpacked under the app's files directory.
        assertTrue(new java.io.File(context.getFilesDir(), "apps/__UNI__APPID00/www/manifest.json").exists());
        assertFalse(macId == null);
    }

    @Test
    public void agreeingStoresTheConsentAndOpensTheMiniProgram() throws Exception {
        ActivityStart activity = launch();
        Dialog dialog = dialogTitled("用户协议和隐私政策");
        // delete_button is the agree button on this dialog; clicking it stores consent and closes
        // the dialog.
        dialog.findViewById(R.id.delete_button).performClick();
        assertTrue(consented(activity));
        assertFalse(dialog.isShowing());
        assertMiniProgramOpened(activity);
    }

    @Test
    public void decliningThenExitingEndsTheApp() {
        ActivityStart activity = launch();
        // Refusing once opens the reminder; refusing again there finishes the activity without
        // storing consent.
        dialogTitled("用户协议和隐私政策").findViewById(R.id.cancel_button).performClick();
        dialogTitled("温馨提示").findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(consented(activity));
    }

    @Test
    public void decliningThenAgreeingClosesTheReminderAndOpensTheMiniProgram() throws Exception {
        ActivityStart activity = launch();
        dialogTitled("用户协议和隐私政策").findViewById(R.id.cancel_button).performClick();
        Dialog reminder = dialogTitled("温馨提示");
        reminder.findViewById(R.id.delete_button).performClick();
        assertFalse(reminder.isShowing());
        assertTrue(consented(activity));
        assertMiniProgramOpened(activity);
    }

    @Test
    public void aStartLeftWithinTwoSecondsOrOnTopOfTheRunningAppShowsNothing() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityStart.class);
        // A first start is taken all the way to destroy before the second is built.
        Robolectric.buildActivity(ActivityStart.class, intent).setup().pause().stop().destroy();
        ActivityController<ActivityStart> again = Robolectric.buildActivity(ActivityStart.class, intent);
        shadowOf(again.get()).setIsTaskRoot(false);    // the launcher icon tapped while the app's task runs
        // The task-root flag is set on the shadow before setup, so the activity already sees it
        // during onCreate.
        again.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the second start has finished itself and no dialog was ever shown.
        assertTrue(again.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLaterStartSkipsTheDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedpreferencesUtil consent = new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE);
        consent.put("requestPermisSuccess", true);
        // Committed before launch, so ActivityStart reads the consent on its first check.
        consent.commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertMiniProgramOpened(context);
    }
}
