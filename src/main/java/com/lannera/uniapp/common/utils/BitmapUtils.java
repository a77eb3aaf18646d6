/*
 * Turns an image file into a downscaled, size-limited JPEG and returns it as a single-line Base64
 * string.
 */
package com.lannera.uniapp.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 把图片缩放到最长边不超过 maxSide，再压缩成不超过 sizeKB 的 JPEG，返回 Base64 字符串；读不出图片时返回 ""
     */
    public static String getBitmapString2(String path, float sizeKB, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return "";
        }
        int sampleSize = 1;
        // Example with maxSide 1280 and a 4000x3000 image: 4000/2=2000≥1280 gives sample 2;
        // 4000/4=1000 stops, decoding about 2000x1500.
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact scaling follows the coarse sampling: 1280/2000=0.64 turns 2000x1500 into 1280x960.
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90 and so on down to 10; at 10 the loop stops even if the output is
        // still above sizeKB.
        while (baos.size() / 1024f > sizeKB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        // NO_WRAP yields one line with no inserted newlines.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
