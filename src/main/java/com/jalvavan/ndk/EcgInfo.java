package com.jalvavan.ndk;

/**
 * One ECG sample as the analysis reports it, with the heart rate found so far (0 while unknown).
 */
public class EcgInfo {
    public int ecgSample;
    public int heartRate;
}
