package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's statistics of a decimal measure (temperature...): average, extremes, latest and
 * each point's range.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthCommonFloatStatistics {

    public float average;
    public float maximum;
    public float minimum;
    public float recently;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public float maxY;
        public float minY;
    }
}
