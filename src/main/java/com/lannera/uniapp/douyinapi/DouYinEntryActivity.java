/*
 * Handles the Douyin open-platform callbacks for this app: onCreate hands the launching intent to
 * the SDK with this activity as the IApiEventHandler, and responses arrive in onResp. An
 * authorization response either returns the auth code to the mini program callback or, when a
 * share JSON is stored in preferences, downloads that JSON's video and starts a share request. The
 * download thread reports only through mHandler (100 done, 101 progress, -100 failure), so the
 * dialog and shareDy run on the main thread. The state passes in order: onResp sets shareJsonInfo,
 * the download sets file, and shareDy reads both. A share response reports to the mini program,
 * deletes the temp files, sends CLOSE_DY_ACT2 and closes the page.
 */
package com.lannera.uniapp.douyinapi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.lannera.uniapp.R;
import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.dialog.HelpContentDialog;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.EventBusUtil.EventBusUtil;
import com.lannera.uniapp.common.utils.FileUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class DouYinEntryActivity extends ActivityBase implements IApiEventHandler {
    /**
     * Activity reference used for toasts, the dialog and preferences.
     */
    private Context context = this;
    private HelpContentDialog dialog;
    /**
     * Filled only in the authorization branch of onResp; downloadVideo and shareDy parse it, so
     * they must run after that.
     */
    private String shareJsonInfo;
    /**
     * Assigned in the download's Success callback before message 100 is sent; shareDy passes its
     * absolute path to the share request.
     */
    private File file;
    private String fileName = "";
    private SharedpreferencesUtil sp;
    private SharedpreferencesUtil saveDouyinResultInfoSp;

    /**
     * 处理事件的入口
     */
    DouYinOpenApi douYinOpenApi;

    /**
     * Event CLOSE_DY_ACT makes this page report a share result to the mini program and close, the
     * same path as a successful share response.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event != null) {
            switch (event.getCode()) {
                case StaticData.CLOSE_DY_ACT:
                    try {
                        // returnMiniSetData also finishes the page, so this event both reports
                        // resultType 1 and closes.
                        returnMiniSetData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected boolean isRegistEBS() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // The SDK reads the Douyin result from the launching intent and calls back onResp or
        // onErrorIntent on this handler.
        douYinOpenApi.handleIntent(this.getIntent(), this);
    }

    /**
     * 截获方法
     * @param req
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 通知
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        // Type 4 is treated as a share response and type 2 as an authorization response; the casts
        // below rely on that pairing, and any other type just closes the page.
        if (resp.getType() == 4) {
            Share.Response response = (Share.Response) resp;
            // Success needs both the SDK flag and errorCode 0; only then is resultType 1 reported
            // and the downloaded share files removed.
            if (resp.isSuccess() && response.errorCode == 0) {
                returnMiniSetData();
                FileUtil.delDyShareFiles(context);
            } else {
                //发送错误
                if (response.errorMsg != null && response.errorMsg.contains("canceled")) {
                    ToastUtil.showShortToast(context, "取消分享");
                }
            }
            // Event CLOSE_DY_ACT2 is sent after every share response, success or failure, before the page
            // closes.
            EventBusUtil.sendEvent(new Event(StaticData.CLOSE_DY_ACT2, ""));
            finish();
        } else if (resp.getType() == 2) {
            Authorization.Response response = (Authorization.Response) resp;
            // An authorization code is passed to the mini program only when no share json is
            // stored under "dy_ks_json"; when one is stored, its video is downloaded and shared.
            if (resp.isSuccess()) {
                // Same preference file and key as the share JSON that decides between binding and
                // sharing.
                sp = new SharedpreferencesUtil(context, "DY_KS_SHARE", Context.MODE_PRIVATE);
                shareJsonInfo = sp.getString("dy_ks_json", "");
                // Null or empty means a plain authorization request, so the code goes back to the
                // mini program instead of starting a share.
                if (shareJsonInfo == null || shareJsonInfo.length() <= 0) {
                    String authCode = response.authCode;
                    //返回授权码给小程序回调
                    if (CustomApplcation.getInstance().dcUniMPJSCallback != null) {
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("access_token", authCode);
                            ret.put("type", "dy");
                            CustomApplcation.getInstance().dcUniMPJSCallback.invoke(ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } else {
                    // The page stays open here; it closes later from mHandler on failure, or on
                    // the share response.
                    downloadVideo();
                }
            } else {
                // Exact text match; any other failure message is shown as it is.
                if ("用户取消".equals(response.errorMsg)) {
                    ToastUtil.showShortToast(context, "取消绑定");
                } else {
                    ToastUtil.showShortToast(context, response.errorMsg);
                }
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 回传分享结果给小程序并关闭页面
     */
    private void returnMiniSetData() {
        // On a JSON failure the callback is skipped but the page still finishes below.
        if (CustomApplcation.getInstance().dcUniMPJSCallback != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("resultType", 1);
                CustomApplcation.getInstance().dcUniMPJSCallback.invoke(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载分享 json 里 info.videoUrl 的视频，进度和结果交给 mHandler
     */
    private void downloadVideo() {
        // The dialog cannot be cancelled and its confirm button is hidden, so it stays up until
        // mHandler dismisses it on message 100 or -100.
        dialog = new HelpContentDialog(context);
        dialog.setContentText("视频下载中,请稍后");
        dialog.setViewVisible(R.id.iv_loding, View.VISIBLE);
        dialog.setViewVisible(R.id.btn_ensure, View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final String url;
        try {
            // getJSONObject throws when "info" is missing or is not an object, and that path
            // reports -100, which shows a toast and closes the page.
            url = new JSONObject(shareJsonInfo).getJSONObject("info").optString("videoUrl");
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(-100);
            return;
        }
        // Both callbacks talk to the UI only through mHandler messages.
        BaseService.getNetWorkUtil().downLoadFile(context, url, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                mHandler.sendEmptyMessage(-100);
            }

            @Override
            public void Success(Response result) {
                super.Success(result);
                // Runs on the download thread; the video goes where delDyShareFiles removes it.
                fileName = url.substring(url.lastIndexOf("/") + 1);
                file = new File(getExternalFilesDir("dowloadVideoTemp"), fileName);
                try (InputStream inputStream = result.body().byteStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // A non-2xx status becomes an IOException, which the catch turns into message
                    // -100.
                    if (!result.isSuccessful()) {
                        throw new IOException("HTTP " + result.code());
                    }
                    long total = result.body().contentLength();
                    byte[] bytes = new byte[1024];
                    int len;
                    long sum = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                        sum += len;
                        // Sends one progress message per chunk of up to 1024 bytes; e.g. 512000 of
                        // 2048000 bytes gives 512000*100/2048000 = 25.
                        mHandler.sendMessage(mHandler.obtainMessage(101, (int) (sum * 100 / total)));
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-100);
                    return;
                }
                // Sent only after try-with-resources has closed both streams, so the file is
                // complete when shareDy reads it.
                mHandler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * 抖音分享
     * */
    private void shareDy() {
        try {
            JSONObject jsonObject = new JSONObject(shareJsonInfo);
            String titleStr = jsonObject.getJSONObject("info").optString("title");
            // info.title is expected to hold the hashtag on its first line and the title on its
            // second, e.g. "trip\nweekend out" gives hashtag "trip" and title "weekend out".
            String[] titles = titleStr.split("\n");
            String shareId = jsonObject.getJSONObject("info").optString("shareId");
            DouYinOpenApi shareApi = DouYinOpenApiFactory.create(this);
            // Sharing needs FileProvider support in the installed app and Android 7.0 or later;
            // otherwise the user gets a toast and no share starts.
            if (!shareApi.isShareSupportFileProvider() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ToastUtil.showShortToast(context, "版本不符合");
                return;
            }
            LogerHelp.i("开始分享");
            Share.Request request = new Share.Request();
            request.newShare = true;//(可选)设置分享使用新版分享
            request.mState = shareId;//(可选)第三方自定义字段，分享回调 Openapi 时会回传给第三方,用于第三方统计作用或用于区分用户分享行为作用
            TitleObject titleObject = new TitleObject();
            titleObject.title = titles[1];
            HashtagTitleMarker marker = new HashtagTitleMarker();
            marker.name = "hashtagTitleMarker";
            // The marker starts at offset 0 of the title text.
            marker.start = 0;
            titleObject.addMarker(marker);
            ShareParam shareParam = new ShareParam();
            shareParam.titleObject = titleObject;
            request.shareParam = shareParam;
            ArrayList<String> hashTagList = new ArrayList<>();
            hashTagList.add(titles[0]);
            request.mHashTagList = hashTagList;
            ArrayList<String> videoPaths = new ArrayList<>();
            videoPaths.add(file.getAbsolutePath());
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = videoPaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            request.mMediaContent = mediaContent;
            // Nothing here finishes the page; it closes on the share response or on the
            // CLOSE_DY_ACT event.
            shareApi.share(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent发生错误时的回调
     * @param intent
     */
    @Override
    public void onErrorIntent(Intent intent) {
        // Shows a toast only; the page is not finished here.
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
    }

    /**
     * 处理分享视频 确保主线程中执行
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    shareDy();
                    break;
                case 101:
                    // msg.obj is the Integer percentage from the download loop; dialog is not
                    // null-checked because 101 is only sent after downloadVideo has created it.
                    dialog.setContentText("视频下载中 %" + msg.obj);
                    break;
                case -100:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showShortToast(context, "视频获取失败");
                    // Any failure, whether JSON parsing, network or file writing, ends here and
                    // closes the page.
                    finish();
                    break;
            }
        }
    };
}
