/*
 * Turns a step count into a distance and a calorie figure from the user's height and weight, and
 * formats them in metric or imperial units. Step length comes from a height table. Distance is
 * steps times step length scaled down by 100, and calories are distance times 6 times weight
 * scaled down by 10, all in int arithmetic with half-up rounding. Calculate_Distance_energy,
 * getDistance and getKcal store their results in static fields that the get_Calc_* methods and
 * Calc_Distance_change then format, so one of them must run first. init reads the unit setting
 * into unit_flg.
 */
package com.melroRen.tjdmain.ctrls;

import android.text.TextUtils;

import com.evdeno.tjdmain.icentre.BData_Ext;
import com.melroRen.tjdmain.L4M;

import java.text.DecimalFormat;
import java.util.Locale;

public class DisEnergy {
    private static Float calorie_raw = 0f;
    private static Float distance_raw = 0f;
    private static String Str_distance_m = "";
    private static String Str_calorie_cal = "";
    private static int unit_flg = 0;
    private static String Str_change_unit = "";
    /**
     * Parallel to heights: stepLenghts[i] is the step length used for heights[i], and both arrays
     * hold 15 entries.
     */
    static int[] stepLenghts = {20, 22, 25, 29, 33, 37, 40, 44, 48, 51, 55, 59, 62, 66, 70};


    private static int[] heights = {50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190};

    /**
     * Clamps the height to 50..190 and rounds it up to the next multiple of 10 before the table
     * lookup: 173 becomes 180, which is index 13, giving step length 66. Every clamped height
     * matches a table entry, so the loop stops before index 15.
     */
    public static int getStepLegthWithHeight(int height) {
        int heightInt = height;
        int bonus;
        if (height < 50) {
            heightInt = 50;
        } else if (height > 190) {
            heightInt = 190;
        } else {
            bonus = height % 10;
            if (bonus != 0) {
                heightInt = (heightInt / 10 + 1) * 10;
            }
        }
        int index = 0;
        for (index = 0; index < 15; index++) {
            if (heightInt == heights[index]) {
                break;
            }
        }
        return stepLenghts[index];
    }

    public static int getDistanceWithStep(int step, int height) {
        // Step length times steps, divided by 100 with the tens digit deciding the rounding: 58
        // steps at step length 62 give 3596, whose tens digit is 9, so the result is (3596 + 100)
        // / 100 = 36.
        int distanceIntCm = getStepLegthWithHeight(height) * step;
        int bonus = distanceIntCm / 10 % 10;
        if (bonus > 4)
            return (distanceIntCm + 100) / 100;
        else
            return distanceIntCm / 100;
    }

    public static int getCalorieWithSteps(int step, int height, int weigth) {
        // Rounds on the last digit, then divides by 10: distance 36 and weight 63 give 13608,
        // whose last digit is 8, so 13618 / 10 = 1361.
        int calorieCal = getDistanceWithStep(step, height) * 6 * weigth;
        int bonus = calorieCal % 10;
        if (bonus > 4) {
            calorieCal += 10;
        }
        return (calorieCal / 10);
    }

    public static int Calculate_Distance_energy(String sleep_stepNumbers) {
        BData_Ext.GetUser_Unit();
        String height = BData_Ext.GetUser_Height_Fix();
        String weight = BData_Ext.GetUser_Weight_Fix();
        // The defaults of 170 and 60 apply only to empty strings; a non-numeric value makes
        // Float.valueOf throw, and fractional values are truncated.
        int heightInt = 170;
        if (!TextUtils.isEmpty(height)) {
            heightInt = Float.valueOf(height).intValue();
        }
        int weightInt = 60;
        if (!TextUtils.isEmpty(weight)) {
            weightInt = Float.valueOf(weight).intValue();
        }
        // Throws NumberFormatException when the step string is not an integer.
        int step = Integer.parseInt(sleep_stepNumbers);
        String language= Locale.getDefault().getLanguage();
        DecimalFormat df = new DecimalFormat("0.0");
        int calorieInt = getCalorieWithSteps(step, heightInt, weightInt);
        int distance = getDistanceWithStep(step, heightInt);
        distance_raw =  Float.parseFloat(String.valueOf(distance));
        calorie_raw = Float.parseFloat(String.valueOf(calorieInt));
        // For Arabic the values are formatted with %s, giving the Float's own text such as
        // "620.0"; other languages get one decimal through "0.0".
        if(language.equals("ar")){
            Str_distance_m = String.format(Locale.getDefault(),"%s",distance_raw);
            Str_calorie_cal = String.format(Locale.getDefault(),"%s",calorie_raw);
        }else {
            Str_distance_m = df.format(distance_raw);
            Str_calorie_cal = df.format(calorie_raw);
        }
        // Refreshes unit_flg so the returned value and later getters follow the current unit
        // setting.
        init();
        return unit_flg;
    }

    public static int get_Calc_unit() {
        init();
        return unit_flg;
    }

    public static String get_Calc_energy_cal() {
        return Str_calorie_cal;
    }

