// Stand-in for com.amap.api.location: locating options (not the real SDK).
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * This stub never reads the mode, whereas AMap uses it to choose location sources.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }
}
