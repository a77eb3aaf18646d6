// Stand-in for io.dcloud.feature.sdk: the mini-program runtime is a host program; this unpacks and records (not the real SDK).
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interfaces.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interfaces.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private IOnUniMPEventCallBack onUniMPEventCallBack;
    private String runningAppid;
    private String redirectPath;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        Log.i(TAG, "initialize");
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        onUniMPEventCallBack = callBack;
    }

    public IOnUniMPEventCallBack getOnUniMPEventCallBack() {
        return onUniMPEventCallBack;
    }

    /**
     * 把 wgt（zip）解到 files/apps/<appid>/www，成功回调 1，失败回调 -1 和原因。
     */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callBack) {
        if (context == null) {
            callBack.onCallBack(-1, "not initialized");
            return;
        }
        File www = new File(context.getFilesDir(), "apps/" + appid + "/www");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(www, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "release " + appid + " failed: " + e);
            callBack.onCallBack(-1, e.toString());
            return;
        }
        Log.i(TAG, "released " + appid + " to " + www);
        callBack.onCallBack(1, null);
    }

    /**
     * 安装 wgt（UniAppWgtManager 通过反射调用）：同 releaseWgtToRunPathFromePath 解到运行目录，成功返回 true。
     */
    public boolean installWgt(String appid, String wgtPath) {
        boolean[] released = new boolean[1];
        releaseWgtToRunPathFromePath(appid, wgtPath, (code, args) -> released[0] = code == 1);
        return released[0];
    }

    /**
     * 小程序是否已解到运行目录（UniAppWgtManager 通过反射调用）。
     */
    public boolean isExistsApp(String appid) {
        return new File(context.getFilesDir(), "apps/" + appid + "/www").isDirectory();
    }

    public IUniMP openUniMP(Context context, String appid) {
        return openUniMP(context, appid, null);
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) {
        runningAppid = appid;
        redirectPath = configuration == null ? null : configuration.redirectPath;
        boolean released = new File(context.getFilesDir(), "apps/" + appid + "/www").isDirectory();
        Log.i(TAG, "openUniMP: " + appid + " released=" + released + " redirectPath=" + redirectPath);
        return (event, data) -> {
            Log.i(TAG, "sendUniMPEvent: " + appid + " " + event + " " + data);
            return true;
        };
    }

    public String getRunningAppid() {
        return runningAppid;
    }

    public String getRedirectPath() {
        return redirectPath;
    }
}
