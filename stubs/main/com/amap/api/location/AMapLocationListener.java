/* Stand-in for the AMap location SDK (not served): fixes come from Android's own LocationManager (last known GPS/network/fused fix). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
