package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.melroRen.tjdmain.db.database.ClockDaoImpl;

/** The alarm clocks page data of the older screens, read from the clocks kept for each watch. */
public class Health_Clock {

    /** The five clocks' times and switches; unset slots show "" and off. */
    public static class ClockAllData {
        public String mHour0 = "", mMinute0 = "", mHour1 = "", mMinute1 = "", mHour2 = "", mMinute2 = "";
        public String mHour3 = "", mMinute3 = "", mHour4 = "", mMinute4 = "";
        public boolean mSW0, mSW1, mSW2, mSW3, mSW4;
    }

    /** One clock; null fields when the slot was never set. */
    public static class ClockPageData {
        public String mHour, mMinute, mRepeat, mInterval;
        public byte[] mWeeks;
    }

    public static ClockPageData GetTempClockData(Context context, String mac, int index) {
        ClockDaoImpl.ClockRow r = ClockDaoImpl.getInstance(context).GetClock(mac, index);
        ClockPageData d = new ClockPageData();
        d.mHour = r.hour;
        d.mMinute = r.minute;
        d.mRepeat = r.repeat;
        d.mInterval = r.interval;
        d.mWeeks = r.weeks;
        return d;
    }

    public static ClockAllData GetTempClockAllData(Context context, String mac) {
        ClockDaoImpl dao = ClockDaoImpl.getInstance(context);
        String[] h = new String[5], m = new String[5];
        boolean[] sw = new boolean[5];
        for (int i = 0; i < 5; i++) {
            ClockDaoImpl.ClockRow r = dao.GetClock(mac, i);
            h[i] = r.hour == null ? "" : r.hour;
            m[i] = r.minute == null ? "" : r.minute;
            sw[i] = "1".equals(r.sw);
        }
        ClockAllData a = new ClockAllData();
        a.mHour0 = h[0]; a.mMinute0 = m[0]; a.mSW0 = sw[0];
        a.mHour1 = h[1]; a.mMinute1 = m[1]; a.mSW1 = sw[1];
        a.mHour2 = h[2]; a.mMinute2 = m[2]; a.mSW2 = sw[2];
        a.mHour3 = h[3]; a.mMinute3 = m[3]; a.mSW3 = sw[3];
        a.mHour4 = h[4]; a.mMinute4 = m[4]; a.mSW4 = sw[4];
        return a;
    }
}
