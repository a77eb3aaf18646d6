/*
 * Runs the login screen, which signs a user in three ways: user name and password, a WeChat
 * authorization code traded for a unionid, or a URL passed in the intent. All three reach
 * parseResultData, which stores update details in StaticData and hands the data to
 * parseResultDataIntoLogin. A good response splices the returned ERPTOKEN into Const.host, then
 * either saves the logged-in state and runs the app update check, or, when face validation is
 * enabled, takes a photo, uploads it and compares it with the registered photo before replaying
 * the same step. The licence number, data source and API host come from the LICENSE preferences,
 * and login is refused without a licence number. Replies arrive through ParSrviceObject callbacks,
 * and a Handler runs the logo refresh, unionid login and face dialog on the thread that created
 * it.
 */
package com.lannera.uniapp.activity.start;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lannera.uniapp.R;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.api.ParGetDeviceId;
import com.lannera.uniapp.common.dialog.BaseDialog;
import com.lannera.uniapp.common.dialog.DialogCheckUpdateApp;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AndroidPermissionUtils;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.BitmapUtils;
import com.lannera.uniapp.common.utils.ClipboardUtil;
import com.lannera.uniapp.common.utils.Config;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.GlideUtil;
import com.lannera.uniapp.common.utils.IntentHelp;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PermissionsUtils;
import com.lannera.uniapp.common.utils.PhoneUtils;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the login button, WeChat button, phone text and licence reset
 * row, so these share the one onClick dispatcher.
 */
public class ActivityLogin extends ActivityBase implements View.OnClickListener {

    /**
     * Used both to create the WeChat API object and in the access-token request; receiveEvent
     * masks the secret before logging the URL.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * The activity itself, passed to toasts, preference helpers and every network call.
     */
    private Context context = ActivityLogin.this;

    private Button login_btn;
    private TextView bg_phone_tv, version_tv, update_tv;
    private EditText login_username, login_password;
    private ImageView iv_loging_logo, eye_option;
    private TextView licenseNumber;
    private LinearLayout ll_resetXukehao;
    private Dialog dialog;
    /**
     * True means the password is shown as plain text; the eye icon toggles it.
     */
    private boolean eyeType = false;
    private String userName, password;
    /**
     * Filled by getLicenseSPData; LICENSENO must be non-empty for login() to send a request, and
     * DATASOURCE is copied into StaticData on a successful login.
     */
    String LICENSENO, VISITURL, DATASOURCE, apiurl, OLD_LICENSENO;
    /**
     * Static, so it can be read without this instance; it holds the same value as DATASOURCE.
     */
    public static String dataCenter;

    /**
     * Device identifier from APKUtil.getSpUuid, sent as "signature" with every login and shown in
     * the licence dialog for copying.
     */
    private String signture = "";
    /**
     * Set when Back is pressed while the progress dialog is up, so a login reply that arrives
     * later is ignored; onResume resets it.
     */
    private boolean backStatus = false;
    /**
     * Shared by the login button and the licence dialog's OK button, so a tap on either blocks the
     * other for one second.
     */
    private long clickLoginButtonTime = 0l;
    /**
     * Intent extra; when non-empty, setData logs in by fetching this URL instead of waiting for
     * user input.
     */
    private String loginUrl = "";
    private DialogCheckUpdateApp dialogCheckUpdateApp;
    private String AUTOLOGIN = "";

    private String sp_username;
    private String sp_userpwd;

    /**
     * Message codes for the handler: logo refresh, unionid login, and showing the face-validation
     * dialog.
     */
    private static final int LOAD_LOGO_SUCCESS = 1001;
    private static final int WX_UNIONID_SUCCESS = 1009;
    private static final int SHOWEXITDIALOGCHECK = 2051;

