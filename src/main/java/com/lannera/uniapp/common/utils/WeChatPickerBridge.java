/*
 * Passes one callback from the code that starts the picker to the picker activity through a single
 * static slot. setPending overwrites any earlier callback. takePending returns the callback and
 * clears the slot, so only its first caller gets it.
 */
package com.lannera.uniapp.common.utils;

import android.os.UserHandle;

/**
 * 保存待处理的微信选择回调；选择完成后通过回调将结果传回，取消时丢弃回调。
 */
public final class WeChatPickerBridge {

    private WeChatPickerBridge() {
    }

    /**
     * 微信选择结果回调。
     * userHandle 为 null 表示使用主微信；index 为选中的下标（仅用于简单区分），未经选择时为 -1。
     */
    public interface WeChatPickCallback {
        void onPicked(UserHandle userHandle, int index);
    }

    private static WeChatPickCallback sPending;

    public static void setPending(WeChatPickCallback callback) {
        sPending = callback;
    }

    /**
     * Reads without clearing, leaving the callback for a later takePending.
     */
    public static WeChatPickCallback peekPending() {
        return sPending;
    }

    public static WeChatPickCallback takePending() {
        WeChatPickCallback c = sPending;
        sPending = null;
        return c;
    }

    /**
     * Same effect as takePending, minus the return value.
     */
    public static void cancelPending() {
        sPending = null;
    }
}
