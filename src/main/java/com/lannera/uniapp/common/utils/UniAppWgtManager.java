/*
 * Installs, checks, launches and removes one mini-program package through the DCUniMPSDK
 * singleton, using a hard-coded app id wherever no id is passed. Installing from assets first
 * copies the package into the cache on a background thread. That path then goes to
 * installWgtFromFile, which starts a second thread, validates the file, and calls the SDK's
 * installWgt through reflection. When the SDK has no such method, it unzips the package into an
 * apps directory under the app's data folder instead. Progress, success and error reach the caller
 * through WgtInstallCallback on the main thread, by way of the notify helpers. The installed check
 * and uninstall follow the same pattern: call an SDK method found by reflection, and fall back to
 * the install directory only when that method does not exist.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * UniApp (UniMP) Wgt包管理工具类
 * 用于安装、启动和管理uniapp的原生方式（wgt包）
 * 
 * 使用建议：
 * 1. 从assets目录安装：将.wgt文件放在assets目录，调用 installWgtFromAssets()
 * 2. 从文件安装：调用 installWgtFromFile() 传入wgt文件路径
 * 
 * 关键点：
 * - 安装前DCUniMPSDK必须已初始化
 * - 安装后即可通过openUniMP启动
 */
public class UniAppWgtManager {
    /**
     * Log tag passed to LogerHelp for every message this class writes.
     */
    private static final String TAG = "DJ:";
    
    /**
     * Wgt包安装回调接口
     */
    public interface WgtInstallCallback {
        /**
         * Receives the id the package was installed under, which is the hard-coded id passed to
         * the SDK rather than one read from the package.
         */
        void onSuccess(String appId);
        void onError(String error);
        /**
         * Receives 10, 30, 80 and 100 in that order as the install passes each step; a failing
         * install stops at whatever value it had reached.
         */
        void onProgress(int progress);
    }
    