    /**
     * Created while the activity is constructed, so it is bound to the looper of that thread, and
     * network callbacks post to it to continue work there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_LOGO_SUCCESS:
                    GlideUtil.setGlideImageview(getApplicationContext(), StaticData.appLogoUrl, iv_loging_logo, R.mipmap.login_logo);
                    break;
                // The unionid travels in msg.obj as a String; receiveEvent puts it there.
                case WX_UNIONID_SUCCESS:
                    String unionid = (String) msg.obj;
                    loginByUnionId(unionid);
                    break;
                case SHOWEXITDIALOGCHECK:
                    showExitDialog();
                    break;
            }
        }
    };
    private BaseDialog baseDialogCheck = null;
    /**
     * Click handler for the face-validation dialog. Tapping the photo button checks camera, then
     * read, then write storage permission, and requests the first one missing: camera asks for all
     * three with code 4, the storage ones use code 5. The camera opens only when all three are
     * already granted.
     */
    View.OnClickListener listener = view -> {
        if (view.getId() == R.id.delete_button) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActivityLogin.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 4);
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityLogin.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                } else {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ActivityLogin.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    } else {
                        // The dialog is dismissed before the camera starts so it is gone when the
                        // camera result returns.
                        baseDialogCheck.dismiss();
                        opencameraActivity();
                    }
                }
            }
        } else if (view.getId() == R.id.cancel_button) {
            baseDialogCheck.dismiss();
        }
    };
    /**
     * Set by scanLogin; while true, parseResultDataIntoLogin skips face validation.
     */
    private boolean scan = false;
    private boolean isNormalLogin = false;
    /**
     * URL of the face photo registered for the account, taken from the login reply and sent to
     * faceValidate as the reference image.
     */
    private String macAddressPhotoUrl = "";
    /**
     * Raw login data kept from parseResultData so faceValidate can replay it through
     * parseResultDataIntoLogin once the face check passes.
     */
    private String loginAllJson = "";
    /**
     * Callbacks for PermissionsUtils.checkPermissions: a full grant runs the app update check, a
     * refusal shows an "authorization failed" toast, and permanently disabled permissions are
     * ignored.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            dialogCheckUpdateApp.checkAppUpdate(ActivityLogin.this);
        }

        @Override
        public void forbidPermissions() {
            ToastUtil.showShortToast(context, "授权失败");
        }

        @Override
        public void disablePermissions() {
        }
    };
    private ProgressDialog progressDialog;

    /**
     * Reuses the delete-confirmation layout for the face check: it hides the title, relabels the
     * confirm button "take photo to authenticate" and sets the message that face authentication is
     * on. Touching outside cancels it.
     */
    private void showExitDialog() {
        baseDialogCheck = new BaseDialog.Builder(context)
                .style(R.style.myDialog)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(WindowManager.LayoutParams.MATCH_PARENT)
                .view(R.layout.dialog_show_comment_delete)
                .addViewOnclick(R.id.delete_button, listener)
                .addViewOnclick(R.id.cancel_button, listener)
                .setIsVisible(R.id.title_tv, View.GONE)
                .setTextValue(R.id.delete_button, 1, "拍照认证")
                .setTextValue(R.id.show_title_tv, 1, "已启用人脸认证,请拍照后认证")
                .cancelTouchout(true)
                .build();
        baseDialogCheck.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_login);
        dialogCheckUpdateApp = new DialogCheckUpdateApp(context, this);

        AUTOLOGIN = getIntent().getStringExtra("AUTOLOGIN");
        loginUrl = getIntent().getStringExtra("loginUrl");
        moveLeftToRight = false;
        CustomApplcation.isLoginSuccess = true;
        progressDialog = new ProgressDialog(this);

        // The device identifier is loaded here because the login requests send it as "signature".
        if (TextUtils.isEmpty(signture)) {
            signture = APKUtil.getSpUuid(context);
        }
        init();
        // Licence data is read after init() because it writes into licenseNumber, and it sets
        // Const.host, which loginUrl() builds on.
        getLicenseSPData();
        getLogoData();

        LogerHelp.i("AUTOLOGIN===" + AUTOLOGIN);
        // An "AUTOLOGIN" extra of exactly "YES" logs in right away with the user name and password
        // loaded from preferences.
        if ("YES".equals(AUTOLOGIN)) {
            isLogin();
        }
        String exit = getIntent().getStringExtra("loginOut");
        // The "loginOut" extra "yes" wipes stored login state; this runs after the automatic login
        // check above.
        if ("yes".equals(exit)) {//退出登录清除数据
            clearLoginInfo();
        }
    }

    /**
     * Clears the login_info and ISTRIAL preference files, sets LOGOUT_STATUS and JPUSH status to
     * "no", and resets both dial-mode flags. The LOGOUT_STATUS "no" makes onResume blank the
     * password field.
     */
    private void clearLoginInfo() {
        CustomApplcation.isLoginSuccess = false;
        SharedpreferencesUtil userSp = new SharedpreferencesUtil(context, "login_info", Context.MODE_PRIVATE);
        userSp.clear().commit();
        userSp = new SharedpreferencesUtil(context, "ISTRIAL", Context.MODE_PRIVATE);
        userSp.clear().commit();
        CustomApplcation.isLoginSuccess = false;

        SharedpreferencesUtil logoutSp = new SharedpreferencesUtil(context, "LOGOUT_STATUS", Context.MODE_PRIVATE);
        logoutSp.put("status", "no");
        logoutSp.commit();

        SharedpreferencesUtil jpushSp = new SharedpreferencesUtil(context, "JPUSH", Context.MODE_PRIVATE);
        jpushSp.put("status", "no");
        jpushSp.commit();
        SharedDataManagerUtil.setBodafangshiSP(false, context, "NEW_BODA_FANGSHI");
        SharedDataManagerUtil.setBodafangshiSP(false, context, "OLD_BODA_FANGSHI");
    }

    /**
     * Runs the URL login when the intent supplied one.
     */
    @Override
    protected void setData() {
        super.setData();
        if (!TextUtils.isEmpty(loginUrl)) {
            scanLogin(loginUrl);
        }
    }

    @Override
    protected boolean isRegistEBS() {
        return true;
    }

    /**
     * Binds the views, applies translated labels, and fills the user name and password from the
     * "USER" preferences.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The agreement links are shown only when StaticData.isStore is true.
        if (StaticData.isStore) {
            findViewById(R.id.ll_xy).setVisibility(View.VISIBLE);
        }


        eye_option = findViewById(R.id.eye_option);
        iv_loging_logo = findViewById(R.id.login_logo);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setText(Utils.getLanguage("登录"));
        bg_phone_tv = findViewById(R.id.bg_phone_tv);
        version_tv = findViewById(R.id.version_tv);
        update_tv = findViewById(R.id.update_tv);
        licenseNumber = findViewById(R.id.license_number);
        login_username = findViewById(R.id.login_username);
        login_username.setHint(Utils.getLanguage("请输入用户名"));
        login_password = findViewById(R.id.login_password);
        login_password.setHint(Utils.getLanguage("请输入密码"));
        login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ll_resetXukehao = findViewById(R.id.ll_resetXukehao);

        ((TextView)findViewById(R.id.tv_1)).setText(Utils.getLanguage("微信授权登录"));
        ((TextView) findViewById(R.id.bg_phone_tv)).setText(Utils.getLanguage("客服电话") + "：4000-000-000");

        // Saved by isLogin through SharedDataManagerUtil.saveUserInfo on each login attempt.
        SharedpreferencesUtil userSp = new SharedpreferencesUtil(context, "USER", Context.MODE_PRIVATE);
        sp_username = userSp.getString("USER_NAME", "");
        sp_userpwd = userSp.getString("USER_PWD", "");
        // With no saved user name, it asks APKUtil for one from the local file named by
        // Config.dj_user_info_sp; that value, when non-empty, fills the field once the callback
        // runs.
        if (TextUtils.isEmpty(sp_username)) {
            APKUtil.getLocalSpFileInfo(context, Config.dj_user_info_sp, new ParGetDeviceId() {
                @Override
                public void success(String filePath) {
                    if (!TextUtils.isEmpty(filePath)) {
                        sp_username = filePath;
                        login_username.setText("" + sp_username);
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        } else {
            login_username.setText("" + sp_username);
        }
        // The "" prefix keeps the field text a string.
        login_password.setText("" + sp_userpwd);

        // A failure to read the version name only leaves the version label unset.
        try {
            String version = APKUtil.getVersionName(context);
            version_tv.setText(Utils.getLanguage("版本") + "：" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideUtil.setGlideImageview(context, StaticData.appLogoUrl, iv_loging_logo, R.mipmap.login_logo);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_yhxy).setOnClickListener(view ->
                Utils.intoXieyiActivity("用户协议", "https://static.example/agreement/user.html", context));
        findViewById(R.id.tv_yszz).setOnClickListener(view ->
                Utils.intoXieyiActivity("隐私政策", "https://static.example/agreement/privacy.html", context));


        // Toggles between plain and masked password text and swaps the eye icon to match; focus is
        // cleared after the change.
        eye_option.setOnClickListener(view -> {
            eyeType = !eyeType;
            eye_option.setImageResource(eyeType ? R.mipmap.eye_open : R.mipmap.eye_close);

            if (eyeType) {
                login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            login_password.clearFocus();
        });
        findViewById(R.id.login_weixin).setOnClickListener(this);
        ll_resetXukehao.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        bg_phone_tv.setOnClickListener(this);
        update_tv.setOnClickListener(this);
        // Any change to the user name, including a setText from code, empties the password field.
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                login_password.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Back pressed once on the progress dialog sets backStatus and sends the user to the home
        // screen; a login reply that arrives later is then dropped by parseResultDataIntoLogin.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    backStatus = true;
                    // 回退到HOME界面
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
                // Returning false leaves the key for the dialog's own handling.
                return false;
            }
        });
    }

    /**
     * Logs in with a GET to the given URL. The reply body is passed straight to parseResultData as
     * the login data, not unwrapped from resultType/data as parserLoginJson does, and scan is set
     * so no face check follows.
     */
    private void scanLogin(String url) {
        showProgressDialog("");
        BaseService.getNetWorkUtil().get(context, url, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }

            @Override
            public void Success(String result) {
                super.Success(result);
                closeProgressDialog();
                try {
                    scan = true;
                    parseResultData(result, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(context, "登陆失败");
                }
            }
        });
    }

    /**
     * 普通登录
     */
    public void login() {
        // Password login. It needs a licence number and reads the device token from the DEVICE_ID
        // preferences first; with no licence number it only shows a toast asking for it.
        if (!TextUtils.isEmpty(LICENSENO)) {
            CustomApplcation.device_token = new SharedpreferencesUtil(context, "DEVICE_ID", Context.MODE_PRIVATE).getString("deviceId", "");
            showProgressDialog("");
            String url = loginUrl();
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            // A null password is sent as an empty string.
            map.put("password", password == null ? "" : password);
            map.put("signature", signture);
            map.put("loginType", "APP");

            // The device token gets the suffix "_androidV2"; if no token is stored this sends just
            // "_androidV2".
            map.put("deviceToken", CustomApplcation.device_token + "_androidV2");
            // A copy is logged with the password replaced by "***"; the request itself uses the
            // real map.
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.put("password", "***");
            LogerHelp.i("params===" + logMap.toString());
            BaseService.getNetWorkUtil().post(context, url, map, new ParSrviceObject<String>() {
                @Override
                public void Error(Exception e) {
                    super.Error(e);
                    closeProgressDialog();
                    ExceptionUtil.unknownHostExceptionMethod(context);
                }

                @Override
                public void Success(String result) {
                    super.Success(result);
                    parserLoginJson(result);
                }
            });
        } else {
            ToastUtil.showShortToast(context, "请先获取客户许可证号！");
        }
    }

    /**
     * Unwraps the login envelope: resultType "1" passes the "data" string on to parseResultData,
     * and anything else shows resultMsg. A missing resultType or data throws JSONException, which
     * only closes the dialog.
     */
    private void parserLoginJson(String result) {
        closeProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultType = jsonObject.getString("resultType");
            if ("1".equals(resultType)) {
                parseResultData(jsonObject.getString("data"), true);
            } else {
                String resultMsg = jsonObject.optString("resultMsg");
                ToastUtil.showShortToast(context, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            closeProgressDialog();
        }
    }

    /**
     * Saves the update fields the server sent into StaticData, for the update check that follows
     * login, then continues the login with the face check enabled.
     */
    private void parseResultData(String data, boolean normalLogin) throws JSONException {
        isNormalLogin = normalLogin;
        JSONObject dataObject = new JSONObject(data);
        LogerHelp.i(dataObject.toString());
        StaticData.androidVersion = dataObject.optString("uniandroidVersion");
        StaticData.uniandroidRemark = dataObject.optString("uniandroidRemark");
        StaticData.UPDATE_URL = dataObject.optString("uniandroidUrl");
        // Turns the boolean uniandroidForceUpdate into 1 (forced) or 0, defaulting to 0 when the
        // key is missing.
        StaticData.paramForceUp = dataObject.optBoolean("uniandroidForceUpdate") ? 1 : 0;

        LogerHelp.i("androidVersion=" + StaticData.androidVersion);
        LogerHelp.i("uniandroidRemark=" + StaticData.uniandroidRemark);
        LogerHelp.i("UPDATE_URL=" + StaticData.UPDATE_URL);
        LogerHelp.i("paramForceUp=" + StaticData.paramForceUp);
        loginAllJson = data;
        closeProgressDialog();
        parseResultDataIntoLogin(data, true);
    }

    /**
     * Finishes a login from the data object; isCheck false is used after a passed face check so
     * the face branch is skipped. The whole step is skipped if Back was pressed while waiting.
     */
    private void parseResultDataIntoLogin(String result, boolean isCheck) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!backStatus) {//等待中按了返回键时不再继续登录
                StaticData.username = userName;
                StaticData.password = password;
                // A missing, null or empty ERPTOKEN fails the login with a toast.
                if (!jsonObject.isNull("ERPTOKEN")) {
                    String token = jsonObject.getString("ERPTOKEN");
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showShortToast(context, "登陆失败");
                        return;
                    }
                    Const.host = Const.host.replace(StaticData.ERPTOKEN, "");//人脸认证后再次进入或重新登录时去掉上次拼接的token
                    if (Const.host.contains("&")) {
                        StaticData.ERPTOKEN = "ERPTOKEN=" + token + "&";
                    } else {
                        StaticData.ERPTOKEN = "&ERPTOKEN=" + token + "&";
                    }
                    Const.host = Const.host + StaticData.ERPTOKEN;

                    StaticData.DATASOURCE = DATASOURCE;
                    macAddressPhotoUrl = jsonObject.optString("macAddressPhotoUrl");
                    boolean faceLogin = jsonObject.optBoolean("mEnableFaceValidate", false);
                    // Login state is saved unless face validation is required (enabled, not a URL
                    // login, and isCheck true); in that case it is saved only after faceValidate
                    // succeeds and replays this method with isCheck false.
                    if (!(faceLogin && !scan && isCheck)) {//需要人脸认证时，认证通过后才保存登录状态
                        SharedDataManagerUtil.saveLoginReturnInfo(context);

                        CustomApplcation.isLoginSuccess = true;
                        SharedpreferencesUtil logoutSp = new SharedpreferencesUtil(context, "LOGOUT_STATUS", Context.MODE_PRIVATE);
                        logoutSp.put("status", "yes");
                        logoutSp.commit();
                        SharedpreferencesUtil isTrialSp = new SharedpreferencesUtil(context, "ISTRIAL", Context.MODE_PRIVATE);
                        isTrialSp.put("isTrial", false);
                        isTrialSp.commit();
                        SharedpreferencesUtil jpushSp = new SharedpreferencesUtil(context, "JPUSH", Context.MODE_PRIVATE);
                        jpushSp.put("status", "yes");
                        jpushSp.commit();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("callLevleName", StaticData.callLevleName);
                    bundle.putString("callLevle", "LV." + StaticData.callLevle);
                    bundle.putString("autograph", StaticData.mood);

                    // Face validation needs a registered photo: without macAddressPhotoUrl the
                    // user is told no face photo was stored for the account, otherwise the photo
                    // dialog is shown through the handler.
                    if (faceLogin && !scan && isCheck) {
                        if (TextUtils.isEmpty(macAddressPhotoUrl)) {
                            ToastUtil.showLongToast(context, "认证不通过，该账号在申请使用时并未存储人脸照片，请到erp解绑后重新绑定后再试！");
                        } else {
                            handler.sendEmptyMessage(SHOWEXITDIALOGCHECK);
                        }
                    } else {
                        dialogCheckUpdateApp.checkAppUpdate(this);
                    }
                } else {
                    ToastUtil.showShortToast(context, "登陆失败");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the given permissions through PermissionsUtils and reports to permissionsResult.
     */
    private void getPermis(String[] permis) {
        PermissionsUtils.getInstance().checkPermissions(ActivityLogin.this, permis, permissionsResult);
    }

    /**
     * Forwards results so PermissionsUtils can call the permissionsResult callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(ActivityLogin.this, requestCode, permissions, grantResults);
    }

    /**
     * Resets StaticData.LOAD_SUCCESS and the login flag when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticData.LOAD_SUCCESS = 0;
        CustomApplcation.isLoginSuccess = false;
    }

    /**
     * Back (key down) never closes this screen: it sends the user to the home screen and consumes
     * the event. Other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 读取输入框中的用户名和密码并登录
     */
    private void isLogin() {
        userName = login_username.getText().toString();
        password = login_password.getText().toString();
        // Every space is removed, so " ab c " becomes "abc", and a password of only spaces becomes
        // empty.
        userName = userName.replace(" ", "");
        password = password.replace(" ", "");
        // The cleaned values are saved before the empty check, so an empty user name is stored
        // too.
        SharedDataManagerUtil.saveUserInfo(userName, password, context);
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(context, "请输入用户名");
        } else {
            login();
        }
    }

    /**
     * Handles the StaticData.WXAPI event, whose data is used as the WeChat authorization code and
     * traded for an access-token reply at the WeChat OAuth endpoint.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == StaticData.WXAPI) {
            String code = event.getData().toString();
            showProgressDialog("");
            String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                    "appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
            LogerHelp.i("url=" + tokenUrl.replace(WX_APP_SECRET, "***"));
            BaseService.getNetWorkUtil().get(context, tokenUrl, new ParSrviceObject() {

                @Override
                public void Error(Exception e) {
                    super.Error(e);
                    ExceptionUtil.unknownHostExceptionMethod(context);

                    closeProgressDialog();
                }

                @Override
                public void Success(String result) {
                    super.Success(result);
                    LogerHelp.i(result.toString());
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString yields "" when the reply has no unionid, and that empty
                            // value is still passed to loginByUnionId.
                            handler.sendMessage(handler.obtainMessage(WX_UNIONID_SUCCESS, jsonObject.optString("unionid") + ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeProgressDialog();
                        }
                    }
                    closeProgressDialog();
                }
            });
        }
    }

    /**
     * Starts WeChat authorization. With no WeChat app installed it only shows a toast; otherwise
     * it sends a SendAuth request for the snsapi_userinfo scope, and the callback only logs
     * whether the send went through.
     */
    private void loginWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        try {
            // Any exception from unregisterApp is printed and the request goes ahead.
            api.unregisterApp();
        } catch (Exception e) {
            e.printStackTrace();

        }
        boolean wxAppInstalled = api.isWXAppInstalled();
        if (!wxAppInstalled) {
            ToastUtil.showShortToast(context, "您还没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean success) {
                LogerHelp.i("onSendFinish==" + success);
            }
        });
    }

    /**
     * Logs in with the unionid instead of a user name and password, sending the same signature,
     * loginType and deviceToken; the reply goes through parserLoginJson like a password login.
     */
    private void loginByUnionId(String unionid) {
        showProgressDialog("");
        String url = loginUrl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("signature", signture);
        map.put("loginType", "APP");
        map.put("unionId", unionid);
        map.put("deviceToken", CustomApplcation.device_token + "_androidV2");
        LogerHelp.i(map.toString());
        BaseService.getNetWorkUtil().post(context, url, map, new ParSrviceObject() {

            @Override
            public void Error(Exception e) {
                super.Error(e);
                ExceptionUtil.unknownHostExceptionMethod(context);
                closeProgressDialog();
            }

            @Override
            public void Success(String result) {
                super.Success(result);
                closeProgressDialog();
                try {
                    parserLoginJson(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Picks the action by view id: call support, open the licence dialog, password login, or
        // WeChat login.
        int viewId = v.getId();
        if (viewId == R.id.bg_phone_tv) { // 电话客服
            IntentHelp.getSystemTelCall(context, "4000000000");
        } else if (viewId == R.id.ll_resetXukehao) {
            showLicenseDialog();
        } else if (viewId == R.id.login_btn) {
            long currentTimeMillis = System.currentTimeMillis();
            // Taps within one second of the last accepted one are ignored: a tap at 5000 ms is
            // accepted, one at 5800 ms is dropped, and one at 6100 ms is accepted.
            if (currentTimeMillis - clickLoginButtonTime > 1000) {
                clickLoginButtonTime = currentTimeMillis;
                hideSoftInputView();
                isLogin();
            }
        } else if (viewId == R.id.login_weixin) {
            loginWeixin();
        }
    }

    /**
     * Shows the device identifier and current licence number, with buttons to copy the identifier
     * or move on to ActivityGetUniqueCode.
     */
    private void showLicenseDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        dialog = new Dialog(context, R.style.add_dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_login_license_set_pw);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 30/32 of the screen with integer division: 1080 px gives 1080/32 = 33, times 30
        // = 990 px.
        attributes.width = (display.getWidth() / 32) * 30;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.show();
        Button ok = window.findViewById(R.id.license_ok);
        Button cancel = window.findViewById(R.id.license_cancel);
        TextView deviceEt = window.findViewById(R.id.device_et);
        EditText licenseEt = window.findViewById(R.id.license_et);
        ImageView pastBtn = window.findViewById(R.id.past_btn);
        deviceEt.setText(signture);
        licenseEt.setText(LICENSENO);
        // Places the cursor after the pre-filled licence number.
        if (!TextUtils.isEmpty(LICENSENO)) {
            CharSequence text = licenseEt.getText();
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) text;
                Selection.setSelection(sp, text.length());
            }
        }

        // Uses the same one-second guard as the login button, so a quick double tap opens the next
        // screen only once.
        ok.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - clickLoginButtonTime > 1000) {
                clickLoginButtonTime = currentTimeMillis;
                openGetUniqueCodeActivity();
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());

        // Copies the device identifier to the clipboard, or shows a toast when it is empty.
        pastBtn.setOnClickListener(v -> {
            String text = deviceEt.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showShortToast(context, "没有可复制的唯一识别码");
                return;
            }
            ClipboardUtil.copy(context, text);
        });

    }

    /**
     * Finishes this screen after starting ActivityGetUniqueCode, so Back from there does not
     * return here.
     */
    private void openGetUniqueCodeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityGetUniqueCode.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the licence number, visit URL, data source and API URL from the LICENSE preferences.
     */
    private void getLicenseSPData() {
        SharedpreferencesUtil licenseSP = new SharedpreferencesUtil(this, "LICENSE", Context.MODE_PRIVATE);
        LICENSENO = licenseSP.getString(StaticData.LICENSENO, "");
        VISITURL = licenseSP.getString(StaticData.VISITURL, "");
        DATASOURCE = licenseSP.getString("DATASOURCE", "");
        dataCenter = DATASOURCE;
        apiurl = licenseSP.getString("apiurl", "");
        // Only when licence number, visit URL and API URL are all non-empty is the API URL made
        // the host and the licence number shown.
        if (!TextUtils.isEmpty(LICENSENO) && !TextUtils.isEmpty(VISITURL) && !TextUtils.isEmpty(apiurl)) {
            Const.host = apiurl;
            licenseNumber.setText(Utils.getLanguage("客户编号") + "：" + LICENSENO);
        }
    }

    /**
     * Sends a message so the handler reloads the logo from StaticData.appLogoUrl.
     */
    private void getLogoData() {
        handler.sendEmptyMessage(LOAD_LOGO_SUCCESS);
    }

    /**
     * Login endpoint resolved by Const.getUrl, which runs after getLicenseSPData has set
     * Const.host from the stored API URL.
     */
    private String loginUrl() {
        return Const.getUrl(context, "basedata/framework/login");
    }

    private String getLogoUrl() {
        return Const.getUrl(context, "basedata/basedataMobile/getAppLogo");
    }

    /**
     * Clears backStatus so a new login can finish, and blanks the password when LOGOUT_STATUS is
     * "no", the value clearLoginInfo writes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        backStatus = false;
        CustomApplcation.isLoginSuccess = true;
        SharedpreferencesUtil logoutSp = new SharedpreferencesUtil(context, "LOGOUT_STATUS", Context.MODE_PRIVATE);
        String status = logoutSp.getString("status", "");
        if ("no".equals(status)) {
            login_password.setText("");
            password = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInputView();
    }

    /**
     * Routes camera results: OPEN_CAMERA_REQUEST_CODE is the direct-camera path,
     * CODE_CAMERA_REQUEST the FileProvider path; both go to upLoadImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_CAMERA_REQUEST_CODE: {
                //拍照返回的code（7.0以下，照片在 uriCamera）
                if (resultCode != RESULT_OK) {
                    return;
                }
                // On this path the photo sits at the file URI passed as EXTRA_OUTPUT, so its path
                // is the file path.
                updateImageUrl = uriCamera.getPath();
                upLoadImage();
                break;
            }
            //返回图片
            case CODE_CAMERA_REQUEST: {
                if (resultCode == RESULT_OK) {
                    // The FileProvider capture writes to fileUri, so the path is rebuilt from that
                    // file; an empty path stops here.
                    imageUri = Uri.fromFile(fileUri);
                    String imageurl = Utils.getRealFilePath(context, imageUri);
                    if (TextUtils.isEmpty(imageurl)) {
                        return;
                    }
                    updateImageUrl = imageurl;
                    upLoadImage();
                }
                break;
            }
            // Clears the password when a screen started with request code 4001 returns result code
            // 4001.
            case 4001: {
                if (requestCode == resultCode) {

                    login_password.setText("");
                    password = "";
                }
                break;
            }
        }
    }

    /**
     * The single file the FileProvider camera path writes to, in external storage; each capture
     * reuses it.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private Uri imageUri;
    private String updateImageUrl = "";
    private String successPhotoUrl = "";

    /**
     * Uploads the captured photo as an encoded string and, when the server returns resultType "1",
     * keeps the returned PATH and runs faceValidate. Nothing is sent if the file does not exist.
     */
    private void upLoadImage() {
        File file = new File(updateImageUrl);
        // The file length is divided by 1000 in long arithmetic before becoming a float: 2,500,999
        // bytes gives 2500.0.
        float image_size = file.length() / 1000;
        if (file.exists()) {
            String bitmapString2 = BitmapUtils.getBitmapString2(updateImageUrl, image_size, 2900);
            // "djrqformat=json" is appended directly to whatever Const.getUrl returns.
            String url = Const.getUrl(context, "basedata/basedataMobile/uploadPhoto") + "djrqformat=json";
            Map<String, String> map = new HashMap<>();
            map.put("number", "0058");
            map.put("fileName", file.getName());
            map.put("imagedata", bitmapString2);
            showProgressDialog("");
            BaseService.getNetWorkUtil().post(context, url, map, new ParSrviceObject() {
                @Override
                public void Success(String result) {
                    super.Success(result);
                    closeProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultType = jsonObject.getString("resultType");
                        if ("1".equals(resultType)) {
                            successPhotoUrl = jsonObject.getString("PATH");
                            faceValidate();
                        } else {
                            ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Error(Exception e) {
                    super.Error(e);
                    closeProgressDialog();
                    // Only a timeout gets a toast; other errors just close the progress dialog.
                    if (e.toString().contains("SocketTimeoutException")) {
                        ToastUtil.showShortToast(context, "请求超时");
                    }
                }
            });
        }
    }

    /**
     * Asks the server to compare the registered face photo with the just-uploaded one. When
     * resultType is "1" and STATE is "SUCCESS", the saved login data is replayed with isCheck
     * false, which saves the login state and runs the update check.
     */
    private void faceValidate() {
        String url = Const.getUrl(baseContext, "basedata/basedataMobile/faceValidate");
        Map<String, String> params = UrlHelp.getRequestParams(new String[]{"macAddressPhotoUrl", "faceValidatePhotoUrl"},
                new String[]{macAddressPhotoUrl, successPhotoUrl});
        BaseService.getNetWorkUtil().post(context, url, params, new ParSrviceObject() {
            @Override
            public void Success(String result) {
                super.Success(result);
                closeProgressDialog();
                try {
                    JSONObject all = new JSONObject(result);
                    String resultType = all.getString("resultType");
                    if ("1".equals(resultType)) {
                        if ("SUCCESS".equals(all.getString("STATE"))) {
                            parseResultDataIntoLogin(loginAllJson, false);
                        } else {
                            ToastUtil.showShortToast(context, all.getString("MSG"));
                        }
                    } else {
                        String resultMsg = all.getString("resultMsg");
                        ToastUtil.showShortToast(context, resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
                ExceptionUtil.unknownHostExceptionMethod(context);
            }
        });
    }

    /**
     * Request codes that onActivityResult uses to tell the two camera paths apart.
     */
    private final int OPEN_CAMERA_REQUEST_CODE = 4098;
    private final int CODE_CAMERA_REQUEST = 161;
    Uri uriCamera = null;
    Uri cutUri = null;

    private void opencameraActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上通过FileProvider拍照
            autoObtainCameraPermission();
        } else {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Asks for the front camera through an extra that some camera apps honour.
            camera.putExtra("android.intent.extras.CAMERA_FACING", 1);// 调用前置摄像头
            String randomImageName = FileCachePathManager.getRandomImageName(false);
            String realImagePath = FileCachePathManager.YA_TONG_HUI_CAMERA_PATH + randomImageName;
            FileCachePathManager.createFolderpath(FileCachePathManager.YA_TONG_HUI_CAMERA_PATH);
            uriCamera = Uri.fromFile(new File(realImagePath));
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);// 指定摄像头保存路径
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(camera, OPEN_CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Needs external storage: without it a toast is shown and no photo is taken.
     */
    private void autoObtainCameraPermission() {
        if (AndroidPermissionUtils.hasSdcard()) {//检查有无内存卡
            imageUri = Uri.fromFile(fileUri);
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            imageUri = FileProvider.getUriForFile(context, "com.lannera.uniapp.fileprovider", fileUri);
            PhoneUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            ToastUtil.showShortToast(context, "设备没有SD卡！");
        }
    }
}
