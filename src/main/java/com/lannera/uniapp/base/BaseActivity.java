/*
 * Base Activity that stores itself as baseContext. It registers with EventBus only when the
 * subclass's isRegistEBS returns true, and unregisters on destroy under the same test. The
 * subscriber method onEventBusReceive runs on the main thread and forwards each Event to
 * receiveEvent.
 */
package com.lannera.uniapp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lannera.uniapp.common.utils.EventBusUtil.Event;
import com.lannera.uniapp.common.utils.EventBusUtil.EventBusUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ActivityBase 的父类：保存上下文，按需注册 EventBus
 */
public class BaseActivity extends Activity {

    protected Context baseContext;
    protected SharedpreferencesUtil sUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        // isRegistEBS is checked again in onDestroy, so it must return a constant for the
        // registration here to be matched by an unregister.
        if (isRegistEBS()) {
            EventBusUtil.register(this);
        }
    }

    /**
     * 是否注册 EventBus，需要接收事件的页面重写并返回 true
     */
    protected boolean isRegistEBS() {
        return false;
    }

    /**
     * 接收到事件，子类重写处理
     */
    protected void receiveEvent(Event event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceive(Event event) {
        receiveEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegistEBS()) {
            EventBusUtil.unregister(this);
        }
    }
}
