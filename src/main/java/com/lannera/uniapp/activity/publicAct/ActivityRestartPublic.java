/*
 * Shows the intro layout while reopening the mini-program. On creation it sends {"resultType":1}
 * through the application's mini-program callback. A one-second countdown then reopens the
 * mini-program with the saved macId and the device token suffixed "_androidV2". The activity also
 * registers itself with AppManager.
 */
package com.lannera.uniapp.activity.publicAct;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

import com.lannera.uniapp.R;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.DCUniMPSDKUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRestartPublic extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);
        AppManager.getAppManager().addActivity(this);
        try {
            JSONObject res=new JSONObject();
            res.put("resultType",1);
            CustomApplcation.getInstance().dcUniMPJSCallback.invoke(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Reads macId from the UNIAPP_LOGIN_TEMP_DATA preferences; the value actually passed
            // on is read again inside onFinish, so whatever is stored when the second ends is what
            // gets used.
            SharedpreferencesUtil uniappLoginTempData=new SharedpreferencesUtil(getApplicationContext(),"UNIAPP_LOGIN_TEMP_DATA",Context.MODE_PRIVATE);
            uniappLoginTempData.getString("macId","");

            //1000毫秒，每500毫秒执行一次onTick()
            CountDownTimer countDownTimer = new CountDownTimer(1000, 500) {

                //每隔countDownInterval毫秒会回调一次onTick()
                @Override
                public void onTick(long millisUntilFinished) {
                }

                //倒计时完毕的时候会回调
                @Override
                public void onFinish() {
                    LogerHelp.i("1秒倒计时结束");
                    DCUniMPSDKUtil.openUniMPOptionNew(uniappLoginTempData.getString("macId",""),
                            CustomApplcation.device_token+"_androidV2",
                            baseContext);

                }
            };
            countDownTimer.start();//开启计时器
            LogerHelp.i("1秒倒计时已启动");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
