package com.evdeno.lelife.main.sport.core;

import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.constains.Constains;
import com.evdeno.lelife.common.utils.Preferences;

import java.util.Locale;

/**
 * Unit and format rules of the sport and health screens. Distances are stored in metres (the
 * sport sums divide them by 1000 for km), durations in seconds; the imperial system shows miles.
 */
public class SportUtils {

    public static final float KM_TO_MILE = 0.621371f;

    /**
     * 公制: true until TJD_SYS_ZS is saved as something other than 0 (the same rule as
     * BaseFragment.isCN).
     */
    public static boolean isCN() {
        return Preferences.getInt(Constains.TJD_SYS_ZS, 0) == 0;
    }

    /**
     * Distance in metres shown with two decimals, in km for the metric system, else in miles.
     */
    public static String getDistance(float meters, boolean isCN) {
        float km = meters / 1000f;
        float value = isCN ? km : km * KM_TO_MILE;
        return String.format(Locale.US, "%.2f", value);
    }

    public static void showDistanceUnit(TextView textView, boolean isCN) {
        textView.setText(isCN ? R.string.strId_km : R.string.strId_Mile);
    }

    /**
     * Seconds as HH:mm:ss.
     */
    public static String getSportDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Average pace in seconds per kilometre from metres and seconds, 0 when no distance was
     * covered.
     */
    public static int getAvgPace(float meters, int seconds) {
        if (meters <= 0) {
            return 0;
        }
        return Math.round(seconds * 1000f / meters);
    }

    /**
     * Pace in seconds as minutes'seconds", e.g. 330 gives 5'30".
     */
    public static String getPaceFormatString(int paceSeconds) {
        if (paceSeconds < 0) {
            paceSeconds = 0;
        }
        return String.format(Locale.US, "%d'%02d\"", paceSeconds / 60, paceSeconds % 60);
    }
}
