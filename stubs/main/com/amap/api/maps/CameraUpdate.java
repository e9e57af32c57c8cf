/* Stand-in for AMap's camera move (see AMap): a new centre, or none (a zoom, which nothing reads here). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
