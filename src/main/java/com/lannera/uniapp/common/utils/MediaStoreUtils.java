/*
 * Copies a video file into the shared Movies collection and returns its Uri, or null on failure.
 * On Android 10 and above it inserts a pending MediaStore row, streams the bytes in and then
 * clears the pending flag. Earlier versions copy into the public Movies folder and ask the media
 * scanner to index it. The MIME type is always video/mp4.
 */
package com.lannera.uniapp.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaStoreUtils {

    /**
     * 把下载好的视频保存到系统相册，返回相册中的 Uri，失败时返回 null
     */
    public static Uri saveVideoToGallery(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            // While IS_PENDING is 1, other apps do not see the entry as it is written.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the row.
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                // On a copy failure the pending row is deleted, so no empty entry remains in the
                // gallery.
                resolver.delete(uri, null, null);
                return null;
            }
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            // Clearing IS_PENDING publishes the finished video.
            resolver.update(uri, values, null, null);
            return uri;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file of the same name already in Movies is overwritten.
        File dest = new File(dir, file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Scanning is asynchronous with no callback, so the file Uri is returned before indexing
        // completes.
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        return Uri.fromFile(dest);
    }

    /**
     * 8 KB buffered copy; it does not close either stream, which the callers' try-with-resources
     * handle.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
