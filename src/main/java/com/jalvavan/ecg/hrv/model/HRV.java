package com.jalvavan.ecg.hrv.model;

/**
 * Contents of the HRV description file.
 */
public class HRV {
    private final HrvResult hrvResult = new HrvResult();

    public HrvResult getHrvResult() {
        return hrvResult;
    }
}
