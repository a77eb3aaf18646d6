// Stand-in for com.alibaba.sdk.android.push: turns push broadcasts into calls of its hooks (not the real SDK).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageReceiver extends BroadcastReceiver {
    /**
     * Actions and extras use this stub's own names, so the hooks run only for broadcasts sent with
     * them; Alibaba's receiver is fed by broadcasts its SDK sends.
     */
    private static final String PREFIX = "com.alibaba.sdk.android.push.stub.";
    public static final String ACTION_NOTIFICATION = PREFIX + "NOTIFICATION";
    public static final String ACTION_MESSAGE = PREFIX + "MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = PREFIX + "NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICKED_NO_ACTION = PREFIX + "NOTIFICATION_CLICKED_NO_ACTION";
    public static final String ACTION_NOTIFICATION_RECEIVED_IN_APP = PREFIX + "NOTIFICATION_RECEIVED_IN_APP";
    public static final String ACTION_NOTIFICATION_REMOVED = PREFIX + "NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, toMap(extraMap));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title,
                    intent.getStringExtra("content")));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_CLICKED_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_RECEIVED_IN_APP.equals(action)) {
            onNotificationReceivedInApp(context, title, summary, toMap(extraMap),
                    intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                    intent.getStringExtra("openUrl"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    /**
     * extraMap 是 JSON 对象文本，转成键值都为字符串的 Map。
     */
    private static Map<String, String> toMap(String extraMap) {
        Map<String, String> map = new HashMap<>();
        if (extraMap == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(extraMap);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Log.e("MessageReceiver", "extraMap is not a JSON object: " + extraMap);
        }
        return map;
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
