/*
 * Receives WeChat OpenSDK login and share results and turns them into replies for the mini-program
 * callback held on the application object, or into an event-bus message. onCreate builds the API
 * handle and passes the launching intent to handleIntent, which reports back through onReq or
 * onResp on this activity. A login code is either forwarded by event to the login screen or
 * exchanged over HTTP for a unionid, which is returned as {code:1, unionId}. Failures send
 * {code:0} through loginFailed. Every path of onResp ends in finish(), the HTTP path only once its
 * callback runs.
 */
package com.lannera.uniapp.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.EventBusUtil.EventBusUtil;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录、分享回调
 *
 */
public class WXEntryActivity extends ActivityBaseWeixin implements IWXAPIEventHandler {

    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false flag turns off the SDK's signature check for this handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        handler = new MyHandler(this);
        try {
            // Exceptions are only printed, so event registration below still happens even if the
            // intent cannot be handled.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onDestroy uses the same isRegistEBS check, so registration and unregistration stay
        // paired.
        if(isRegistEBS()){
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onEventBusReceive(Event event) {
        super.onEventBusReceive(event);

        // Any event carrying StaticData.WXAPI closes this screen; other codes are left to the base
        // class.
        switch (event.getCode()) {
            case StaticData.WXAPI:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isRegistEBS()){
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogerHelp.i("onReq=" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogerHelp.i("onResp=" + "get" + "Type=" + resp.getType());
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                //登录
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                LogerHelp.i("成功====" + authResp.code);
                // Without an authorization code nothing can be exchanged, so failure is reported
                // at once.
                if (TextUtils.isEmpty(authResp.code)) {
                    loginFailed();
                } else if (CustomApplcation.getInstance().dcUniMPJSCallback == null) {
                    EventBusUtil.sendEvent(new Event(StaticData.WXAPI, authResp.code));//登录页自己换取unionid
                    finish();
                } else {
                    final String code = authResp.code;
                    //此处的参数按照微信的接口说明填写
                    showProgressDialog("");
                    // The code is exchanged with grant_type=authorization_code; Success below
                    // reads only the unionid field of the JSON reply.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                    // The regex masks the secret before logging, e.g. "secret=abc&code=x" is
                    // logged as "secret=***&code=x".
                    LogerHelp.i("url=" + url.replaceAll("secret=[^&]*", "secret=***"));
                    BaseService.getNetWorkUtil().get(baseContext, url, new ParSrviceObject() {
                        @Override
                        public void Error(Exception exception) {
                            super.Error(exception);
                            // A network error shows the host error handling, hides the progress
                            // dialog and closes the screen.
                            ExceptionUtil.unknownHostExceptionMethod(baseContext);
                            closeProgressDialog();
                            finish();
                        }

                        @Override
                        public void Success(String result) {
                            super.Success(result);
                            LogerHelp.i(result.toString());
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    String unionId = json.optString("unionid");
                                    LogerHelp.i("unionId===" + unionId);
                                    if (!TextUtils.isEmpty(unionId)) {
                                        // The callback is read again here because it lives on the
                                        // application and is looked up anew when the reply
                                        // arrives.
                                        if (CustomApplcation.getInstance().dcUniMPJSCallback != null) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("code", 1);
                                            jsonObject.put("unionId", unionId);
                                            CustomApplcation.getInstance().dcUniMPJSCallback.invoke(jsonObject);
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        // A reply with no unionid, such as an error object, counts
                                        // as a failed login.
                                        loginFailed();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    closeProgressDialog();
                                    loginFailed();
                                }

                            } else {
                                finish();
                            }
                            // Runs after every branch of Success, including after the JSON-error
                            // branch, which has already closed the dialog once.
                            closeProgressDialog();
                        }
                    });
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                //分享结果返回给小程序：1 成功，0 取消或失败
                if (CustomApplcation.getInstance().dcUniMPJSCallback != null) {
                    JSONObject res = new JSONObject();
                    try {
                        // ERR_OK maps to 1; every other errCode, such as a cancel or a denial,
                        // maps to 0.
                        res.put("code", resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
                        CustomApplcation.getInstance().dcUniMPJSCallback.invoke(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            // Any other response type is only logged and the screen is closed.
            default:
                LogerHelp.i("曲线登录");
                finish();
                break;
        }
    }

    /**
     * 登录失败（没有授权码、没有 unionid 或返回的不是 JSON）：告诉小程序登录失败并关闭
     */
    private void loginFailed() {
        // With no callback registered there is nobody to notify, but the screen still closes.
        if (CustomApplcation.getInstance().dcUniMPJSCallback != null) {
            try {
                CustomApplcation.getInstance().dcUniMPJSCallback.invoke(new JSONObject().put("code", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private static class MyHandler extends Handler {
        public MyHandler(WXEntryActivity activity) {
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be non-null, since toString is called on it directly.
            LogerHelp.i(msg.obj.toString());
        }
    }
}
