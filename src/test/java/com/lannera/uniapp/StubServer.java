package com.lannera.uniapp;

import android.content.Context;

import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: makes sure the server replacement (stubs/server/ErpServer.java) answers on 127.0.0.1:443,
 * starting it when it does not, and holds a licence in the LICENSE preferences so tests and tries
 * begin behind the licence check, with the tenant's ERP pointing at the replacement.
 */
public final class StubServer {
    public static final String API_URL = "https://erp.tenant.example/erp/api?&";
    private static Process server;

    private StubServer() {
    }

    public static synchronized void ensure() throws Exception {
        if (answers()) {
            return;
        }
        File log = new File("target/stub-server/server.log");
        log.getParentFile().mkdirs();
        String java = System.getProperty("java.home") + "/bin/java";
        // Output and errors both go to the log named in the failure message. Java runs the source
        // file directly, so there is no separate compile step.
        server = new ProcessBuilder(java, "stubs/server/ErpServer.java")
                .redirectErrorStream(true).redirectOutput(log).start();
        // Ends the child process when the test JVM exits. Otherwise it would keep port 443 for the
        // next run.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        // Up to 600 rounds of a 100 ms sleep, each also spending up to 200 ms on the connect, so
        // at least 60 s pass before giving up.
        for (int i = 0; i < 600 && !answers(); i++) {
            Thread.sleep(100);
        }
        if (!answers()) {
            throw new IllegalStateException("server replacement did not start, see " + log);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            // A 200 ms connect limit. A refusal, a timeout or any other failure counts as "not
            // answering".
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * What the licence lookup stores once it succeeds, here written by the test or try itself: the
     * LICENSE preferences and the cached answer (LICNSE_JSON, used when the licence server can't be reached).
     */
    public static void holdLicense(Context context, String licenseNo) {
        SharedDataManagerUtil.setLicenseData(context, "", licenseNo, "https://erp.tenant.example/erp",
                "dc_tenant", "", API_URL, "");
        new SharedpreferencesUtil(context, "LICNSE_JSON", Context.MODE_PRIVATE).put("json", "{resultType:'1',resultData:{STATE:'SUCCESS',data:{"
                + "LICENSENO:'" + licenseNo + "',VISITURL:'https://erp.tenant.example/erp',DATASOURCE:'dc_tenant',"
                + "apiurl:'https://erp.tenant.example/erp/api?',languageSettings:'en'}}}").commit();
    }

    /**
     * Runs the main looper (virtual time, 100 ms a step, and real time, for answers from the network)
     * until done holds or the seconds have passed; returns done's last value.
     */
    public static boolean waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        // There are seconds * 10 steps, so 10 seconds gives 100 steps. Each step sleeps 100 ms of
        // real time so network answers can arrive, then advances the main looper's clock by the
        // same 100 ms so their callbacks run. done is checked before every step, so a condition
        // that already holds costs no wait.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }
}
