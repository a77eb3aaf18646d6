/*
 * Reports whether primary external storage is mounted with write access; MEDIA_MOUNTED excludes
 * the read-only state.
 */
package com.lannera.uniapp.common.utils;

import android.os.Environment;

public class AndroidPermissionUtils {

    /**
     * 检查是否有可用的SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
