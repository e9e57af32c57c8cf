/*
 * Extends the base app credentials with five watch identifiers that select dials and firmware for
 * the bound watch. Every field starts as an empty string, so the no-argument form sends empty
 * values rather than nulls.
 */
package com.evdeno.lelife.netMoudle.requestBean;

/** Identifies the bound watch for dial and firmware lookups. */
public class DialRequestBean extends BaseRequestBean {
    private String devTypeValue = "";
    private String devSeriesCode = "";
    private String vendorCode = "";
    private String hver = "";
    private String sver = "";

    public DialRequestBean() {
    }

    /**
     * Stores the values as given, with no null check; RequestBeanUtils replaces nulls with ""
     * before calling.
     */
    public DialRequestBean(String devTypeValue, String devSeriesCode, String vendorCode, String hver, String sver) {
        this.devTypeValue = devTypeValue;
        this.devSeriesCode = devSeriesCode;
        this.vendorCode = vendorCode;
        this.hver = hver;
        this.sver = sver;
    }

    public String getDevTypeValue() {
        return devTypeValue;
    }

    public String getDevSeriesCode() {
        return devSeriesCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getHver() {
        return hver;
    }

    public String getSver() {
        return sver;
    }
}
