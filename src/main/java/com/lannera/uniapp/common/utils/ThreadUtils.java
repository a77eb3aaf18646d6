/*
 * Downloads one URL into FileCachePathManager.FILE_PATH on whatever thread runs connectNet, naming
 * the file after the text that follows the URL's last slash. The runnable creates the directory if
 * it is missing and copies the response in 8 KB chunks. It reports success or failure only through
 * LogerHelp, never to the caller.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中下载文件到 FileCachePathManager.FILE_PATH：new Thread(new ThreadUtils(context, url).connectNet).start()
 */
public class ThreadUtils {

    private String url;

    public ThreadUtils(Context context, String url) {
        this.url = url;
    }

    public Runnable connectNet = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                File dir = new File(FileCachePathManager.FILE_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(Config.requestTimeSetAll);
                conn.setReadTimeout(Config.requestTimeSetAll);
                // try-with-resources closes both streams even when the copy throws; the outer
                // catch then logs the error, and finally still disconnects.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                }
                LogerHelp.i("下载完成：" + file.getAbsolutePath());
            } catch (Exception e) {
                LogerHelp.i("下载失败：" + url + "  " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };
}
