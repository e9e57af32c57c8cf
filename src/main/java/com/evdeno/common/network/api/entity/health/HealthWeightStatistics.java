package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's weight statistics of a period.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthWeightStatistics {

    public float avgWeight;
    public float avgBmi;
    public float lastWeight;
    public float weight;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public float y;
    }
}
