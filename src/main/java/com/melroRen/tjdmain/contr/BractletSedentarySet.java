package com.melroRen.tjdmain.contr;

/** The sedentary reminder as the older screens set and read it. */
public class BractletSedentarySet {
    public static class SedentarySetData {
        /** Interval in minutes; what is sent. */
        public int allminutes;
        /** The interval as hours and minutes, as read back. */
        public int hour;
        public int minute;

        void setAll(int minutes) {
            allminutes = minutes;
            hour = minutes / 60;
            minute = minutes % 60;
        }
    }
}
