package com.jalvavan.ecg.util;

import com.jalvavan.ecg.filter.SignalFilter;

/**
 * Each instance holds its own SignalFilter, set up once in the constructor and used by filter.
 */
public class WaveFilterUtil {
    private SignalFilter signalFilter =new SignalFilter();

    /**
     * The same rate is passed to both stages, so one instance serves a single sample rate.
     */
    public WaveFilterUtil(int rate){
        signalFilter.addStage(SignalFilter.HIGH_PASS,rate,0.7);
        // Called after addStage, so it acts on a filter that already holds the high-pass stage.
        signalFilter.setStage(SignalFilter.LOW_PASS, rate, 10.0);

    }

    private void setStage(
            int stageDesignFlag, double param, double bWRbRp) {
        signalFilter.setStage(stageDesignFlag,param,bWRbRp);

    }

    private void setStageWithGain(
            int stageDesignFlag, double param, double bWRbRp, double aNextComp) {
        signalFilter.setStageWithGain(
                stageDesignFlag, param, bWRbRp, aNextComp);
    }

    /**
     * Adds a filter stage with the specified parameters.
     */
    private void addStage(
            int stageDesignFlag, double param, double bWRbRp) {
        signalFilter. addStage(stageDesignFlag,param,bWRbRp);
    }

    /**
     * Adds a filter stage with the specified parameters and an extra value.
     */
    private void addStageWithGain(
            int stageDesignFlag, double param, double bWRbRp, double aNextComp) {
        signalFilter. addStageWithGain(stageDesignFlag,param,bWRbRp,aNextComp);
    }

    /**
     * Filters the argument signal sample with the configured filter stages.
     *
     * @param signalVoltage input signal sample.
     * @return filtered signal sample.
     */
    public double filter(int signalVoltage) {

        return signalFilter.filter(signalVoltage);
    }


}
