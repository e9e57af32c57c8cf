package com.evdeno.component.db.statistics.maxavgmin;

/**
 * Int max, min and average of one value column; the group subclasses add a date.
 */
public class MaxMinAvgInt {
    public int maxValue;
    public int minValue;
    public int avgValue;
}
