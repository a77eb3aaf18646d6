/*
 * Sends HTTP requests through OkHttpUtils and reports each outcome to a ParSrviceObject listener
 * through Success or Error. get, post and postString share one URL step: with StaticData.enType
 * empty, apUrl percent-escapes the URL; otherwise, when the URL's apiNumber is listed in enType,
 * or enType is "ALL", the whole query is URL-encoded, encrypted and sent as a single encodeParam.
 * Before each send, the context-taking senders fill one shared RizhiBean with times, the URL and
 * user fields from StaticData. After a string response, setIsAllowLogin checks resultType, and on
 * "-200" it calls loginOut, which clears stored session data and opens the login screen. Callers
 * get the one instance from getNetWorkUtil, so all requests share that bean.
 */
package com.lannera.uniapp.common.utils.http.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannera.uniapp.activity.start.ActivityLogin;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.bean.RizhiBean;
import com.lannera.uniapp.common.utils.Config;
import com.lannera.uniapp.common.utils.EncryptionTools;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.callback.MyStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * service层次
 *
 * @param <T>
 */
public class BaseService<T> {
    /**
     * Single shared instance, built through the no-argument constructor by getNetWorkUtil.
     */
    private static BaseService baseService;
    /**
     * Request log record, created on the first request and reused by every later one, so each call
     * overwrites the fields the previous call set.
     */
    private RizhiBean bean = null;

    /**
     * Double-checked creation under a lock on BaseService.class, so two threads calling this at
     * once still get the same instance.
     */
    public static BaseService getNetWorkUtil() {
        if (baseService == null) {
            synchronized (BaseService.class) {
                if (baseService == null) {
                    baseService = new BaseService();
                }
            }
        }
        return baseService;
    }

    private Class<T> entityClass;

    /**
     * Private, so outside code gets an instance only through getNetWorkUtil.
     */
    private BaseService() {
    }

    private BaseService(Class<T> entityClass) {
        super();
        this.entityClass = entityClass;
    }

