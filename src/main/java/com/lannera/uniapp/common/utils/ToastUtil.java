/*
 * Both the short and long variants go through makeText, which compares the calling thread's looper
 * with the main one. A background caller returns before the toast is shown, because the posted
 * Runnable runs on the main thread later.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示框，任意线程都可调用，非主线程时转到主线程显示
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_LONG);
    }

    public static void makeText(final Context context, final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
