/*
 * Static timer for one outgoing call. startTimeCount records the number and a monotonic start
 * time. endTimeCount computes elapsed whole seconds, resets the state and reports both a success
 * flag and the duration through ListenerManager. startTime of 0 marks idle, so an end without a
 * start, or a second end, does nothing.
 */
package com.lannera.uniapp.common.savecalllog.utils;

import android.os.SystemClock;

import com.lannera.uniapp.common.savecalllog.medio.ListenerManager;
import com.lannera.uniapp.common.utils.LogerHelp;

/**
 * 拨出电话计时：接通(摘机)时开始，挂断时结束，并把通话秒数通知给监听者
 */
public class ThreadTimeCountUtils {

    private static final String TAG = "DJ:";
    private static String callNumber;
    //摘机时间，0 表示没有在计时
    private static long startTime = 0;

    public static void startTimeCount(String number) {
        callNumber = number;
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes
        // during the call do not skew the duration.
        startTime = SystemClock.elapsedRealtime();
        LogerHelp.i(TAG, "startTimeCount number=" + number);
    }

    public static void endTimeCount() {
        if (startTime == 0) {
            return;
        }
        // Integer division truncates: 1999 ms gives 1 second, while 900 ms gives 0, which is
        // reported as not successful.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        String number = callNumber;
        // State is cleared before notifying, so a listener that calls endTimeCount again returns
        // early.
        startTime = 0;
        callNumber = null;
        LogerHelp.i(TAG, "endTimeCount number=" + number + " seconds=" + seconds);
        ListenerManager.getInstance().sendCallSuccessBroadCast(seconds > 0, number);
        ListenerManager.getInstance().sendUpdateBroadCast(number, String.valueOf(seconds));
    }
}
