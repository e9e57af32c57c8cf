package com.evdeno.lelife.widget.bottomdrag;

/**
 * Drag behaviour of the sport detail panel over the map: the panel can be pulled up to topHeight
 * pixels below the top of the screen.
 */
public class GaoDeBottomSheetBehavior {
    private int topHeight;

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }
}
