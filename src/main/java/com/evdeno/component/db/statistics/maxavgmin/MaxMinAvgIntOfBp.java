package com.evdeno.component.db.statistics.maxavgmin;

/**
 * Blood pressure statistics: max, min and average of the systolic (H) and diastolic (L) values.
 */
public class MaxMinAvgIntOfBp {
    public int maxValueH;
    public int minValueH;
    public int avgValueH;
    public int maxValueL;
    public int minValueL;
    public int avgValueL;
}
