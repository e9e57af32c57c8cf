package com.evdeno.tjdmainS2.views.picker;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The choices of the personal-information pickers. */
public class PickerDataUtils {

    private static List<String> range(int from, int to) {
        List<String> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(String.valueOf(i));
        return l;
    }

    /** Male first, then female. */
    public static List<String> getSexItems() {
        return Arrays.asList(Applct.getInstance().getString(R.string.strId_male), Applct.getInstance().getString(R.string.strId_female));
    }

    /** Whole kilograms 20..200, or pounds 44..440. */
    public static List<String> getWeightShowItems(boolean metric) {
        return metric ? range(20, 200) : range(44, 440);
    }

    /** Whole centimetres 35..250 (170 at index 135). */
    public static List<String> getHeightCMShowItems() {
        return range(35, 250);
    }

    public static List<String> getHeightFtShowItems() {
        return range(1, 8);
    }

    public static List<String> getHeightInShowItems() {
        return range(0, 11);
    }

    /** 24-hour first (code 0), then 12-hour (code 1). */
    public static List<String> getTimeFormatShowItems() {
        return Arrays.asList(Applct.getInstance().getString(R.string.strId_time24), Applct.getInstance().getString(R.string.strId_time12));
    }

    /** Metric first (code 0), then imperial (code 1). */
    public static List<String> getUnitItems() {
        return Arrays.asList("CM KG", "IN LB");
    }
}
