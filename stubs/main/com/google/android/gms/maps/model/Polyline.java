/* Stand-in for Google's line on the map (see GoogleMap): its points, ends, width and colour. */
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    /**
     * Caps and width are kept but, unlike Google's Polyline, cannot be read back.
     */
    private RoundCap startCap;
    private RoundCap endCap;
    private float width = 10;
    private int color = 0xff000000;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public void setStartCap(RoundCap cap) {
        startCap = cap;
    }

    public void setEndCap(RoundCap cap) {
        endCap = cap;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
