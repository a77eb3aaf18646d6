/*
 * Sends share content out of the app: a system share chooser for a link with an optional image,
 * WeChat SDK requests for web pages, text, images and mini-program cards, a mini-program launch,
 * and an SMS compose screen. Each WeChat method runs on a new background thread, creates its own
 * IWXAPI, checks that WeChat is installed (otherwise it shows a toast), fills a message or request
 * object and calls sendReq. buildTransaction tags requests with a type plus the current
 * millisecond count. When the caller passes no thumb, bmpToByteArray shrinks the bundled logo into
 * thumbnail bytes. Only shortMessageShare uses the instance Context; the rest is static.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.lannera.uniapp.R;
import com.lannera.uniapp.common.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * desc：分享工具类
 */

public class ShareUtils {

    private static final int THUMB_SIZE = 150;

    /**
     * Used only by shortMessageShare, which starts an activity without FLAG_ACTIVITY_NEW_TASK, so
     * this should be a context that can do that, such as an Activity.
     */
    private Context context;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Wraps an ACTION_SEND intent in a chooser. The intent carries link as text and, when image is
     * not null, the image Uri as a stream; any exception is logged and shown in a toast instead of
     * propagating.
     */
    public static void shareLinkWithImage(Context context, String link, Uri image, String chooserTitle) {
        LogerHelp.i("shareLinkWithImage:");
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            // setFlags replaces every flag, so it must run before the addFlags below; in the
            // reverse order the read grant would be lost. NEW_TASK lets a non-Activity context
            // start the chooser.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (image != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, image);
                // Lets the receiving app read the content Uri without holding its own permission
                // for it.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(chooserIntent);
            } else {
                Toast.makeText(context, "no application", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogerHelp.i(e.getMessage() + "");
            Toast.makeText(context, "share file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Launches the mini program with original id gh_id at viewPath. The launch request is sent
     * inside the completion callback of a preceding SendAuth request, so it always follows that
     * send, and it is sent whatever value success holds.
     */
    public static void openMiniProgram(final String viewPath, final String gh_id, final Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if (iwxapi.isWXAppInstalled()) {
                    try {
                        // Failures are printed and ignored so the auth and launch steps still run.
                        iwxapi.unregisterApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    iwxapi.sendReq(req, success -> {
                        LogerHelp.i("onSendFinish==" + success);
                        WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
                        launchReq.userName = gh_id; // 填小程序原始id
                        launchReq.path = viewPath; // 拉起小程序页面的可带参路径
                        launchReq.miniprogramType = AppConfig.MiniProgramType;// 可选打开 开发版，体验版和正式版
                        iwxapi.sendReq(launchReq);
                    });

                } else {
                    ToastUtil.showShortToast(context, "您还没有安装微信");
                }
            }
        }.start();
    }

    /**
     * Sends a mini-program card to a WeChat chat session (WXSceneSession) with a fixed web page as
     * webpageUrl, gh_id as the mini program and shareUrl as its page path.
     */
    public static void shareMiniProgram(final String shareUrl, final String gh_id, final byte[] thumb, final String titleStr, final Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if (iwxapi.isWXAppInstalled()) {
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    miniProgramObject.webpageUrl = "https://www.sharehome.example";
                    miniProgramObject.miniprogramType = AppConfig.MiniProgramType;// 正式版:0，测试版:1，体验版:2
                    miniProgramObject.userName = gh_id;     // 小程序原始id
                    miniProgramObject.path = shareUrl;            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                    msg.title = titleStr;        // 小程序消息title
                    // The logo is decoded even when thumb is supplied, and it is recycled after
                    // sendReq in both cases.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    if (thumb == null) {
                        LogerHelp.i("没有下载的图，用自己的LOGO");
                        // Falls back to the logo, compressed to at most 35 KB by bmpToByteArray;
                        // if compression throws, thumbData ends up null.
                        msg.thumbData = bmpToByteArray(bmp);
                    } else {
                        LogerHelp.i("有下载的图，用下载图做LOGO");
                        msg.thumbData = thumb;
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = msg;
                    iwxapi.sendReq(req, success -> LogerHelp.i("b=" + success));
                    bmp.recycle();
                } else {
                    ToastUtil.showShortToast(context, "您还没有安装微信");
                }

            }
        }.start();
    }

