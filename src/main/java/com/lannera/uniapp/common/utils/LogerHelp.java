/*
 * Logging wrapper whose info and error output all pass through the single DEBUG switch.
 */
package com.lannera.uniapp.common.utils;

import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出
 */
public class LogerHelp {

    /**
     * Public and non-final, so logging can be switched off at runtime; error logs are gated too.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "lannera";

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
