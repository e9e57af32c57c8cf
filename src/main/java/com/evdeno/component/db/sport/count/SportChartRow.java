/*
 * Date and duration pair returned by SportServiceImpl's grouped chart queries.
 */
package com.evdeno.component.db.sport.count;

public class SportChartRow {
    public String date;
    public int duration;
}
