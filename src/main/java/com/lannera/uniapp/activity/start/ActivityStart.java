/*
 * Acts as the launch screen. It drops duplicate launcher entries, asks once for agreement to the
 * user agreement and privacy policy, and then opens the mini-program with a device identifier.
 * onCreate either finishes (when the saved mini-program pid matches a live process of this
 * package), or waits two seconds before continuing or showing the consent dialog. Consent is
 * stored as requestPermisSuccess. After consent, loadData sets up crash reporting and cache paths
 * and waits for push registration. intoMain then resolves an identifier from a saved value, OAID
 * or device ID, and intoUniapp opens the mini-program with it.
 */
package com.lannera.uniapp.activity.start;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocationClient;
import com.lannera.uniapp.R;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.api.ParGetDeviceId;
import com.lannera.uniapp.common.dialog.BaseDialog;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.DCUniMPSDKUtil;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.util.List;

public class ActivityStart extends ActivityBase {

    /**
     * Returns the instance set by the latest onCreate, or null before any has run.
     */
    public static ActivityStart getInstance() {
        return mInstance;
    }

    /**
     * Overwritten by each onCreate and never cleared in this class.
     */
    public static ActivityStart mInstance;
    /**
     * Identifier handed to the mini-program; stays empty until one of the lookups in intoMain or
     * getDeviceIds succeeds.
     */
    private String signture = "";
    /**
     * First consent dialog, kept so that passPermiss and the cancel branch can dismiss it.
     */
    private BaseDialog baseDialog = null;
    /**
     * Follow-up dialog shown after the first decline; passPermiss also dismisses it.
     */
    private BaseDialog baseDialog2 = null;

