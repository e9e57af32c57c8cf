package com.melroRen.tjdmain.contr;

/** The wearer's profile as the watch takes it. */
public class BrltUserParaSet {

    public static class UserParaSetData {
        /** Centimetres. */
        public int mHeight;
        /** Kilograms. */
        public int mWeight;
        public int mAge;
        /** 1 male, 0 female. */
        public int mGender;
    }
}
