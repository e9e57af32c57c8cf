package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.List;

/** The blood oxygen page's data: a day's readings of the watch, as the sync stored them. */
public class Health_BldoxyGen {

    public static class BldOxyGenPageData {
        /** The day's last reading, its highest and lowest, in percent ("--" without any). */
        public String BldOxyGen = "--", BldOxyGenMax = "--", BldOxyGenMin = "--";
        public List<Health_HeartBldPrs.HrtDiz> mBldOxyDiz;
    }

    public static BldOxyGenPageData GetBodOxyGenPageData(Context context, String mac, String date) {
        BldOxyGenPageData d = new BldOxyGenPageData();
        d.mBldOxyDiz = Health_HeartBldPrs.Day(mac, HealthDaoImpl.BO, date);
        if (!d.mBldOxyDiz.isEmpty()) {
            int max = 0, min = Integer.MAX_VALUE;
            for (Health_HeartBldPrs.HrtDiz h : d.mBldOxyDiz) {
                max = Math.max(max, h.value);
                min = Math.min(min, h.value);
            }
            d.BldOxyGen = String.valueOf(d.mBldOxyDiz.get(d.mBldOxyDiz.size() - 1).value);
            d.BldOxyGenMax = String.valueOf(max);
            d.BldOxyGenMin = String.valueOf(min);
        }
        return d;
    }
}
