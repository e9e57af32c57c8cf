package com.evdeno.component.db.statistics.maxavgmin;

/**
 * Step statistics over a date range: maxima, totals and daily averages of steps, calories and
 * distance.
 */
public class SumAvgInt {
    public int maxStep;
    public int totalStep;
    public int totalCalorie;
    public int totalDistance;
    public int avgStep;
    public int avgCalorie;
    public int avgDistance;
    public int maxCalorie;
    public int maxDistance;
}
