package com.lannera.uniapp.activity.start;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.EventBusUtil.Event;

public class ActivityTranslucent extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isRegistEBS() {
        return true;
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // 9799：小程序请求电话相关权限
        if( event!=null && event.getCode() == 9799){
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS
            }, 11);
        }
    }
}
