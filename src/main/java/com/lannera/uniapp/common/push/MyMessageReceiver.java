/*
 * Reacts to push events from the Alibaba Cloud push SDK by opening pages in an embedded mini
 * program or by placing a phone call. For a notification with a title, the extra map is read as
 * JSON: when it carries voiceNotice, a matching raw sound may play while the app is in the
 * background, and a page payload with the token and stored data source goes through
 * DCUniMPSDKUtil. A notification without a title, or whose first branch throws, is read from its
 * summary JSON instead, and an APPDIAL type in the foreground starts a call. Plain messages hand
 * APPDIAL to the mini program, opened notifications open their link page, and the other callbacks
 * only log.
 */
package com.lannera.uniapp.common.push;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.DCUniMPSDKUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PreferenceHelper;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        LogerHelp.i("onNotification============");
        Log.e("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        // Captured once for the summary path further down; the title path queries the foreground
        // state again.
        boolean isForeground = APKUtil.isForeground(context);

        try {
            // A non-empty title ends in the return below unless something throws; an exception is
            // printed and control falls through to the summary path.
            if (!TextUtils.isEmpty(title)) {
                JSONObject exJson = new JSONObject(extraMap);
                LogerHelp.i("exJson==========" + exJson.toString());
                String sound = "";
                // aps holds a nested JSON string whose sound field names the tone; without aps the
                // sound stays empty.
                if (!exJson.isNull("aps")) {
                    JSONObject jsonObject1 = new JSONObject(exJson.optString("aps"));
                    sound = jsonObject1.optString("sound");
                } else {
                    sound = "";
                }
                // The data source comes from the LICENSE preferences and is empty when never
                // stored.
                String dataSource = new SharedpreferencesUtil(context, "LICENSE", Context.MODE_PRIVATE).getString("DATASOURCE", "");
                if (!exJson.isNull("voiceNotice")) {
                    LogerHelp.i("isForeground===" + APKUtil.isForeground(context));
                    boolean inForeground = APKUtil.isForeground(context);
                    String linkUrl = exJson.optString("linkUrl");
                    if (linkUrl == null) {
                        linkUrl = "";
                    }
                    // 播放了提示音时为1，否则为0
                    int voiceSetting = 0;
                    // Set to 1 whenever the app is in the background, before and independent of
                    // whether a sound is found and played.
                    if (!inForeground) {
                        LogerHelp.i("在后台，播放语音~~~");
                        voiceSetting = 1;
                        try {
                            if (!TextUtils.isEmpty(sound)) {
                                // Turns a file name into a raw resource name: Alert-One.mp3
                                // becomes alert_one.mp3 and is looked up as alert_one.
                                sound = sound.replace("-", "_").toLowerCase();
                                int soundId = context.getResources().getIdentifier(sound.replace(".mp3", ""), "raw", context.getPackageName());
                                // getIdentifier returns 0 for an unknown name, so the fallback raw
                                // resource is tried; if that is also missing, nothing plays.
                                if (soundId == 0) {
                                    soundId = context.getResources().getIdentifier("default_sond", "raw", context.getPackageName());
                                }
                                if (soundId > 0) {
                                    // The player releases itself in its completion listener, so
                                    // each notification creates and frees its own instance.
                                    MediaPlayer mp = MediaPlayer.create(context, soundId);
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        // 在播放完毕被回调
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.release();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Playback failures are only logged, so the page payload below is
                            // still sent.
                            LogerHelp.i("报错了===3abdd64c11544912b30e5c835cc1beda==12919271428019200==" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    LogerHelp.i("voiceSetting==" + voiceSetting);
                    JSONObject d = new JSONObject();
                    d.put("voiceSetting", voiceSetting);
                    // JSONObject.put with a null value removes the key, so in the background the
                    // payload carries no appState at all.
                    d.put("appState", inForeground ? "Active" : null);
                    d.put("title", title);
                    d.put("page", linkUrl);
                    d.put("appPlatform", "android");
                    d.put("msgNumber", "");
                    // With no stored data source this reads token=<token>&dataCenter=&source=APP.
                    d.put("workBenchParams", "token=" + StaticData.ERPTOKEN + "&dataCenter=" + dataSource + "&source=APP");
                    d.put("voiceNotice", exJson.optString("voiceNotice"));
                    DCUniMPSDKUtil.openUniMpPage(context, d, "openSendLinkUrlPage");
                } else {
                    // Without voiceNotice no sound is considered and appState is always Active.
                    String linkUrl = exJson.optString("linkUrl");
                    if (linkUrl == null) {
                        linkUrl = "";
                    }
                    JSONObject d = new JSONObject();
                    d.put("page", linkUrl);
                    d.put("appState", "Active");
                    d.put("workBenchParams", "token=" + StaticData.ERPTOKEN + "&dataCenter=" + dataSource + "&source=APP");
                    DCUniMPSDKUtil.openUniMpPage(context, d, "openSendLinkUrlPage");
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The summary must itself be JSON; anything else throws JSONException, which is
            // printed and ends handling.
            JSONObject jsonObject = new JSONObject(summary);
            String type = jsonObject.optString("type");
            String msgItemNumber = jsonObject.optString("msgItemNumber");
            // Only APPDIAL while the app is in the foreground acts; every other type, or a
            // background app, is ignored here.
            if (APPDIAL.equals(type) && isForeground) {
                if (!jsonObject.isNull("toPhone")) {
                    String phone = jsonObject.optString("toPhone");
                    // sessionId and caller are saved under ReceiverPhone whenever toPhone is
                    // present, even if the number turns out empty or the permission is missing.
                    PreferenceHelper.write(context, "ReceiverPhone", "sessionId", jsonObject.optString("sessionId"));
                    PreferenceHelper.write(context, "ReceiverPhone", "caller", jsonObject.optString("caller"));
                    // 用intent启动拨打电话
                    if (!TextUtils.isEmpty(phone)) {
                        // With CALL_PHONE granted the call starts directly and isCalling is raised
                        // first; without it a toast asks the user to enable the permission.
                        int permissionCheck = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE);
                        try {
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                StaticData.isCalling = true;
                                Intent intentPhone = new Intent();
                                intentPhone.setAction(Intent.ACTION_CALL);
                                // NEW_TASK is required because the call activity is started from a
                                // receiver context, not an activity.
                                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intentPhone.setData(Uri.parse("tel:" + phone));
                                context.startActivity(intentPhone);
                            } else {
                                ToastUtil.makeText(context, "提示：请去到“设置”打开拨号权限！", 2);
                            }
                        } catch (Exception ex) {
                            // Resets the flag raised above when starting the call activity fails.
                            StaticData.isCalling = false;//没有拨出
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private String MESSAGE = "MESSAGE";
    private String WAIT_PROCESS = "WAIT_PROCESS";
    private String MY_PROCESS = "MY_PROCESS";
    private String WORKSUMMARY = "WORKSUMMARY";
    private static final String HOMEPAGEDYNAMIC = "HOMEPAGEDYNAMIC";
    private String INFIELD_CUSTOMER = "INFIELD_CUSTOMER";
    private String APPDIAL = "APPDIAL";
    private String SECOND_ROOMLISTING_3D = "SECOND_ROOMLISTING_3D";


    /**
     * Reads the message content as JSON; for APPDIAL in the foreground with the call permission,
     * the type and number go to the mini program under the others event instead of dialling here.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() +
                        ", content:" + cPushMessage.getContent());

        boolean isForeground = APKUtil.isForeground(context);
        try {
            JSONObject jsonObject = new JSONObject(cPushMessage.getContent());
            String type = jsonObject.optString("type");
            String msgItemNumber = jsonObject.optString("msgItemNumber");
            if (APPDIAL.equals(type) && isForeground) {
                if (!jsonObject.isNull("toPhone")) {
                    String phone = jsonObject.optString("toPhone");
                    if (!TextUtils.isEmpty(phone)) {
                        int permissionCheck = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE);
                        try {
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                JSONObject d = new JSONObject();
                                d.put("type", APPDIAL);
                                d.put("phone", phone);
                                DCUniMPSDKUtil.openUniMpPage(context, d, "others");
                            } else {
                                ToastUtil.showLongToast(context, "请去到“设置”打开通话权限！");
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a titled notification opens its link page, tagged androidNoTips; without a title, or on
     * a parse error, nothing opens.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogerHelp.i("onNotificationOpened=========================");
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        try {
            if (!TextUtils.isEmpty(title)) {
                JSONObject exJson = new JSONObject(extraMap);
                String linkUrl = exJson.optString("linkUrl");
                if (linkUrl == null) {
                    linkUrl = "";
                }
                JSONObject d = new JSONObject();
                d.put("appState", "Active");
                d.put("appOtherTags", "androidNoTips");
                d.put("page", linkUrl);
                DCUniMPSDKUtil.openUniMpPage(context, d, "openSendLinkUrlPage");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This callback and the ones below only log the event.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver",
                "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap
                + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
