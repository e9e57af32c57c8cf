package com.jalvavan.ecg.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvavan.ecg.util.WaveFilterUtil;

import org.junit.Test;

/** The ECG filters on known signals, at the watch's 250 Hz. */
public class SignalFilterTest {

    private static final int RATE = 250;

    /** Peak output amplitude over the last second of four seconds of a sine (or DC at hz 0). */
    private static double settledAmplitude(SignalFilter f, double hz, double offset) {
        double peak = 0;
        for (int i = 0; i < 4 * RATE; i++) {
            double x = offset + (hz == 0 ? 0 : 100 * Math.sin(2 * Math.PI * hz * i / RATE));
            double y = f.filter(x);
            if (i >= 3 * RATE)
                peak = Math.max(peak, Math.abs(y));
        }
        return peak;
    }

    @Test
    public void baselineAndHumAreRemovedTheHeartSignalPasses() {
        SignalFilter hp = new SignalFilter();
        hp.addStage(SignalFilter.HIGH_PASS, RATE, 0.7);
        // A DC baseline of 2048 dies away; a 10 Hz wave of 100 keeps its size.
        assertTrue(settledAmplitude(hp, 0, 2048) < 1);
        hp = new SignalFilter();
        hp.addStage(SignalFilter.HIGH_PASS, RATE, 0.7);
        assertEquals(100, settledAmplitude(hp, 10, 0), 2);

        SignalFilter notch = new SignalFilter();
        notch.addStage(SignalFilter.NOTCH, RATE, 50);
        assertTrue(settledAmplitude(notch, 50, 0) < 5);

        SignalFilter lp = new SignalFilter();
        lp.addStage(SignalFilter.LOW_PASS, RATE, 10);
        assertEquals(100 / Math.sqrt(2), settledAmplitude(lp, 10, 0), 2);   // -3 dB at the corner
        assertTrue(settledAmplitude(lp, 60, 0) < 5);

        // setStage replaces the stage of its kind instead of adding a second one.
        SignalFilter f = new SignalFilter();
        f.addStage(SignalFilter.LOW_PASS, RATE, 10);
        f.setStage(SignalFilter.LOW_PASS, RATE, 100);
        assertEquals(100, settledAmplitude(f, 10, 0), 2);
    }

    @Test
    public void waveFilterRemovesBaselineAndHighFrequencies() {
        WaveFilterUtil w = new WaveFilterUtil(RATE);
        double peak = 0;
        for (int i = 0; i < 4 * RATE; i++) {
            double y = w.filter(2048 + (int) (100 * Math.sin(2 * Math.PI * 60 * i / RATE)));
            if (i >= 3 * RATE)
                peak = Math.max(peak, Math.abs(y));
        }
        assertTrue(peak < 10);
    }
}
