/* Stand-in for Google's map (a renderer, see SupportMapFragment): keeps the lines, markers, camera and location layer it is given. */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(null, 2);
    private boolean myLocationEnabled;
    private OnMyLocationClickListener myLocationClickListener;

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options.getPoints());
        polylines.add(line);
        return line;
    }

    /**
     * Returns nothing, unlike Google's addMarker, which returns the Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only a flag: no location permission check, unlike Google's, which throws SecurityException
     * without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
