/*
 * Holds one file's id, addresses, type, size and media details as a getter-and-setter bean, plus a
 * static check on a photo's EXIF data. String fields start as "" rather than null, so unset ones
 * read back empty; numbers start at zero and isScene at false. hasExifData opens the image at a
 * path and reads ten camera and exposure tags. It answers true only when every one of them is
 * present and non-empty.
 */
package com.lannera.uniapp.bean;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.lannera.uniapp.common.utils.LogerHelp;

import java.io.IOException;

/**
 * 上传图片对象
 */
public class FileBean {
    private String id = "";
    private String url = "";
    private String type = "";
    private String PATH = "";
    private long size;
    private String fileNetUrl = "";
    private String fileLocalUrl = "";

    private byte mediaData = 0;
    private boolean isScene = false;
    private double duration = 0;

    public FileBean() {

    }

    /**
     * Fills only the network and local addresses; every other field keeps its default.
     */
    public FileBean(String fileNetUrl, String fileLocalUrl) {
        this.fileNetUrl = fileNetUrl;
        this.fileLocalUrl = fileLocalUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public byte getMediaData() {
        return mediaData;
    }

    public void setMediaData(byte mediaData) {
        this.mediaData = mediaData;
    }

    public boolean isScene() {
        return isScene;
    }

    public void setScene(boolean scene) {
        isScene = scene;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getFileNetUrl() {
        return fileNetUrl;
    }

    public void setFileNetUrl(String fileNetUrl) {
        this.fileNetUrl = fileNetUrl;
    }

    public String getFileLocalUrl() {
        return fileLocalUrl;
    }

    public void setFileLocalUrl(String fileLocalUrl) {
        this.fileLocalUrl = fileLocalUrl;
    }

    // 判断图片是否带有完整的EXIF拍摄信息
    public static boolean hasExifData(String imagePath) {
        // Logged before the file is opened, so every call leaves a trace even when reading fails.
        LogerHelp.i("hasExifData==========");
        try {
            // The file is read here, and this is what can throw the IOException handled below.
            ExifInterface exif = new ExifInterface(imagePath);
            String cameraMake = exif.getAttribute(ExifInterface.TAG_MAKE);// 品牌
            String dateTaken = exif.getAttribute(ExifInterface.TAG_DATETIME);// 时间
            String cameraModel = exif.getAttribute(ExifInterface.TAG_MODEL);// 型号
            String imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);//高
            String imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);//宽
            String exposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);//曝光时间
            String fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER);// 光圈值
            String ISOSpeedRatings = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);// ISO感光度
            String whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);// 白平衡
            String focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);// 焦距

            // TextUtils.isEmpty treats null and "" alike, so an absent tag fails the same as a
            // blank one; for example, a photo with make, model, date, size, exposure, aperture,
            // ISO and white balance but no focal length returns false.
            if (!TextUtils.isEmpty(cameraMake) && !TextUtils.isEmpty(dateTaken) && !TextUtils.isEmpty(cameraModel)
                    && !TextUtils.isEmpty(imageLength) && !TextUtils.isEmpty(imageWidth) && !TextUtils.isEmpty(exposureTime)
                    && !TextUtils.isEmpty(fNumber) && !TextUtils.isEmpty(ISOSpeedRatings) && !TextUtils.isEmpty(whiteBalance)
                    && !TextUtils.isEmpty(focalLength)) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogerHelp.i("printStackTrace=" + e.getMessage() + "imagePath===" + imagePath);
            return false;
        }
    }
}