    /**
     * Converts calorie_raw to thousands with three decimals and cuts the text after two,
     * truncating rather than rounding: 1361 becomes "1.361", returned as "1.36". The cut is
     * located by the format's own decimal separator, so it also finds a comma.
     */
    public static String get_Calc_energy_kcal() {
        DecimalFormat df = new DecimalFormat("0.000");
        String calorieKcal = df.format(calorie_raw / 1000);
        int typeIndex = calorieKcal.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator());
        return calorieKcal.substring(0, typeIndex + 3);
    }

    public static String get_Calc_Distance_m() {
        return Str_distance_m;
    }

    /**
     * Imperial (unit_flg 0) returns metres times 3.2808399 with two decimals, so 620 becomes
     * "2034.12"; metric returns the cached metre string.
     */
    public static String get_Calc_Distance() {
        init();
        DecimalFormat df1 = new DecimalFormat("0.00");
        String distanceFeet = df1.format(distance_raw * 3.2808399);
        return unit_flg == 0 ? distanceFeet : Str_distance_m;
    }

    public static String Calc_Distance_change() {
        // Commas are turned into dots so a locale-formatted value such as "620,0" can be parsed by
        // Float.valueOf.
        String dis = get_Calc_Distance_m().replace(",", ".");
        DecimalFormat df3;
        double distance_Mile;
        init();
        float distance_m = Float.valueOf(dis);
        // Above 1000 metres the value switches to kilometres or miles; otherwise it stays in
        // metres or feet. Str_change_unit records which: "1" km, "0" m, "3" miles, "2" feet. For
        // example, imperial 1500 m becomes 1.5 km times 0.6213712, giving "0.93" with code "3".
        if (unit_flg == 1) {
            if (distance_m > 1000) {
                df3 = new DecimalFormat("0.00");
                distance_m = distance_m / 1000;
                dis = df3.format(distance_m);
                Str_change_unit = "1";
            } else {
                df3 = new DecimalFormat("0.0");
                dis = df3.format(distance_m);
                Str_change_unit = "0";
            }
        } else if (unit_flg == 0) {
            if (distance_m > 1000) {
                df3 = new DecimalFormat("0.00");
                distance_m = distance_m / 1000;
                distance_Mile = distance_m * 0.6213712;
                dis = df3.format(distance_Mile);
                Str_change_unit = "3";
            } else {
                df3 = new DecimalFormat("0.0");
                distance_Mile = distance_m * 3.2808399;
                dis = df3.format(distance_Mile);
                Str_change_unit = "2";
            }
        } else {
            dis = "";
        }
        return dis;
    }

    public static String get_Distance_change_unitStr() {
        return Str_change_unit;
    }

    public static int getUnit_flg() {
        return unit_flg;
    }

    /**
     * Returns miles with three decimals and overwrites distance_raw: 620 metres times 0.0006214
     * gives "0.385".
     */
    public static String getDistance(String step_str) {
        BData_Ext.GetUser_Unit();
        String height = BData_Ext.GetUser_Height_Fix();
        int stepInt = Integer.parseInt(step_str);
        int heightInt = 170;
        if (!TextUtils.isEmpty(height)) {
            heightInt = Float.valueOf(height).intValue();
        }
        int distance = getDistanceWithStep(stepInt, heightInt);
        DecimalFormat df4 = new DecimalFormat("0.000");
        distance_raw =  Float.parseFloat(String.valueOf(distance));
        return df4.format(distance_raw * 0.0006214);
    }

    public static String getKcal(String sleep_stepNumbers) {
        String Unit = BData_Ext.GetUser_Unit();
        String height = BData_Ext.GetUser_Height_Fix();
        String weight = BData_Ext.GetUser_Weight_Fix();
        int step = Integer.parseInt(sleep_stepNumbers);
        int heightInt = 170;
        if (!TextUtils.isEmpty(height)) {
            heightInt = Float.valueOf(height).intValue();
        }
        int weightInt = 60;
        if (!TextUtils.isEmpty(weight)) {
            weightInt = Float.valueOf(weight).intValue();
        }
        // A height in feet and inches such as 5'7"ft-in has its suffix removed, is split at the
        // apostrophe and is converted: 5 * 30.48 + 7 * 2.54 = 170.18, truncated to 170.
        if (Unit.equals("IN LB") && height.contains("ft-in")) {
            if (!TextUtils.isEmpty(height)) {
                height = height.replace("\"ft-in", "");
                String[] ar = height.split("'");
                heightInt = (int) (Integer.valueOf(ar[0]) * 0.3048 * 100 + Integer.valueOf(ar[1]) * 2.54);
            }
            // In this branch any weight without "LB" ends up as 59; a value with "LB" is converted
            // at 0.454 and truncated, so 150LB gives 68.
            weightInt = 59;
            if (!TextUtils.isEmpty(weight)) {
                if (weight.contains("LB")) {
                    weight = weight.replace("LB", "");
                    weightInt = (int) (Integer.valueOf(weight) * 0.454);
                }
            }
        }
        // As in get_Calc_energy_kcal, the result is thousands cut to two decimals, and calorie_raw
        // is overwritten.
        int calorie = getCalorieWithSteps(step, heightInt, weightInt);
        DecimalFormat df2 = new DecimalFormat("0.000");
        calorie_raw =  Float.parseFloat(String.valueOf(calorie));
        String calorieStr = df2.format(calorie_raw / 1000);
        int typeIndex = calorieStr.indexOf(df2.getDecimalFormatSymbols().getDecimalSeparator());
        return calorieStr.substring(0, typeIndex + 3);
    }

    /**
     * "CM KG" gives 1; any other value, null included, gives 0.
     */
    static void init() {
        unit_flg = ("CM KG".equals(L4M.GetUser_Unit()) ? 1 : 0);
    }
}
