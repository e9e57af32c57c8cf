package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's wearing time statistics of a period: total and average.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class ActiveTimeStatistics {

    public int total;
    public int avg;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int y;
    }
}