    /**
     * Sends url unchanged: no escaping, no encryption, no log record and no login check. The
     * listener is called only if setting up the call throws, because the callbacks just forward to
     * MyStringCallback.
     */
    public void get(final String url, final ParSrviceObject<T> listener) {
        try {
            OkHttpUtils.get().url(url).build().execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);

                }
            });
        } catch (Exception e) {
            listener.Error(e);
        }
    }

    /**
     * get请求
     */
    public void get(final Context context, String url, final ParSrviceObject<T> listener) {
        if (context == null) {    // 这里判断如果activity被回收了就不进行网络请求了
            return;
        }
        // The URL is logged before escaping or encryption, and only when LogerHelp.DEBUG is true.
        if (LogerHelp.DEBUG) {
            LogerHelp.i("GET-URL:" + url);
        }
        try {
            if (bean == null) {
                bean = new RizhiBean();
            }
            // Start time is in whole seconds since the epoch, because of the division by 1000.
            bean.setStartTime(System.currentTimeMillis() / 1000);
            String requestUrl = "";
            // With no encryption setting, the URL is only escaped by apUrl and keeps its readable
            // query.
            if (TextUtils.isEmpty(StaticData.enType)) {
                requestUrl = apUrl(url);
            } else {
                // Encryption needs all three markers. If "&params=" comes before "&apiNumber=",
                // the substring below throws and the outer catch reports it through
                // listener.Error.
                if (url.contains("&ERPTOKEN=") && url.contains("&apiNumber=") && url.contains("&params=")) {
                    // Takes the text between the markers, then drops everything up to "=". For
                    // example "...&apiNumber=701_x&params=..." gives "701_x".
                    String enApiNumber = url.substring(url.indexOf("&apiNumber="), url.indexOf("&params="));
                    enApiNumber = enApiNumber.substring(enApiNumber.indexOf("=") + 1, enApiNumber.length());
                    // && binds tighter than ||, so this is (enType contains the apiNumber AND the
                    // URL has "&params=") OR enType is "ALL". contains is a substring test, so an
                    // enType holding "701_getCustomerByApp" also matches an apiNumber of
                    // "701_get".
                    if (StaticData.enType.contains(enApiNumber) && url.contains("&params=") || StaticData.enType.equals("ALL")) {
                        // Splits at the first "?": for "host/api/?a=1&b=2" the key part is
                        // "host/api/?" and the value part is "a=1&b=2".
                        String politicalValue = url.substring(url.indexOf("?") + 1, url.length());
                        String politicalKey = url.substring(0, url.indexOf("?") + 1);
                        // The query is UTF-8 URL-encoded before encryption, and the result
                        // replaces the whole query, so the server receives only
                        // "?encodeParam=<cipher>".
                        politicalValue = URLEncoder.encode(politicalValue, "utf-8");
                        politicalValue = EncryptionTools.encry(politicalValue);
                        politicalKey += "encodeParam=" + politicalValue;
                        requestUrl = politicalKey;
                    } else {
                        requestUrl = apUrl(url);
                    }
                } else {
                    requestUrl = apUrl(url);

                }

            }
            // The log stores the URL actually sent, escaped or encrypted, together with the
            // current user fields from StaticData.
            bean.setRequestUrl(requestUrl);
            bean.setLoginName(StaticData.name);
            bean.setOrgLongNumber(StaticData.orgLongNumber);
            bean.setDataCenter(StaticData.DATASOURCE);
            bean.setPersionId(StaticData.id);
            /*
             * 当为license接口且已有缓存的license记录时，使用2秒的连接超时。
             */
            SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "LICNSE_JSON", 0);
            // An empty string means no cached license record exists, and in that case the normal
            // timeout below applies.
            String result = sp.getString("json", "");
            if (url.contains("701_getCustomerByApp") && !TextUtils.isEmpty(result)) {
                LogerHelp.i("2秒的东西");
                // connTimeOut takes milliseconds, so 2 * 1000 is a two-second connect timeout.
                OkHttpUtils.get().url(requestUrl).build().connTimeOut(2 * 1000).execute(new MyStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The end time is recorded in both callbacks before the listener runs, so
                        // the bean holds the duration whether the request failed or succeeded.
                        bean.setEndTime(System.currentTimeMillis() / 1000);
                        bean.setCreateTime(Utils.getCurrentTime());
                        listener.Error(e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        bean.setEndTime(System.currentTimeMillis() / 1000);
                        bean.setCreateTime(Utils.getCurrentTime());

                        // The login check runs before Success, so on resultType "-200" loginOut
                        // has already started the login screen by the time the listener sees the
                        // response.
                        setIsAllowLogin(context, response);

                        listener.Success(response);
                    }
                });
            } else {
                LogerHelp.i(Config.requestTimeSetAll + "秒的东西");
                // Every other request uses Config.requestTimeSetAll, in milliseconds, as its
                // connect timeout.
                OkHttpUtils.get().url(requestUrl).build().connTimeOut(Config.requestTimeSetAll).execute(new MyStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        bean.setEndTime(System.currentTimeMillis() / 1000);
                        bean.setCreateTime(Utils.getCurrentTime());
                        listener.Error(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        bean.setEndTime(System.currentTimeMillis() / 1000);
                        bean.setCreateTime(Utils.getCurrentTime());


                        setIsAllowLogin(context, response);


                        listener.Success(response);
                    }
                });
            }

        } catch (Exception e) {
            // Only exceptions thrown while preparing the URL, encrypting, reading preferences or
            // setting up the call land here; failures after the call starts arrive through
            // onError.
            listener.Error(e);
        }

    }

    /*
     * 登录状态监听，resultType 为 -200 时提示并退出登录
     */
    private void setIsAllowLogin(Context context, String response) {
        // A response that is not a JSON object, or that lacks resultType or resultMsg, throws
        // JSONException. It is only printed, and the caller still passes the response to Success.
        try {
            JSONObject jsonObject = new JSONObject(response);

            String rettype = jsonObject.getString("resultType");
            String rmsg = jsonObject.getString("resultMsg");
            // getString converts a numeric value to text, so resultType -200 sent as a number
            // matches as well as the string "-200".
            if ("-200".equals(rettype)) {
                CustomApplcation.isLoginSuccess = true;
                ToastUtil.showShortToast(context, rmsg);

                loginOut(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出系统
     */
    public static void loginOut(Context context) {
        // Clears the login and trial preference files before opening the login screen, then marks
        // the logout and push status as "no" and resets both bodafangshi flags to false.
        CustomApplcation.isLoginSuccess = false;

        // 删除登入文件存储的内容
        SharedpreferencesUtil loginInfo = new SharedpreferencesUtil(context, "login_info", 0);
        loginInfo.clear();
        loginInfo.commit();

			  /*试用文件*/
        SharedpreferencesUtil istril = new SharedpreferencesUtil(context,
                "ISTRIAL", 0);
        boolean isTrial = istril.getBoolean("isTrial", false);
        istril.clear();
        istril.commit();

        // 返回登录
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra("AUTOLOGIN", "YES");
        // 通话记录上传等不在页面里的请求，用的是 Application 的 context
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing the calling page removes it from the back stack, so pressing Back on the login
        // screen does not return to it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        CustomApplcation.isLoginSuccess = false;
        // 注销时记录注销状态
        SharedpreferencesUtil statusInfo = new SharedpreferencesUtil(
                context, "LOGOUT_STATUS", 0);
        statusInfo.put("status", "no");
        statusInfo.commit();
          /*推送*/
        SharedpreferencesUtil sharedPreSh = new SharedpreferencesUtil(context,
                "JPUSH", 0);
        sharedPreSh.put("status", "no");
        sharedPreSh.commit();

        SharedDataManagerUtil.setBodafangshiSP(false, context, "NEW_BODA_FANGSHI");
        SharedDataManagerUtil.setBodafangshiSP(false, context, "OLD_BODA_FANGSHI");
    }

    /**
     * post请求
     */
    public void post(final Context context, String url, Map<String, String> params, final ParSrviceObject<T> listener) {
        if (context == null) {    // 这里判断如果activity被回收了就不进行网络请求了
            return;
        }
        if (LogerHelp.DEBUG) {
            LogerHelp.i("POST-URL:" + url);
        }
        try {
            // A null params map is replaced by an empty one, so params() always receives a map.
            if (params == null) {
                params = new HashMap<>();
            }

            String requestUrl = "";
            // Uses the same URL rule as get. The form params go in the request body and are never
            // escaped or encrypted; only the URL is.
            if (TextUtils.isEmpty(StaticData.enType)) {
                requestUrl = apUrl(url);
            } else {
                if (url.contains("&ERPTOKEN=") && url.contains("&apiNumber=") && url.contains("&params=")) {
                    String enApiNumber = url.substring(url.indexOf("&apiNumber="), url.indexOf("&params="));
                    enApiNumber = enApiNumber.substring(enApiNumber.indexOf("=") + 1, enApiNumber.length());
                    if (StaticData.enType.contains(enApiNumber) && url.contains("&params=") || StaticData.enType.equals("ALL")) {
                        String politicalValue = url.substring(url.indexOf("?") + 1, url.length());
                        String politicalKey = url.substring(0, url.indexOf("?") + 1);
                        politicalValue = URLEncoder.encode(politicalValue, "utf-8");
                        politicalValue = EncryptionTools.encry(politicalValue);
                        politicalKey += "encodeParam=" + politicalValue;
                        requestUrl = politicalKey;
                    } else {
                        requestUrl = apUrl(url);
                    }
                } else {
                    requestUrl = apUrl(url);

                }

            }

            if (bean == null) {
                bean = new RizhiBean();
            }
            // Unlike get, the start time is taken after URL preparation, so encryption time is not
            // counted.
            bean.setStartTime(System.currentTimeMillis() / 1000);
            bean.setRequestUrl(requestUrl);
            bean.setLoginName(StaticData.name);
            bean.setOrgLongNumber(StaticData.orgLongNumber);
            bean.setDataCenter(StaticData.DATASOURCE);
            bean.setPersionId(StaticData.id);
            // No connTimeOut is set here, so the OkHttpUtils client's default connect timeout
            // applies.
            OkHttpUtils.post().url(requestUrl).params(params).build().execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    listener.Error(e);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    setIsAllowLogin(context, response);

                    listener.Success(response);
                }
            });

        } catch (Exception e) {
            listener.Error(e);
        }

    }

    private String apUrl(String url) {
        // Percent-escapes only the listed characters. ?, &, =, ' and : stay as they are, so the
        // query keeps its structure, and for "{a:'b c'}" this gives "%7Ba:'b%20c'%7D". An existing
        // "%0A" becomes "%5Cn", the encoded text of backslash-n.
        return url.replace("{", "%7B")
                .replace("}", "%7D")
                .replace(" ", "%20")
                .replace("\"", "%22")
                .replace("%0A", "%5Cn")
                .replace("[", "%5B")
                .replace("]", "%5D")
                .replace("}", "%7D")
                .replace("\"", "%22")
                .replace("#", "%23")
                .replace("+", "%2B")
                .replace("*", "%2A");
    }

    /**
     * 不拼接字符串参数的请求方式
     */
    public void postString(final Context context, String url, String content, final ParSrviceObject<T> listener) {

        if (context == null) {    // 这里判断如果activity被回收了就不进行网络请求了
            return;
        }

        try {

            String requestUrl = "";
            // Uses the same URL rule as get and post; content is sent exactly as passed, without
            // escaping or encryption.
            if (TextUtils.isEmpty(StaticData.enType)) {
                requestUrl = apUrl(url);
            } else {
                if (url.contains("&ERPTOKEN=") && url.contains("&apiNumber=") && url.contains("&params=")) {
                    String enApiNumber = url.substring(url.indexOf("&apiNumber="), url.indexOf("&params="));
                    enApiNumber = enApiNumber.substring(enApiNumber.indexOf("=") + 1, enApiNumber.length());
                    if (StaticData.enType.contains(enApiNumber) && url.contains("&params=") || StaticData.enType.equals("ALL")) {
                        String politicalValue = url.substring(url.indexOf("?") + 1, url.length());
                        String politicalKey = url.substring(0, url.indexOf("?") + 1);
                        politicalValue = URLEncoder.encode(politicalValue, "utf-8");
                        politicalValue = EncryptionTools.encry(politicalValue);
                        politicalKey += "encodeParam=" + politicalValue;
                        requestUrl = politicalKey;
                    } else {
                        requestUrl = apUrl(url);
                    }
                } else {
                    requestUrl = apUrl(url);

                }

            }

            if (bean == null) {
                bean = new RizhiBean();
            }
            // Fills the shared log record after URL preparation, as post does.
            bean.setStartTime(System.currentTimeMillis() / 1000);
            bean.setRequestUrl(requestUrl);
            bean.setLoginName(StaticData.name);
            bean.setOrgLongNumber(StaticData.orgLongNumber);
            bean.setDataCenter(StaticData.DATASOURCE);
            bean.setPersionId(StaticData.id);
            // Like post, the request goes to requestUrl. content is sent as the raw body.
            OkHttpUtils.postString().url(requestUrl).content(content).build().execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    listener.Error(e);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    setIsAllowLogin(context, response);

                    listener.Success(response);
                }
            });
        } catch (Exception e) {
            listener.Error(e);
        }

    }

    /**
     * 下载文件
     *
     * @param context  文件存储路径上下文环境
     */

    public void downLoadFile(final Context context, String url, final ParSrviceObject<T> listener) {
        if (context == null) {    // 这里判断如果activity被回收了就不进行网络请求了
            return;
        }
        // Runs before the request is built, so it runs even when setting up the request later
        // throws.
        FileCachePathManager.setSDCardUrl(context);

        try {
            // Uses a new OkHttpClient instead of OkHttpUtils, so the URL is not escaped or
            // encrypted, no log record is filled and no login check runs.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue runs the call on OkHttp's background threads, so Success and Error are
            // called off the main thread. onResponse fires for any HTTP status, and Success gets
            // the raw Response, whose body the listener must read and close.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.Error(e);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    listener.Success(response);
                }
            });
        } catch (Exception e) {
            listener.Error(e);

        }
    }

    /**
     * 上传文件
     */

    public void postFile(Context context, String url, File file, String name, final ParSrviceObject<File> listener) {
        if (context == null) {    // 这里判断如果activity被回收了就不进行网络请求了
            return;
        }

        try {
            if (bean == null) {
                bean = new RizhiBean();
            }
            bean.setStartTime(System.currentTimeMillis() / 1000);
            // The raw url is logged and sent: unlike get, post and postString, this method neither
            // escapes nor encrypts it.
            bean.setRequestUrl(url);
            bean.setLoginName(StaticData.name);
            bean.setOrgLongNumber(StaticData.orgLongNumber);
            bean.setDataCenter(StaticData.DATASOURCE);
            bean.setPersionId(StaticData.id);

            // Sends a multipart form whose single file part uses the field name "mFile", with name
            // as the file name.
            OkHttpUtils.post().addFile("mFile", name, file)
                    .url(url).build().execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    listener.Error(e);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    bean.setEndTime(System.currentTimeMillis() / 1000);
                    bean.setCreateTime(Utils.getCurrentTime());
                    setIsAllowLogin(context, response);

                    listener.Success(response);
                }
            });

        } catch (Exception e) {
            listener.Error(e);
        }

    }

}