    /**
     * scene is the SDK scene value, such as SendMessageToWX.Req.WXSceneSession.
     */
    public static void shareweixin(final int scene, final byte[] thumb, final String content, final String shareUrl, final String title,
                                   final Context context) {
        // Shares shareUrl as a web page card into the scene the caller gives, with title as the
        // title and content as the description. thumb or, when it is null, the compressed logo
        // becomes the preview.
        new Thread() {
            @Override
            public void run() {
                super.run();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if (iwxapi.isWXAppInstalled()) {

                    WXWebpageObject webpage = new WXWebpageObject();
                    //支持分享的链接跳转
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = content;

                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    if (thumb == null) {
                        msg.thumbData = bmpToByteArray(bmp);
                    } else {
                        msg.thumbData = thumb;
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Yields "webpage" followed by the current millisecond count, so two requests
                    // made in the same millisecond get the same id.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    iwxapi.sendReq(req);
                    bmp.recycle();
                } else {
                    ToastUtil.showShortToast(context, "您还没有安装微信");
                }
            }
        }.start();
    }


    /**
     * 文本分享到微信
     */
    public static void shareTextWeChat(final boolean isWeixin, final String text, final Context context) {
        // Sends plain text: isWeixin true picks a chat session, false the timeline. The text is
        // set both in the text object and as the message description, and no transaction id is
        // set.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if (iwxapi.isWXAppInstalled()) {
                    //初始化 WXTextObject 对象
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = text;

                    // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = text;

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = isWeixin ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                    // 调用api接口发送数据到微信
                    iwxapi.sendReq(req);
                } else {
                    ToastUtil.showShortToast(context, "您还没有安装微信");
                }
            }
        }.start();
    }


    /**
     * 分享图片到微信
     */
    public static void shareImageWeChat(final boolean isWeixin, final String imagePath, final Context context) {
        // Shares a local image file by path with no thumbnail; isWeixin chooses session or
        // timeline as in shareTextWeChat.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if (iwxapi.isWXAppInstalled()) {
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.imagePath = imagePath;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = isWeixin ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } else {
                    ToastUtil.showShortToast(context, "您还没有安装微信");
                }
            }
        }.start();
    }

    /**
     * 短信分享
     *
     * @param title
     * @param body
     */
    public void shortMessageShare(String title, String body) {
        // Opens an SMS compose screen with no preset recipient, passing title as the subject extra
        // and body under "sms_body".
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("android.intent.extra.SUBJECT", title);
        sendIntent.putExtra("sms_body", body);
        sendIntent.setType("vnd.android-dir/mms-sms");
        context.startActivity(sendIntent);
    }

    /**
     * 构造一个用于请求的唯一标识
     * 用于区分不同类型的请求，如文本、图片、视频等
     */
    public static String buildTransaction(String type) {
        // Returns type followed by System.currentTimeMillis(); for example "img" gives "img" plus
        // the digits of the millisecond count. A null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * First encodes bmp as PNG. While the result is over 35 KB (35840 bytes), it re-encodes as
     * JPEG at a quality that starts at 100 and halves after each try: 100, 50, 25, 12, 6 and so
     * on. It recycles bmp before returning, so the caller must not draw it again. It returns null
     * for a null bitmap or on any exception.
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            int quality = 100;
            // 超过 35KB 时改用 JPEG 并逐次减半质量
            while (output.toByteArray().length > 35 * 1024) {
                // Discards the previous attempt so each size check measures only the newest
                // encoding.
                output.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality = quality / 2;
            }
            byte[] result = output.toByteArray();
            bmp.recycle();
            output.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
