/*
 * Time helpers: they format the current clock, measure the gap between two timestamp strings, and
 * convert between h:m:s text and seconds or milliseconds.
 */
package com.lannera.uniapp.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    //获取当前的时间，根据传过来的参数确定格式
    public static String getSystemCurrentData(String format) {
        Date date = new Date(System.currentTimeMillis());//获得系统时间.
        // Uses the device's default time zone and locale. An invalid pattern makes
        // SimpleDateFormat throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    //获取两个时间差
    public static int getSubSeconds(String startTime, String endTime) {

        int subSeconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns -1 when either string is empty, and 0 when the two are equal or either fails to
        // parse as yyyy-MM-dd HH:mm:ss. Otherwise it returns the absolute gap in whole seconds:
        // stamps at 10:00:00 and 10:01:30 on the same day give 90 in either order.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            subSeconds = -1;
            return subSeconds;
        }
        java.util.Date start = null;
        try {
            start = sdf.parse(startTime);
            java.util.Date end = sdf.parse(endTime);
            if (start.getTime() > end.getTime()) {
                subSeconds = (int) ((start.getTime() - end.getTime()) / 1000);
            } else if (start.getTime() < end.getTime()) {
                subSeconds = (int) ((end.getTime() - start.getTime()) / 1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return subSeconds;
    }

    //返回的是多少秒
    public static int formatTurnSecond(String beiStr) {
        // Expects exactly H:M:S with two colons, so 01:02:03 gives 3600 + 120 + 3 = 3723. A
        // missing colon or a non-numeric part throws.
        int ci = beiStr.indexOf(":");
        int i1 = beiStr.indexOf(":", ci + 1);

        int h = Integer.parseInt(beiStr.substring(0, ci));
        int f = Integer.parseInt(beiStr.substring(ci + 1, i1));
        int m = Integer.parseInt(beiStr.substring(i1 + 1));

        int h1 = h * 3600;
        int f1 = f * 60;

        Log.e("DJ:", "formatTurnSecond: 时间== " + h1 + f1 + m);

        return h1 + f1 + m;
    }


    /**
     * 毫秒数转化为时分秒
     */
    public static String getDate1(long dateSecond) {
        String formats = "HH:mm:ss";

        SimpleDateFormat sdf = new SimpleDateFormat(formats);

        // UTC is used so that a duration in milliseconds prints with no local offset: 3723000
        // gives 01:03:43. Durations of a day or more wrap, so 90000000 (25 hours) gives 01:00:00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return sdf.format(dateSecond);

    }


}
