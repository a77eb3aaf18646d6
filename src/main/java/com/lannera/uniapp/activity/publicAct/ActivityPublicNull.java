/*
 * Runs as a helper screen for one of three jobs, chosen from its launch intent: sharing a link
 * with an image, starting a WeChat login, or letting the user pick a PDF, Excel or Word document.
 * An optionType of "shareToOther" shares and finishes at once. With no optionType, the
 * isWeixinLogin flag selects login; otherwise storage permission is checked before the picker
 * opens. The login path ends in onResume, which exchanges the static code for a unionid. The
 * picker path ends in onActivityResult, which copies the chosen file into private storage. Each
 * path passes a non-empty result to the application's mini-program callback as a JSON object and
 * then finishes.
 */
package com.lannera.uniapp.activity.publicAct;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.FileUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.ShareUtils;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPublicNull extends ActivityBase {

    /**
     * Holds the launch extra; null or empty means login or document picking. When it is set,
     * onResume and onActivityResult both return early, so the share path never reaches them.
     */
    private String optionType = "";

    /**
     * Static, so it is shared by all instances and read in onResume: an empty value ends the login
     * path, and a non-empty one is sent as the authorization code to the token endpoint.
     */
    public static String code="";
    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognize the picker's
     * answer.
     */
    private static final int REQUEST_CODE_PICK_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        optionType = getIntent().getStringExtra("optionType");
        LogerHelp.i("optionType="+optionType);
        if(!TextUtils.isEmpty(optionType)) {
            LogerHelp.i("111");
            // Only "shareToOther" is acted on; any other non-empty optionType skips every branch
            // here and in the later callbacks.
            if("shareToOther".equals(getIntent().getStringExtra("optionType"))){
                LogerHelp.i("222");
                String imageUrl=getIntent().getStringExtra("imageUrl");
                String title=getIntent().getStringExtra("title");
                String shareUrl=getIntent().getStringExtra("shareUrl");
                LogerHelp.i("imageUrl:"+imageUrl);
                LogerHelp.i("title:"+title);
                LogerHelp.i("shareUrl:"+shareUrl);
                // Uri.parse needs a non-null string, so the imageUrl extra must be present for the
                // share to be attempted.
                Uri uri = Uri.parse(imageUrl);
                ShareUtils.shareLinkWithImage(baseContext,shareUrl,uri,title);
                finish();
            }
        }else{
            if(getIntent().getBooleanExtra("isWeixinLogin",false)){
                loginWeixin();
            }else{
                // From API 33 the storage check is skipped entirely; below it, both read and write
                // must already be granted, because && binds tighter than ||.
                if (Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    try {
                        // Empties the folder at FILE_LS_PATH before each new pick; a failure is
                        // only printed, so picking still goes ahead.
                        FileCachePathManager.cleanFile(FileCachePathManager.FILE_LS_PATH);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    pickDocument();
                } else {
                    // Request code 4 must match the check in onRequestPermissionsResult, which
                    // then either opens the picker or finishes.
                    ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 4 );
                }
            }


        }



    }
    /**
     * Creates an API handle and ends the activity when WeChat is not installed; otherwise it sends
     * an authorization request with the snsapi_userinfo scope. The send callback finishes this
     * activity whether or not the send succeeded.
     */
    private void loginWeixin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        try{
            wxapi.unregisterApp();
            if (!wxapi.isWXAppInstalled()) {
                ToastUtil.showShortToast(getApplicationContext(), "您还没有安装微信");
                finish();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean success) {
                LogerHelp.i("onSendFinish=="+success);
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 存储权限的结果：允许后再选择文档，否则结束
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, is checked; another request code, an empty
        // result array or a denial all finish the activity.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickDocument();
        } else {
            finish();
        }
    }

    // 选择文档
    private void pickDocument() {
        // CATEGORY_OPENABLE limits the choices to documents that can be opened as streams through
        // the content resolver.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {
                "application/pdf",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                // 应对 doc/docx 格式
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        };
        // With the type set to the wildcard, EXTRA_MIME_TYPES narrows the picker to the five
        // listed types.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

