/*
 * Builds parallel label and value lists for distance, time and calorie pickers, where each Text
 * list matches its Data list index by index.
 */
package com.evdeno.lelife.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickerUtils {
    public static List<String> pickerDistanceText() {
        List<String> text = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            text.add(String.format(Locale.US, "%d", i));
        }
        return text;
    }

    public static List<String> pickerDistanceData(boolean isMetric) {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (isMetric) { //公制
                data.add("" + i);
            } else { //英制
                // Imperial entries turn i miles into kilometres by dividing by 0.6213712 miles per
                // kilometre. For example, 1 gives about 1.609, so the values stay in kilometres
                // while the labels show 1 to 10.
                data.add("" + ((float) (i) / 0.6213712f));
            }
        }
        return data;
    }

    public static List<String> pickerTimeText() {
        List<String> text = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            // Steps of ten minutes from 00:10 to 04:00, e.g. i = 7 is 70 minutes, shown as 01:10.
            text.add(String.format(Locale.US, "%02d:%02d", (i * 10) / 60, (i * 10) % 60));
        }
        return text;
    }

    public static List<String> pickerTimeData() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            // The value is the same duration in seconds, e.g. i = 7 gives 4200.
            data.add((i * 10) * 60 + "");
        }
        return data;
    }

    public static List<String> pickerCalorieText() {
        List<String> text = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            text.add(String.format(Locale.US, "%d", i * 50));
        }
        return text;
    }

    public static List<String> pickerCalorieData() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            data.add((i * 50) + "");
        }
        return data;
    }
}
