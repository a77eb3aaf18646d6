/*
 * Takes a device through manual review for a phone the server already has bound to another device.
 * The test confirms the dialog that follows and opens the wait screen, which must show its waiting
 * panel. A refresh while the server has not decided toasts that approval is pending. The test then
 * appends an approval for this device to the server's data file and checks that the next refresh
 * opens login and finishes the wait screen. The data file's original bytes are written back in
 * finally, so later tests see it unchanged even if an assertion fails.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.dialog.ShowContentDialog;
import com.lannera.uniapp.common.utils.APKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

@RunWith(RobolectricTestRunner.class)
public class ActivityUniqueCodeWaitForAuditTest {

    @Test
    public void refreshGoesToLoginOnceTheServerApproves() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(RuntimeEnvironment.getApplication(), "T0001");
        // manual review of a phone already bound to another device: confirmed, then waiting
        ActivityPhoneVerification phone = ActivityPhoneVerificationTest.start("ARTIFICIAL", false);
        ((TextView) phone.findViewById(R.id.et_artificial_phone)).setText("13800000001");
        phone.findViewById(R.id.btn_artificial_submit).performClick();
        // The dialog appears only after the server answers, so it is polled for rather than read
        // at once.
        assertTrue(StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowContentDialog, 10));
        // delete_button confirms the dialog, which leads on to the wait screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        Activity wait = Robolectric.buildActivity(ActivityUniqueCodeWaitForAudit.class, ActivityPhoneVerificationTest.next()).setup().get();
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_wait_audit).getVisibility());

        wait.findViewById(R.id.refresh_button).performClick();
        // Refreshing before approval gives the pending-review toast.
        assertTrue(StubServer.waitFor(() -> "正在审批中,请稍后再试..".equals(ShadowToast.getTextOfLatestToast()), 10));

        // the reviewer approves the device in the server's data file
        Path data = Paths.get("stubs/server/data.properties");
        // Kept so the finally block can restore the exact file.
        byte[] original = Files.readAllBytes(data);
        try {
            // The leading newline puts the entry on its own line even if the file does not end
            // with one; the key is "device." plus this device's stored id.
            Files.write(data, ("\ndevice." + APKUtil.getSpUuid(wait) + "=APPROVED\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.APPEND);
            // A condition that is never true makes waitFor just sleep about one second.
            StubServer.waitFor(() -> false, 1);     // past the one-second tap guard
            wait.findViewById(R.id.refresh_button).performClick();
            assertEquals(ActivityLogin.class.getName(), ActivityPhoneVerificationTest.next().getComponent().getClassName());
            // Approval both opens login and finishes the wait screen.
            assertTrue(wait.isFinishing());
        } finally {
            Files.write(data, original);
        }
    }
}
