/*
 * Starts the system image-capture intent so the photo is written to the given Uri, and grants the
 * camera app read and write access to that Uri. The result comes back to the activity's
 * onActivityResult with requestCode.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class PhoneUtils {

    /**
     * 调用相机拍照，照片保存到 output
     */
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);// 调用前置摄像头
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
