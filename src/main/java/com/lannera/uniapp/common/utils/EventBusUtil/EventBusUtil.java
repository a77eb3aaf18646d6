/*
 * Wraps the default EventBus, guarding register and unregister with isRegistered so repeated or
 * unmatched calls do nothing.
 */
package com.lannera.uniapp.common.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    // 同一对象重复注册会抛异常，所以已注册时不再注册
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        // Each subscriber whose @Subscribe parameter type matches receives the event on the thread
        // its thread mode selects.
        EventBus.getDefault().post(event);
    }
}
