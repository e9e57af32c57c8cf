package com.lh.maschart;

import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.paints.TextPaint;

/**
 * The paints a drawing step uses: text, fill and line.
 */
public class PaintInfo {
    public TextPaint mTxtPaint;
    public ColorPaint mColPaint;
    public ColorPaint mLColPaint;
}
