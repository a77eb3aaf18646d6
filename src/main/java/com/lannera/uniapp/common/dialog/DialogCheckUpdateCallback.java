/*
 * Receives the result of an app-market update check made through the update SDK and either shows
 * the SDK's update dialog or continues into the app through owner.intoApp(). Status 7 is the only
 * case that shows the dialog; any other status, or a null intent, opens the app. The store-error
 * and market-install callbacks only log, so neither opens the app.
 */
package com.lannera.uniapp.common.dialog;

import android.content.Intent;

import com.lannera.uniapp.common.utils.LogerHelp;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

class DialogCheckUpdateCallback implements CheckUpdateCallBack {
    /**
     * Gives access to the shared context and to intoApp.
     */
    final DialogCheckUpdateApp owner;

    DialogCheckUpdateCallback(final DialogCheckUpdateApp outer) {
        owner = outer;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        LogerHelp.i("onUpdateInfo====");
        if (intent != null) {
            // A missing status extra reads as -99 and falls to the default branch.
            int status = intent.getIntExtra("status", -99);
            LogerHelp.i("check update status is:" + status);
            switch (status) {
                case 7:
                    LogerHelp.i("有更新");
                    //there is a new update
                    ApkUpgradeInfo info = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
                    // With a null context neither the update dialog nor intoApp runs.
                    if (owner.context != null) {
                        JosApps.getAppUpdateClient(owner.context).showUpdateDialog(owner.context, info, false);
                    }
                    break;
                default:
                    LogerHelp.i("其他编码");
                    owner.intoApp();
                    break;
            }
        } else {
            owner.intoApp();
        }

    }

    /**
     * Only logs, so the app is not opened from here.
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {
        LogerHelp.i("onMarketInstallInfo====");
    }

    @Override
    public void onMarketStoreError(int i) {
        LogerHelp.i("onMarketStoreError====");

    }

    /**
     * Only logs; after this error the app is not entered from this callback.
     */
    @Override
    public void onUpdateStoreError(int i) {
        LogerHelp.i("onUpdateStoreError====");

    }
}
