package com.melroRen.tjdmain.contr;

/** The watch's clock and unit format as it reports them. */
public class BracltLangSet {

    public static class LangSetData {
        /** 0 24-hour, 1 12-hour. */
        public int mTimeUnit;
        /** 0 metric, 1 imperial. */
        public int mDisUnit;
    }
}
