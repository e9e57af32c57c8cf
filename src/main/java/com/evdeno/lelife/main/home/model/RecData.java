package com.evdeno.lelife.main.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录的一行: a day group (label "MM/dd", value "low-high") with its readings as children
 * (label "HH:mm", value one reading).
 */
public class RecData {
    public String label;
    public String value;
    public String unit;
    public List<RecData> children = new ArrayList<>();

    public RecData(String label, String value, String unit) {
        this.label = label;
        this.value = value;
        this.unit = unit;
    }
}
