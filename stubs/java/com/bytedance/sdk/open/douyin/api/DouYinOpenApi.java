// Stand-in for com.bytedance.sdk.open.douyin.api: the share app is not on this device (not the real SDK).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {
    private static final String TAG = "DouYinOpenApi";

    /**
     * 把 intent 的 extras 转成回复："type" 1 = 授权（"authCode"），2 = 分享；
     * 两者都带 "errorCode"（默认 0）和 "errorMsg"。没有或不认识的 type 交给 onErrorIntent。
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        int type = intent.getIntExtra("type", 0);
        BaseResp resp;
        if (type == 1) {
            Authorization.Response auth = new Authorization.Response();
            auth.authCode = intent.getStringExtra("authCode");
            resp = auth;
        } else if (type == 2) {
            resp = new Share.Response();
        } else {
            handler.onErrorIntent(intent);
            return false;
        }
        resp.errorCode = intent.getIntExtra("errorCode", 0);
        resp.errorMsg = intent.getStringExtra("errorMsg");
        handler.onResp(resp);
        return true;
    }

    /** The stand-in takes the request's file paths as they are. */
    public boolean isShareSupportFileProvider() {
        return true;
    }

    /** Reports what would be shared; the share app is not here, so nothing answers. */
    public boolean share(Share.Request request) {
        VideoObject video = (VideoObject) request.mMediaContent.mMediaObject;
        Log.i(TAG, "share: title=" + (request.shareParam == null ? null : request.shareParam.titleObject.title)
                + " hashtags=" + request.mHashTagList + " videos=" + video.mVideoPaths + " state=" + request.mState
                + "; the share app is not installed on this device");
        return false;
    }
}
