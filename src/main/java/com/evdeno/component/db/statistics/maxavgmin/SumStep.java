/*
 * A step total paired with a date string, returned per group by statisticsTotalGroupByMonth.
 */
package com.evdeno.component.db.statistics.maxavgmin;

public class SumStep {
    public int totalStep;
    public String date;
}
