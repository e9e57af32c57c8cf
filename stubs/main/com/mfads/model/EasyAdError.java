/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.model;

public class EasyAdError {
    public String code;
    public String msg;

    public EasyAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "EasyAdError{code=" + code + ", msg=" + msg + "}";
    }
}
