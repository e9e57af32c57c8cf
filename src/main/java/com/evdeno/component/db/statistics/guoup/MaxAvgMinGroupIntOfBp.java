/*
 * Adds a date string to the values inherited from MaxMinAvgIntOfBp.
 */
package com.evdeno.component.db.statistics.guoup;

import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;

public class MaxAvgMinGroupIntOfBp extends MaxMinAvgIntOfBp {
    public String date;
}
