/*
 * Drives the app inside Robolectric from system properties. start seeds storage, license and
 * device id, runs any -Dbefore steps, then delivers one entry point (a broadcast, an opensdk
 * response or an activity launch) and follows it with looper runs and -Dsteps. Each launched
 * activity goes into screens; top picks the newest one still running, and step, find and shoot act
 * on it. run advances the looper in 100 ms slices, launches in-app activities the app starts,
 * keeps any image-capture intent for the camera step, reports new toasts and saves screenshots.
 */
package com.lannera.uniapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog.Calls;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocationClient;
import com.lannera.uniapp.activity.start.ActivityStart;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.EventBusUtil.EventBusUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * The host part of the README's start command (Robolectric stands for the device): starts the server
 * replacement, then the app as a device would — the Application from the manifest, then the launcher
 * activity (or -Dactivity with -Dextras, as `am start` would; or -Dbroadcast with -Dextras) — runs the
 * main looper, follows the screens the app starts, saves a PNG of each screen and dialog to
 * target/screens/ and prints the stand-ins' logs and the toasts. -Dsteps drives it as a user would.
 * -Dwechat=auth|share delivers WeChat's answer (instead of an activity or broadcast).
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Host {
    /**
     * Holds every launched activity in start order; finished ones stay in the list so the result
     * step can still address the last one.
     */
    private final List<Activity> screens = new ArrayList<>();
    private final File out = new File("target/screens");
    /**
     * Counter used as the prefix of each PNG name, so the files sort in capture order.
     */
    private int shots;
    /**
     * Number of toasts already reported, so run prints only when a new one appears.
     */
    private int toasts;
    /**
     * The camera step depends on this, and it is set only when run sees an ACTION_IMAGE_CAPTURE
     * intent leave the app.
     */
    private Intent camera;

    @Test
    public void start() throws Exception {
        // Sends Robolectric's shadow log to stdout, so app logs appear between the HOST lines.
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the device plays any sound
        StubServer.ensure();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a device's shared storage
        if (!prop("license").isEmpty()) {
            StubServer.holdLicense(app, prop("license"));
        }
        if (!prop("device").isEmpty()) {
            APKUtil.saveOaidForSp(app, prop("device"));   // the device id ActivityStart stores
        }
        out.mkdirs();
        for (String step : prop("before").split(";")) { // e.g. miniprogram:<event>, before the mini program opens the screen
            // Splitting an unset property gives one empty string, which this check skips; the
            // steps and prefs loops work the same way.
            if (!step.isEmpty()) {
                step(step.trim());
            }
        }
        if (!prop("broadcast").isEmpty()) {
            Intent intent = extras(new Intent(prop("broadcast")));
            System.out.println("HOST broadcast " + intent + " " + intent.getExtras());
            app.sendBroadcast(intent);
        } else if (!prop("wechat").isEmpty()) {
            // WeChat answers through its SDK's channel: -Dwechat=auth|share, -Dextras="code=...;ei:errCode=-2"
            Intent given = extras(new Intent());
            // Only SendAuth.Resp carries a code. Both response kinds take errCode, which defaults
            // to 0 when the extras lack it.
            BaseResp resp = prop("wechat").equals("auth") ? new SendAuth.Resp() : new SendMessageToWX.Resp();
            if (resp instanceof SendAuth.Resp) {
                ((SendAuth.Resp) resp).code = given.getStringExtra("code");
            }
            resp.errCode = given.getIntExtra("errCode", 0);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
            args.bundle = new Bundle();
            resp.toBundle(args.bundle);
            // Adds the SDK's message token next to the serialized response before MMessageActV2
            // sends the bundle to the package's wxapi.WXEntryActivity.
            args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            System.out.println("HOST wechat answers " + args.bundle);
            MMessageActV2.send(app, args);
        } else {
            // With no -Dactivity, ActivityStart is started with MAIN and LAUNCHER, as the home
            // screen would do; a named activity gets only its component and the extras.
            String name = prop("activity").isEmpty() ? ActivityStart.class.getName() : prop("activity");
            Intent intent = extras(new Intent().setComponent(new ComponentName(app, name)));
            if (prop("activity").isEmpty()) {
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            }
            launch(intent);
        }
        // The first run lasts -Dseconds, 4 by default, before any -Dsteps.
        run(Integer.parseInt(System.getProperty("seconds", "4")));
        for (String step : prop("steps").split(";")) {
            if (!step.isEmpty()) {
                step(step.trim());
            }
        }
        // Each comma-separated preference file name is opened with mode 0 (private) and its full
        // contents are printed.
        for (String name : prop("prefs").split(",")) {
            if (!name.isEmpty()) {
                System.out.println("HOST prefs " + name + " " + app.getSharedPreferences(name, 0).getAll());
            }
        }
    }

    private void step(String step) throws Exception {
        System.out.println("HOST step " + step);
        // The text before the first colon selects the action and the rest is its argument. A step
        // without a colon makes substring throw StringIndexOutOfBoundsException.
        String kind = step.substring(0, step.indexOf(':'));
        String arg = step.substring(step.indexOf(':') + 1);
        // wait returns right after its own run, so it skips the fixed two-second run at the end.
        if (kind.equals("wait")) {
            run(Integer.parseInt(arg));
            return;
        }
        if (kind.equals("back")) {
            top().onBackPressed();
        } else if (kind.equals("event")) {
            // event:<code>=<text> posts an EventBusUtil Event; without '=' the text is null, so
            // event:5 sends (5, null).
            String[] kv = arg.split("=", 2);
            EventBusUtil.sendEvent(new Event(Integer.parseInt(kv[0]), kv.length > 1 ? kv[1] : null));
        } else if (kind.equals("grant") && !arg.isEmpty()) {
            // grant:<permission>,...: the user allowed them earlier
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(arg.split(","));
        } else if (kind.equals("grant") || kind.equals("deny")) {
            // the user answers the permission dialog the screen opened
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            // Results start as zeros, and PERMISSION_GRANTED is 0, so grant leaves them as they
            // are while deny fills them with PERMISSION_DENIED.
            int[] results = new int[asked.requestedPermissions.length];
            if (kind.equals("grant")) {
                // grant also marks the permissions as granted on the shadow application, so later
                // checkSelfPermission calls pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            // The answer goes to top(), so the screen that asked must still be on top.
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else if (kind.equals("camera")) {
            // the camera app writes the picture file arg where it was asked to and returns RESULT_OK
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream stream = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(Paths.get(arg), stream);
            }
            // receiveResult needs the exact intent the app started, which camera holds.
            shadowOf(top()).receiveResult(camera, Activity.RESULT_OK, null);
        } else if (kind.equals("sms")) {
            // sms:<id>=<phone> types the code the server's log shows as sent to the phone
            String[] kv = arg.split("=", 2);
            // Scans the log for lines starting "SMS to <phone>: " and types the line's last word
            // into the view with that id. When several lines match, the latest one wins, because
            // each match overwrites the text.
            for (String line : Files.readAllLines(Paths.get("target/stub-server/server.log"))) {
                if (line.startsWith("SMS to " + kv[1] + ": ")) {
                    ((TextView) find(kv[0])).setText(line.substring(line.lastIndexOf(' ') + 1));
                }
            }
        } else if (kind.equals("miniprogram")) {
            // the mini program hands the app its JS callback with an event, as the UniMP host does
            DCUniMPSDK.getInstance().getOnUniMPEventCallBack()
                    .onUniMPEventReceive("__UNI__APPID00", arg, null, new DCUniMPJSCallback());
        } else if (kind.equals("store")) {
            // store:<prefs>/<key>=<value>: what another part of the app (e.g. the mini program's share module) keeps
            String[] kv = arg.split("=", 2);
            RuntimeEnvironment.getApplication().getSharedPreferences(kv[0].split("/")[0], 0).edit()
                    .putString(kv[0].split("/")[1], kv[1]).commit();
        } else if (kind.equals("call")) {
            // what the phone broadcasts: call:out=<number> (dialled), call:ringing=<number>, call:offhook, call:idle
            String[] kv = arg.split("=", 2);
            Application app = RuntimeEnvironment.getApplication();
            // The list index matches TelephonyManager's CALL_STATE_IDLE 0, RINGING 1 and OFFHOOK
            // 2; any other kind, such as out, gives -1.
            int state = Arrays.asList("idle", "ringing", "offhook").indexOf(kv[0]);
            if (state >= 0) {
                shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
            }
            // A known state sends PHONE_STATE_CHANGED with the number if one is given; otherwise
            // an outgoing-call broadcast carries kv[1].
            app.sendBroadcast(state < 0 ? new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, kv[1])
                    : new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, kv.length > 1 ? kv[1] : null));
        } else if (kind.equals("calllog")) {
            // calllog:<number>=<seconds>: the phone's call log holds an outgoing call of that length, ended now
            String[] kv = arg.split("=", 2);
            RoboCursor log = new RoboCursor();
            log.setColumnNames(Arrays.asList(Calls._ID, Calls.CACHED_NAME, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE));
            // The call's start time is now minus its duration; for example, calllog:5551234=30
            // records a 30-second outgoing call that began 30000 ms ago.
            log.setResults(new Object[][]{{"1", "", kv[0], System.currentTimeMillis() - Long.parseLong(kv[1]) * 1000,
                    Integer.parseInt(kv[1]), Calls.OUTGOING_TYPE}});
            // Queries on Calls.CONTENT_URI then return this single row.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Calls.CONTENT_URI, log);
        } else if (kind.equals("start")) {
            // the mini program opens a screen of the app (class name), with -Dextras
            launch(extras(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), arg))));
        } else if (kind.equals("result")) {
            // the outside screen started for a result (e.g. the document picker) answers with the file at arg
            Application app = RuntimeEnvironment.getApplication();
            // Copies the file into the cache dir so that the app's FileProvider can build a
            // content Uri for it.
            File picked = new File(app.getCacheDir(), new File(arg).getName());
            Files.copy(new File(arg).toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Uses the last launched screen, not top(); a finishing screen gets no result, only
            // the log line.
            Activity asker = screens.get(screens.size() - 1);
            System.out.println("HOST result to " + asker + (asker.isFinishing() ? ": finished, no result" : ""));
            if (!asker.isFinishing()) {
                // getNextStartedActivityForResult pairs the answer with the intent and request
                // code that the screen used.
                shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", picked)));
            }
        } else if (kind.equals("privacy")) {
            // the privacy agreement ActivityStart records on every start of the app
            AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
            AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        } else if (kind.equals("location")) {
            // the device's last known position: location:<latitude>,<longitude>
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(arg.split(",")[0]));
            location.setLongitude(Double.parseDouble(arg.split(",")[1]));
            location.setTime(System.currentTimeMillis());
            // Enabling the provider and setting the time to now makes code that reads the last
            // known GPS location see a current one.
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        } else if (kind.equals("background")) {
            // the user has left the app: its process is no longer in the foreground
            Application app = RuntimeEnvironment.getApplication();
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            // Replaces the running-process list with this single entry, so foreground checks see
            // the app as cached.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
        } else {
            // The remaining kinds address a view by id name: click, longclick and
            // text:<id>=<value>. An unknown kind still looks the view up but does nothing with it.
            String[] kv = arg.split("=", 2);
            View view = find(kv[0]);
            if (kind.equals("click")) {
                view.performClick();
            } else if (kind.equals("longclick")) {
                view.performLongClick();
            } else if (kind.equals("text")) {
                ((TextView) view).setText(kv[1]);
            }
        }
        // Every step except wait is followed by two seconds of looper time, so its effects settle
        // and a screenshot is taken.
        run(2);
    }

    private View find(String idName) {
        // Resolves the id name within the app package and searches the latest dialog first if it
        // is showing, then the top activity. Throws IllegalArgumentException if neither has the
        // view.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.lannera.uniapp");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top());
        }
        return view;
    }

    private Activity top() {
        // Walks back from the newest screen to the first one that is not finishing. If all are
        // finishing, the newest is returned anyway; an empty list throws
        // IndexOutOfBoundsException.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return screens.get(screens.size() - 1);
    }

    private void launch(Intent intent) throws Exception {
        System.out.println("HOST start " + intent + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        // The component's class must be an Activity on the classpath, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible before it
        // is recorded.
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper for the given seconds, in virtual and real time (network answers arrive in real time). */
    private void run(int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For example, run(2) makes 20 slices, each a 100 ms sleep followed by 100 ms of virtual
        // looper time; started activities are drained after every slice.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Only activities in the app's own package are launched; an intent without a
                // component, such as an implicit one, is only logged.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                } else {
                    // camera keeps its previous value unless this intent is an image capture.
                    camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) ? next : camera;
                    System.out.println("HOST started outside the app: " + next + " " + next.getData() + " " + (next.getExtras() == null ? "" : next.getExtras()));
                }
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Only the newest toast's text is printed, once per run, even if several toasts appeared
        // since the last report.
        if (shown.size() > toasts) {
            toasts = shown.size();
            System.out.println("HOST toast: " + ShadowToast.getTextOfLatestToast());
        }
        shoot();
    }

    private void shoot() throws Exception {
        if (screens.isEmpty()) {
            return;
        }
        Activity activity = top();
        // A finishing top screen is still saved, with -finished added to its name.
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + (activity.isFinishing() ? "-finished" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is saved only while it is showing, and it is named after the top
        // activity.
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    private void save(View view, String name) throws Exception {
        // A view that has not been laid out has zero size and is skipped, since createBitmap
        // rejects zero dimensions.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third capture of ActivityStart becomes 03-ActivityStart.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so it ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("HOST screen " + file);
    }

    /** -Dextras="key=value;ez:flag=true;ei:n=1": string extras, booleans with ez: and ints with ei: as `am start --ez/--ei` give. */
    private static Intent extras(Intent intent) {
        for (String pair : prop("extras").split(";")) {
            String[] kv = pair.split("=", 2);
            // Pairs without '=' are skipped, including the single empty string produced by an
            // unset property.
            if (kv.length < 2) {
                continue;
            }
            // The ez: and ei: prefixes are stripped, so ei:errCode=-2 puts the int -2 under
            // errCode. A non-numeric ei: value throws NumberFormatException.
            if (kv[0].startsWith("ez:")) {
                intent.putExtra(kv[0].substring(3), Boolean.parseBoolean(kv[1]));
            } else if (kv[0].startsWith("ei:")) {
                intent.putExtra(kv[0].substring(3), Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    private static String prop(String name) {
        // An absent property reads as the empty string, never null, so callers can test isEmpty or
        // split directly.
        return System.getProperty(name, "");
    }
}
