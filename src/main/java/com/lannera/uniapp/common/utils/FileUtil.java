/*
 * File helpers: one copies a content Uri into the app's private files/documents folder, and the
 * other empties the dowloadVideoTemp external folder.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 把选中的文件复制到应用私有目录 files/documents 下，返回复制后的绝对路径，失败返回 null
     */
    public static String copyFileFromUriToPrivateStorage(Activity activity, Uri uri, String fileName) {
        File dir = new File(activity.getFilesDir(), "documents");
        if (!dir.exists()) {
            // Creates the folder on first use; the mkdirs result is not checked, and a failure
            // surfaces as an IOException when opening the output.
            dir.mkdirs();
        }
        // The same fileName overwrites an earlier copy in that folder.
        File file = new File(dir, fileName);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null for some providers, which is reported as failure
            // like an exception.
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            }
            // Returned after the inner try has closed the output stream, so the file is complete.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除分享用的临时视频文件（ActivitoVideoShow 下载到 dowloadVideoTemp 目录）
     */
    public static void delDyShareFiles(Context context) {
        // Null when external storage is unavailable, in which case nothing is deleted.
        File dir = context.getExternalFilesDir("dowloadVideoTemp");
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are removed; subfolders and the folder itself remain, and delete
            // results are ignored.
            if (file.isFile()) {
                file.delete();
            }
        }
        LogerHelp.i("分享临时文件已删除");
    }
}
