/*
 * On receiving a broadcast, if the application holds a mini program JS callback, reports
 * resultType 1 to it and then deletes the share files handled by FileUtil; with no callback the
 * broadcast is only logged.
 */
package com.lannera.uniapp.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannera.uniapp.applcation.CustomApplcation;
import com.lannera.uniapp.common.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StayInDyReceiver extends BroadcastReceiver {

    private static final String TAG = "DJ:";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "收到了留在抖音广播${intent}");

        if(CustomApplcation.getInstance().dcUniMPJSCallback != null){
            JSONObject dataJs = new JSONObject();
            try {
                dataJs.put("resultType", 1);
                // The callback is told first, then the files are deleted.
                CustomApplcation.getInstance().dcUniMPJSCallback.invoke(dataJs);
                FileUtil.delDyShareFiles(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
