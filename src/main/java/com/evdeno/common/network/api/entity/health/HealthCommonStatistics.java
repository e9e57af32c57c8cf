package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's statistics of a whole-number measure (heart rate, oxygen...): average, extremes,
 * latest and each point's range.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthCommonStatistics {

    public int average;
    public int maximum;
    public int minimum;
    public int recently;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int maxY;
        public int minY;
    }
}
