/*
 * Shows the broadcast intent's "msg" string extra as a short Toast each time the receiver gets a
 * broadcast.
 */
package com.lannera.uniapp.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class UniBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String msg = intent.getStringExtra("msg");
            // Null or empty messages are ignored.
            if (msg != null && msg.length() > 0) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
