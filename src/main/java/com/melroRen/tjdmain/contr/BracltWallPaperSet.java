package com.melroRen.tjdmain.contr;

/** The wallpaper dial's time layout as the older screens set it ({@link L4Command#DialInfoSet}). */
public class BracltWallPaperSet {
    public static class WallPaperSetData {
        /** Where the time stands (0 top, 1 bottom...). */
        public int timePosition;
        /** What shows above and below the time. */
        public int timeTop;
        public int timeBottom;
        /** Colour of the time and its contents. */
        public int ContentColor;
        /** The dial slot the layout is for (3: the pushed wallpaper). */
        public int DialSelect;
        /** 1: the user's picture is the background, 0: the watch's own. */
        public int DefaultBg;
    }
}
