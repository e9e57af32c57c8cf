/*
 * Float maximum, minimum and average; the group subclass adds a date.
 */
package com.evdeno.component.db.statistics.maxavgmin;

public class MaxMinAvgFloat {
    public float maxValue;
    public float minValue;
    public float avgValue;
}
