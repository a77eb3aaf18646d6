/*
 * Static helpers for a device identifier, a saved license number, a stored user name, package
 * version data and a foreground check. getDeviceID computes the identifier on a background thread
 * into the static oaid cache. saveOaId persists that cache under "oaid" in the "LANNERA_UUID"
 * preferences, and getOaidSp reads it back. saveOaidForSp and getSpUuid use the separate
 * "lannera_uuid" key in the same file. saveOnlyId copies the license number from the LICENSE
 * preferences into an app-specific file, and getOnlyDevId reads it back; results go through
 * ParGetDeviceId success or fail.
 */
package com.lannera.uniapp.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.lannera.uniapp.common.api.ParGetDeviceId;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * 设备唯一码、版本信息
 * 唯一码保存在 SharedPreferences "LANNERA_UUID" 的 "lannera_uuid" 中
 */
public class APKUtil {

    private static final String SP_NAME = "LANNERA_UUID";
    private static final String SP_UUID = "lannera_uuid";
    private static final String SP_OAID = "oaid";
    private static final String ONLY_ID_FILE = "lannera_only_id";

    // 最近一次获取到的设备码
    private static String oaid = "";

    public static String getSpUuid(Context context) {
        return new SharedpreferencesUtil(context, SP_NAME, Context.MODE_PRIVATE).getString(SP_UUID, "");
    }

    public static void saveOaidForSp(Context context, String uuid) {
        // Empty input is ignored, so an already stored value is never cleared here.
        if (TextUtils.isEmpty(uuid)) return;
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, SP_NAME, Context.MODE_PRIVATE);
        sp.put(SP_UUID, uuid);
        sp.commit();
    }

    /**
     * 取 saveOaId 保存的设备码，没有时为 ""
     */
    public static void getOaidSp(Context context, ParGetDeviceId callback) {
        // Unlike getDeviceID, the callback runs synchronously on the caller's thread.
        callback.success(new SharedpreferencesUtil(context, SP_NAME, Context.MODE_PRIVATE).getString(SP_OAID, ""));
    }

    /**
     * 在后台线程获取设备码（由 ANDROID_ID 生成，取不到时随机生成），结果在主线程回调
     */
    public static void getDeviceID(final Context context, final ParGetDeviceId callback) {
        // Bound to the main looper, so success and fail always run on the UI thread whatever
        // thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (TextUtils.isEmpty(oaid)) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
                    // same id; the random fallback differs on every process start unless saved.
                    UUID uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                            : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    // The 36-character UUID text loses its four hyphens, leaving 32 uppercase hex
                    // characters.
                    oaid = uuid.toString().replace("-", "").toUpperCase();
                }
                final String id = oaid;
                LogerHelp.i("getDeviceID=" + id);
                handler.post(() -> callback.success(id));
            } catch (final Exception e) {
                // Any exception in the lookup is reported through fail, also posted to the main
                // thread.
                handler.post(() -> callback.fail(e.getMessage()));
            }
        }).start();
    }

    /**
     * 保存刚获取到的设备码
     */
    public static void saveOaId(Context context) {
        // Nothing is written until getDeviceID has produced a value in this process.
        if (TextUtils.isEmpty(oaid)) return;
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, SP_NAME, Context.MODE_PRIVATE);
        sp.put(SP_OAID, oaid);
        sp.commit();
    }

    /**
     * 把已保存的客户许可号（"LICENSE" 的 LICENSENO）写入应用外部存储目录下的文件，getOnlyDevId 读回到许可号输入框
     */
    public static void saveOnlyId(Context context, ParGetDeviceId callback) {
        String id = new SharedpreferencesUtil(context, StaticData.LICENSE, Context.MODE_PRIVATE).getString(StaticData.LICENSENO, "");
        if (TextUtils.isEmpty(id)) {
            callback.fail("没有许可号");
            return;
        }
        // FileOutputStream overwrites the previous content; success runs only after the write call
        // returns.
        try (OutputStream out = new FileOutputStream(getOnlyIdFile(context))) {
            out.write(id.getBytes(StandardCharsets.UTF_8));
            callback.success(id);
        } catch (IOException e) {
            callback.fail(e.getMessage());
        }
    }

    /**
     * 读取 saveOnlyId 保存的许可号
     */
    public static void getOnlyDevId(Context context, ParGetDeviceId callback) {
        File file = getOnlyIdFile(context);
        if (!file.exists()) {
            callback.fail("没有保存的许可号");
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int len;
            // The loop collects the whole file in 256-byte chunks, whatever its length.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Trimming drops trailing newlines or spaces, so a whitespace-only file is reported as
            // missing.
            String id = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            if (TextUtils.isEmpty(id)) {
                callback.fail("没有保存的许可号");
            } else {
                callback.success(id);
            }
        } catch (IOException e) {
            callback.fail(e.getMessage());
        }
    }

    private static File getOnlyIdFile(Context context) {
        // Null when external storage is unavailable; the internal files directory is used instead,
        // so reads and writes agree only while that availability stays the same.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, ONLY_ID_FILE);
    }

    /**
     * 取本地保存的用户名（SharedPreferences 文件 fileName 的 "USER_NAME"）
     */
    public static void getLocalSpFileInfo(Context context, String fileName, ParGetDeviceId callback) {
        // Returns "" when the file or key is absent; the callback runs synchronously.
        callback.success(new SharedpreferencesUtil(context, fileName, Context.MODE_PRIVATE).getString("USER_NAME", ""));
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Falls back to 0 if the package lookup fails.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用在前台时返回 true
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, which is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly like the package is checked; any other process of the
            // app is ignored.
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; visible or service importance returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
