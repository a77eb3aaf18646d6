/*
 * Application entry point that keeps a static reference to itself and initializes the push service
 * and the uni mini-program SDK. It also registers a call-recording listener. Every mini-program
 * event is logged and its JS callback stored in dcUniMPJSCallback, each new event replacing the
 * previous one; that callback is kept there for sending a result back to the mini-program.
 * initPushRegister reads mInstance, so it only works after onCreate has run.
 */
package com.lannera.uniapp.applcation;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lannera.uniapp.common.api.PublicCallback;
import com.lannera.uniapp.common.savecalllog.medio.ListenerManager;
import com.lannera.uniapp.common.savecalllog.medio.MediaRecorderUtils;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class CustomApplcation extends Application {

    //推送的设备号
    public static String device_token = "";
    public static boolean isLoginSuccess;

    /**
     * Null until onCreate assigns it; getInstance and initPushRegister depend on it.
     */
    private static CustomApplcation mInstance;

    //小程序最近一次事件的回调，用来把结果返回给小程序
    public DCUniMPJSCallback dcUniMPJSCallback;

    public static CustomApplcation getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so getInstance is non-null for everything that runs after
        // this line.
        mInstance = this;
        PushServiceFactory.init(this);
        DCUniMPSDK.getInstance().initialize(this);
        // Runs once per mini-program event; only the latest callback is kept, so an earlier event
        // can no longer be answered through this field.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack((appid, event, data, callback) -> {
            LogerHelp.i("onUniMPEventReceive appid=" + appid + " event=" + event + " data=" + data);
            dcUniMPJSCallback = callback;
        });
        //拨出电话挂断后上传通话记录
        ListenerManager.getInstance().registerListener(new MediaRecorderUtils(this));
    }

    /**
     * 注册推送，成功后保存设备号；成功或失败都会执行callback
     */
    public static void initPushRegister(PublicCallback callback) {
        final Context context = mInstance;
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                LogerHelp.i("init cloudchannel success deviceId=" + deviceId);
                // The id is persisted under "deviceId" in the StaticData.DEVICE_ID preferences
                // file and also kept in device_token.
                SharedpreferencesUtil sp = new SharedpreferencesUtil(context, StaticData.DEVICE_ID, Context.MODE_PRIVATE);
                sp.put("deviceId", deviceId);
                sp.commit();
                device_token = deviceId;
                callback.finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogerHelp.i("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                // Failure still calls finish, so a caller waiting on the callback continues;
                // device_token keeps its previous value.
                callback.finish();
            }
        });
    }
}
