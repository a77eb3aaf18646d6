/*
 * Checks that a UNI_BROADCAST intent toasts its msg extra, and that an empty msg shows no toast;
 * idling the main looper delivers each broadcast.
 */
package com.lannera.uniapp.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UniBroadcastReceiverTest {

    @Test
    public void nonEmptyMessageIsShownAndAnEmptyOneIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.lannera.uniapp.UNI_BROADCAST").putExtra("msg", "保存成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("com.lannera.uniapp.UNI_BROADCAST").putExtra("msg", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 after the empty message, so it added no toast.
        assertEquals(1, shadowOf(app).getShownToasts().size());
    }
}
