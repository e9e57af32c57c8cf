package com.evdeno.lelife.main.home.model;

/**
 * One statistics panel of a health detail screen: label, value, icon and unit.
 */
public class HealthPanel {
    public String label;
    public String value;
    public int icon;
    public String unit;

    public HealthPanel(String label, String value, int icon, String unit) {
        this.label = label;
        this.value = value;
        this.icon = icon;
        this.unit = unit;
    }
}
