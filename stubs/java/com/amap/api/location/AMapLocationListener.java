// Stand-in for com.amap.api.location: receives location reports (not the real SDK).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
