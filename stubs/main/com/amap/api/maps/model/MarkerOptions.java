/* Stand-in for AMap's marker (see AMap): its place and title. */
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    /**
     * Snippet and visibility are kept but, unlike AMap's MarkerOptions, cannot be read back.
     */
    private String snippet;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
