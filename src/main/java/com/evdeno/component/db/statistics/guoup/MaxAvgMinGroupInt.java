/*
 * Adds a date string to the values inherited from MaxMinAvgInt.
 */
package com.evdeno.component.db.statistics.guoup;

import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

public class MaxAvgMinGroupInt extends MaxMinAvgInt {
    public String date;
}
