package com.melroRen.tjdmain.contr;

import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.List;

/** The heart rate and blood pressure pages' data: a day's measurements of the watch, as the sync stored them. */
public class Health_HeartBldPrs {

    /** One measurement: its time ("HH:mm") and value(s). */
    public static class HrtDiz {
        public String time;
        public int value;
        /** Diastolic pressure (blood pressure only). */
        public int value2;
    }

    public static class HeartPageData {
        /** The day's last heart rate, its highest, lowest and average ("--" without any). */
        public String HeartRate = "--", HeartMax = "--", HeartMin = "--", HeartAvg = "--";
        /** The linked watch's name. */
        public String DevType;
        public List<HrtDiz> mHrtDiz = new ArrayList<>();
    }

    public static class BldPrsPageData {
        /** The day's last pressure ("120/80", "--" without any), its systolic and diastolic values. */
        public String BloodPrs = "--", Systolic = "--", Diastolic = "--";
        public List<HrtDiz> mBPDiz = new ArrayList<>();
    }

    public static HeartPageData GetHeart_Data(String mac, String date) {
        HeartPageData d = new HeartPageData();
        d.DevType = L4M.GetConnecteddName();
        d.mHrtDiz = Day(mac, HealthDaoImpl.HR, date);
        if (!d.mHrtDiz.isEmpty()) {
            int max = 0, min = Integer.MAX_VALUE, sum = 0;
            for (HrtDiz h : d.mHrtDiz) {
                max = Math.max(max, h.value);
                min = Math.min(min, h.value);
                sum += h.value;
            }
            d.HeartRate = String.valueOf(d.mHrtDiz.get(d.mHrtDiz.size() - 1).value);
            d.HeartMax = String.valueOf(max);
            d.HeartMin = String.valueOf(min);
            d.HeartAvg = String.valueOf(sum / d.mHrtDiz.size());
        }
        return d;
    }

    public static BldPrsPageData GetBldPrs_Data(String mac, String date) {
        BldPrsPageData d = new BldPrsPageData();
        d.mBPDiz = Day(mac, HealthDaoImpl.BP, date);
        if (!d.mBPDiz.isEmpty()) {
            HrtDiz last = d.mBPDiz.get(d.mBPDiz.size() - 1);
            d.Systolic = String.valueOf(last.value);
            d.Diastolic = String.valueOf(last.value2);
            d.BloodPrs = d.Systolic + "/" + d.Diastolic;
        }
        return d;
    }

    /** A day's measurements of a kind, in order. */
    static List<HrtDiz> Day(String mac, String type, String date) {
        String day = L4DateUtils.getDate_1to01(date);
        List<HrtDiz> list = new ArrayList<>();
        for (HealthDaoImpl.MeasureRow r : HealthDaoImpl.getInstance(Applct.getInstance())
                .Measures(mac, type, day, L4DateUtils.getDTStr_iToday(day, 1))) {
            HrtDiz h = new HrtDiz();
            h.time = r.time.substring(11, 16);
            h.value = (int) Math.round(r.v1);
            h.value2 = (int) Math.round(r.v2);
            list.add(h);
        }
        return list;
    }
}
