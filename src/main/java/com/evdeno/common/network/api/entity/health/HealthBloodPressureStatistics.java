package com.evdeno.common.network.api.entity.health;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's blood pressure statistics of a period: averages and each point's averages.
 * Public fields as the answer names them; x is the point's place on the chart.
 */
public class HealthBloodPressureStatistics {

    public int averageDiastolic;
    public int averageSystolic;
    public int averagePulse;
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public float x;
        public int averageDiastolicY;
        public int averageSystolicY;
        public int pulse;
    }
}
