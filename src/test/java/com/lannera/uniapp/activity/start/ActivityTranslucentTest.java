/*
 * Checks that ActivityTranslucent reacts to an event sent through EventBusUtil with code 9799 by
 * requesting the call, call-log and contacts permissions with request code 11. An event with code
 * 0, sent first, must request nothing, so the request is tied to the code and not to any event.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.EventBusUtil.EventBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityTranslucentTest {

    @Test
    public void event9799AsksForPhoneCallLogAndContacts() {
        ActivityController<ActivityTranslucent> controller = Robolectric.buildActivity(ActivityTranslucent.class).setup();
        ShadowActivity screen = shadowOf(controller.get());

        EventBusUtil.sendEvent(new Event(0, null));
        assertNull(screen.getLastRequestedPermission());
        // The request is read right after sending, so the event is handled on the sending thread.
        EventBusUtil.sendEvent(new Event(9799, null));

        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertEquals(11, request.requestCode);
        // Ends the activity's lifecycle before the next test.
        controller.destroy();
    }
}
