package com.melroRen.tjdmain.contr;

/** The watch's battery as it reports it. */
public class BracltBatLevel {

    public static class BatLevel {
        /** Percent. */
        public int batlevel;
    }
}
