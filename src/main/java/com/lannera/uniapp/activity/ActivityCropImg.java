/*
 * Shows the centered square of the image whose path comes in the "imageLocalUrl" extra. When the
 * user confirms, it writes that square as a JPEG next to the source file and returns the new path.
 * onCreate decodes the image once through loadCenterSquare, which downsamples by powers of two and
 * rotates by the EXIF angle from getRotateDegrees. The result is kept in cropBitmap and reused by
 * saveCrop. Any load failure shows a toast and finishes with RESULT_CANCELED before the buttons
 * are wired, so saveCrop is only reachable with a loaded bitmap.
 */
package com.lannera.uniapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：显示 "imageLocalUrl" 图片居中的正方形部分，确定后存为同目录下 "crop_" + 原文件名 的 JPEG，
 * 以 RESULT_OK 返回，"imageLocalUrl" 为裁剪后的路径；取消时 RESULT_CANCELED
 */
public class ActivityCropImg extends ActivityBase {
    /** 解码时短边最多保留的像素 */
    private static final int MAX_SIZE = 1024;
    /**
     * Source path from the intent; saveCrop derives both the output directory and the output file
     * name from it.
     */
    private String imageLocalUrl;
    /**
     * Already rotated and cut square; this bitmap is both displayed and compressed on save.
     */
    private Bitmap cropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_corp_img);
        imageLocalUrl = getIntent().getStringExtra("imageLocalUrl");
        LogerHelp.i("裁剪图片=" + imageLocalUrl);
        cropBitmap = loadCenterSquare(imageLocalUrl);
        // A null result covers an empty path, unreadable bounds and a failed decode; returning
        // here keeps saveCrop from ever seeing a null bitmap.
        if (cropBitmap == null) {
            ToastUtil.showShortToast(this, getString(R.string.crop__pick_error));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropBitmap);
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(view -> saveCrop());
    }

    /**
     * 读取图片（按拍照方向摆正），取居中的正方形
     */
    private Bitmap loadCenterSquare(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth/outHeight without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving once more would still leave the short side at least
        // MAX_SIZE. Example: 4000x3000 gives 3000/2=1500≥1024, so sample becomes 2; 3000/4=750
        // stops it, decoding 2000x1500.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The square side is the short side after sampling; 2000x1500 gives size 1500, x offset
        // 250 and y offset 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // Rotation is applied while the square is cut, so the displayed and saved square comes out
        // upright.
        matrix.postRotate(getRotateDegrees(path));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                size, size, matrix, true);
    }

    private int getRotateDegrees(String path) {
        try {
            // Tag absent means ORIENTATION_NORMAL, which falls through to 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Mirrored or transposed orientations and any EXIF read failure also end up here with no
        // rotation.
        return 0;
    }

    private void saveCrop() {
        File source = new File(imageLocalUrl);
        // FileOutputStream replaces any earlier "crop_" file of the same name in that directory.
        File cropFile = new File(source.getParentFile(), "crop_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(cropFile)) {
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the screen stays open, so the user can try again or cancel.
            ToastUtil.showShortToast(this, "图片保存失败");
            return;
        }
        LogerHelp.i("裁剪完成=" + cropFile.getPath());
        Intent data = new Intent();
        data.putExtra("imageLocalUrl", cropFile.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
