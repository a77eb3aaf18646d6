/*
 * Launches and drives the embedded uni mini-program. openUniMPOption picks a mac id;
 * openUniMPOptionNew then stores the login parameters and releases the bundled wgt package from
 * assets into the SDK run path. Only when that asynchronous release reports success does
 * openUniapp open the mini-program at a login path carrying those parameters. openUniMpPage
 * reopens it and sends an event, getLoginElement loads login-page translations into
 * StaticData.languageMaps and the LANGUAGE_JSON preferences, and dowloadImage hands a URL to a
 * background thread. tempMacId, CustomApplcation.device_token and StaticData are the state these
 * calls share.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.common.service.UniMPKeepAliveService;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCUniMPSDKUtil {

    //目前把mac号直接暂存，用来获取数据
    public static String tempMacId = "";

    /**
     * 登录或检查更新后打开小程序，mac号取本机唯一码，没有时用暂存的mac号
     */
    public static void openUniMPOption(Context context) {
        // The mac id is taken from the first non-empty source: APKUtil.getSpUuid, then tempMacId
        // from an earlier launch, then the macId saved in UNIAPP_LOGIN_TEMP_DATA. If all three are
        // empty, an empty id is passed on.
        String macId = APKUtil.getSpUuid(context);
        if (TextUtils.isEmpty(macId)) {
            macId = tempMacId;
        }
        if (TextUtils.isEmpty(macId)) {
            SharedpreferencesUtil uniappLoginTempData = new SharedpreferencesUtil(context, "UNIAPP_LOGIN_TEMP_DATA", Context.MODE_PRIVATE);
            macId = uniappLoginTempData.getString("macId", "");
        }
        // device_token is read here, before openUniMPOptionNew overwrites it with the DEVICE_ID
        // preference. The deviceId sent is therefore the token held at call time with _androidV2
        // appended.
        openUniMPOptionNew(macId, CustomApplcation.device_token + "_androidV2", context);
    }

    public static void openUniMPOptionNew(String macId, String deviceId, Context context) {

        LogerHelp.i("------------------------intoMiniPro------------------->");
        // Kept so that a later openUniMPOption can fall back to it when the device id is
        // unavailable.
        tempMacId = macId;
        try {

            //清理uniapp的pid
            Utils.clearUniappPid();

            UniMPKeepAliveService.start(context.getApplicationContext());

            SharedpreferencesUtil deviceTokenSharedpreferencesUtil = new SharedpreferencesUtil(context, "DEVICE_ID", Context.MODE_PRIVATE);
            String deviceToken = deviceTokenSharedpreferencesUtil.getString("deviceId", "");
            CustomApplcation.device_token = deviceToken;
            // With macId m1 and deviceId t_androidV2 this becomes
            // basedata/framework/login?systemType=Android&macId=m1&version=&storeType=erp_lannera&deviceId=t_androidV2.
            // The values are inserted as they are, without encoding.
            String intoUniappData = "basedata/framework/login?systemType=Android&macId=" + macId + "&version=&storeType=erp_lannera&deviceId=" + deviceId;
            LogerHelp.i("intoUniappData=" + intoUniappData);

            // The same values are written to UNIAPP_LOGIN_TEMP_DATA and committed before the
            // release starts. openUniMPOption later reads macId back from here.
            SharedpreferencesUtil uniappLoginData = new SharedpreferencesUtil(context, "UNIAPP_LOGIN_TEMP_DATA", Context.MODE_PRIVATE);

            uniappLoginData.put("systemType", "Android");
            uniappLoginData.put("macId", macId);
            uniappLoginData.put("version", "");
            uniappLoginData.put("storeType", "erp_lannera");
            uniappLoginData.put("deviceId", deviceId);
            uniappLoginData.commit();
            String wgtPath = UniAppWgtManager.getWgtPathFromAssets(context, "apps/__UNI__APPID00/www/__UNI__APPID00.wgt");

            // The release runs asynchronously and the callback captures intoUniappData and
            // context. The mini-program is opened only for code 1; any other code is logged and
            // nothing is opened.
            DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__APPID00", wgtPath, new ICallBack() {
                @Override
                public Object onCallBack(int code, Object pArgs) {
                    if (code == 1) {
                        LogerHelp.i("释放wgt完成");
                        openUniapp(intoUniappData, context);
                    } else {
                        LogerHelp.i("资源释放失败=code=" + code);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Failures before or while requesting the release, including the wgt lookup, are only
            // printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Opens the mini-program with redirectPath set to the login query so that it starts at that
     * path. Errors are printed and swallowed.
     */
    static void openUniapp(String intoUniappData, Context context) {
        try {
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.redirectPath = intoUniappData;

            DCUniMPSDK.getInstance().openUniMP(context, "__UNI__APPID00", configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开小程序某个页面，及跳转后的传值
     */
    public static void openUniMpPage(Context context, JSONObject data, String msg) {
        // The flag is consumed: the one call made after it is set returns without reopening and
        // resets it, so the next call goes ahead. As the log text says, this stops a reopen after
        // dialing from restarting the mini-program and losing the page it was on.
        if (StaticData.optionCallAndroidPhoneSuccess) {
            LogerHelp.i("--如果uniapp操作了点击拨号，这个地方禁止他用openUniMP，怕他从拔号结束了。这里会重启应用,到时就回不到那个比如盘源详情了。---");
            StaticData.optionCallAndroidPhoneSuccess = false;
            return;
        }
        try {

            LogerHelp.i("=openUniMpPage=>点击跳转到指定页面:");
            // sendUniMPEvent delivers msg with data through the handle that openUniMP returns. If
            // opening throws, the event is not sent and linkUrl is left as it was.
            DCUniMPSDK.getInstance().openUniMP(context, "__UNI__APPID00")
                               .sendUniMPEvent(msg, data);

            // linkUrl in OPEN_UNIAPP_URL is emptied only after the event has been sent.
            SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, "OPEN_UNIAPP_URL", Context.MODE_PRIVATE);
            sharedpreferencesUtil.put("linkUrl", "");
            sharedpreferencesUtil.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param context 获取登录页的多语言元素
     */
    public static void getLoginElement(Context context) {
        // For Chinese no request is made; the in-memory map and the saved LANGUAGE_JSON entries
        // are simply emptied.
        if ("Chinese".equals(StaticData.languageType)) {
            StaticData.languageMaps.clear();
            SharedpreferencesUtil languageSharedpreferencesUtil = new SharedpreferencesUtil(context, "LANGUAGE_JSON", Context.MODE_PRIVATE);
            languageSharedpreferencesUtil.clear();
            languageSharedpreferencesUtil.commit();
            return;
        }
        // Same api? substitution as Const.getUrl, applied to Const.host.
        String url = Const.host.replace("api?", "basedata/framework/getLoginElement?");
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("dataCenter", StaticData.DATASOURCE);
        parm.put("menuUrl", "login,basedata/framework/workbench");
        parm.put("language", StaticData.languageType);
        BaseService.getNetWorkUtil().post(context, url, parm, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                // Any request failure shows the generic network-error toast.
                super.Error(e);
                ExceptionUtil.unknownHostExceptionMethod(context);
            }


            @Override
            public void Success(String paramT) {
                super.Success(paramT);
                try {
                    JSONObject object = new JSONObject(paramT);
                    String code = object.optString("resultType");
                    // Only a resultType of 1 counts as success. Otherwise the server's resultMsg
                    // is shown as a toast and the cached translations are kept.
                    if ("1".equals(code)) {
                        JSONArray data = object.getJSONArray("data");

                        // The map and preferences are wiped before merging so that keys from a
                        // previous language do not survive. If a later element throws, the wipe
                        // has already happened and the map holds only what was merged up to that
                        // point.
                        StaticData.languageMaps.clear();
                        SharedpreferencesUtil languageSharedpreferencesUtil = new SharedpreferencesUtil(context, "LANGUAGE_JSON", Context.MODE_PRIVATE);
                        languageSharedpreferencesUtil.clear();
                        languageSharedpreferencesUtil.commit();

                        String languageJson = "";
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject data1 = data.getJSONObject(i);
                            JSONObject elements = data1.getJSONObject("elements");
                            languageJson = elements.toString();
                            // Each entry's elements object is merged in order, so a key repeated
                            // in a later entry overrides the earlier value. A missing elements
                            // object throws and ends the loop.
                            StaticData.languageMaps.putAll((Map<String, String>) JSON.parse(languageJson));
                        }
                        // What gets saved is the merged map, not the last entry, together with the
                        // language type it belongs to.
                        languageJson = JSON.toJSONString(StaticData.languageMaps);
                        languageSharedpreferencesUtil.put("languageJson", languageJson).commit();

                        languageSharedpreferencesUtil.put("languageType", StaticData.languageType).commit();

                    } else {
                        ToastUtil.showShortToast(context, object.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @param url 要下载的图片地址，在后台线程中下载
     */
    public static void dowloadImage(Context context, String url) {
        // Each call starts a new thread that runs ThreadUtils' connectNet with the context and
        // URL. The caller neither waits for it nor learns the outcome.
        new Thread(new ThreadUtils(context, url).connectNet).start();
    }


}
