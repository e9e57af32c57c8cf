package com.melroRen.tjdmain.contr;

/** The watch's clock and unit format as the phone sets it. */
public class TimeUnitSet {

    public static class TimeUnitSetData {
        /** Reserved, 0. */
        public int Sett1;
        /** 0 24-hour, 1 12-hour. */
        public int Sett2;
        /** 0 metric, 1 imperial. */
        public int Sett3;
    }
}
