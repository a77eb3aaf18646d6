/*
 * Listens on the event bus and, when an event with code JPUSH_GET_PHONE_CALL_PERMS arrives, asks
 * for the call, call log and contacts permissions under request code 11.
 */
package com.lannera.uniapp.activity.start;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.StaticData;

public class ActivityTranslucent extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returning true opts this activity into event bus registration, which receiveEvent depends
     * on.
     */
    @Override
    protected boolean isRegistEBS() {
        return true;
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // 小程序请求电话相关权限
        if( event!=null && event.getCode() == StaticData.JPUSH_GET_PHONE_CALL_PERMS){
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS
            }, 11);
        }
    }
}
