/*
 * Debounces taps per view id using one static last-click record.
 */
package com.lannera.uniapp.common.utils;

public class ButtonUtil {

    private static long lastClickTime = 0;
    private static int lastViewId = -1;

    /**
     * 同一个控件在 diff 毫秒内再次点击时返回 true
     */
    public static boolean isFastDoubleClick(int viewId, long diff) {
        long time = System.currentTimeMillis();
        // Example with diff 500: an accepted click at t=1000 and another at t=1300 on the same id
        // returns true. The timestamp is not updated, so repeated taps keep measuring from the
        // first accepted click.
        if (lastViewId == viewId && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}
