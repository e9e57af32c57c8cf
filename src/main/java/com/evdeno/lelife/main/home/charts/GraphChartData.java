package com.evdeno.lelife.main.home.charts;

/**
 * One point of GraphChartView: its value and the label of its slot (an hour range, a day or a
 * month). A value of 0 means no data in that slot.
 */
public class GraphChartData {
    public float value;
    public String label;

    public GraphChartData(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
