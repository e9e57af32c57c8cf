package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's step statistics of a period: totals and one point per day (or month).
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthStepStatistics {

    public int countStep;
    public int countKcal;
    public float countDistance;
    public int avgStep;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int y;
    }
}