// 启动文档选择
        startActivityForResult(intent, REQUEST_CODE_PICK_DOCUMENT);
    }



    @Override
    protected void onResume() {
        super.onResume();
        LogerHelp.i("1onResume=" );
        // A set optionType means the share path, which has nothing to do on resume.
        if(!TextUtils.isEmpty(optionType)) return;
        if(!getIntent().getBooleanExtra("isWeixinLogin",false)) return;// 选择文档：等 onActivityResult 返回后再结束
        // Checked on every resume of the login path, including the first one right after onCreate;
        // an empty code finishes the activity without any network call.
        if(TextUtils.isEmpty(code)){
            finish();
        }else{
            showProgressDialog("");
            // Builds a GET to the OAuth access-token endpoint with the code appended; the response
            // is parsed below for a unionid field.
            String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" +
                    code
                    + "&grant_type=authorization_code";
            LogerHelp.i("url===33===https://api.weixin.qq.com/sns/oauth2/access_token");
            BaseService.getNetWorkUtil().get(baseContext, url, new ParSrviceObject() {
                @Override
                public void Error(Exception e) {
                    super.Error(e);
                    // A network failure goes through the shared exception handler; the dialog is
                    // then closed and the activity ends without calling back.
                    ExceptionUtil.unknownHostExceptionMethod(baseContext);
                    closeProgressDialog();
                    finish();
                }

                @Override
                public void Success(String result) {
                    super.Success(result);
                    LogerHelp.i(result.toString());
                    if(!TextUtils.isEmpty(result)){
                        String unionId="";
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            // optString returns an empty string when unionid is absent, so a
                            // missing field takes the finish branch without a callback.
                            unionId=jsonObject.optString("unionid");
                            LogerHelp.i("unionId==="+unionId);
                            if(!TextUtils.isEmpty(unionId)){
                                if(CustomApplcation.getInstance().dcUniMPJSCallback!=null){
                                    JSONObject res=new JSONObject();
                                    // The callback receives {"code":1,"unionId":...}; when no
                                    // callback is registered, the activity still finishes.
                                    res.put("code",1);
                                    res.put("unionId",unionId);
                                    CustomApplcation.getInstance().dcUniMPJSCallback.invoke(res);
                                    finish();
                                }else{
                                    finish();
                                }
                            }else{
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeProgressDialog();
                        }

                    }else{
                        finish();
                    }
                    // Runs after every branch above, so the progress dialog is closed even after
                    // finish has been requested.
                    closeProgressDialog();
                }
            });
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving on the share path are ignored.
        if(!TextUtils.isEmpty(optionType)) return;
        // A cancelled picker or an unrelated request code finishes the activity.
        if (requestCode == REQUEST_CODE_PICK_DOCUMENT && resultCode == RESULT_OK) {
            if (data != null  ) {
                Uri fileUri = data.getData();
                String fileName = "";
                try {
                    DocumentFile selectedFile = DocumentFile.fromSingleUri(this, fileUri);
                    // Builds the name from the current time in yyyyMMdd_hhmmss form, then the
                    // output of FileCachePathManager.random(20), then the picked file's display
                    // name. For example, picking a.pdf gives the time string, then the random
                    // part, then "a.pdf". If the lookup throws, the name stays empty.
                    fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+ FileCachePathManager.random(20)+selectedFile.getName();
                }catch (Exception e){
                    e.printStackTrace();
                }

                String filePath = null;
                try {
                    // Copies the content into app-private storage and returns the copy's path; any
                    // exception leaves filePath null, which leads to the toast branch below.
                    filePath = FileUtil.copyFileFromUriToPrivateStorage(this,fileUri,fileName);
                    LogerHelp.i("filePath==========="+filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(filePath)) {
                    // The callback receives {"path": filePath}; with no callback registered, the
                    // activity still finishes.
                    if(CustomApplcation.getInstance().dcUniMPJSCallback!=null){
                        JSONObject res=new JSONObject();
                        try {
                            LogerHelp.i("filePath========"+filePath);
                            res.put("path",filePath);
                            CustomApplcation.getInstance().dcUniMPJSCallback.invoke(res);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Failed to get file path. Try using content URI directly.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                finish();
            }
        }else{
            finish();
        }


    }


}
