/*
 * Lazy singleton whose static stack holds every Activity passed to addActivity, so clearAll can
 * finish them together. AppExit then kills the process. Entries are never removed one by one, so
 * finished activities stay in the stack until clearAll runs.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void clearAll() {
        for (Activity activity : activityStack) {
            // Activities already finishing are skipped so finish is not called on them a second
            // time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        clearAll();
        // Kills this process after finishing the activities; the context parameter is not used.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
