/*
 * Decides whether the installed version is behind StaticData.androidVersion and, if it is, shows
 * an update dialog; otherwise intoApp resets some static flags and preferences and opens the
 * mini-program. When Utils.isLine() is true the user is sent to an app market; otherwise the APK
 * at StaticData.UPDATE_URL is downloaded on a worker thread, which reports progress (101), failure
 * (-100) and completion (100) to mHandler, and completion hands the file to the package installer.
 * The fields dialog, refreshAppDialog and fileName carry state between the download callback, the
 * handler and installAPK. With paramForceUp == 1 the cancel option is hidden, and declining a
 * self-download update or having no download URL exits the app.
 */
package com.lannera.uniapp.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lannera.uniapp.R;
import com.lannera.uniapp.activity.start.ActivityGetUniqueCode;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.ClipboardUtil;
import com.lannera.uniapp.common.utils.DCUniMPSDKUtil;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.MarketUtils;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * 检查App更新
 *
 */

public class DialogCheckUpdateApp {
    /**
     * Used to build dialogs, read the installed version name, start the installer and open the
     * mini-program; DialogCheckUpdateCallback also reads it directly.
     */
    Context context;
    /**
     * Kept from the constructor; checkAppUpdate takes its own Activity argument, and that argument
     * is the one used for the permission request.
     */
    private Activity act;

    public DialogCheckUpdateApp(Context context,Activity act) {
        this.context = context;
        this.act = act;
    }

    /**
     * Last path segment of UPDATE_URL, set by the download thread and read by the handler on
     * completion, e.g. a URL ending in "/app-release.apk" gives "app-release.apk".
     */
    private String fileName = "";

    /**
     * Opens the system installer for file_path/file_name through an ACTION_VIEW intent with the
     * APK MIME type.
     */
    protected void installAPK(String file_path, String file_name) {
        File file = new File(file_path, file_name);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            ProcessBuilder pb = new ProcessBuilder("chmod", "", file_path);
            pb.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.lannera.uniapp.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces the flags rather than adding to them, so on this branch only
            // NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void checkAppVersion() {
    }

    // 检查App更新
    private ShowUpdateView refreshAppDialog;

