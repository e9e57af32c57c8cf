package com.evdeno.tjdmainS2.utils;

import android.graphics.Color;

/**
 * Colours for a track drawn piece by piece: each call gives the next piece's colour, from the
 * normal colour towards the top colour in so many steps, then the top colour.
 */
public class GradientHelper {

    private final int steps;
    private final int colorNormal;
    private final int colorMax;
    private int step;

    public GradientHelper(int steps, int colorNormal, int colorMax) {
        this.steps = Math.max(1, steps);
        this.colorNormal = colorNormal;
        this.colorMax = colorMax;
    }

    public int getGradient() {
        float f = Math.min(step++, steps) / (float) steps;
        return Color.argb(mix(Color.alpha(colorNormal), Color.alpha(colorMax), f),
                mix(Color.red(colorNormal), Color.red(colorMax), f),
                mix(Color.green(colorNormal), Color.green(colorMax), f),
                mix(Color.blue(colorNormal), Color.blue(colorMax), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
