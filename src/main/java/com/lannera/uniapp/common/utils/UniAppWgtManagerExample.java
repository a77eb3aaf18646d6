/*
 * Activity that shows how to use the manager. onCreate stores the activity as the context and
 * starts an install from a bundled asset, and a successful install launches the mini-program right
 * away. The other private methods show install from a file path, the installed check with a
 * version lookup, plain extraction and uninstall, each reporting by Toast and log. Install
 * callbacks arrive on the main thread, which is why they can show a Toast directly.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * UniAppWgtManager使用示例
 * 展示如何安装、启动和管理uniapp wgt包
 * 
 * 使用场景：
 * 1. wgt包放在assets目录，在启动时安装
 * 2. 从本地文件路径安装wgt包
 * 
 * 注意事项：
 * - 安装前必须先初始化UniMP SDK
 * - 安装在后台线程进行，结果通过回调返回
 */
public class UniAppWgtManagerExample extends AppCompatActivity {
    
    /**
     * Holds this activity once onCreate has set it; every example and callback reads it for Toasts
     * and manager calls.
     */
    private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be set before the install call, because the callbacks below read it.
        context = this;
        
        // 示例1: 从assets安装wgt包
        installWgtFromAssetsExample();
    }
    
    /**
     * 示例1: 从assets目录安装wgt包
     * 安装成功后自动启动uniapp
     */
    private void installWgtFromAssetsExample() {
        // 从assets目录安装wgt包
        UniAppWgtManager.installWgtFromAssets(context, "__UNI__3A05A3E.wgt", new UniAppWgtManager.WgtInstallCallback() {
            // This is the earliest point at which the package is installed; before it, startUniApp
            // returns false.
            @Override
            public void onSuccess(String appId) {
                Toast.makeText(context, "wgt包安装成功: " + appId, Toast.LENGTH_SHORT).show();
                LogerHelp.i("UniAppWgtManager", "wgt包安装成功: " + appId);
                
                // 安装成功后启动uniapp
                startUniAppExample();
            }
            
            @Override
            public void onError(String error) {
                Toast.makeText(context, "wgt包安装失败: " + error, Toast.LENGTH_SHORT).show();
                LogerHelp.e("UniAppWgtManager", "wgt包安装失败: " + error);
            }
            
            // The manager sends 10, 30, 80 and 100 as it reaches each step.
            @Override
            public void onProgress(int progress) {
                // 进度 progress (0-100)
                LogerHelp.i("UniAppWgtManager", "安装进度: " + progress + "%");
            }
        });
    }
    
    /**
     * 示例2: 从文件路径安装wgt包
     * 适用于从SD卡等位置的wgt包
     */
    private void installWgtFromFileExample() {
        // wgt文件路径
        String wgtPath = "/sdcard/Download/myapp.wgt";
        
        // The path must exist and end in .wgt, otherwise onError fires without any progress.
        UniAppWgtManager.installWgtFromFile(context, wgtPath, new UniAppWgtManager.WgtInstallCallback() {
            @Override
            public void onSuccess(String appId) {
                Toast.makeText(context, "wgt包安装成功: " + appId, Toast.LENGTH_SHORT).show();
                LogerHelp.i("UniAppWgtManager", "wgt包安装成功: " + appId);
            }
            
            @Override
            public void onError(String error) {
                Toast.makeText(context, "wgt包安装失败: " + error, Toast.LENGTH_SHORT).show();
                LogerHelp.e("UniAppWgtManager", "wgt包安装失败: " + error);
            }
            
            @Override
            public void onProgress(int progress) {
                LogerHelp.i("UniAppWgtManager", "安装进度: " + progress + "%");
            }
        });
    }
    
    /**
     * 示例3: 启动uniapp
     * 必须在wgt包安装成功后才能启动
     */
    private void startUniAppExample() {
        // 使用默认入口启动
        boolean success = UniAppWgtManager.startUniApp(context);
        // startUniApp returns false both when the package is not installed and when the launch
        // itself fails.
        if (success) {
            Toast.makeText(context, "uniapp启动成功", Toast.LENGTH_SHORT).show();
            LogerHelp.i("UniAppWgtManager", "uniapp启动成功");
        } else {
            Toast.makeText(context, "uniapp启动失败，请先安装wgt包", Toast.LENGTH_SHORT).show();
            LogerHelp.e("UniAppWgtManager", "uniapp启动失败");
        }
    }
    
    /**
     * 示例4: 检查uniapp安装状态
     * 在启动uniapp前检查，避免启动失败
     */
    private void checkUniAppInstalledExample() {
        // Checks the hard-coded default app id.
        boolean isInstalled = UniAppWgtManager.isUniAppInstalled(context);
        if (isInstalled) {
            Toast.makeText(context, "uniapp已安装", Toast.LENGTH_SHORT).show();
            LogerHelp.i("UniAppWgtManager", "uniapp已安装");
            
            // 获取版本信息
            String version = UniAppWgtManager.getUniAppVersion(null);
            // null means the SDK lacks getAppBaseInfo or returned nothing usable.
            if (version != null) {
                LogerHelp.i("UniAppWgtManager", "uniapp版本: " + version);
            }
        } else {
            Toast.makeText(context, "uniapp未安装", Toast.LENGTH_SHORT).show();
            LogerHelp.i("UniAppWgtManager", "uniapp未安装");
        }
    }
    
    /**
     * 示例5: 解压wgt包
     * 手动解压wgt包查看内容
     */
    private void unzipWgtExample() {
        String wgtPath = "/sdcard/Download/myapp.wgt";
        String targetDir = "/sdcard/MyApp/unpacked";
        
        // Extraction runs synchronously on the calling thread and returns only when done.
        boolean success = UniAppWgtManager.unzipWgt(wgtPath, targetDir);
        if (success) {
            Toast.makeText(context, "wgt包解压成功", Toast.LENGTH_SHORT).show();
            LogerHelp.i("UniAppWgtManager", "wgt包解压成功");
        } else {
            Toast.makeText(context, "wgt包解压失败", Toast.LENGTH_SHORT).show();
            LogerHelp.e("UniAppWgtManager", "wgt包解压失败");
        }
    }
    
    /**
     * 示例6: 卸载uniapp
     * 如果需要重新安装或清理空间，可以卸载uniapp
     */
    private void uninstallUniAppExample() {
        // Uses releaseUniMP when the SDK has it, otherwise deletes the install directory.
        boolean success = UniAppWgtManager.uninstallUniApp(context);
        if (success) {
            Toast.makeText(context, "uniapp卸载成功", Toast.LENGTH_SHORT).show();
            LogerHelp.i("UniAppWgtManager", "uniapp卸载成功");
        } else {
            Toast.makeText(context, "uniapp卸载失败", Toast.LENGTH_SHORT).show();
            LogerHelp.e("UniAppWgtManager", "uniapp卸载失败");
        }
    }
}
