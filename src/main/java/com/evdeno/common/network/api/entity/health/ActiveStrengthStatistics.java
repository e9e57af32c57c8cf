package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's activity strength statistics of a period: the share of each kind of activity,
 * total and average.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class ActiveStrengthStatistics {

    public int cyclePercent;
    public int runPercent;
    public int walkPercent;
    public int exercisePercent;
    public int otherPercent;
    public int total;
    public int avg;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int y;
    }
}