    /**
     * Refers to this activity and is used as the Context everywhere, including in asynchronous
     * callbacks.
     */
    public Context context = ActivityStart.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // Sets the location SDK's privacy flags first, before anything else in startup.
        AMapLocationClient.updatePrivacyAgree(context, true);
        AMapLocationClient.updatePrivacyShow(context, true, true);
        sUtil = new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE);
        // When this activity is not the root of its task and was started from the launcher icon,
        // it finishes at once, leaving the task already running untouched.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        try {
            // Clears AppManager's list before registering this screen; a failure is only printed,
            // so startup continues.
            AppManager.getAppManager().clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_intro);
        StaticData.is1234=false;

        if(CustomApplcation.getInstance().dcUniMPJSCallback==null){
            Utils.clearUniappPid();
        }

        //必须先同意隐私协议
        final boolean requestPermisSuccess= sUtil.getBoolean("requestPermisSuccess", false);
        LogerHelp.i("requestPermisSuccess="+requestPermisSuccess);
        int uniappPid=0;
        if(requestPermisSuccess){
            try{
                // The scan runs only when a pid was saved; it looks for a process of this package
                // whose pid equals StaticData.uniappPid. For example, with 4321 saved and a live
                // package process with pid 4321, uniappPid becomes 4321 and the activity finishes
                // instead of starting again.
                if (StaticData.uniappPid > 0) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

                    if (runningProcesses != null) {
                        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                            String processName = processInfo.processName;
                            int pid = processInfo.pid;

                            if (processName.contains(getPackageName())) {
                                LogerHelp.i("MyApp=" + "Process Name: " + processName + "===PID: " + pid);
                                if (pid > 0) {
                                    if (pid == StaticData.uniappPid) {
                                        uniappPid = StaticData.uniappPid;
                                    }
                                }

                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //如果小程序的进程还在。这里就不要往下走再重启了。否则会一直启动没完没了
        if(uniappPid>0){
            LogerHelp.i("如果小程序的进程还在。这里就不要往下走再重启了。否则会一直启动没完没了");
            finish();
        }else{
            // Waits 2000 ms (the 1000 ms ticks do nothing) before acting; onDestroy cancels it, so
            // a destroyed screen does not go on to load or show the dialog.
            cdt = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if(requestPermisSuccess){
                        //重启
                        checkVersionNeedRestart();
                    }else{
                        showPermisDialog();
                    }
                }
            };
            cdt.start();
        }





    }

    /**
     * Kept as a field so that onDestroy can cancel a pending countdown.
     */
    private CountDownTimer cdt;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cdt != null) {
            cdt.cancel();
        }
    }

    /**
     * Compares the version code stored under oldVersonCode in LOGOUT_STATUS with the installed
     * one, and saves the current code in both branches. On a first run the stored value defaults
     * to 0, so an installed code of 5 passes 5 > 0 and goes through clearCache. Later runs with 5
     * stored take the else branch. Both branches end in loadData.
     */
    private void checkVersionNeedRestart(){
        LogerHelp.i("checkVersionNeedRestart=" );
        SharedpreferencesUtil logout = new SharedpreferencesUtil(this,"LOGOUT_STATUS", Context.MODE_PRIVATE);
        int oldVersonCode=logout.getInt("oldVersonCode",0);
        int thisVersonCode=APKUtil.getVersionCode(context);
        LogerHelp.i("------------oldVersonCode=="+oldVersonCode+"=thisVersonCode=="+thisVersonCode);
        if(thisVersonCode>oldVersonCode){
            setOldVersonCode();
            clearCache(getBaseContext());
        }else{
            setOldVersonCode();
            loadData();
        }
    }

    /**
     * Leads straight into loadData, as the upgrade branch of checkVersionNeedRestart.
     */
    public  void clearCache(Context context){
        loadData();
    }

    /**
     * Shows the first consent dialog; both of its buttons are routed to listener.
     */
    private void showPermisDialog(){
        baseDialog = new BaseDialog.Builder(context)
                .style(R.style.myDialog)
                .type(1)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(WindowManager.LayoutParams.MATCH_PARENT)
                .view(R.layout.dialog_show_comment_delete)
                .addViewOnclick(R.id.delete_button,listener)
                .addViewOnclick(R.id.cancel_button,listener)
                .setTextValue(R.id.title_tv, 1, "用户协议和隐私政策")            //设置title以及文字
                .setTextValue(R.id.delete_button, 2, "同意并使用")
                .setTextValue(R.id.cancel_button, 2, "暂不使用")
                .setTextValue(R.id.show_title_tv, -1, "")
                .cancelTouchout(false)
                .isCancelable(false)
                .build();
        baseDialog.show();
    }

    /**
     * delete_button accepts; cancel_button closes this dialog and opens the second one rather than
     * exiting.
     */
    View.OnClickListener listener=(View v)->{
        int id = v.getId();
        if (id == R.id.delete_button) {
            passPermiss();
        } else if (id == R.id.cancel_button) {
            if(baseDialog!=null){
                baseDialog.dismiss();
            }
            showPermisDialog2();
        }
    };

    /**
     * Second chance: accepting works as in the first dialog, while declining stores false for
     * requestPermisSuccess and exits the whole app through AppManager.
     */
    View.OnClickListener listener2=(View v)->{
        SharedpreferencesUtil util = new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE);
        int id = v.getId();
        if (id == R.id.delete_button) {
            passPermiss();
        } else if (id == R.id.cancel_button) {
            if(baseDialog2!=null){
                baseDialog2.dismiss();
            }
            util.put("requestPermisSuccess", false);
            util.commit();
            AppManager.getAppManager().AppExit(context);
        }
    };

    /**
     * Dismisses whichever consent dialog is open and stores true so later launches skip the
     * dialogs. It records the current version code so the next launch is not treated as an
     * upgrade, then continues to loadData.
     */
    private void passPermiss(){
        if(baseDialog!=null){
            baseDialog.dismiss();
        }
        if(baseDialog2!=null){
            baseDialog2.dismiss();
        }

        sUtil.put("requestPermisSuccess", true);
        sUtil.commit();
        setOldVersonCode();
        loadData();
    }

    private void setOldVersonCode(){
        SharedpreferencesUtil logout = new SharedpreferencesUtil(this,"LOGOUT_STATUS", Context.MODE_PRIVATE);
        logout.put("oldVersonCode",APKUtil.getVersionCode(context));
        logout.commit();
    }

    private void showPermisDialog2(){
        baseDialog2 = new BaseDialog.Builder(context)
                .style(R.style.myDialog)
                .type(1)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(WindowManager.LayoutParams.MATCH_PARENT)
                .view(R.layout.dialog_show_comment_delete)
                .addViewOnclick(R.id.delete_button,listener2)
                .addViewOnclick(R.id.cancel_button,listener2)
                .setTextValue(R.id.title_tv, 1, "温馨提示")            //设置title以及文字
                .setTextValue(R.id.delete_button, 2, "同意并使用")
                .setTextValue(R.id.cancel_button, 2, "退出应用")
                .setTextValue(R.id.show_title_tv, -2, "您需要同意鼎尖软件《用户协议》及《隐私政策》，才能继续使用我们的服务哦")
                .cancelTouchout(false)
                .isCancelable(false)
                .build();
        baseDialog2.show();
    }


    private void loadData() {

        try {   //initCrashReport 是bugly的崩溃初始化，和其他第三方库一样，必须在用户同意用户协议及隐私政策之后才能调用。
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
            // If getExternalFilesDir returns null, this line throws, no path is assigned and the
            // catch lets startup continue. Every folder sits under lannera_cache; for example,
            // FILE_LS_PATH ends in lannera_cache/lannera_ls_file/.
            FileCachePathManager.SDCARD_LILIAO_PATH = getExternalFilesDir("lannera_cache").getPath() + File.separator;
            FileCachePathManager.PIC_PATH = FileCachePathManager.SDCARD_LILIAO_PATH + "lannera_image" + File.separator;
            FileCachePathManager.FILE_PATH = FileCachePathManager.SDCARD_LILIAO_PATH + "lannera_file" + File.separator;
            FileCachePathManager.FILE_APK_PATH = FileCachePathManager.SDCARD_LILIAO_PATH + "lannera_apk_file" + File.separator;
            FileCachePathManager.DING_JIAN_IMAGE_CACHE_PATH = FileCachePathManager.SDCARD_LILIAO_PATH + "image_cache" + File.separator;
            FileCachePathManager.FILE_LS_PATH = FileCachePathManager.SDCARD_LILIAO_PATH + "lannera_ls_file" + File.separator;
            LogerHelp.i("FileCachePathManager.FILE_PATH=" + FileCachePathManager.FILE_PATH);
        }catch (Exception e){
            e.printStackTrace();
        }

        // intoMain runs only when initPushRegister invokes this callback, so opening the
        // mini-program waits on push registration.
        CustomApplcation.initPushRegister(()->{
            intoMain();
        });
    }

    private void intoMain(){

        PushServiceFactory.getCloudPushService().setLogLevel(2);
        // The identifier is taken from a saved uuid first, then from the OAID, then from the
        // device ID; the first non-empty one is used and passed to saveOaidForSp.
        if(TextUtils.isEmpty(signture)) signture = APKUtil.getSpUuid(context);
        if(TextUtils.isEmpty(signture)) {
            APKUtil.getOaidSp(context, new ParGetDeviceId() {
                @Override
                public void success(String deviceID) {
                    // An empty OAID is treated like a failure and falls back to getDeviceIds.
                    if(TextUtils.isEmpty(deviceID) || deviceID.length() <= 0){
                        getDeviceIds();
                    }else{
                        signture = deviceID;
                        APKUtil.saveOaidForSp(context, signture);
                        intoUniapp();
                    }
                }
                @Override
                public void fail(String error) {
                    getDeviceIds();
                }
            });
        }else{
            intoUniapp();
        }

    }

    private void getDeviceIds(){
        APKUtil.getDeviceID(context, new ParGetDeviceId() {
            @Override
            public void success(String deviceID) {
                signture = deviceID;
                APKUtil.saveOaidForSp(context, signture);
                APKUtil.saveOaId(context);
                intoUniapp();
            }

            @Override
            public void fail(String error) {
                // The failure reaches the UI as message 901, which only shows a toast; the screen
                // stays and the mini-program is not opened.
                myhandler.sendEmptyMessage(901);
            }
        });
    }

    private void intoUniapp(){
        // An empty identifier only shows a toast; otherwise the DCloud SDK is told the user agreed
        // to the privacy policy before the mini-program opens with the identifier and the device
        // token suffixed "_androidV2".
        if(TextUtils.isEmpty(signture)){
            ToastUtil.showShortToast(context, "唯一码获取异常！");
        }else {
            SDK.setAgreePrivacy(this, true);
            DCUniMPSDKUtil.openUniMPOptionNew(signture,
                    CustomApplcation.device_token+"_androidV2",
                    context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Created along with the activity's field initializers, so messages are handled on the main
     * thread; only message 901 is acted on.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 901：唯一码获取失败
            if (msg.what == 901) {
                ToastUtil.showShortToast(context,"唯一码获取失败！");
            }
        }
    };
}
