/*
 * Screen shown while a unique-code application awaits approval: it shows either a waiting panel or
 * a panel saying the phone number is not registered, and lets the user ask the server for the
 * current status. The status comes from the launching intent when its messageFlag extra is
 * "message", and otherwise from the "unique_key" preferences, which also hold the application id
 * sent with each refresh. A refresh posts that id, stores the returned STATUS through
 * SharedDataManagerUtil, then keeps waiting, opens the login screen, or closes. messageFlag and
 * appid are read in onCreate before init() is called.
 */
package com.lannera.uniapp.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUniqueCodeWaitForAudit extends ActivityBase {
    private static final String TAG = "DJ:";
    private Button refresh_button;
    private Button back_btn;
    /**
     * Device identifier from APKUtil.getSpUuid, passed along whenever a refreshed status is
     * stored.
     */
    private String signture = "";
    private String TYPE = "SUBMIT";
    private String LICENSENO = null;
    private String OLD_LICENSENO = null;
    private String VISITURL = null;
    private String DATASOURCE = null;
    private LinearLayout ll_wait_audit;
    private LinearLayout ll_flag_not_exist;
    private ImageView iv_back;
    private String apiurl = null;
    private String appid = "";
    private String messageFlag;
    private String unique_status;
    /**
     * Time of the last accepted refresh tap; starting at zero means the first tap always passes
     * the one-second check.
     */
    private long clickLoginButtonTime = 0;

    private String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_get_unique_code_show_status);
        getIntentData();
        getAppid();
        super.moveLeftToRight = false;
        signture = APKUtil.getSpUuid(this);
        init();
    }

    private void getIntentData() {
        messageFlag=getIntent().getStringExtra("messageFlag");
        // The intent's status is used only for message launches; otherwise unique_status stays
        // null here and is filled from preferences in getLicenseSPData.
        if("message".equals(messageFlag)){
            unique_status=getIntent().getStringExtra("unique_status");
        }
    }

    private void getAppid() {
        SharedpreferencesUtil spUtil = new SharedpreferencesUtil(this, "unique_key", 0);
        // With nothing stored, the refresh request sends an empty applid.
        appid = spUtil.getString("unique_appid", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        refresh_button = findViewById(R.id.refresh_button);
        refresh_button.setText(Utils.getLanguage("刷新"));
        back_btn = findViewById(R.id.back_btn);
        back_btn.setText(Utils.getLanguage("返回"));
        ll_wait_audit = findViewById(R.id.ll_wait_audit);
        iv_back = findViewById(R.id.iv_back);
        ll_flag_not_exist = findViewById(R.id.ll_flag_not_exist);
        TextView tv_1=findViewById(R.id.tv_1);
        tv_1.setText(Utils.getLanguage("对不起，您填写的手机号在该公司尚未登记\n请登录PC端星河系统更改个人资料，\n或者联系公司管理员"));
        TextView tv_2=findViewById(R.id.tv_2);
        tv_2.setText(Utils.getLanguage("唯一码审核中\n请耐心等待"));

    }

    @Override
    protected void setListener() {
        super.setListener();

        refresh_button.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getLicenseSPData();
    }

    @Override
    protected void setData() {
        super.setData();
        // Only the exact value INVALID_PHONE shows the not-registered panel; null, empty or any
        // other status shows the waiting panel.
        if ("INVALID_PHONE".equals(unique_status)) {
            ll_wait_audit.setVisibility(View.GONE);
            ll_flag_not_exist.setVisibility(View.VISIBLE);
        } else {
            ll_wait_audit.setVisibility(View.VISIBLE);
            ll_flag_not_exist.setVisibility(View.GONE);
        }
    }

    private void getLicenseSPData() {
        SharedpreferencesUtil spUtil = new SharedpreferencesUtil(this, "LICENSE", 0);
        LICENSENO = spUtil.getString(StaticData.LICENSENO, "");
        VISITURL = spUtil.getString(StaticData.VISITURL, "");
        DATASOURCE = spUtil.getString(StaticData.DATASOURCE_KEY, "");
        apiurl = spUtil.getString("apiurl", "");
        // The shared host is replaced only when license number, visit URL and API URL are all
        // non-empty; otherwise Const.host keeps its previous value.
        if (!TextUtils.isEmpty(LICENSENO) && !TextUtils.isEmpty(VISITURL) && !TextUtils.isEmpty(apiurl)) {
            Const.host = apiurl;
        }

        SharedpreferencesUtil spUtil2 = new SharedpreferencesUtil(this, "unique_key", 0);
        // The stored status is read only when the intent did not supply one, so a message launch
        // takes precedence over preferences.
        if(!"message".equals(messageFlag)){
            unique_status= spUtil2.getString("unique_status", "");;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.refresh_button) {
            // ignore repeated taps within one second
            long currentTimeMillis = System.currentTimeMillis();
            // Example: taps at 5000 ms and 5800 ms differ by 800, so the second is dropped; a tap
            // at 6100 ms differs by 1100 from the accepted one and sends a request.
            if (currentTimeMillis - clickLoginButtonTime > 1000) {
                clickLoginButtonTime = currentTimeMillis;
                refreshApplyStatusRequest();
            }
        } else if (viewId == R.id.back_btn) {
            finish();
        } else if (viewId == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The title extra is added only when non-empty, and this screen finishes after starting the
     * next one so Back does not return here.
     */
    private void openNewActivity(Class cla, String title) {
        Intent mIntent = new Intent();
        mIntent.setClass(ActivityUniqueCodeWaitForAudit.this, cla);
        if (!TextUtils.isEmpty(title)) {
            mIntent.putExtra("title", title);
        }
        startActivity(mIntent);
        finish();
    }

    private void refreshApplyStatusRequest() {
        // The dialog is closed in both the error and success callbacks, so each request path
        // dismisses it once.
        showProgressDialog("");
        final String reqUrl = Const.getUrl(baseContext, "basedata/basedataMobile/macApplStatus");
        String[] key = {"applid"};
        String[] value = {appid};
        Map<String, String> params = UrlHelp.getRequestParams(key, value);
        BaseService.getNetWorkUtil().post(baseContext, reqUrl, params,
                new ParSrviceObject<String>() {
                    @Override
                    public void Error(Exception exception) {
                        super.Error(exception);
                        closeProgressDialog();
                        ToastUtil.showLongToast(ActivityUniqueCodeWaitForAudit.this, "网络链接异常");
                    }

                    @Override
                    public void Success(String t) {
                        super.Success(t);
                        closeProgressDialog();
                        parserStatusJson(t);

                    }
                });
    }

    private void parserStatusJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing or non-numeric resultType throws JSONException, which is only printed, so
            // the user sees no message; the dialog is already closed by then.
            int result = object.getInt("resultType");
            if (1 == result) {
                String status = object.getString("STATUS");
                // The same status string is passed twice, along with the device identifier and
                // application id, before the screen reacts to it.
                SharedDataManagerUtil.setUniqueCodeData(this, signture, status, appid, status);
                checkStatus(status);
            } else {
                // Any resultType other than 1 shows the server's resultMsg, or an empty toast if
                // that key is absent, since optString returns an empty string.
                ToastUtil.showShortToast(ActivityUniqueCodeWaitForAudit.this, object.optString("resultMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkStatus(String status) {
        // SAVE keeps this screen open; APPROVED or ALREADY opens login and closes this screen;
        // every other value, including an empty string, is treated as a rejection and closes the
        // screen.
        if ("SAVE".equals(status)) {
            ToastUtil.showShortToast(this, "正在审批中,请稍后再试..");
        } else if("APPROVED".equals(status)||"ALREADY".equals(status)){
            openNewActivity(ActivityLogin.class, null);
        }else {
            ToastUtil.showShortToast(this, "您的申请被驳回,请重新申请!");
            finish();
        }
    }

}
