/*
 * Adds a date string to the inherited float maximum, minimum and average.
 */
package com.evdeno.component.db.statistics.guoup;

import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;

public class MaxAvgMinGroupFloat extends MaxMinAvgFloat {
    public String date;
}