    /**
     * refreshAppDialog is reset first, so every call builds a fresh ShowUpdateView with the
     * current StaticData text and force flag.
     */
    public void checkAppUpdate(Activity act) {
        refreshAppDialog = null;
        //检查更新
        boolean needUpdate = false;
        LogerHelp.i("StaticData.androidVersion==" + StaticData.androidVersion);
        try {
            if (!TextUtils.isEmpty(StaticData.androidVersion) && StaticData.androidVersion.length() > 0) {
                // Dotted versions are compared segment by segment here; a version without dots
                // goes to Utils.compareVersion instead.
                if (StaticData.androidVersion.contains(".")) {
                    LogerHelp.i("新版本逻辑");
                    Pattern pattern = Pattern.compile("\\.");
                    //当前应用版本 e.g[1,0,0]
                    String[] localAppVersionStr = pattern.split(APKUtil.getVersionName(context));
                    //后台返回版本 e.g[1,0,1]
                    String[] versionStrArr = pattern.split(StaticData.androidVersion);
                    // Segments are checked in order major, minor, patch, each only when the
                    // earlier ones are equal. Example: local 1.2.3, server 1.3.0: majors are
                    // equal, 3 > 2, so the second branch sets needUpdate. Server 1.2.3 against
                    // local 1.2.3 matches no branch, so needUpdate stays false.
                    if (versionStrArr.length > 0 && Integer.parseInt(versionStrArr[0]) > Integer.parseInt(localAppVersionStr[0]) && StaticData.androidVersion.contains(".")) {
                        needUpdate = true;
                    } else if (versionStrArr.length > 1 && Integer.parseInt(versionStrArr[0]) == Integer.parseInt(localAppVersionStr[0]) && Integer.parseInt(versionStrArr[1]) > Integer.parseInt(localAppVersionStr[1]) && StaticData.androidVersion.contains(".")) {
                        needUpdate = true;
                    } else if (versionStrArr.length > 2 && Integer.parseInt(versionStrArr[0]) == Integer.parseInt(localAppVersionStr[0]) && Integer.parseInt(versionStrArr[1]) == Integer.parseInt(localAppVersionStr[1]) && Integer.parseInt(versionStrArr[2]) > Integer.parseInt(localAppVersionStr[2]) && StaticData.androidVersion.contains(".")) {
                        needUpdate = true;
                    }
                } else {
                    LogerHelp.i("老版本逻辑");
                    needUpdate = Utils.compareVersion(context, StaticData.androidVersion);
                }
            }

        } catch (Exception e) {
            // A non-numeric segment, or a local version with fewer segments than the branch reads,
            // throws here and leaves needUpdate false, so the app opens without an update prompt.
            e.printStackTrace();
        }
        if (needUpdate) {
            if (Utils.isLine()) {//线上版本使用应用市场方式更新app
                String afterStr = "优化了一些性能问题，提升用户体验";
                if (!TextUtils.isEmpty(StaticData.uniandroidRemark)) {
                    afterStr = StaticData.uniandroidRemark;
                }
                // The text always ends with the market brand name, so the user knows which store
                // to update from.
                afterStr += "\n\n*当前应用下载渠道为【" + MarketUtils.getBrandNameTxt() + "】,请自行进入应用市场更新应用";


                baseDialogCheck = null;
                // Stored in a field so the click lambdas can dismiss it; the confirm button opens
                // the market and does not enter the app.
                baseDialogCheck = new BaseDialog.Builder(context)
                        .style(R.style.myDialog)
                        .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .width(ViewGroup.LayoutParams.MATCH_PARENT)
                        .view(R.layout.dialog_show_comment_delete)
                        .addViewOnclick(R.id.delete_button, view -> {
                            baseDialogCheck.dismiss();
                            MarketUtils.getTools().startMarket(context);
                        }).addViewOnclick(R.id.cancel_button, view -> {
                            baseDialogCheck.dismiss();
                            notUpdateInto();
                        })
                        .type(1)
                        .setIsVisible(R.id.cancel_button, StaticData.paramForceUp == 1 ? View.GONE : View.VISIBLE)
                        .setTextValue(R.id.title_tv, 1, "新版本升级")//设置标题
                        .setTextValue(R.id.delete_button, 1, "进入应用市场")
                        .setTextValue(R.id.show_title_tv, 1, afterStr)
                        .cancelTouchout(true)
                        .build();
                baseDialogCheck.show();


            } else {
                /* 自行下载更新逻辑 **/
                if (refreshAppDialog == null) {
                    refreshAppDialog = new ShowUpdateView(context);
                    refreshAppDialog.setCallbackListener(new ShowContentDialog.ShowContentDialogListener() {
                        @Override
                        public void confirmDialogClickCallback() {
                            // On API 33 and above the storage check is skipped. Below that, both
                            // READ and WRITE must be granted; otherwise the request below is made
                            // with code 4. Its result goes to that Activity's callback, so the
                            // user has to tap confirm again after granting.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // The progress dialog cannot be dismissed by touch or Back, so it
                                // stays until mHandler closes it or turns it into a retry prompt.
                                if (!TextUtils.isEmpty(StaticData.UPDATE_URL) && StaticData.UPDATE_URL.length() > 0) {
                                    dialog = null;
                                    dialog = new HelpContentDialog(context);
                                    dialog.setContentText("新版本下载中,请稍后");
                                    dialog.setViewVisible(R.id.iv_loding, View.VISIBLE);
                                    dialog.setViewVisible(R.id.btn_ensure, View.GONE);
                                    dialog.setCanceledOnTouchOutside(false);//手指触碰Dialog外部,Dialog不消失
                                    dialog.setCancelable(false);// 返回键不关闭Dialog
                                    dialog.show();
                                    downloadFile(context, dialog);

                                } else {
                                    ToastUtil.showShortToast(context, "请维护应用下载地址");
                                    // Under a forced update there is nothing to install, so the
                                    // saved requestPermisSuccess flag is cleared and the app
                                    // exits.
                                    if (StaticData.paramForceUp == 1) {
                                        SharedpreferencesUtil util = new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE);
                                        util.put("requestPermisSuccess", false);
                                        util.commit();
                                        AppManager.getAppManager().AppExit(context);
                                    }
                                }
                            } else {
                                ActivityCompat.requestPermissions(act, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                            }
                        }

                        @Override
                        public void dismissContentDialog() {
                            // Declining goes through notUpdateInto, which either exits or enters
                            // the app depending on the force flag and build type.
                            refreshAppDialog.dismiss();
                            notUpdateInto();
                        }
                    });
                    refreshAppDialog.setVersionCode("新版本升级！ (V." + StaticData.androidVersion + ")");
                    refreshAppDialog.setApkUpdateContent(!TextUtils.isEmpty(StaticData.uniandroidRemark) ? StaticData.uniandroidRemark : "优化了一些性能问题，提升用户体验");
                    if (StaticData.paramForceUp == 1) {//强制更新
                        refreshAppDialog.cancelButtonGONE();
                    }
                }
                refreshAppDialog.show();
            }
        } else {
            /**无新版本进入app**/
            intoApp();
        }
    }

    /**
     * 不下载更新进入App
     */
    private void notUpdateInto() {

        // A forced update can only be declined in a self-download build, since the market dialog
        // hides its cancel button; here declining exits the app.
        if (StaticData.paramForceUp == 1 && !Utils.isLine()) {//强制更新
            SharedpreferencesUtil util = new SharedpreferencesUtil(context, "REQUEST_PERMIS_SUCCESS", Context.MODE_PRIVATE);
            util.put("requestPermisSuccess", false);
            util.commit();
            AppManager.getAppManager().AppExit(context);
        } else {
            intoApp();
        }
    }

    /**
     * Package-private so DialogCheckUpdateCallback can also call it when no update is offered.
     */
    final void intoApp() {
        StaticData.is1234 = false;
        ActivityGetUniqueCode.isYk = false;
        SharedpreferencesUtil util = new SharedpreferencesUtil(context, "MONI_DATA_INFO", 0);
        // The preferences file is cleared before the two defaults are written, so nothing from
        // earlier entries in MONI_DATA_INFO is kept.
        util.clear();
        util.put("isMoni", false);
        util.put("companName", "");// 清除上一个人的名字
        util.commit();
        DCUniMPSDKUtil.openUniMPOption(context);
    }

    /**
     * Progress dialog for the current download; mHandler reads it to show progress, errors and the
     * retry button.
     */
    private HelpContentDialog dialog;
    private BaseDialog baseDialogCheck = null;


    /**
     * 下载文件
     */
    private void downloadFile(Context context, HelpContentDialog dialog) {
        if (TextUtils.isEmpty(StaticData.UPDATE_URL)) {
            ToastUtil.showShortToast(context, "链接不能为空。");
            return;
        }
        // The download URL is also copied to the clipboard before the request starts.
        ClipboardUtil.copy2(context, StaticData.UPDATE_URL);
        BaseService.getNetWorkUtil().downLoadFile(context, StaticData.UPDATE_URL, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                // Network failures go through the same -100 branch as stream errors, which turns
                // the progress dialog into a retry prompt.
                mHandler.sendMessage(mHandler.obtainMessage(-100, "Error-" + e.getMessage()));
            }

            @Override
            public void Success(Response response) {
                super.Success(response);
                InputStream inputStream = response.body().byteStream();
                final long total = response.body().contentLength();
                if (inputStream != null) {
                    // The body is copied on a new thread, and every UI update is posted through
                    // mHandler.
                    new Thread(() -> {
                        long sum = 0;
                        try {
                            File file = new File(FileCachePathManager.FILE_PATH);
                            // mkdir creates only the last directory level of FILE_PATH.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            String url = StaticData.UPDATE_URL;
                            fileName = url.substring(url.lastIndexOf("/") + 1);
                            File apk = new File(file, fileName);
                            FileOutputStream fos = new FileOutputStream(apk);
                            int len = 0;
                            byte[] bt = new byte[1024];
                            while ((len = inputStream.read(bt)) != -1) {
                                sum += len;
                                fos.write(bt, 0, len);
                                // Progress is bytes read over Content-Length, e.g. 512000 of
                                // 1024000 bytes gives 50; one message is posted for each 1 KB
                                // chunk.
                                int progress = (int) ((float) sum / total * 100);
                                mHandler.sendMessage(mHandler.obtainMessage(101, progress));
                            }
                            fos.flush();
                            fos.close();
                            inputStream.close();
                            // Completion is posted only after the file is flushed and closed, so
                            // the installer reads a complete file.
                            mHandler.sendEmptyMessage(100);
                        } catch (Exception e) {
                            mHandler.sendMessage(mHandler.obtainMessage(-100, "Error-" + e.getMessage()));
                        }
                    }).start(); // start thread
                    // Clears the "downloading" text; progress messages fill it in as chunks
                    // arrive.
                    dialog.setContentText("");
                } else {
                    mHandler.handleMessage(mHandler.obtainMessage(-100, "Error-inputStream不能为空"));
                }
            }
        });
    }

    // -100 下载失败, 100 下载完成, 101 下载进度
    Handler mHandler = new Handler() {
        // Built with no Looper argument, so messages run on the Looper of the thread that created
        // this object.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -100:
                    // If the progress dialog is gone or hidden, errors and completion are ignored.
                    if (null == dialog || !dialog.isShowing()) {
                        return;
                    }
                    String errorMsg = (String) msg.obj;
                    dialog.setViewVisible(R.id.iv_loding, View.GONE);
                    dialog.setContentText("下载失败" + errorMsg);
                    dialog.setButtonText("点击重新下载");
                    dialog.setViewVisible(R.id.btn_ensure, View.VISIBLE);
                    // Retry shows the update dialog again, so confirming there starts a new
                    // download from the beginning.
                    dialog.setOptionContentCallback(() -> refreshAppDialog.show());
                    break;
                case 100:
                    if (null == dialog || !dialog.isShowing()) {
                        return;
                    }
                    dialog.dismiss();
                    // Installs from the same directory and fileName the download thread wrote to.
                    installAPK(FileCachePathManager.FILE_PATH, fileName);
                    break;
                case 101:
                    // Progress is written without the showing check that -100 and 100 use.
                    dialog.setContentText("新版本下载中 " + msg.obj + "%");
                    break;
            }
        }
    };
}
