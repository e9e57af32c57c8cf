/* Stand-in for AMap's 3D map (a renderer): keeps the lines, markers and camera centre it is given, for a reader of the screen. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private LatLng cameraTarget = new LatLng(39.90923, 116.397428);

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** With a location source, turning the layer on hands the source the listener of the dot (drawn by nothing here). */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled && !myLocationEnabled) {
            locationSource.activate(location -> { });
        } else if (locationSource != null && !enabled && myLocationEnabled) {
            locationSource.deactivate();
        }
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public void removecache() {
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
