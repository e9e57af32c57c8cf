package com.evdeno.component.module.data;

import org.json.JSONObject;

/**
 * One point of a period's statistics: its place on the chart (day of the week or month, or month
 * of the year) and its values by name.
 */
public class HealthItem {

    private final float position;
    private final JSONObject detail;

    public HealthItem(float position, JSONObject detail) {
        this.position = position;
        this.detail = detail;
    }

    public float getPosition() {
        return position;
    }

    /** The named value as a whole number, 0 when the point has none. */
    public int getValueY(String key) {
        return detail.optInt(key);
    }
}
