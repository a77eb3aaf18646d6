/*
 * Runs the screen where a user enters a customer license number while the app finds a device
 * identifier and registers that device with a server. The identifier comes from local preferences
 * or from APKUtil, is saved in the "LANNERA_UUID" preferences, and reaches device_et through
 * messages to myhandler. Submitting a license fetches its settings, caches the response and sets
 * Const.host. It then loads login language elements unless the language is Chinese, and posts
 * message 4097, which sends the device code to the server; the status that comes back picks the
 * login, audit-wait or phone-verification screen. The trial paths instead request apply data and
 * open the experience screens. Fields such as signture, DATASOURCE, publicData, publicStatus and
 * the static isYk carry values from one callback to the next step.
 */
package com.lannera.uniapp.activity.start;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannera.uniapp.R;
import com.lannera.uniapp.activity.ActivityNotAppendUrlVebView;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.api.ParGetDeviceId;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.ButtonUtil;
import com.lannera.uniapp.common.utils.ClipboardUtil;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.DataUtil;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PermissionsUtils;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGetUniqueCode extends ActivityBase {
    /**
     * Holds the activity itself, so anonymous callbacks can pass it to toasts, preferences and the
     * network utilities.
     */
    private Context context = this;
    /**
     * Device identifier shared by every step; it starts empty and is filled from preferences or
     * APKUtil. deviceCodeMissing checks it before any request that sends it.
     */
    private String signture = "";
    private TextView tv_refresh_code;
    private EditText input_unique_code_edtitext;
    private TextView device_et;
    private Button want_to_apply_for, btn_new_company_regesiter, btn_trial;
    /**
     * LICENSENO is loaded from the "LICENSE" preferences in onCreate and getLicenseSPData, and
     * replaced by parseLicense; OLD_LICENSENO keeps the stored value read just before that
     * replacement.
     */
    private String LICENSENO = null, OLD_LICENSENO = null;
    private String VISITURL = null;
    private String DATASOURCE = null;
    private String languageSettings = "";
    /**
     * API base taken from the license response; parseLicense appends "?" or "&" so parameters can
     * be concatenated onto it once it becomes Const.host.
     */
    private String apiurl = null;
    /**
     * Read from the "LICENSE" preferences in onCreate and passed along when parseLicense caches
     * the license data.
     */
    private String phone = null;

    private boolean requestPermisSuccess = false;
    /**
     * The handler is created when the activity is constructed, on the main thread, so work posted
     * from APKUtil or network callbacks runs here, where views may be touched.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the known device code and hides the refresh link, because no retry is
                // needed once a code exists.
                case 803:

                    device_et.setText(signture);
                    tv_refresh_code.setVisibility(View.GONE);
                    break;
                // Re-checks signture through setOaid, which either shows it or asks APKUtil for a
                // new one.
                case 802:
                    setOaid();
                    break;
                // Equals GET_LICENSENO_SUCCESS; it is posted once language elements are loaded or
                // skipped, and sends signture with the current DATASOURCE for registration.
                case 4097:
                    verificationSignture(signture, "", DATASOURCE);
                    break;
                // Carries the String from getOnlyDevId in obj and places it in the license input.
                case 804:
                    String s = (String) msg.obj;
                    input_unique_code_edtitext.setText(s + "");
                    break;
            }

        }
    };
    /**
     * Must stay equal to the 4097 case in handleMessage, because getLoginElement posts this value
     * to continue the registration.
     */
    private final int GET_LICENSENO_SUCCESS = 4097;
    /**
     * The "data" object of the apply response when its status is not "1"; into1111 reads its
     * fields and copes with it being null.
     */
    private JSONObject publicData;

    /**
     * Accepts signture only if it is longer than six characters and does not start with "000000";
     * otherwise it asks APKUtil again. Example: "000000ab12" is cleared and re-requested, "abc"
     * goes straight to getDeviceId_2, and "a1b2c3d4" is shown and saved.
     */
    private void setOaid() {
        // Any value of six or fewer characters, empty included, counts as unusable, which also
        // keeps substring(0, 6) below in range.
        if (signture == null || signture.length() <= 0 || signture.length() <= 6) {
            getDeviceId_2();
            return;
        }
        if ("000000".equals(signture.substring(0, 6))) {
            signture = "";
            LogerHelp.i("华为机的奇葩问题处理");
            getDeviceId_2();
        } else {
            device_et.setText(signture);
            saveOaidForSp();
        }
    }

    /**
     * 获取唯一码
     */
    private void getDeviceId_2() {
        // On success the result is stored, saved, and shown through message 803 instead of by
        // touching device_et directly. On failure nothing happens, so signture keeps its old value
        // and the refresh link stays the way to retry.
        APKUtil.getDeviceID(context, new ParGetDeviceId() {
            @Override
            public void success(String result) {
                signture = result;
                saveOaidForSp();
                myhandler.sendEmptyMessage(803);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 存储本地
     */
    private void saveOaidForSp() {
        // An empty value never overwrites a stored identifier.
        if (TextUtils.isEmpty(signture)) return;
        // Writes to preferences file "LANNERA_UUID" under key "lannera_uuid"; commit writes the
        // change.
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LANNERA_UUID", Context.MODE_PRIVATE);
        sp.put("lannera_uuid", signture);
        sp.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_get_unique_code);
        moveLeftToRight = false;
        SharedpreferencesUtil sharedPreferencesUtil = new SharedpreferencesUtil(ActivityGetUniqueCode.this, "LICENSE", Context.MODE_PRIVATE);
        // The stored license is loaded before init so later setup can use it; getLicenseSPData
        // loads it again along with the other license fields.
        LICENSENO = sharedPreferencesUtil.getString(StaticData.LICENSENO, "");
        phone = sharedPreferencesUtil.getString("phone", "");
        init();
        // 申请唯一设备ID
        getOnlyDevId();
    }

    /**
     * Agreement checkbox; its state is mirrored into StaticData.passYsxyPermiss and the
     * APP_PERMISS preferences by the listener in setListener.
     */
    private CheckBox cb_xy;

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the box with the static flag on every resume; if this changes the state, the
        // change listener runs and writes the preference again.
        cb_xy.setChecked(StaticData.passYsxyPermiss);

        // The device code is resolved again on each resume, so returning from another screen
        // refreshes it.
        getResumeInfo();
    }

    /**
     * Prefers the value from APKUtil.getOaidSp. An empty result, a fail callback or an exception
     * thrown by the call all fall back to getOaid and so to checkLocalSignture.
     */
    private void getResumeInfo() {
        try {
            APKUtil.getOaidSp(context, new ParGetDeviceId() {
                @Override
                public void success(String result) {
                    LogerHelp.i("onResume->getOaidSp===================" + result);
                    if (!TextUtils.isEmpty(result) && result.length() > 0) {
                        /**
                         * 本地有数据 不管有没有开启 权限 都取本地
                         */
                        signture = result;
                        // After saving, checkLocalSignture reloads signture through
                        // APKUtil.getSpUuid and either shows it with 803 or requests a new one.
                        saveOaidForSp();
                        checkLocalSignture();
                    } else {
                        getOaid();
                    }
                }

                @Override
                public void fail(String msg) {
                    getOaid();
                }
            });
        } catch (Exception e) {
            LogerHelp.i("onResume-Exception===-");
            getOaid();
        }
    }

    /**
     * Only delegates to checkLocalSignture; the resume, refresh and getSpOaid paths use it as
     * their fallback.
     */
    private void getOaid() {
        checkLocalSignture();
    }

    /**
     * 检查本地存储的唯一码，如果没有，则重新请求，走设备码流程
     */
    private void checkLocalSignture() {
        // Replaces signture with the value from APKUtil.getSpUuid; if that is empty, a fresh
        // identifier is requested from APKUtil.
        signture = APKUtil.getSpUuid(context);
        if (TextUtils.isEmpty(signture)) {
            getDeviceId_2();
        } else {
            myhandler.sendEmptyMessage(803);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, so a queued 803 or 4097 cannot update views or start a
        // registration request after the activity is destroyed.
        if (myhandler != null) myhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Without the device code, says so, shows the refresh link and records the failure as "yes"
     * so the ID request can be treated differently later.
     */
    private boolean deviceCodeMissing() {
        // Shared guard for all three request paths: a missing code shows a toast, shows the
        // refresh link and writes "yes" as the failure flag.
        if (TextUtils.isEmpty(signture)) {
            ToastUtil.showShortToast(context, "请获取手机唯一码");
            tv_refresh_code.setVisibility(View.VISIBLE);
            saveRequestOaidFail("yes");
            return true;
        }
        return false;
    }

    /**
     * 请求oaid失败
     * yes no
     */
    private void saveRequestOaidFail(String s) {
        // Writes "request_oaid_fail" in the same "LANNERA_UUID" file as the identifier; this class
        // only ever writes "yes".
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LANNERA_UUID", Context.MODE_PRIVATE);
        sp.put("request_oaid_fail", s);
        sp.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Sends each click to one branch by view id; ids with no branch do nothing beyond the base
        // class handling.
        int viewId = v.getId();
        if (viewId == R.id.btn_unique_code) { //电脑获取唯一码
            input_unique_code_edtitext.setText("");
        } else if (viewId == R.id.want_to_apply_for) { //注册申请
            // Reset so that, if this path reaches into1111, it opens the apply screen and not the
            // experience account.
            isYk = false;
            // A second tap that ButtonUtil reports for the same id within its 1000 window is
            // ignored, which keeps one tap from starting two requests.
            if (ButtonUtil.isFastDoubleClick(v.getId(), 1000)) {
                return;
            }
            // The checks run in this order: license text, then device code, then agreement. The
            // first one that fails shows its toast and stops the rest.
            if (TextUtils.isEmpty(input_unique_code_edtitext.getText().toString())) {
                ToastUtil.showShortToast(this, "请填写您的客户许可号");
                return;
            }
            if (deviceCodeMissing()) {
                return;
            }

            // The agreement is required only when StaticData.isStore is set and neither the box
            // nor the stored flag is on.
            if (!cb_xy.isChecked() && !StaticData.passYsxyPermiss && StaticData.isStore) {
                ToastUtil.showShortToast(context, "请您勾选同意隐私协议和用户协议");
                return;
            }
            //体验许可号，走体验申请流程
            if ("1111".equals(input_unique_code_edtitext.getText().toString())) {
                requestApplyData();
                return;
            }

            // Both callbacks are empty and getData runs at once, so the license request does not
            // wait for this call.
            APKUtil.saveOnlyId(context, new ParGetDeviceId() {
                @Override
                public void success(String result) {

                }

                @Override
                public void fail(String msg) {

                }
            });

            getData(input_unique_code_edtitext.getText().toString());
        } else if (viewId == R.id.btn_new_company_regesiter) { //新企业注册
            openNewCompayRegesiterActivity();
        } else if (viewId == R.id.btn_trial) { //试用申请
            if (ButtonUtil.isFastDoubleClick(v.getId(), 1000)) {
                return;
            }
            if (deviceCodeMissing()) {
                return;
            }
            isYk = false;
            requestApplyData();
        } else if (viewId == R.id.tv_refresh_code) {
            // Uses the same lookup as getResumeInfo, but every fallback goes straight to
            // getDeviceId_2 and skips the stored-identifier check.
            try {
                APKUtil.getOaidSp(context, new ParGetDeviceId() {
                    @Override
                    public void success(String result) {
                        if (!TextUtils.isEmpty(result) && result.length() > 0) {
                            /**
                             * 本地有数据 不管有没有开启 权限 都取本地
                             */
                            signture = result;
                            saveOaidForSp();
                            checkLocalSignture();
                        } else {
                            getDeviceId_2();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        getDeviceId_2();
                    }
                });
            } catch (Exception e) {
                getDeviceId_2();
            }
        }
    }

    /**
     * Splits the result of DataUtil.getLanguageType(languageSettings) on commas and uses the first
     * part. "Chinese" skips the download and continues at once with message 4097; any other value
     * is posted as the language.
     */
    private void getLoginElement() {
        String[] strings = DataUtil.getLanguageType(languageSettings).split(",");
        if ("Chinese".equals(strings[0])) {
            myhandler.sendEmptyMessage(GET_LICENSENO_SUCCESS);
            return;
        }
        // Builds the endpoint by replacing "api?" inside Const.host, which parseLicense or
        // getLicenseSPData set. Example: "host/api?" becomes
        // "host/basedata/framework/getLoginElement?". A host without "api?" is left unchanged.
        String getLoginElement = Const.host.replace("api?", "basedata/framework/getLoginElement?");
        Map<String, String> params = new HashMap<>();
        params.put("dataCenter", DATASOURCE);
        params.put("menuUrl", "login,basedata/framework/workbench");
        params.put("language", strings[0]);
        // The language type is set before the request, so it keeps this value even if the request
        // fails.
        StaticData.languageType = strings[0];
        BaseService.getNetWorkUtil().post(context, getLoginElement, params, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                // On error the dialog closes and no 4097 is posted, so this attempt does not
                // register the device.
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(String object) {
                super.Success(object);
                closeProgressDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(object);
                    String resultType = jsonObject.optString("resultType");
                    if ("1".equals(resultType)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The map and the LANGUAGE_JSON preferences are cleared before rebuilding,
                        // so only this response's entries remain. If parsing throws partway, the
                        // cleared preferences stay empty and registration does not continue.
                        StaticData.languageMaps.clear();
                        String json = "";
                        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LANGUAGE_JSON", MODE_PRIVATE);
                        sp.clear().commit();
                        // Each entry's elements (one entry a menu) are merged into languageMaps,
                        // and the merged map is what is stored.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);
                            json = jsonArrayJSONObject.getJSONObject("elements").toString();
                            // putAll lets a later menu's element overwrite an earlier one that has
                            // the same key.
                            StaticData.languageMaps.putAll((Map) JSON.parse(json));
                        }
                        json = JSON.toJSONString(StaticData.languageMaps);
                        for (Object entry : StaticData.languageMaps.entrySet()) {
                            String key = (String) ((Map.Entry) entry).getKey();
                            String value = (String) ((Map.Entry) entry).getValue();
                        }
                        sp.put("languageJson", json).commit();
                        sp.put("languageType", StaticData.languageType).commit();
                        // Registration continues only when resultType is "1"; otherwise the
                        // server's resultMsg is shown and the flow stops.
                        myhandler.sendEmptyMessage(GET_LICENSENO_SUCCESS);
                    } else {
                        String resultMsg = jsonObject.optString("resultMsg");
                        ToastUtil.showShortToast(context, resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openNewCompayRegesiterActivity() {
        // Opens the web-view screen with a fixed registration page, a title and the noCache flag.
        Intent intent = new Intent(context, ActivityNotAppendUrlVebView.class);
        intent.putExtra("url", "https://www.erp-vendor.example/mobile/moblieRegView");
        intent.putExtra("title", "产品咨询");
        intent.putExtra("noCache", true);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The agreement row and the experience entry are shown only when StaticData.isStore is
        // set; otherwise they keep their layout visibility.
        if (StaticData.isStore){
            findViewById(R.id.ll_xy).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shty).setVisibility(View.VISIBLE);
        }
        tv_refresh_code = findViewById(R.id.tv_refresh_code);
        cb_xy = findViewById(R.id.cb_xy);
        cb_xy.setButtonDrawable(R.drawable.sd_dialog_cb_checked);

        input_unique_code_edtitext = findViewById(R.id.input_unique_code_edtitext);
        device_et = findViewById(R.id.device_et);
        want_to_apply_for = findViewById(R.id.want_to_apply_for);
        btn_new_company_regesiter = findViewById(R.id.btn_new_company_regesiter);
        btn_trial = findViewById(R.id.btn_trial);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_unique_code).setOnClickListener(this);
        want_to_apply_for.setOnClickListener(this);

        tv_refresh_code.setOnClickListener(this);
        btn_new_company_regesiter.setOnClickListener(this);
        btn_trial.setOnClickListener(this);
        // Long press copies the shown device code; it returns false when the field is empty, so
        // the press is not consumed.
        device_et.setOnLongClickListener(view -> {
            String content = device_et.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                ClipboardUtil.copy(context, content);
                return true;
            } else {
                return false;
            }
        });

        // Experience path: it checks the agreement before the device code, then sets isYk so
        // into1111 opens ExperienceAccountActivity.
        findViewById(R.id.ll_shty).setOnClickListener(view-> {
            if (!cb_xy.isChecked() && !StaticData.passYsxyPermiss && StaticData.isStore) {
                ToastUtil.showShortToast(context, "请您勾选同意隐私协议和用户协议");
                return;
            }
            if (deviceCodeMissing()) {
                return;
            }
            //申请体验
            isYk = true;
            requestApplyData();
        });
        // Both agreement links open through Utils.intoXieyiActivity with a title and a page
        // address.
        findViewById(R.id.tv_yhxy).setOnClickListener(view-> Utils.intoXieyiActivity("用户协议", "https://docs.erp-vendor.example/yinsixieyi/dj_yh_xy0928.html", context));
        findViewById(R.id.tv_yszz).setOnClickListener(view->Utils.intoXieyiActivity("隐私政策", "https://docs.erp-vendor.example/yinsixieyi/dj_ys_zc.html", context));
        // Each change updates the static flag, which the agreement checks read, and saves it under
        // "passYsxyPermiss" in the APP_PERMISS preferences.
        cb_xy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            StaticData.passYsxyPermiss = isChecked;
            SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, StaticData.APP_PERMISS, MODE_PRIVATE);
            sharedpreferencesUtil.put("passYsxyPermiss",StaticData.passYsxyPermiss);
            sharedpreferencesUtil.commit();
        });
    }

    @Override
    protected void initData() {
        // Shows whatever signture holds at this point; later values arrive through message 803. It
        // then fills the license from preferences.
        super.initData();
        device_et.setText(signture);
        getLicenseSPData();
    }

    @Override
    protected void setData() {
        super.setData();
    }

    /**
     * Posts only when there is input and UrlHelp.getLicenseUrl returns a non-empty URL; an empty
     * URL returns silently without showing the dialog.
     */
    private void getData(final String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showShortToast(context, "请填写您的客户许可号");
            return;
        }

        String licenseUrl = UrlHelp.getLicenseUrl(input);
        if (TextUtils.isEmpty(licenseUrl)) {
            return;
        }
        showProgressDialog("");
        BaseService.getNetWorkUtil().get(context, licenseUrl, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                SharedpreferencesUtil sharedPreferencesUtil = new SharedpreferencesUtil(context, "LICNSE_JSON", Context.MODE_PRIVATE);
                String json = sharedPreferencesUtil.getString("json", "");
                LogerHelp.i("存储的数据JSON=" + json);

                // Set by any mismatch or parse failure below, and turned into a single net_error
                // toast.
                boolean mThrowable = false;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getString("resultType").equals("1")) {
                            JSONObject resultDataJsonObject = new JSONObject(jsonObject.getString("resultData"));
                            if (resultDataJsonObject.getString("STATE").equals("SUCCESS")) {
                                JSONObject dataJsonObject = new JSONObject(resultDataJsonObject.getString("data"));
                                String local_LICENSENO = dataJsonObject.getString("LICENSENO");
                                String local_VISITURL = dataJsonObject.getString("VISITURL");
                                SharedpreferencesUtil sharedPreferencesUtil2 = new SharedpreferencesUtil(context, "LICENSE", Context.MODE_PRIVATE);
                                // These locals hide the fields of the same name and are used only
                                // for this comparison.
                                String LICENSENO = sharedPreferencesUtil2.getString(StaticData.LICENSENO, "");
                                String VISITURL = sharedPreferencesUtil2.getString(StaticData.VISITURL, "");
                                //当且拿请求到的数据不同，那么则抛出异常
                                if (!TextUtils.isEmpty(local_LICENSENO) && !TextUtils.isEmpty(LICENSENO) && LICENSENO.contains(local_LICENSENO)) {
                                    if (!TextUtils.isEmpty(local_VISITURL) && !TextUtils.isEmpty(VISITURL) && VISITURL.contains(local_VISITURL)) {
                                        LogerHelp.i("相同的许可以及服务器，直接取上次的数据");
                                        parseLicense(json);
                                    } else {
                                        LogerHelp.i("不同的许可以及服务器，直接抛出异常");
                                        mThrowable = true;
                                    }
                                } else {
                                    LogerHelp.i("不同的许可以及服务器，直接抛出异常");
                                    mThrowable = true;
                                }
                            } else {
                                mThrowable = true;
                            }
                        } else {
                            mThrowable = true;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        mThrowable = true;
                    }
                    if (mThrowable) {
                        ToastUtil.showShortToast(context, getResources().getString(R.string.net_error));
                    }
                }

            }

            @Override
            public void Success(String object) {
                super.Success(object);
                // Any response is cached under "LICNSE_JSON", even an error result; the error path
                // re-checks resultType and STATE before reusing it.
                SharedpreferencesUtil sharedPreferencesUtil = new SharedpreferencesUtil(context, "LICNSE_JSON", Context.MODE_PRIVATE);
                sharedPreferencesUtil.put("json", object);
                sharedPreferencesUtil.commit();

                closeProgressDialog();
                parseLicense(object);
            }
        });
    }

    /**
     * Expects resultType "1", with resultData and its data held as JSON strings, and STATE
     * "SUCCESS". Each failure level shows the server's message, and a JSONException ends parsing
     * silently.
     */
    private void parseLicense(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result.toString());
            if (jsonObject.getString("resultType").equals("1")) {
                JSONObject resultDataJsonObject = new JSONObject(jsonObject.getString("resultData"));
                if (resultDataJsonObject.getString("STATE").equals("SUCCESS")) {

                    JSONObject dataJsonObject = new JSONObject(resultDataJsonObject.getString("data"));

                    String ENABLEAPP = dataJsonObject.optString("ENABLEAPP");
                    /**
                     * 当属性存在,并且值为N的话，则不让进行登录
                     */
                    if (!TextUtils.isEmpty(ENABLEAPP) && "N".equals(ENABLEAPP)) {
                        ToastUtil.showShortToast(context, "贵公司未开通APP服务");
                        return;
                    }
                    OLD_LICENSENO = new SharedpreferencesUtil(ActivityGetUniqueCode.this, "LICENSE", Context.MODE_PRIVATE).
                            getString(StaticData.LICENSENO, "");
                    // LICENSENO, VISITURL and later apiurl use getString, so a missing key throws
                    // and ends parsing in the catch with no toast; the SweepQrCode and version
                    // values are not saved in that case.
                    LICENSENO = dataJsonObject.getString("LICENSENO");
                    VISITURL = dataJsonObject.getString("VISITURL");
                    String isSweepQrCode = "";
                    // isNull is true for both a missing key and JSON null, so either case stores
                    // an empty string.
                    if (!dataJsonObject.isNull("isSweepQrCode")) {
                        isSweepQrCode = dataJsonObject.getString("isSweepQrCode");
                    }
                    String isSweepQrCodeMsg = "";
                    if (!dataJsonObject.isNull("isSweepQrCodeMsg")) {
                        isSweepQrCodeMsg = dataJsonObject.getString("isSweepQrCodeMsg");
                    }
                    SharedpreferencesUtil sharedPreferencesUtil2 = new SharedpreferencesUtil(context, "SweepQrCode", Context.MODE_PRIVATE);
                    sharedPreferencesUtil2.put("isSweepQrCode", isSweepQrCode);
                    sharedPreferencesUtil2.put("isSweepQrCodeMsg", isSweepQrCodeMsg);
                    sharedPreferencesUtil2.commit();

                    // customerVersion is stored as an empty string when absent, because optString
                    // is used.
                    SharedpreferencesUtil erpVersion = new SharedpreferencesUtil(context, "ERP_VERSION", MODE_PRIVATE);
                    String mCustomerVersion = dataJsonObject.optString("customerVersion");
                    erpVersion.put("customerVersion", mCustomerVersion);
                    erpVersion.commit();
                    DATASOURCE = dataJsonObject.optString("DATASOURCE");
                    languageSettings = dataJsonObject.optString("languageSettings");
                    // With no language setting, "zh-CN" is passed on to getLoginElement.
                    if (TextUtils.isEmpty(languageSettings)) {
                        languageSettings = "zh-CN";
                    }
                    apiurl = dataJsonObject.getString("apiurl");

                    if (!TextUtils.isEmpty(apiurl) && !TextUtils.isEmpty(VISITURL)) {
                        // Example: "host/api" becomes "host/api?" and "host/x?a=1" becomes
                        // "host/x?a=1&", so the next parameter joins correctly.
                        if (apiurl.contains("?")) {
                            apiurl += "&";
                        } else {
                            apiurl += "?";
                        }
                        // Const.host is set before getLoginElement, which builds its endpoint from
                        // it.
                        Const.host = apiurl;
                        input_unique_code_edtitext.setText(LICENSENO);
                        //缓存起来
                        SharedDataManagerUtil.setLicenseData(context, signture, LICENSENO, VISITURL, DATASOURCE, "", apiurl, phone);

                        if (TextUtils.isEmpty(DATASOURCE)) {
                            DATASOURCE = "";
                        }
                        // Goes on to language loading, which ends by posting 4097 to register the
                        // device.
                        getLoginElement();
                    } else {
                        ToastUtil.showShortToast(context, "未配置访问路径，请联系管理员！");
                    }
                } else {
                    // On a non-success STATE, the message is read from "data", not from resultMsg.
                    String resultMsg = resultDataJsonObject.optString("data");
                    ToastUtil.showShortToast(context, resultMsg);
                }
            } else {
                String resultMsg = jsonObject.optString("resultMsg");
                ToastUtil.showShortToast(context, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getLicenseSPData() {
        // Prefills the input and sets Const.host only when license, visit URL and apiurl are all
        // stored; DATASOURCE is loaded either way.
        SharedpreferencesUtil sharedPreferencesUtil = new SharedpreferencesUtil(ActivityGetUniqueCode.this, "LICENSE", Context.MODE_PRIVATE);
        LICENSENO = sharedPreferencesUtil.getString(StaticData.LICENSENO, "");
        VISITURL = sharedPreferencesUtil.getString(StaticData.VISITURL, "");
        DATASOURCE = sharedPreferencesUtil.getString(StaticData.DATASOURCE_KEY, "");
        apiurl = sharedPreferencesUtil.getString("apiurl", "");
        if (!TextUtils.isEmpty(LICENSENO) && !TextUtils.isEmpty(VISITURL) && !TextUtils.isEmpty(apiurl)) {
            Const.host = apiurl;
            input_unique_code_edtitext.setText(LICENSENO);
        }
    }

    private void verificationSignture(String signture, String phone, String dataCenter) {
        // The mac parameter carries the signture argument, which hides the field; the phone sent
        // is always empty.
        String url = Const.getUrl(context, "basedata/basedataMobile/mobileAddMacV2");
        Map<String, String> params = UrlHelp.getRequestParams(new String[]{"mac", "phone", "dataCenter"},
                new String[]{signture, "", dataCenter});
        BaseService.getNetWorkUtil().post(context, url, params, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                // A network error only shows a toast; nothing is stored.
                ToastUtil.showShortToast(context, "请检查网络设置");
            }

            @Override
            public void Success(String object) {
                super.Success(object);
                parserVerificationSigntureJson(object);
            }
        });
    }

    /**
     * Read from the registration response and forwarded to ActivityPhoneVerification.
     */
    private boolean mEnableFaceValidate = false;//是否支持3d识别

    /**
     * resultMsg and resultType are required, and getString or getInt throws otherwise. When
     * resultType is 1 and FLAG is "1", the data is stored and checkStatus chooses the next screen;
     * any other FLAG shows MSG.
     */
    private void parserVerificationSigntureJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String resultMsg = jsonObject.getString("resultMsg");
            int resultType = jsonObject.getInt("resultType");
            if (1 == resultType) {
                if (!jsonObject.isNull("mEnableFaceValidate")) {
                    mEnableFaceValidate = jsonObject.optBoolean("mEnableFaceValidate", false);
                }
                String unique_code_id = jsonObject.optString("ID");
                String unique_code_status = jsonObject.optString("STATUS");
                String unique_code_flag = jsonObject.optString("FLAG");

                if ("1".equals(unique_code_flag)) {
                    // An ID of "FFFFFF" skips the check on the shown device code below.
                    if ("FFFFFF".equals(unique_code_id)) {
                        SharedDataManagerUtil.setUniqueCodeData(this, signture, unique_code_status, unique_code_id, unique_code_flag);
                        checkStatus(unique_code_id, unique_code_status, resultMsg);
                    } else {
                        // The shown code must contain at least one character other than '0'; count
                        // becomes 1 at the first such character. Example: "0000" or empty text
                        // stops with a toast, while "00a0" continues.
                        String device_id_et = device_et.getText().toString();
                        int count = 0;
                        if (!TextUtils.isEmpty(device_id_et) && device_id_et.length() > 0) {
                            int length = device_id_et.length();
                            for (int i = 0; i < length; i++) {
                                String s = device_id_et.toCharArray()[i] + "";
                                if (!"0".equals(s)) {
                                    count = 1;
                                    break;
                                }
                            }
                        }
                        if (count == 0) {//设备码为空或全为0
                            ToastUtil.showShortToast(context, "许可号获取失败，请检查本机存储权限是否开启");
                            return;
                        }
                        SharedDataManagerUtil.setUniqueCodeData(this, signture, unique_code_status, unique_code_id, unique_code_flag);
                        checkStatus(unique_code_id, unique_code_status, resultMsg);
                    }
                } else {
                    String msg = jsonObject.optString("MSG");
                    ToastUtil.showShortToast(context, msg);
                }
            } else {
                // A failed result clears the stored unique-code data before showing the server
                // message.
                SharedDataManagerUtil.setUniqueCodeData(this, signture, "", "", "");
                ToastUtil.showShortToast(this, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spaces are removed first, so "APPROVED " matches. A status not listed below does nothing.
     */
    private void checkStatus(String unique_id, String unique_status, String resultMsg) {
        if (!TextUtils.isEmpty(unique_status)) {
            unique_status = unique_status.replaceAll(" ", "");
        }
        if ("SAVE".equals(unique_status)) {//等待审批
            ToastUtil.showShortToast(this, "正在审批中,请稍后在试..");
            // This screen stays open under the audit-wait screen, because openNewActivity does not
            // finish.
            openNewActivity(ActivityUniqueCodeWaitForAudit.class, unique_status);
        } else if ("APPROVED".equals(unique_status) || "ALREADY".equals(unique_status)) {//已通过审批
            // Finishing means Back from the login screen does not return here.
            openNewActivity(ActivityLogin.class, unique_status);
            finish();
        } else if ("MAC_DISABLE".equals(unique_status)) {//被禁用
            ToastUtil.showShortToast(this, "该设备被禁用");
        } else if ("ARTIFICIAL".equals(unique_status) || "MESSAGE".equals(unique_status)) {//去验证手机号
            // ARTIFICIAL and MESSAGE both go to phone verification with the status, device id,
            // face-check flag and data center.
            Intent intent = new Intent();
            intent.setClass(context, ActivityPhoneVerification.class);
            intent.putExtra("unique_status", unique_status);//状态
            intent.putExtra("deviceID", signture);//Device ID
            intent.putExtra("mEnableFaceValidate", mEnableFaceValidate);//是否支持3d
            intent.putExtra("dataCenter", DATASOURCE);
            startActivity(intent);
        } else if ("REJECT".equals(unique_status)) {//驳回
            ToastUtil.showShortToast(context, "您的申请被驳回，请重新申请！");
        } else if ("INVALID_PHONE".equals(unique_status)) {
            ToastUtil.showShortToast(context, "您的号码为无效号码");
        }
    }

    /**
     * Same as openNewActivity, but it also finishes this screen.
     */
    private void openNewAcitivty(Class cls, String unique_flag) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra("unique_status", unique_flag);
        startActivity(intent);
        finish();
    }

    private void openNewActivity(Class cls, String unique_status) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra("unique_status", unique_status);
        startActivity(intent);
    }

    private void requestApplyData() {
        // All three callers run deviceCodeMissing first, so signture is non-empty when it goes
        // into the URL.
        String url = UrlHelp.getApplyRequestUrl(signture);
        showProgressDialog("");
        BaseService.getNetWorkUtil().get(context, url, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(Object object) {
                super.Success(object);
                closeProgressDialog();
                parseApplyData((String) object);
            }
        });
    }

    /**
     * Acts only when resultType is "1"; otherwise nothing happens. YanshiNumber falls back to
     * "1111" when licenseNo is missing. Status "1" opens ExperienceAccountActivity at once; any
     * other status keeps the data and goes through getPermis to into1111.
     */
    private void parseApplyData(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            String resultType = jsonObject.getString("resultType");
            if (resultType.equals("1")) {
                JSONObject resultDataJsonObject = new JSONObject(jsonObject.getString("resultData"));
                String status = resultDataJsonObject.optString("status");
                YanshiNumber = resultDataJsonObject.optString("licenseNo");
                if (TextUtils.isEmpty(YanshiNumber)) {
                    YanshiNumber = "1111";
                }
                publicStatus = status;
                if ("1".equals(status)) {
                    Intent intent = new Intent(context, ExperienceAccountActivity.class);
                    startActivity(intent);
                } else {
                    publicData = resultDataJsonObject.optJSONObject("data");

                    getPermis(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to into1111 without using the array.
     */
    private void getPermis(String[] permisArr) {
        into1111();
    }

    /**
     * Every outcome, whether passed, forbidden or disabled, calls into1111, so the flow continues
     * whatever the permission result is.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            into1111();
        }

        @Override
        public void forbidPermissions() {
            into1111();
        }

        @Override
        public void disablePermissions() {
            into1111();
        }
    };

    /**
     * Static, so it is shared by all instances: want_to_apply_for and btn_trial set it false, and
     * the experience entry sets it true.
     */
    public static boolean isYk = false;
    private String publicStatus;
    public static String YanshiNumber = "";

    /**
     * The identifier from APKUtil.getOnlyDevId is posted as message 804 to fill the license input;
     * a failure is only logged.
     */
    private void getOnlyDevId() {
        APKUtil.getOnlyDevId(context, new ParGetDeviceId() {
            @Override
            public void success(String result) {
                LogerHelp.i("getOnlyDevId===success====" + result);
                myhandler.sendMessage(myhandler.obtainMessage(804, result));
            }

            @Override
            public void fail(String msg) {
                LogerHelp.i("getOnlyDevId===fail====" + msg);
            }
        });
    }

    /**
     * A non-empty stored value writes the current signture to "LANNERA_UUID" and reloads through
     * checkLocalSignture; an empty value, a fail callback or an exception falls back to getOaid.
     */
    private void getSpOaid() {
        try {
            APKUtil.getOaidSp(context, new ParGetDeviceId() {
                @Override
                public void success(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LANNERA_UUID", Context.MODE_PRIVATE);
                        sp.put("lannera_uuid", signture);
                        sp.commit();
                        checkLocalSignture();
                    } else {
                        getOaid();
                    }
                }

                @Override
                public void fail(String msg) {
                    getOaid();
                }
            });
        } catch (Exception e) {
            getOaid();
        }
    }

    /**
     * Values stay null when publicData is null; optString gives "" for keys it lacks. With isYk
     * set, only the company name and person go to ExperienceAccountActivity. Otherwise every field
     * goes to ExperienceApplyActivity, which is started for result 802.
     */
    private void into1111() {
        String name = null;
        String personName = null;
        String phone = null;
        String remark = null;
        String createTime = null;
        String id = null;

        if (publicData != null) {
            name = publicData.optString("NAME");
            personName = publicData.optString("PERSONNAME");
            phone = publicData.optString("phone");
            remark = publicData.optString("remark");
            createTime = publicData.optString("createTime");
            id = publicData.optString("ID");
        }
        if (isYk) {
            Intent intent = new Intent(context, ExperienceAccountActivity.class);
            intent.putExtra("companyName",name);
            intent.putExtra("companyPersonName",personName);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, ExperienceApplyActivity.class);
        intent.putExtra("status", publicStatus);
        intent.putExtra("code", signture);
        intent.putExtra("name", name);
        intent.putExtra("personName", personName);
        intent.putExtra("phone", phone);
        intent.putExtra("remark", remark);
        intent.putExtra("createTime", createTime);
        intent.putExtra("id", id);
        startActivityForResult(intent, 802);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the apply screen, started with request 802, also returns result code
        // 802; the returned licenseNo then fills the input.
        if (requestCode == resultCode && resultCode == 802) {
            String licenseNo = data.getStringExtra("licenseNo");
            input_unique_code_edtitext.setText(licenseNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 必须把请求结果代理
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
