/*
 * Checks the unit, distance, duration and pace helpers and the pace list adapter under
 * Robolectric. Preferences are cleared before each test, so the unit system starts unset and the
 * helpers report metric until TJD_SYS_ZS is set to 1.
 */
package com.evdeno.lelife.main.sport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.constains.Constains;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.main.sport.history.PaceListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unit and pace rules the sport and health screens show their numbers with.
 */
@RunWith(RobolectricTestRunner.class)
public class SportRulesTest {

    @Before
    public void setUp() {
        Preferences.clear();
    }

    @Test
    public void metricUntilTheImperialSystemIsChosen() {
        TextView unit = new TextView(RuntimeEnvironment.getApplication());
        assertTrue(SportUtils.isCN());
        SportUtils.showDistanceUnit(unit, SportUtils.isCN());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.strId_km), unit.getText().toString());

        // Setting TJD_SYS_ZS to 1 chooses the imperial system, and the label becomes miles.
        Preferences.putInt(Constains.TJD_SYS_ZS, 1);
        assertFalse(SportUtils.isCN());
        SportUtils.showDistanceUnit(unit, SportUtils.isCN());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.strId_Mile), unit.getText().toString());
    }

    @Test
    public void distancesDurationsAndPaces() {
        // Stored metres shown as km or miles with two decimals.
        assertEquals("5.00", SportUtils.getDistance(5000, true));
        // 5000 m is 5000 / 1609.344, about 3.107 miles, shown rounded to 3.11.
        assertEquals("3.11", SportUtils.getDistance(5000, false));
        assertEquals("0.00", SportUtils.getDistance(0, true));
        // 3725 s is 1 h, 2 min and 5 s; a negative duration shows as all zeros.
        assertEquals("01:02:05", SportUtils.getSportDuration(3725));
        assertEquals("00:00:00", SportUtils.getSportDuration(-3));
        // 5 km in 27:30 is 5'30" a kilometre; no distance, no pace.
        assertEquals(330, SportUtils.getAvgPace(5000, 1650));
        assertEquals(0, SportUtils.getAvgPace(0, 1650));
        assertEquals("5'30\"", SportUtils.getPaceFormatString(330));
        assertEquals("0'00\"", SportUtils.getPaceFormatString(0));
    }

    @Test
    public void paceListShowsEachSplitAgainstTheSlowestKilometre() {
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        PaceListAdapter adapter = new PaceListAdapter(RuntimeEnvironment.getApplication(),
                java.util.Arrays.asList(new PaceBean(1000, 300), new PaceBean(1000, 360), new PaceBean(450, 150)));
        // With 360 s as the slowest pace, the bars come out as 300 × 100 / 360 = 83 for the first
        // split and 100 for the second.
        adapter.refreshData(360, 300);
        String[] rows = new String[3];
        int[] bars = new int[3];
        for (int i = 0; i < 3; i++) {
            PaceListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = ((TextView) holder.itemView.findViewById(R.id.tvKm)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tvPace)).getText();
            android.widget.ProgressBar bar = holder.itemView.findViewById(R.id.pbPace);
            // Turns each bar into a percentage by integer division, so the check holds whatever
            // the bar's max is.
            bars[i] = bar.getProgress() * 100 / bar.getMax();
        }
        assertEquals("1 5'00\"", rows[0]);
        assertEquals("2 6'00\"", rows[1]);
        // The last split of 450 m follows two full kilometres, so it is labelled 2.45, and its 150
        // s is shown unchanged as 2'30".
        assertEquals("2.45 2'30\"", rows[2]);
        assertEquals(83, bars[0]);
        assertEquals(100, bars[1]);
    }
}
