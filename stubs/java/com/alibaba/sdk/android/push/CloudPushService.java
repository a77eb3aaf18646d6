// Stand-in for com.alibaba.sdk.android.push: push service of this device, its id kept in own preferences (not the real SDK).
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class CloudPushService {
    private static final String TAG = "CloudPushService";
    private Context context;

    public CloudPushService(Context context) {
        this.context = context;
    }

    /**
     * Here setLogLevel only logs the level, whereas Alibaba's SDK uses it to set its own log
     * output.
     */
    public void setLogLevel(int logLevel) {
        Log.i(TAG, "setLogLevel: " + logLevel);
    }

    /**
     * 登记本设备，在主线程回调设备号。
     */
    public void register(Context context, final CommonCallback callback) {
        this.context = context.getApplicationContext();
        final String deviceId = getDeviceId();
        Log.i(TAG, "register: " + deviceId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceId));
    }

    public String getDeviceId() {
        SharedPreferences sp = context.getSharedPreferences("cloud_push_stub", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }
}
