package com.melroRen.tjdmain.contr;

/** An alarm clock of the watch as the older screens set it. */
public class AlarmClock {

    public static class AlarmClockData {
        /** Slot 0..4. */
        public int clockId_int;
        /** 1 on, 0 off. */
        public int clock_switch;
        /** Snooze interval in minutes. */
        public int interval;
        /** Eight flags (1 = set): Sunday .. Saturday, then "once only". */
        public byte[] weeks;
        public int hours;
        public int minutes;
    }
}
