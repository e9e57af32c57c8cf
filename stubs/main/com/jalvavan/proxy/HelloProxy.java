// Stand-in for the native ECG analysis behind the proxy: frame decoding, filters, R peaks, HRV report, in plain Java.
package com.jalvavan.proxy;

import com.jalvavan.ecg.ble.nortic.callback.EcgCallBack;
import com.jalvavan.ecg.ble.nortic.util.EcgDataUtil;
import com.jalvavan.ecg.filter.SignalFilter;
import com.jalvavan.ndk.EcgInfo;
import com.jalvavan.ndk.Report;
import com.jalvavan.proxy.cb.EcgCallBackInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the watch's ECG frames (55 55 len ~len 08 samples checksum, 16-bit samples at 250 Hz),
 * reports each sample raw (with the heart rate), after a 0.7 Hz high-pass (A) and after A and a
 * 40 Hz low-pass (B); finds R peaks on B and builds the HRV report from the R-R intervals.
 */
public class HelloProxy implements EcgCallBack {

    public static final int SAMPLE_RATE = 250;

    private EcgCallBackInterface callBack;
    private EcgDataUtil frames;
    private SignalFilter filterA;
    private SignalFilter filterB;
    private boolean running;
    private long sampleNo;
    private double peakLevel;
    private long lastPeak;
    private boolean rising;
    private double prev;
    private final List<Double> rrMs = new ArrayList<>();

    public void setEcgCallBack(EcgCallBackInterface callBack) {
        this.callBack = callBack;
    }

    /** Starts a measurement (clears the last one); 1 when started. */
    public int startHello() {
        frames = new EcgDataUtil(this);
        filterA = new SignalFilter();
        filterA.addStage(SignalFilter.HIGH_PASS, SAMPLE_RATE, 0.7);
        filterB = new SignalFilter();
        filterB.addStage(SignalFilter.LOW_PASS, SAMPLE_RATE, 40);
        sampleNo = 0;
        peakLevel = 0;
        lastPeak = -1;
        rising = false;
        prev = 0;
        rrMs.clear();
        running = true;
        return 1;
    }

    public void stopHello() {
        running = false;
    }

    public void parseEcgRawData(byte[] data) {
        if (running)
            frames.parseECGData(data);
    }

    @Override
    public void receiveEcgData(Short ecgData) {
        int raw = ecgData;
        double a = filterA.filter(raw);
        double b = filterB.filter(a);
        detectPeak(b);
        sampleNo++;
        if (callBack == null)
            return;
        EcgInfo info = new EcgInfo();
        info.ecgSample = raw;
        info.heartRate = heartRate();
        callBack.receiveEcgInfo(info);
        callBack.receiveAFilterData(a);
        callBack.receiveBFilterData(b);
    }

    /**
     * An R peak is a local maximum above half the recent peak level, at least 250 ms after the
     * last one; the peak level decays slowly so that weaker beats are still found.
     */
    private void detectPeak(double v) {
        // The first second lets the filters settle (the baseline step would set the level).
        if (sampleNo < SAMPLE_RATE) {
            prev = v;
            return;
        }
        peakLevel = Math.max(peakLevel * 0.999, Math.abs(v));
        if (v > prev) {
            rising = true;
        } else if (rising && prev > peakLevel * 0.5 && (lastPeak < 0 || sampleNo - 1 - lastPeak >= SAMPLE_RATE / 4)) {
            long peak = sampleNo - 1;
            if (lastPeak >= 0)
                rrMs.add((peak - lastPeak) * 1000.0 / SAMPLE_RATE);
            lastPeak = peak;
            rising = false;
        } else {
            rising = false;
        }
        prev = v;
    }

    private int heartRate() {
        if (rrMs.isEmpty())
            return 0;
        int n = Math.min(rrMs.size(), 8);
        double sum = 0;
        for (int i = rrMs.size() - n; i < rrMs.size(); i++)
            sum += rrMs.get(i);
        return (int) Math.round(60000 / (sum / n));
    }

    /** The report of the measurement so far; null with fewer than two R-R intervals. */
    public Report createHRVReport() {
        int n = rrMs.size();
        if (n < 2)
            return null;
        double mean = 0;
        for (double rr : rrMs)
            mean += rr;
        mean /= n;
        double var = 0, sq = 0;
        int nn50 = 0;
        for (int i = 0; i < n; i++) {
            var += (rrMs.get(i) - mean) * (rrMs.get(i) - mean);
            if (i > 0) {
                double d = rrMs.get(i) - rrMs.get(i - 1);
                sq += d * d;
                if (Math.abs(d) > 50)
                    nn50++;
            }
        }
        double sdnn = Math.sqrt(var / n);
        double rmssd = Math.sqrt(sq / (n - 1));
        Report r = new Report();
        r.heartRate = (int) Math.round(60000 / mean);
        double stress = clamp(100 - sdnn);
        double fatigue = clamp(100 - 2 * rmssd);
        r.hrvScore = new double[]{sdnn, rmssd, 100.0 * nn50 / (n - 1), stress, fatigue,
                rmssd == 0 ? 0 : sdnn / rmssd};
        int hrPenalty = r.heartRate < 60 ? 60 - r.heartRate : Math.max(0, r.heartRate - 100);
        r.healthScore = (int) Math.round(clamp(100 - hrPenalty - (stress + fatigue) / 4));
        r.suggest = "";
        return r;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(100, v));
    }
}
