package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's sleep statistics of a period: the awake, deep and light
 * (shallow) ratios, the total duration and each day's minutes of each stage.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthSleepStatistics {

    public int awakeRatio;
    public int deepRatio;
    public int shallowRatio;
    public int sumDuration;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int awakeY;
        public int shallowY;
        public int deepY;
    }
}
