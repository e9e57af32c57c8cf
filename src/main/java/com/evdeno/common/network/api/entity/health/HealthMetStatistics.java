package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's metabolic (MET) statistics of a period.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthMetStatistics {

    public int avgMet;
    public int goalMet;
    public int sumMet;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int y;
    }
}
