/*
 * Mutable bag of three integer codes, set one by one through setters. Nothing here maps or checks
 * the codes, so their meaning rests with whoever packs or parses them.
 */
package lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Where and in which colour the wallpaper dial shows the time: position, content and colour codes.
 */
public class WristbandLayoutPara extends WristbandData {
    private int position;
    private int content;
    private int color;

    /**
     * All three codes start at 0, so an object whose setters were never called cannot be told
     * apart from one explicitly set to 0.
     */
    public WristbandLayoutPara() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "WristbandLayoutPara{" +
                "position=" + position +
                ", content=" + content +
                ", color=" + color +
                '}';
    }
}
