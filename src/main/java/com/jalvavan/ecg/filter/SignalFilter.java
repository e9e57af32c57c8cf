package com.jalvavan.ecg.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cascade of second-order IIR stages (biquads, bilinear transform) that filters a signal one
 * sample at a time.
 * <p>
 * A stage is designed from a design flag, the sampling rate in Hz (param) and the flag's
 * frequency (bWRbRp, in Hz): {@link #LOW_PASS} and {@link #HIGH_PASS} are Butterworth filters
 * with bWRbRp as the corner; {@link #NOTCH} removes bWRbRp (mains hum) with a quality factor of
 * 30. The "WithGain" forms scale the stage's output by aNextComp.
 */
public class SignalFilter {

    public static final int LOW_PASS = 4;
    public static final int NOTCH = 7;
    public static final int HIGH_PASS = 10;

    private static final double BUTTERWORTH_Q = 1 / Math.sqrt(2);
    private static final double NOTCH_Q = 30;

    private final List<Stage> stages = new ArrayList<>();

    /** Appends a stage. */
    public void addStage(int stageDesignFlag, double param, double bWRbRp) {
        addStageWithGain(stageDesignFlag, param, bWRbRp, 1.0);
    }

    public void addStageWithGain(int stageDesignFlag, double param, double bWRbRp, double aNextComp) {
        stages.add(new Stage(stageDesignFlag, param, bWRbRp, aNextComp));
    }

    /** Replaces the stage of the same design flag (its history is reset), or appends one. */
    public void setStage(int stageDesignFlag, double param, double bWRbRp) {
        setStageWithGain(stageDesignFlag, param, bWRbRp, 1.0);
    }

    public void setStageWithGain(int stageDesignFlag, double param, double bWRbRp, double aNextComp) {
        Stage stage = new Stage(stageDesignFlag, param, bWRbRp, aNextComp);
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).flag == stageDesignFlag) {
                stages.set(i, stage);
                return;
            }
        }
        stages.add(stage);
    }

    /** Runs one sample through every stage in order and gives the output. */
    public double filter(double sample) {
        double v = sample;
        for (Stage s : stages)
            v = s.step(v);
        return v;
    }

    private static final class Stage {
        final int flag;
        final double b0, b1, b2, a1, a2, gain;
        double z1, z2;

        Stage(int flag, double sampleRate, double freq, double gain) {
            this.flag = flag;
            this.gain = gain;
            double w0 = 2 * Math.PI * freq / sampleRate;
            double cos = Math.cos(w0);
            double q = flag == NOTCH ? NOTCH_Q : BUTTERWORTH_Q;
            double alpha = Math.sin(w0) / (2 * q);
            double nb0, nb1, nb2;
            switch (flag) {
                case LOW_PASS:
                    nb0 = (1 - cos) / 2;
                    nb1 = 1 - cos;
                    nb2 = (1 - cos) / 2;
                    break;
                case HIGH_PASS:
                    nb0 = (1 + cos) / 2;
                    nb1 = -(1 + cos);
                    nb2 = (1 + cos) / 2;
                    break;
                case NOTCH:
                    nb0 = 1;
                    nb1 = -2 * cos;
                    nb2 = 1;
                    break;
                default:
                    throw new IllegalArgumentException("unknown stage design flag " + flag);
            }
            double a0 = 1 + alpha;
            b0 = nb0 / a0;
            b1 = nb1 / a0;
            b2 = nb2 / a0;
            a1 = -2 * cos / a0;
            a2 = (1 - alpha) / a0;
        }

        /** Transposed direct form II. */
        double step(double x) {
            double y = b0 * x + z1;
            z1 = b1 * x - a1 * y + z2;
            z2 = b2 * x - a2 * y;
            return y * gain;
        }
    }
}
