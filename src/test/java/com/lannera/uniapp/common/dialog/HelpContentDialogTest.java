/*
 * Checks that HelpContentDialog shows the text given to setContentText in tv_show_error, and that
 * its ensure button both runs the option callback and dismisses the dialog.
 */
package com.lannera.uniapp.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lannera.uniapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpContentDialogTest {

    @Test
    public void showsItsTextAndClosesOnItsButton() {
        HelpContentDialog dialog = new HelpContentDialog(Robolectric.setupActivity(Activity.class));
        // A one-element array, so the lambda can set the flag.
        boolean[] called = {false};
        dialog.setOptionContentCallback(() -> called[0] = true);
        dialog.setContentText("新版本下载中,请稍后");
        dialog.show();
        assertEquals("新版本下载中,请稍后", ((TextView) dialog.findViewById(R.id.tv_show_error)).getText().toString());
        dialog.findViewById(R.id.btn_ensure).performClick();
        assertTrue(called[0]);
        assertFalse(dialog.isShowing());
    }
}
