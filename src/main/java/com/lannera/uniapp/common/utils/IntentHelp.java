/*
 * Opens the dialer prefilled with a number.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelp {

    /**
     * 打开系统拨号页面
     */
    public static void getSystemTelCall(Context context, String number) {
        // ACTION_DIAL only shows the number for the user to call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
