/*
 * Static helpers that read StaticData state (language map, store flag, mini program pid), open the
 * agreement WebView screen, resolve a Uri to a file path, compare version strings and convert
 * pixels. The methods do not call each other.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lannera.uniapp.activity.ActivityNotAppendUrlVebView;

public class Utils {

    /**
     * 多语言：取 StaticData.languageMaps 中的文字，没有时返回原文
     */
    public static String getLanguage(String key) {
        if (StaticData.languageMaps == null) {
            return key;
        }
        Object value = StaticData.languageMaps.get(key);
        return value == null ? key : value.toString();
    }

    /**
     * 打开协议页面
     */
    public static void intoXieyiActivity(String title, String url, Context context) {
        Intent intent = new Intent(context, ActivityNotAppendUrlVebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A non-Activity context, such as the Application, has no task to start into, so it needs
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uri 转文件路径，取不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, or with a file scheme, already holds the path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A content Uri is looked up through the DATA column; any other scheme, or a row
            // without that column, leaves path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 老版本号比较：后台版本号（不带点）大于本地版本名去掉点后的数字时返回 true，如 "101" 与 "1.0.0"
     */
    public static boolean compareVersion(Context context, String serverVersion) {
        // For example, server "101" against local name "1.0.0" compares 101 > 100 and returns
        // true. A non-numeric version makes parseInt throw NumberFormatException.
        String localVersion = APKUtil.getVersionName(context).replace(".", "");
        return Integer.parseInt(serverVersion) > Integer.parseInt(localVersion);
    }

    /**
     * 是否应用市场（线上）版本，是则通过应用市场更新
     */
    public static boolean isLine() {
        return StaticData.isStore;
    }

    /**
     * 清理小程序进程的 pid，进程还在（且不是本进程）时结束它
     */
    public static void clearUniappPid() {
        int pid = StaticData.uniappPid;
        // The pid is cleared before the kill, so a second call does nothing.
        StaticData.uniappPid = 0;
        if (pid > 0 && pid != android.os.Process.myPid()) {
            android.os.Process.killProcess(pid);
        }
    }

    public static String getCurrentTime() {
        return DateUtil.getSystemCurrentData("yyyy-MM-dd HH:mm:ss");
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest value: 100 px at density 3.0 gives 33.33 + 0.5, which
        // truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
