package com.lh.maschart;

/**
 * A point on the canvas, in pixels.
 */
public class ChtPonit {
    public float x;
    public float y;

    public ChtPonit(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