    /**
     * 从assets目录安装wgt包（主要方式）
     * 
     * @param context Application或Activity的Context
     * @param wgtAssetName assets目录下的wgt文件名，如 "uniapp.wgt"
     * @param callback 安装结果回调
     */
    public static void installWgtFromAssets(Context context, String wgtAssetName, WgtInstallCallback callback) {
        // Copying the asset is blocking I/O, so it runs off the caller's thread;
        // installWgtFromFile then starts its own thread for the install itself.
        new Thread(() -> {
            try {
                // 1. 将assets中的wgt文件复制到临时目录
                File wgtFile = copyAssetToTemp(context, wgtAssetName);
                // copyAssetToTemp returns null for any IOException, including an asset name that
                // does not exist, so no progress is reported in that case.
                if (wgtFile == null) {
                    notifyError(callback, "无法从assets复制wgt文件");
                    return;
                }
                
                // 2. 安装wgt包（安装在独立线程中进行，结束后再清理临时文件）
                installWgtFromFile(context, wgtFile.getAbsolutePath(), new WgtInstallCallback() {
                    // installWgtFromFile reports through the notify helpers, so these wrapper
                    // methods already run on the main thread and can call the caller's callback
                    // directly without posting again.
                    @Override
                    public void onSuccess(String appId) {
                        // 3. 清理临时文件
                        if (wgtFile.exists()) {
                            // The temp copy is removed before the caller hears the result, on
                            // success and on failure alike, so the cache does not keep the package
                            // after an install attempt.
                            wgtFile.delete();
                        }
                        if (callback != null) callback.onSuccess(appId);
                    }
                    
                    @Override
                    public void onError(String error) {
                        // 3. 清理临时文件
                        if (wgtFile.exists()) {
                            wgtFile.delete();
                        }
                        if (callback != null) callback.onError(error);
                    }
                    
                    @Override
                    public void onProgress(int progress) {
                        // Progress values pass through unchanged.
                        if (callback != null) callback.onProgress(progress);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown on this copying thread land here; failures inside the
                // install thread are reported by installWgtFromFile itself.
                LogerHelp.e(TAG, "从assets安装wgt包失败: " + e.getMessage());
                notifyError(callback, "安装失败: " + e.getMessage());
            }
        }).start();
    }
    
    /**
     * 从文件路径安装wgt包
     * 
     * @param context Application或Activity的Context
     * @param wgtPath wgt文件的绝对路径
     * @param callback 安装结果回调
     */
    public static void installWgtFromFile(Context context, String wgtPath, WgtInstallCallback callback) {
        new Thread(() -> {
            try {
                // A missing file fails before any progress is reported.
                File wgtFile = new File(wgtPath);
                
                if (!wgtFile.exists()) {
                    notifyError(callback, "wgt文件不存在: " + wgtPath);
                    return;
                }
                
                // 验证文件格式
                String fileName = wgtFile.getName().toLowerCase();
                // The extension check ignores case, so APP.WGT passes; the file's contents are not
                // looked at here.
                if (!fileName.endsWith(".wgt")) {
                    notifyError(callback, "文件格式错误，必须是.wgt文件");
                    return;
                }
                
                notifyProgress(callback, 10);
                
                // 确保DCUniMPSDK已初始化
                if (DCUniMPSDK.getInstance() == null) {
                    // A null SDK instance stops the install after progress 10.
                    notifyError(callback, "DCUniMPSDK未初始化，请先调用initUniMPSDK()");
                    return;
                }
                
                notifyProgress(callback, 30);
                
                // 使用DCUniMPSDK安装wgt包
                try {
                    // 方法签名: installWgt(String appId, String wgtFilePath)
                    java.lang.reflect.Method installWgtMethod = DCUniMPSDK.getInstance().getClass()
                        .getMethod("installWgt", String.class, String.class);
                    // getMethod finds only a public installWgt(String, String) on the SDK's
                    // runtime class. If it is absent, NoSuchMethodException sends control to the
                    // unzip path below. A void or null return leaves result null, and a
                    // non-Boolean return throws ClassCastException into the generic catch, so both
                    // count as failure.
                    Boolean result = (Boolean) installWgtMethod.invoke(
                        DCUniMPSDK.getInstance(), "__UNI__399C3C2", wgtFile.getAbsolutePath());
                    
                    notifyProgress(callback, 80);
                    
                    if (result != null && result) {
                        // The id reported back is the same hard-coded id that was passed to
                        // installWgt.
                        String appid = "__UNI__399C3C2";
                        LogerHelp.i(TAG, "wgt包安装成功: " + appid);
                        notifyProgress(callback, 100);
                        notifySuccess(callback, appid);
                    } else {
                        notifyError(callback, "wgt包安装失败，请检查文件格式和appId");
                    }
                } catch (NoSuchMethodException e) {
                    // 如果DCUniMPSDK没有installWgt方法，尝试使用备用方法
                    LogerHelp.i(TAG, "installWgt方法不存在，尝试使用备用方法");
                    // 使用备用安装方法
                    String appid = "__UNI__399C3C2";
                    // This path installs by extracting the package into the directory from
                    // getUniMPInstallPath, which creates it if needed. Files already there are
                    // overwritten entry by entry, and files the package does not contain stay in
                    // place.
                    String installPath = getUniMPInstallPath(context, appid);
                    if (installPath != null) {
                        boolean unzipSuccess = unzipWgt(wgtFile.getAbsolutePath(), installPath);
                        // Progress 80 is sent whether or not extraction succeeded, and error
                        // follows it on failure.
                        notifyProgress(callback, 80);
                        if (unzipSuccess) {
                            LogerHelp.i(TAG, "wgt包解压安装成功: " + appid);
                            notifyProgress(callback, 100);
                            notifySuccess(callback, appid);
                        } else {
                            notifyError(callback, "wgt包解压安装失败");
                        }
                    } else {
                        // Reached only when neither the data-folder directory nor the
                        // external-storage directory could be found or created.
                        notifyError(callback, "无法获取uniapp安装路径，请确保wgt包已放在assets目录");
                    }
                } catch (Exception e) {
                    // Catches reflection failures such as IllegalAccessException, an
                    // InvocationTargetException wrapping an exception thrown by the SDK, or
                    // ClassCastException from the result cast.
                    LogerHelp.e(TAG, "安装wgt包时发生异常: " + e.getMessage());
                    notifyError(callback, "安装异常: " + e.getMessage());
                }
                
            } catch (Exception e) {
                // Covers failures before the SDK call, for example a SecurityException from the
                // file checks.
                LogerHelp.e(TAG, "安装wgt包异常: " + e.getMessage());
                e.printStackTrace();
                notifyError(callback, "安装异常: " + e.getMessage());
            }
        }).start();
    }
    
    /**
     * 从assets目录获取wgt文件路径（不安装，只返回路径）
     * 用于后续手动安装或解压
     * 
     * @param context Application或Activity的Context
     * @param wgtAssetName assets目录下的wgt文件名
     * @return wgt文件的本地路径，失败返回null
     */
    public static String getWgtPathFromAssets(Context context, String wgtAssetName) {
        // The copy stays in cache/wgt_temp after this returns and belongs to the caller; the
        // result is null when the copy fails or the file is gone.
        File wgtFile = copyAssetToTemp(context, wgtAssetName);
        return wgtFile != null && wgtFile.exists() ? wgtFile.getAbsolutePath() : null;
    }
    
    /**
     * 将assets中的文件复制到临时目录
     */
    private static File copyAssetToTemp(Context context, String assetName) {
        // The asset is written to cacheDir/wgt_temp under the last segment of assetName. So
        // "sub/app.wgt" lands at wgt_temp/app.wgt, and two assets with the same file name in
        // different folders share one temp file.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            
            // 创建临时目录
            File tempDir = new File(context.getCacheDir(), "wgt_temp");
            // The mkdirs result is not checked; if the directory cannot be made, opening the
            // output stream throws and the method returns null.
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            
            // 获取文件名
            File assetFile = new File(assetName);
            String fileName = assetFile.getName();
            File tempFile = new File(tempDir, fileName);
            
            // 如果文件已存在，先删除
            if (tempFile.exists()) {
                // A copy left by an earlier call is replaced rather than reused.
                tempFile.delete();
            }
            
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            
            LogerHelp.i(TAG, "从assets复制wgt文件成功: " + tempFile.getAbsolutePath());
            return tempFile;
        } catch (IOException e) {
            LogerHelp.e(TAG, "从assets复制wgt文件失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Both streams are closed here on the success and the failure paths.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 解压wgt包到指定目录
     * 
     * @param wgtPath wgt文件路径
     * @param targetDir 解压目标目录
     * @return 是否解压成功
     */
    public static boolean unzipWgt(String wgtPath, String targetDir) {
        // Extracts every entry of the zip under targetDir, creating that directory first, and
        // returns false on the first error of any kind.
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            File wgtFile = new File(wgtPath);
            if (!wgtFile.exists()) {
                LogerHelp.e(TAG, "wgt文件不存在: " + wgtPath);
                return false;
            }
            
            // 创建目标目录
            File targetDirFile = new File(targetDir);
            if (!targetDirFile.exists()) {
                targetDirFile.mkdirs();
            }
            // Canonical paths resolve ".." segments and symbolic links, so the containment check
            // below compares real locations.
            String targetCanonicalPath = targetDirFile.getCanonicalPath();
            
            fis = new FileInputStream(wgtFile);
            zis = new ZipInputStream(fis);
            
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                File entryFile = new File(targetDirFile, entryName);
                
                // 防止条目路径跳出目标目录
                String entryCanonicalPath = entryFile.getCanonicalPath();
                // An entry resolving to the target itself, or to a path under target plus
                // separator, is accepted. "../x" or "a/../../x" resolves outside the target and
                // aborts the whole extraction with false, leaving entries already written on disk.
                // The separator suffix keeps a sibling such as "/data/app2" from passing a prefix
                // test against "/data/app".
                if (!entryCanonicalPath.equals(targetCanonicalPath)
                        && !entryCanonicalPath.startsWith(targetCanonicalPath + File.separator)) {
                    throw new IOException("非法的wgt条目路径: " + entryName);
                }
                
                // Directory entries only create directories. File entries create their own missing
                // parents, because a zip need not list a directory before the files inside it.
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    // 确保父目录存在
                    File parentDir = entryFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    
                    // An existing file at this path is overwritten; zis.read returns only the
                    // current entry's bytes and gives -1 at that entry's end.
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    int read;
                    while ((read = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                    fos.close();
                }
                // closeEntry skips any unread data so getNextEntry starts at the following entry.
                zis.closeEntry();
            }
            
            LogerHelp.i(TAG, "wgt包解压成功: " + targetDir);
            // True only after every entry has been written.
            return true;
        } catch (Exception e) {
            LogerHelp.e(TAG, "wgt包解压失败: " + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (zis != null) zis.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 启动uniapp
     * 
     * @param context Context
     * @param redirectPath 重定向路径（可选）
     * @return 是否启动成功
     */
    public static boolean startUniApp(Context context, String redirectPath) {
        try {
            // Always launches the hard-coded id; neither overload takes an app id.
            String appid = "__UNI__399C3C2";
            
            // 检查是否已安装
            if (!isUniAppInstalled(context, appid)) {
                // isUniAppInstalled answers through the SDK when it has isExistsApp, and otherwise
                // through the install directory.
                LogerHelp.e(TAG, "uniapp未安装，appId: " + appid);
                return false;
            }
            
            // 启动uniapp
            UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
            // A null or empty redirectPath leaves the configuration's redirectPath unset.
            if (redirectPath != null && !redirectPath.isEmpty()) {
                uniMPOpenConfiguration.redirectPath = redirectPath;
            }
            
            // The result is only tested for null, so any non-null object counts as a successful
            // launch. Exceptions from the SDK, including a null SDK instance, make the method
            // return false.
            Object result = DCUniMPSDK.getInstance().openUniMP(
                context, 
                appid, 
                uniMPOpenConfiguration
            );
            
            if (result != null) {
                LogerHelp.i(TAG, "uniapp启动成功: " + appid);
                return true;
            } else {
                LogerHelp.e(TAG, "uniapp启动失败");
                return false;
            }
        } catch (Exception e) {
            LogerHelp.e(TAG, "启动uniapp异常: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 启动uniapp（使用默认入口）
     * 
     * @param context Context
     * @return 是否启动成功
     */
    public static boolean startUniApp(Context context) {
        // Passing null skips the redirect.
        return startUniApp(context, null);
    }
    
    /**
     * 检查uniapp是否已安装
     * 
     * @param context Context
     * @param appId uniapp的appId，如 "__UNI__399C3C2"
     * @return 是否已安装
     */
    public static boolean isUniAppInstalled(Context context, String appId) {
        try {
            // A null appId falls back to the hard-coded id.
            if (appId == null) {
                appId = "__UNI__399C3C2";
            }
            
            // 方式1：尝试使用DCUniMPSDK检查（如果方法存在）
            try {
                // When the SDK exposes isExistsApp, its answer is final and the directory is never
                // checked; a null return counts as not installed.
                java.lang.reflect.Method isExistsAppMethod = DCUniMPSDK.getInstance().getClass()
                    .getMethod("isExistsApp", String.class);
                Boolean exists = (Boolean) isExistsAppMethod.invoke(DCUniMPSDK.getInstance(), appId);
                return exists != null && exists;
            } catch (NoSuchMethodException e) {
                // 如果方法不存在，使用备用方式
                LogerHelp.i(TAG, "isExistsApp方法不存在，使用备用检查方法");
            }
            
            // 方式2：检查安装目录
            String installPath = getUniMPInstallPath(context, appId);
            // A null path means neither storage location could be found or created.
            if (installPath != null) {
                File installDir = new File(installPath);
                // In the fallback, the directory counts as installed only with something in it
                // (getUniMPInstallPath creates it empty).
                String[] installed = installDir.list();
                return installDir.isDirectory() && installed != null && installed.length > 0;
            }
            
            return false;
        } catch (Exception e) {
            // Any other failure, such as a null SDK instance or a non-Boolean return, is reported
            // as not installed.
            LogerHelp.e(TAG, "检查uniapp安装状态异常: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 检查uniapp是否已安装（使用默认appId）
     * 
     * @param context Context
     * @return 是否已安装
     */
    public static boolean isUniAppInstalled(Context context) {
        return isUniAppInstalled(context, null);
    }
    
    /**
     * 获取uniapp版本信息
     * 
     * @param appId uniapp的appId
     * @return 版本号，失败返回null
     */
    public static String getUniAppVersion(String appId) {
        // There is no directory fallback here: when getAppBaseInfo is missing or returns null, the
        // method returns null.
        try {
            if (appId == null) {
                appId = "__UNI__399C3C2";
            }
            
            // 尝试使用DCUniMPSDK获取版本信息（如果方法存在）
            try {
                java.lang.reflect.Method getAppBaseInfoMethod = DCUniMPSDK.getInstance().getClass()
                    .getMethod("getAppBaseInfo", String.class);
                Object appInfo = getAppBaseInfoMethod.invoke(DCUniMPSDK.getInstance(), appId);
                
                if (appInfo != null) {
                    // 解析版本信息
                    JSONObject jsonInfo = (JSONObject) appInfo;
                    // The result must be a JSONObject; any other type throws ClassCastException,
                    // which is logged and yields null. A JSONObject without a "version" key yields
                    // the fallback text instead of null.
                    return jsonInfo.optString("version", "未知");
                }
            } catch (NoSuchMethodException e) {
                LogerHelp.i(TAG, "getAppBaseInfo方法不存在");
            }
        } catch (Exception e) {
            LogerHelp.e(TAG, "获取uniapp版本信息异常: " + e.getMessage());
        }
        return null;
    }
    
    /**
     * 卸载uniapp
     * 
     * @param context Context
     * @param appId uniapp的appId
     * @return 是否卸载成功
     */
    public static boolean uninstallUniApp(Context context, String appId) {
        try {
            if (appId == null) {
                appId = "__UNI__399C3C2";
            }
            
            // 尝试使用DCUniMPSDK卸载（如果方法存在）
            try {
                // When releaseUniMP exists, only its Boolean result decides; a null or false
                // return gives false without touching the install directory.
                java.lang.reflect.Method releaseUniMPMethod = DCUniMPSDK.getInstance().getClass()
                    .getMethod("releaseUniMP", String.class);
                Boolean result = (Boolean) releaseUniMPMethod.invoke(DCUniMPSDK.getInstance(), appId);
                
                if (result != null && result) {
                    LogerHelp.i(TAG, "uniapp卸载成功: " + appId);
                    return true;
                } else {
                    LogerHelp.e(TAG, "uniapp卸载失败: " + appId);
                    return false;
                }
            } catch (NoSuchMethodException e) {
                LogerHelp.i(TAG, "releaseUniMP方法不存在，使用备用卸载方法");
                // 使用备用卸载方法：删除安装目录
                String installPath = getUniMPInstallPath(context, appId);
                // This path deletes the whole apps/<appId> directory. getUniMPInstallPath creates
                // that directory first if it is absent, so uninstalling an app that was never
                // installed still returns true when the empty directory can be removed.
                if (installPath != null) {
                    File installDir = new File(installPath);
                    if (deleteDirectory(installDir)) {
                        LogerHelp.i(TAG, "uniapp卸载成功（通过删除目录）: " + appId);
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            LogerHelp.e(TAG, "卸载uniapp异常: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 卸载uniapp（使用默认appId）
     * 
     * @param context Context
     * @return 是否卸载成功
     */
    public static boolean uninstallUniApp(Context context) {
        return uninstallUniApp(context, null);
    }
    
    /**
     * 获取UniMP安装路径
     * 
     * @param context Context
     * @param appId uniapp的appId
     * @return 安装路径，失败返回null
     */
    private static String getUniMPInstallPath(Context context, String appId) {
        // Returns <app data dir>/apps/<appId>, where the data dir is the parent of getFilesDir,
        // creating it when missing. If that fails, it tries <external files dir>/apps/<appId>. A
        // path is returned whether or not anything is installed there.
        try {
            // 安装路径为应用数据目录下的 apps/appId/ 目录
            String dataDir = context.getFilesDir().getParent();
            File appsDir = new File(dataDir, "apps");
            File installDir = new File(appsDir, appId);
            
            // 如果目录存在或创建成功，返回路径
            if (installDir.exists() || installDir.mkdirs()) {
                return installDir.getAbsolutePath();
            }
            
            // 备用路径：使用外部存储
            File externalDir = new File(context.getExternalFilesDir(null), "apps");
            File externalInstallDir = new File(externalDir, appId);
            if (externalInstallDir.exists() || externalInstallDir.mkdirs()) {
                return externalInstallDir.getAbsolutePath();
            }
            
            return null;
        } catch (Exception e) {
            LogerHelp.e(TAG, "获取UniMP安装路径异常: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * 删除目录及其所有内容
     * 
     * @param dir 要删除的目录
     * @return 是否删除成功
     */
    private static boolean deleteDirectory(File dir) {
        // A null or missing target counts as already deleted.
        if (dir == null || !dir.exists()) {
            return true;
        }
        
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted depth-first; the first failure stops the walk and
                    // leaves the remaining files in place.
                    if (!deleteDirectory(child)) {
                        return false;
                    }
                }
            }
        }
        
        // File.delete removes only an empty directory, so this succeeds for a directory only after
        // all its children are gone.
        return dir.delete();
    }
    
    // ========== 回调通知方法 ==========
    
    private static void notifySuccess(WgtInstallCallback callback, String appId) {
        if (callback == null) return;
        // Runs the callback inline when already on the main thread and posts it there otherwise,
        // so callers can touch UI. Posts to the main looper run in the order they were made, so
        // success always follows the progress posted before it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSuccess(appId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(appId));
        }
    }
    
    private static void notifyError(WgtInstallCallback callback, String error) {
        if (callback == null) return;
        // Same main-thread delivery as notifySuccess, for error messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onError(error);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
        }
    }
    
    private static void notifyProgress(WgtInstallCallback callback, int progress) {
        if (callback == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onProgress(progress);
        } else {
            // Posting means the callback may run after the install thread has already moved on to
            // its next step.
            new Handler(Looper.getMainLooper()).post(() -> callback.onProgress(progress));
        }
    }
}
