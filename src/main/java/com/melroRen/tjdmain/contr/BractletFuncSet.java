package com.melroRen.tjdmain.contr;

/** The watch's function switches as the older screens set them. */
public class BractletFuncSet {
    public static class FuncSetData {
        public boolean mSW_manage;
        public boolean mSW_sed;
        public boolean mSW_drink;
        public boolean mSW_camera;
        public boolean mSW_antilost;
    }
}
