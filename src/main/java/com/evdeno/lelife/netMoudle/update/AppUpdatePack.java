package com.evdeno.lelife.netMoudle.update;

/**
 * The result of a version check: the download address of a newer app, empty when the installed
 * version is current.
 */
public class AppUpdatePack {
    private String newVer = "";
    private String url = "";

    public AppUpdatePack() {
    }

    public AppUpdatePack(String newVer, String url) {
        this.newVer = newVer == null ? "" : newVer;
        this.url = url == null ? "" : url;
    }

    public String getNewVer() {
        return newVer;
    }

    public String getUrl() {
        return url;
    }
}
