/*
 * Keeps the folder paths for images, attachments, installers, image cache and recordings, plus
 * helpers to name, create and empty those folders. The prefixed path fields are built once at
 * class load from an empty prefix, so they start out relative. setSDCardUrl must run first to root
 * FILE_PATH and FILE_APK_PATH under the app's external files directory; the other prefixed paths
 * keep their relative value.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class FileCachePathManager {

    public static String SDCARD_LILIAO_PATH ="";

    // 图片
    public static String PIC_PATH = SDCARD_LILIAO_PATH + "lannera_image"
            + File.separator;

    // 附件
    public static String FILE_PATH = SDCARD_LILIAO_PATH + "lannera_file"
            + File.separator;

    // APK 安装包
    public static String FILE_APK_PATH = SDCARD_LILIAO_PATH
            + "lannera_apk_file" + File.separator;

    // 图片缓存
    public static String DING_JIAN_IMAGE_CACHE_PATH = SDCARD_LILIAO_PATH
            + "image_cache" + File.separator;

    // 录音
    public static String FILE_LS_PATH = SDCARD_LILIAO_PATH + "lannera_ls_file"
            + File.separator;

    // 拍照（绝对路径）
    public static String YA_TONG_HUI_CAMERA_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "lannera_camera" + File.separator;


    /**
     * 确保应用的外部文件目录存在，不存在则创建，并把附件和安装包路径设到其中
     */
    public static void setSDCardUrl(Context context) {
        File file = context.getExternalFilesDir(null);
        if (!file.exists()) {
            LogerHelp.i("没有本地缓存文件，创建一个");
            file.mkdirs();
        } else {
            LogerHelp.i("有本地缓存文件了");
        }
        SDCARD_LILIAO_PATH = context.getExternalFilesDir("lannera_cache").getPath() + File.separator;
        // Recomputed here because the field initializers ran with the empty prefix. PIC_PATH,
        // DING_JIAN_IMAGE_CACHE_PATH and FILE_LS_PATH are not updated.
        FILE_PATH = SDCARD_LILIAO_PATH + "lannera_file" + File.separator;
        FILE_APK_PATH = SDCARD_LILIAO_PATH + "lannera_apk_file" + File.separator;
    }


    /**
     * 生成要保存到SDcard的图片名称
     *
     * @param saveFile true 生成裁剪图片名称，false 生成普通图片名称
     */
    public static String getRandomImageName(boolean saveFile) {
        String name = "";
        // Produces cut_az_ or img_az_ followed by yyyyMMdd_hhmmss, 20 random digits and .jpg. hh
        // is the 12-hour clock, so morning and evening times share digits.
        if (saveFile) {
            name = "cut_az_";
            name += new DateFormat().format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + random(20) + ".jpg";
        } else {
            name = "img_az_";
            name += new DateFormat().format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + random(20) + ".jpg";
        }
        return name;
    }

    public static String random(int length) {
        String str = "";
        for (int i = 0; i < length; i++) {
            // Each character is one digit from 0 to 9 drawn independently, so a length of 0 gives
            // an empty string.
            str += String.valueOf((int) (Math.random() * 10));
        }
        return str;
    }

    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     */
    public static void createFolderpath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 清空文件夹
     */
    public static void cleanFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();

                    // An empty directory is deleted outright.
                    if (files == null || files.length == 0) {
                        file.delete();
                        return;
                    }

                    for (int i = 0; i < files.length; i++) {
                        // Only direct children are deleted. File.delete does not remove a
                        // non-empty subdirectory, and in that case the final delete of the folder
                        // fails as well.
                        files[i].delete();
                    }
                    LogerHelp.i("文件删除成功");
                    file.delete();
                }
            }

        } catch (Exception e) {
            // Errors are ignored. Paths that do not exist or are not directories are left
            // untouched.
            return;
        }
    }
}
