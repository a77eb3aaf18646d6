/*
 * Sends PhoneStateReceiver the phone's call broadcasts and checks what a listener registered with
 * ListenerManager hears, in order. The state of each broadcast is set on the TelephonyManager
 * shadow first. For an outgoing call, the test sends NEW_OUTGOING_CALL, then off-hook, five
 * seconds, then idle. The call log cursor then supplies the record that gets uploaded, found by
 * reading StubServer's server.log. An incoming call is heard as status 1, 2, 0.
 */
package com.lannera.uniapp.common.savecalllog.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.telephony.TelephonyManager;

import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.common.listener.IdleSuccessCallback;
import com.lannera.uniapp.common.savecalllog.medio.ListenerManager;
import com.lannera.uniapp.common.utils.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's call broadcasts reach the listeners; an ended outgoing call is uploaded to the ERP replacement. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events are kept in arrival order as text, so one list comparison checks both content and
     * order.
     */
    private final List<String> heard = new ArrayList<>();
    private final IdleSuccessCallback listener = new IdleSuccessCallback() {
        @Override
        public void status(int waitServing) {
            heard.add("status " + waitServing);
        }

        @Override
        public void callOutPhoneSuccess(String call) {
            heard.add("success " + call);
        }

        @Override
        public void CallOutEnd(String phoneNumber, String callVoice) {
            heard.add("end " + phoneNumber + " " + callVoice);
        }
    };

    @After
    public void unregister() {
        // ListenerManager is a singleton that outlives the test, so without this a listener from
        // an earlier test would keep hearing calls.
        ListenerManager.getInstance().unRegisterListener(listener);
    }

    @Test
    public void outgoingCallIsTimedAndItsRecordUploaded() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(app, "T0001");
        // Uploads go to StubServer's API address.
        Const.host = StubServer.API_URL;
        ListenerManager.getInstance().registerListener(listener);
        // "139" plus the first eight nanoTime digits gives an 11-digit number unique to this run,
        // so the log match cannot hit an earlier upload.
        String number = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        RoboCursor log = new RoboCursor();   // the phone's call log holds the call once it ends
        log.setColumnNames(Arrays.asList(Calls._ID, Calls.CACHED_NAME, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE));
        // One outgoing row lasting 5 seconds; the expected endTime is its date plus those 5
        // seconds.
        log.setResults(new Object[][]{{"7", "", number,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 10:00:00").getTime(), 5, Calls.OUTGOING_TYPE}});
        shadowOf(app.getContentResolver()).setCursor(Calls.CONTENT_URI, log);

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        // Advances the main looper's clock five seconds between off-hook and idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        phone(TelephonyManager.CALL_STATE_IDLE, null);

        // Off-hook on an outgoing call reports callOutPhoneSuccess; idle reports CallOutEnd with
        // the log's duration, 5.
        assertEquals(Arrays.asList("success " + number, "end " + number + " 5"), heard);
        String record = "\"callee\":\"" + number + "\",\"callDate\":\"2024-05-06 10:00:00\","
                + "\"startTime\":\"2024-05-06 10:00:00\",\"endTime\":\"2024-05-06 10:00:05\"";
        assertTrue(StubServer.waitFor(() -> serverLog().contains(record), 10));
        // The upload is a POST whose params quote callee with single quotes; (?s) lets .* run
        // across log lines.
        assertTrue(serverLog().matches("(?s).*POST erp\\.tenant\\.example/erp/api [^\n]*'callee':'" + number + "'.*"));
    }

    @Test
    public void incomingCallReportsRingingAnsweredEnded() {
        ListenerManager.getInstance().registerListener(listener);
        phone(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
        phone(TelephonyManager.CALL_STATE_IDLE, "13800000002");
        // Ringing, off-hook and idle are reported as status 1, 2 and 0.
        assertEquals(Arrays.asList("status 1", "status 2", "status 0"), heard);
    }

    private void phone(int state, String number) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        // Idling delivers the broadcast, so each state is handled before the next one is set.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
