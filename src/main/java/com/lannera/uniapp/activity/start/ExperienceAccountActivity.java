/*
 * Lets the user pick one of six trial roles, logs in with that role's account and then opens the
 * mini-program runtime. A role click stores the credentials. It then either logs in straight away,
 * when both intent extras equal "1234", or fetches a license for
 * ActivityGetUniqueCode.YanshiNumber. The license sets apiurl, Const.host and DATASOURCE, may
 * download UI labels for a non-Chinese language, and then, through myhandler, starts a device
 * signature check. The returned status leads to a waiting screen, phone verification, a toast, or
 * directLogin. A successful login writes several preference files and static fields before
 * launching the mini-program. Later callbacks read fields set by earlier steps (username,
 * password, apiurl, DATASOURCE, signture), so the steps must run in this order.
 */
package com.lannera.uniapp.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannera.uniapp.R;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.DCUniMPSDKUtil;
import com.lannera.uniapp.common.utils.DataUtil;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择体验角色
 *
 */
public class ExperienceAccountActivity extends ActivityBase {
    private static final String TAG = "ExperienceAccountActivity";
    /**
     * Message code sent to myhandler once any language data is ready; handling it starts the
     * device signature check.
     */
    private static final int GET_LICENSENO_SUCCESS = 0x1001;
    private Context context = this;
    private String OLD_LICENSENO = null;
    /**
     * LICENSENO, VISITURL, DATASOURCE and apiurl are filled by parseLicense from the license
     * response and read by the later request steps.
     */
    private String LICENSENO = null;
    private String VISITURL = null;
    private String DATASOURCE = null;
    /**
     * After parseLicense, apiurl ends with "?" or "&"; getUrl rewrites its "api?" part to build
     * the other endpoint URLs.
     */
    private String apiurl = null;
    /**
     * Device identifier from APKUtil.getSpUuid; it is sent as "mac" in the signature check and as
     * "signature" in the login request.
     */
    private String signture = "";
    private ImageView iv_experience_close;
    private LinearLayout ll_zjl,ll_fhjl,ll_zygw,ll_xmjl,ll_fxzy,ll_xmzy;
    /**
     * username and password are set by requestAccount and read later by directLogin inside an
     * async callback; companyName and companyPersonName come from intent extras and select the
     * demo path.
     */
    private String username,password,companyName = "",companyPersonName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_experience_account);
        // Read in onCreate so the identifier is ready before any request that sends it.
        signture = APKUtil.getSpUuid(context);
        companyName = getIntent().getStringExtra("companyName");
        companyPersonName = getIntent().getStringExtra("companyPersonName");
        init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        //多语言处理
        TextView tv_1 = findViewById(R.id.tv_1);
        // Each label goes through Utils.getLanguage so it shows in the currently loaded language.
        tv_1.setText(Utils.getLanguage("总经理"));
        TextView tv_3 = findViewById(R.id.tv_3);
        tv_3.setText(Utils.getLanguage("分行经理"));
        TextView tv_5 = findViewById(R.id.tv_5);
        tv_5.setText(Utils.getLanguage("置业顾问"));
        TextView tv_7 = findViewById(R.id.tv_7);
        tv_7.setText(Utils.getLanguage("项目经理"));
        TextView tv_9 = findViewById(R.id.tv_9);
        tv_9.setText(Utils.getLanguage("分销专员"));
        TextView tv_11 = findViewById(R.id.tv_11);
        tv_11.setText(Utils.getLanguage("项目专员"));

        // A single translated subtitle is shared by all six role rows.
        String st = Utils.getLanguage("试用体验");
        TextView tv_2 = findViewById(R.id.tv_2);
        tv_2.setText(st);
        TextView tv_4 = findViewById(R.id.tv_4);
        tv_4.setText(st);
        TextView tv_6 = findViewById(R.id.tv_6);
        tv_6.setText(st);
        TextView tv_8 = findViewById(R.id.tv_8);
        tv_8.setText(st);
        TextView tv_10= findViewById(R.id.tv_10);
        tv_10.setText(st);
        TextView tv_12 = findViewById(R.id.tv_12);
        tv_12.setText(st);

        //界面按钮处理
        Button btn_1 = findViewById(R.id.btn_1);
        btn_1.setText(Utils.getLanguage("请选择体验账户"));
        Button btn_2 = findViewById(R.id.btn_2);
        btn_2.setText(Utils.getLanguage("管理层"));
        Button btn_3 = findViewById(R.id.btn_3);
        btn_3.setText(Utils.getLanguage("业务部门"));

        iv_experience_close = findViewById(R.id.iv_experience_close);//关闭
        // The six clickable role rows; each one maps to a fixed account name in onClick.
        ll_zjl = findViewById(R.id.ll_zjl);
        ll_fhjl = findViewById(R.id.ll_fhjl);
        ll_zygw = findViewById(R.id.ll_zygw);
        ll_xmjl = findViewById(R.id.ll_xmjl);
        ll_fxzy = findViewById(R.id.ll_fxzy);
        ll_xmzy = findViewById(R.id.ll_xmzy);
    }
    @Override
    protected void setListener() {
        super.setListener();
        // All clicks are routed to this activity's onClick.
        iv_experience_close.setOnClickListener(this);//关闭
        ll_zjl.setOnClickListener(this);
        ll_fhjl.setOnClickListener(this);
        ll_zygw.setOnClickListener(this);
        ll_xmjl.setOnClickListener(this);
        ll_fxzy.setOnClickListener(this);
        ll_xmzy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Each role row sends its own account name with the same password; for example, tapping
        // ll_fhjl calls requestAccount("fhjl","1234").
        if (viewId == R.id.iv_experience_close) {
            finish();
        } else if (viewId == R.id.ll_zjl) {
            requestAccount("zjl","1234");
        } else if (viewId == R.id.ll_fhjl) {
            requestAccount("fhjl","1234");
        } else if (viewId == R.id.ll_zygw) {
            requestAccount("zygw","1234");
        } else if (viewId == R.id.ll_xmjl) {
            requestAccount("xmjl","1234");
        } else if (viewId == R.id.ll_fxzy) {
            requestAccount("fxzy","1234");
        } else if (viewId == R.id.ll_xmzy) {
            requestAccount("xmzy","1234");
        }
    }

    /**
     * Credentials are kept in fields because the actual login runs several asynchronous steps
     * later.
     */
    private void requestAccount(String username, String password) {
        this.username = username;
        this.password = password;
        // When both extras equal "1234", the license and device checks are skipped and login
        // starts with an empty status; otherwise the license fetch begins the full chain.
        if("1234".equals(companyName) && "1234".equals(companyPersonName)){
            directLogin("");
        }else{
            getData(ActivityGetUniqueCode.YanshiNumber);
        }

    }

    /**
     * Passes the status as the "unique_status" extra and finishes this activity, so pressing back
     * does not return here.
     */
    private void openNewActivity(Class<?> cla, String status) {
        Intent intent = new Intent();
        intent.setClass(context, cla);
        intent.putExtra("unique_status", status);
        startActivity(intent);
        finish();
    }

    // 返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, finishes the activity; repeated key
        // events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();//直接关闭当前界面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取企业授权码

    /**
     * 获取到授权认证码
     */

    private void getData(String yanshiNumber) {
        String url = UrlHelp.getLicenseUrl(yanshiNumber);
        // An empty license URL ends the flow silently, before any progress dialog is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The dialog is closed in both the Error and Success callbacks.
        showProgressDialog("");
        BaseService.getNetWorkUtil().get(context, url, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ToastUtil.showShortToast(context, getResources().getString(R.string.net_error));
            }

            @Override
            public void Success(String t) {
                super.Success(t);
                closeProgressDialog();
                parseLicense(t);
            }
        });
    }

    /**
     * Expects resultType "1" and a resultData string holding STATE "SUCCESS" and a nested "data"
     * string with LICENSENO, VISITURL and apiurl. getString throws when one of these is missing,
     * and the catch below only prints the error, so the flow stops without any toast.
     */
    private void parseLicense(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            String resultType = jsonObject.optString("resultType");
            String resultMsg = jsonObject.optString("resultMsg");
            if (resultType.equals("1")) {
                JSONObject dataJson = new JSONObject(jsonObject.getString("resultData"));
                if (dataJson.optString("STATE").equals("SUCCESS")) {
                    SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, "LICENSE", Context.MODE_PRIVATE);
                    //获取本地存在的授权码
                    OLD_LICENSENO = sharedpreferencesUtil.getString(StaticData.LICENSENO, "");
                    JSONObject serverJsonObject = new JSONObject(dataJson.getString("data"));
                    LICENSENO = serverJsonObject.getString("LICENSENO");
                    VISITURL = serverJsonObject.getString("VISITURL");
                    String isSweepQrCode = "";
                    String isSweepQrCodeMsg = "";
                    // The isNull checks leave each flag as "" when the key is missing or JSON
                    // null, so that is the value stored in "SweepQrCode".
                    if (!serverJsonObject.isNull("isSweepQrCode")) {
                        isSweepQrCode = serverJsonObject.getString("isSweepQrCode");
                    }
                    if (!serverJsonObject.isNull("isSweepQrCodeMsg")) {
                        isSweepQrCodeMsg = serverJsonObject.getString("isSweepQrCodeMsg");
                    }
                    SharedpreferencesUtil sweepQrCode = new SharedpreferencesUtil(context, "SweepQrCode", Context.MODE_PRIVATE);
                    sweepQrCode.put("isSweepQrCode", isSweepQrCode);
                    sweepQrCode.put("isSweepQrCodeMsg", isSweepQrCodeMsg);
                    sweepQrCode.commit();

                    SharedpreferencesUtil customerVersion = new SharedpreferencesUtil(context, "ERP_VERSION", Context.MODE_PRIVATE);
                    // optString stores "" when customerVersion is missing.
                    customerVersion.put("customerVersion", serverJsonObject.optString("customerVersion"));
                    customerVersion.commit();

                    // DATASOURCE is forced to a non-null string here because it is later sent as
                    // the "dataCenter" parameter.
                    if (!serverJsonObject.isNull("DATASOURCE")) {
                        DATASOURCE = serverJsonObject.getString("DATASOURCE");
                    } else {
                        DATASOURCE = "";
                    }
                    apiurl = serverJsonObject.getString("apiurl");
                    // Both apiurl and VISITURL must be non-empty; otherwise the user gets a
                    // configuration toast and the chain stops.
                    if ((!TextUtils.isEmpty(apiurl)) && (!TextUtils.isEmpty(VISITURL))) {
                        // A separator is appended so later code can add key=value pairs directly:
                        // "host/api" becomes "host/api?", and "host/api?x=1" becomes
                        // "host/api?x=1&".
                        if (apiurl.contains("?")) {
                            apiurl += "&";
                        } else {
                            apiurl += "?";
                        }

                        // Const.host is shared globally; getLoginElement derives a URL from it and
                        // parseResultDataIntoLogin appends the ERPTOKEN to it.
                        Const.host = apiurl;
                        if(TextUtils.isEmpty(DATASOURCE)){
                            DATASOURCE = "";
                        }
                        // A missing languageSettings value arrives as "", which getLoginElement
                        // treats as "zh-CN".
                        getLoginElement(serverJsonObject.optString("languageSettings"));
                    } else {
                        ToastUtil.showShortToast(context, "未配置访问路径，请联系管理员！");
                    }
                } else {
                    // If STATE is not "SUCCESS", a toast appears only when MSG is present;
                    // otherwise nothing visible happens.
                    if (!dataJson.isNull("MSG")) {
                        String msg = dataJson.optString("MSG");
                        ToastUtil.showShortToast(context, msg);
                    }
                }
            } else {
                // Any resultType other than "1" shows resultMsg and ends the flow.
                ToastUtil.showShortToast(context, resultMsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前所设置的语言
     * @param lg 语系
     */
    private void getLoginElement(String lg){
        if(TextUtils.isEmpty(lg)){
            lg = "zh-CN";
        }
        // The language type is a comma-separated string; only its first part is used, both for the
        // Chinese check and as the language name sent to the server.
        String languageType = DataUtil.getLanguageType(lg);
        String[] split = languageType.split(",");
        // For Chinese no labels are downloaded, and the handler moves straight on to the device
        // check.
        if ("Chinese".equals(split[0])) {
            myhandler.sendEmptyMessage(GET_LICENSENO_SUCCESS);
            return;
        }
        // Depends on Const.host containing "api?"; for example, "host/api?" becomes
        // "host/basedata/framework/getLoginElement?". Without that text the URL is left unchanged.
        String urlVal = Const.host.replace("api?", "basedata/framework/getLoginElement?");

        Map<String, String> maps = new HashMap<>();
        maps.put("dataCenter", DATASOURCE);
        maps.put("menuUrl", "login,basedata/framework/workbench");
        maps.put("language", split[0]);
        // Set before the request is sent, so StaticData.languageType holds the new language even
        // if the request fails.
        StaticData.languageType = split[0];
        //获取当前语言的界面文字
        BaseService.getNetWorkUtil().post(context, urlVal, maps, new ParSrviceObject<String>() {

            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(String t) {
                super.Success(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String result = jsonObject.optString("resultType");
                    if ("1".equals(result)) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // The shared map is cleared before merging, so only this response's labels
                        // remain; putAll lets a later menu's key overwrite the same key from an
                        // earlier menu.
                        StaticData.languageMaps.clear();
                        JSONObject menu = null;
                        String json = "";
                        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LANGUAGE_JSON", Context.MODE_PRIVATE);
                        // The stored preferences are wiped first so labels from a previous
                        // language do not survive.
                        sp.clear().commit();
                        for (int i = 0; i < dataArray.length(); i++) {
                            menu = dataArray.getJSONObject(i);
                            JSONObject elements = menu.getJSONObject("elements");
                            json = elements.toString();
                            // Each element's (one a menu) labels are merged into the map, and the
                            // merged map is what is saved below.
                            StaticData.languageMaps.putAll((Map<String, String>) JSON.parse(json));
                        }
                        // The whole merged map is stored as a single JSON string under
                        // "languageJson".
                        json = JSON.toJSONString(StaticData.languageMaps);

                        Iterator iter = StaticData.languageMaps.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String val = (String) entry.getValue();
                        }
                        sp.put("languageJson", json).commit();
                        sp.put("languageType", StaticData.languageType).commit();
                        // The device check is only triggered on success; a non-"1" result shows
                        // resultMsg, and a parse error stops the chain with only a printed stack
                        // trace.
                        myhandler.sendEmptyMessage(GET_LICENSENO_SUCCESS);
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there
     * whichever path posted the message.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case GET_LICENSENO_SUCCESS:
                    // Reads signture and DATASOURCE from the fields filled in by earlier steps.
                    verificationSignture(signture,DATASOURCE);
                    break;
            }
        }
    };

    //验证设备标识
    private void verificationSignture(String signture, String dataSource) {
        String verificationCodeApi = "basedata/basedataMobile/mobileAddMacV2";
        // getUrl turns "host/api?" into "host/basedata/basedataMobile/mobileAddMacV2?".
        String url = getUrl(verificationCodeApi);
        // The phone number is sent empty in this check.
        Map<String, String> params = UrlHelp.getRequestParams(
                new String[]{"mac", "phone", "dataCenter"},
                new String[]{signture, "", dataSource}
        );

        BaseService.getNetWorkUtil().post(context, url, params, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                // No progress dialog is open at this step, so the error path only reports the
                // failure.
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(String t) {
                super.Success(t);
                parserVerificationSigntureJson(t);
            }
        });
    }

    /**
     * Sent as the "mEnableFaceValidate" extra to ActivityPhoneVerification; this class never sets
     * it to anything other than false.
     */
    private boolean mEnableFaceValidate = false;
    /**
     * Set by directLogin; the local variable of the same name in parserVerificationSigntureJson is
     * a separate value.
     */
    private String status = "";

    /**
     * 解析设备标识验证返回的结果
     */
    private void parserVerificationSigntureJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when resultType is missing; that exception, like other parse errors
            // here, is only printed.
            int resultType = jsonObject.getInt("resultType");
            if (1 == resultType) {
                String id = "";
                // Stays null when STATUS is absent; checkStatus matches no branch for null, so
                // nothing further happens.
                String status = null;
                String flag = "";
                if (!jsonObject.isNull("ID")) {
                    id = jsonObject.optString("ID");
                }
                if (!jsonObject.isNull("STATUS")) {
                    status = jsonObject.optString("STATUS");
                }
                if (!jsonObject.isNull("FLAG")) {
                    flag = jsonObject.optString("FLAG");
                }
                // Only FLAG "1" saves the unique code data and continues; any other flag shows the
                // server's MSG.
                if ("1".equals(flag)) {
                    SharedDataManagerUtil.setUniqueCodeData(
                            this,
                            signture,
                            status,
                            id,
                            flag
                    );
                    checkStatus(status);
                } else {
                    ToastUtil.showShortToast(context, jsonObject.optString("MSG"));
                }
            } else {
                // On failure the stored status, id and flag are reset to empty strings while the
                // signature is kept.
                SharedDataManagerUtil.setUniqueCodeData(
                        this,
                        signture,
                        "",
                        "",
                        ""
                );
                ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //验证设备标识的状态
    private void checkStatus(String unique_status) {
        // Each known status leads to one outcome, and statuses that are not listed do nothing;
        // SAVE opens the waiting screen and closes this one.
        if ("SAVE".equals(unique_status)) {//审核中
            ToastUtil.showShortToast(context, "正在审批中,请稍后在试..");
            openNewActivity(ActivityUniqueCodeWaitForAudit.class, unique_status);
        } else if ("APPROVED".equals(unique_status) || "ALREADY".equals(unique_status)) {//审核通过
            //登录
            directLogin(unique_status);
        } else if ("MAC_DISABLE".equals(unique_status)) {//设备号被禁用
            ToastUtil.showShortToast(context, "该设备被禁用");
        } else if ("ARTIFICIAL".equals(unique_status) || "MESSAGE".equals(unique_status)) {//需要手机验证码验证
            // Phone verification opens without finishing this activity, so the user can come back
            // to the role list.
            Intent intent = new Intent();
            intent.setClass(context, ActivityPhoneVerification.class);
            intent.putExtra("unique_status", unique_status);
            intent.putExtra("deviceID", signture);
            intent.putExtra("mEnableFaceValidate", mEnableFaceValidate);
            intent.putExtra("dataCenter", DATASOURCE);
            startActivity(intent);
        } else if ("REJECT".equals(unique_status)) {//审核被驳回
            ToastUtil.showShortToast(context, "您的申请被驳回，请重新申请！");
        } else if ("INVALID_PHONE".equals(unique_status)) {
            ToastUtil.showShortToast(context, "您的号码为无效号码");
        }
    }

    /**
     * Example: with apiurl "host/api?" and url "basedata/framework/login", the result is
     * "host/basedata/framework/login?". apiurl must already be set by parseLicense.
     */
    private String getUrl(String url) {
        String loginUrl = url + "?";
        return apiurl.replace("api?", loginUrl);
    }

    private void directLogin(String unique_status) {
        this.status = unique_status;
        // The device token comes from the "DEVICE_ID" preferences, or "" if none is stored, and is
        // sent with an "_androidV2" suffix.
        CustomApplcation.device_token = new SharedpreferencesUtil(context, "DEVICE_ID", Context.MODE_PRIVATE).getString("deviceId", "");
        showProgressDialog("");
        String loginUrl = "";
        // The demo path posts to a fixed login URL that already carries its data center, and adds
        // simulateLogin=Y to the parameters.
        if("1234".equals(companyName) && "1234".equals(companyPersonName)){
            loginUrl = "https://s.demo-cloud.example/demo/basedata/framework/login?dataCenter=dc_alonedemo*SZ0303";
        }else{
            loginUrl = getUrl("basedata/framework/login");
        }
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        // A null password is sent as "".
        map.put("password", password != null ? password : "");
        map.put("signature", signture);
        map.put("loginType", "APP");
        map.put("deviceToken", CustomApplcation.device_token + "_androidV2");
        if("1234".equals(companyName) && "1234".equals(companyPersonName)){
            map.put("simulateLogin", "Y");
        }
        // Login parameters are logged only when LogerHelp.DEBUG is on.
        if (LogerHelp.DEBUG) {
            LogerHelp.i("PMS=" + map.toString());
        }

        BaseService.getNetWorkUtil().post(context, loginUrl, map, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(String t) {
                super.Success(t);
                closeProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String resultType = jsonObject.getString("resultType");
                    // On "1", the "data" object goes to parseResultDataIntoLogin; getJSONObject
                    // throws if it is missing, and the exception is caught below.
                    if ("1".equals(resultType)) {
                        JSONObject resultData = jsonObject.getJSONObject("data");
                        parseResultDataIntoLogin(resultData);
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }
        });
    }

    private void parseResultDataIntoLogin(JSONObject object) {
        // Resets "MONI_DATA_INFO" and records this trial session's data center, company name and
        // token.
        SharedpreferencesUtil sp = new SharedpreferencesUtil(getApplicationContext(), "MONI_DATA_INFO", Context.MODE_PRIVATE);
        sp.clear();
        sp.put("dataCenter",DATASOURCE);
        sp.put("isMoni",Boolean.TRUE);
        sp.put("companName",companyName);
        // optString stores "" when ERPTOKEN is missing; the isNull check below decides whether the
        // host is changed.
        sp.put("erpToken",object.optString("ERPTOKEN"));
        sp.commit();
        if (!object.isNull("ERPTOKEN")) {
            String erpToken = object.optString("ERPTOKEN");
            // Const.host ends with "?" or "&" after parseLicense. "host/api?" has no "&", so it
            // becomes "host/api?&ERPTOKEN=t&"; "host/api?x=1&" becomes "host/api?x=1&ERPTOKEN=t&".
            if (Const.host.contains("&")) {
                StaticData.ERPTOKEN = "ERPTOKEN=" + erpToken + "&";
            } else {
                StaticData.ERPTOKEN = "&ERPTOKEN=" + erpToken + "&";
            }
            Const.host += StaticData.ERPTOKEN;
        }
        // StaticData.username and password get these fixed values whichever role was chosen.
        StaticData.username = "pqzj";
        StaticData.password = "1234";
        // Marks the login as successful; the "LOGOUT_STATUS", "ISTRIAL" and "JPUSH" preferences
        // below record the same state for other screens.
        CustomApplcation.isLoginSuccess = true;
        SharedpreferencesUtil statusSp = new SharedpreferencesUtil(context, "LOGOUT_STATUS", Context.MODE_PRIVATE);
        statusSp.put("status", "yes");
        statusSp.commit();
        //记录当前登陆为试用账号
        SharedpreferencesUtil isTrialSp = new SharedpreferencesUtil(context, "ISTRIAL", Context.MODE_PRIVATE);
        isTrialSp.put("isTrial", Boolean.TRUE);
        isTrialSp.commit();

        SharedpreferencesUtil jpush = new SharedpreferencesUtil(context, "JPUSH", Context.MODE_PRIVATE);
        jpush.put("status", "yes");
        jpush.commit();
        // StaticData.is1234 records whether this login took the demo path.
        if("1234".equals(companyName) && "1234".equals(companyPersonName)){
            StaticData.is1234 = true;
        }else{
            StaticData.is1234 = false;
        }
        // The mini-program is opened only after all login state has been written; this activity is
        // not finished here.
        DCUniMPSDKUtil.openUniMPOption(context);
    }

}
