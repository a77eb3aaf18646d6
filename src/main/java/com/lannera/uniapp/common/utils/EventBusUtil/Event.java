/*
 * Immutable event pair; data is untyped, so receivers cast it according to code.
 */
package com.lannera.uniapp.common.utils.EventBusUtil;

/**
 * EventBus 事件：code 区分事件，data 携带数据
 */
public class Event {

    private int code;
    private Object data;

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
