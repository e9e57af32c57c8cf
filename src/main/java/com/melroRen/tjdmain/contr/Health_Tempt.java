package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The temperature page's data: a day's temperatures of the watch, as the sync stored them. */
public class Health_Tempt {

    /** One reading: its time ("HH:mm"), body (forehead) and wrist temperature in the page's unit. */
    public static class TemptDiz {
        public String time;
        public float head, wrist;
    }

    public static class TemptPageData {
        /** The day's last body and wrist temperature ("--" without any). */
        public String currentTempHead = "--", currentTempWrist = "--";
        /** 0 Celsius (metric), 1 Fahrenheit. */
        public int unit;
        public List<TemptDiz> mTemptDiz = new ArrayList<>();
    }

    public static TemptPageData GetTemptPageData(Context context, String mac, String date) {
        TemptPageData d = new TemptPageData();
        d.unit = "CM KG".equals(L4M.GetUser_Unit()) ? 0 : 1;
        String day = L4DateUtils.getDate_1to01(date);
        for (HealthDaoImpl.MeasureRow r : HealthDaoImpl.getInstance(context)
                .Measures(mac, HealthDaoImpl.TEMP, day, L4DateUtils.getDTStr_iToday(day, 1))) {
            TemptDiz t = new TemptDiz();
            t.time = r.time.substring(11, 16);
            t.head = Unit((float) r.v1, d.unit);
            t.wrist = Unit((float) r.v2, d.unit);
            d.mTemptDiz.add(t);
        }
        if (!d.mTemptDiz.isEmpty()) {
            TemptDiz last = d.mTemptDiz.get(d.mTemptDiz.size() - 1);
            d.currentTempHead = String.format(Locale.US, "%.1f", last.head);
            d.currentTempWrist = String.format(Locale.US, "%.1f", last.wrist);
        }
        return d;
    }

    private static float Unit(float celsius, int unit) {
        return unit == 0 ? celsius : celsius * 9 / 5 + 32;
    }
}
