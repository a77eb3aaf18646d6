// Stand-in for com.amap.api.location: reports the device's last known location (not the real SDK).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShow;
    private static boolean privacyAgree;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // the next report is queued first, so a listener that stops the client cancels it
            handler.postDelayed(this, option.getInterval());
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShow = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    /**
     * 隐私政策未展示并同意时不能创建。
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShow || !privacyAgree) {
            throw new Exception("privacy policy not shown and agreed");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Unlike AMap's client, which works out its own fix, this stub never asks for a new fix. It
     * returns the newest last known location among the enabled Android providers, or an error when
     * permission is missing or no location is known.
     */
    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, "location permission not granted", 0, 0);
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best == null) {
                return new AMapLocation(4, "no last known location from an enabled provider", 0, 0);
            }
            return new AMapLocation(0, "success", best.getLatitude(), best.getLongitude());
        } catch (SecurityException e) {
            return new AMapLocation(12, "location permission not granted: " + e.getMessage(), 0, 0);
        }
    }
}
