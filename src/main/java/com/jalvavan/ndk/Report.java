package com.jalvavan.ndk;

/**
 * HRV report of one ECG measurement. hrvScore holds six values: SDNN (ms), RMSSD (ms), pNN50 (%),
 * mental stress (0-100), fatigue (0-100) and the sympathetic balance ratio.
 */
public class Report {
    public int heartRate;
    public int healthScore;
    public double[] hrvScore;
    public String suggest;
}
