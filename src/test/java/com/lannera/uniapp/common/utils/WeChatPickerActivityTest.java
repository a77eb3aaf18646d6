/*
 * Checks WeChatPickerActivity, which looks up launcher activities of com.tencent.mm across user
 * profiles through LauncherApps. With one install, it finishes at once and answers the callback
 * pending in WeChatPickerBridge with a null user and index -1. With several installs, it lists
 * them in an AlertDialog and answers with the chosen profile's handle and index. @Before sets the
 * pending callback; each answer adds two entries to picked.
 */
package com.lannera.uniapp.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.ListView;

import com.lannera.uniapp.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeChatPickerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The answer is awaited by polling, so the list must tolerate being written and read from
     * different threads.
     */
    private final List<Object> picked = new CopyOnWriteArrayList<>();

    @Before
    public void shareWaitsForAWeChat() {
        WeChatPickerBridge.setPending((user, index) -> picked.addAll(Arrays.asList(user, index)));
    }

    /** WeChat's launcher activity in the given user profile. */
    private void installWeChat(UserHandle user) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.tencent.mm";
        info.name = "com.tencent.mm.ui.LauncherUI";
        // LauncherActivityInfo has no public constructor, so it is built by reflection from a
        // LauncherActivityInfoInternal that carries the user.
        LauncherActivityInfo launcher = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(info, null, user)));
        // Registered under the given user, so a lookup of that profile finds the install.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(user, launcher);
    }

    @Test
    public void oneWeChatIsAnsweredAsTheMainOne() throws Exception {
        installWeChat(Process.myUserHandle());

        WeChatPickerActivity picker = Robolectric.buildActivity(WeChatPickerActivity.class).setup().get();

        // With a single install, the activity finishes during setup without showing a list.
        assertTrue(picker.isFinishing());
        assertTrue(StubServer.waitFor(() -> picked.size() == 2, 3));
        // Answered with a null user and index -1.
        assertEquals(Arrays.asList(null, -1), picked);
        // The pending callback is cleared after answering, so it cannot fire a second time.
        assertNull(WeChatPickerBridge.peekPending());
    }

    @Test
    public void severalWeChatsAreListedAndTheChoiceAnswered() throws Exception {
        // Profile 10 is added to UserManager, so its install is seen as a second copy.
        UserHandle clone = UserHandle.of(10);
        shadowOf(app.getSystemService(UserManager.class)).addUserProfile(clone);
        installWeChat(Process.myUserHandle());
        installWeChat(clone);

        WeChatPickerActivity picker = Robolectric.buildActivity(WeChatPickerActivity.class).setup().get();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The main profile's install is listed first and the clone second.
        assertEquals(Arrays.asList("主微信（应用内分享）", "微信分身（系统分享）"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        // Taps the second row, position 1.
        list.performItemClick(null, 1, 1);

        assertTrue(StubServer.waitFor(() -> picked.size() == 2, 3));
        // The answer carries the clone's handle and index 1, and the activity finishes.
        assertEquals(Arrays.asList(clone, 1), picked);
        assertTrue(picker.isFinishing());
    }
}
