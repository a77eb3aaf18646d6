/*
 * Plain Activity base. onCreate stores the activity as baseContext, which subclasses can use after
 * super.onCreate. onEventBusReceive is an empty main-thread handler for subclasses to override,
 * and isRegistEBS reports true.
 */
package com.lannera.uniapp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lannera.uniapp.common.utils.EventBusUtil.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ActivityBaseWeixin 的父类：保存上下文；EventBus 由子类自己注册
 */
public class BaseActivityWeixin extends Activity {

    protected Context baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
    }

    /**
     * 微信回调页需要接收事件
     */
    protected boolean isRegistEBS() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceive(Event event) {

    }
}
