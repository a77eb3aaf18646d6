/*
 * Runs a runtime-permission request and turns the answer into one of three callbacks.
 * checkPermissions stores the listener in the shared singleton, drops permissions already granted,
 * and then either reports a pass at once or asks the system for the rest. The activity must then
 * hand its onRequestPermissionsResult arguments to this object's method of the same name, which
 * reads the stored listener.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请，结果需在 Activity 的 onRequestPermissionsResult 中转给 onRequestPermissionsResult
 */
public class PermissionsUtils {

    // 与 ActivityCheckUpdate、DialogCheckUpdateApp 直接申请存储权限时用的请求码一致
    private static final int REQUEST_CODE = 4;

    private static PermissionsUtils instance;
    /**
     * Holds the listener from the last checkPermissions call; a later call replaces it, so only
     * the newest request gets the result.
     */
    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // When nothing is left to ask, passPermissions runs synchronously and no system dialog
        // appears.
        if (list.size() == 0) {
            permissionsResult.passPermissions();
        } else {
            ActivityCompat.requestPermissions(context, list.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // An empty grant array counts as a denial.
        boolean denied = grantResults.length == 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // 拒绝且不再询问
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        // A denied permission with no rationale to show selects disablePermissions over
        // forbidPermissions. For example, if two are denied, one still askable and one not, the
        // result is disablePermissions.
        if (!denied) {
            permissionsResult.passPermissions();
        } else if (neverAsk) {
            permissionsResult.disablePermissions();
        } else {
            permissionsResult.forbidPermissions();
        }
    }

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();

        void disablePermissions();
    }
}
