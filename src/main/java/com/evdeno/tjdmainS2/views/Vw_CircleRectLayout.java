/*
 * A RelativeLayout that paints a background bitmap into the largest circle centred in the view,
 * before its children draw over it. The picture is stretched to the circle's bounding square, so a
 * non-square bitmap is scaled unevenly. Setting a bitmap or a resource redraws at once, and a null
 * or recycled bitmap draws no background.
 */
package com.evdeno.tjdmainS2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The round watch's preview: the background picture scaled to the view and cut to the largest
 * centred circle, with the child views (time, date...) drawn over it.
 */
public class Vw_CircleRectLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clip = new Path();
    private Bitmap bgBitmap;

    public Vw_CircleRectLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw unless told otherwise; without this the background would never
        // show.
        setWillNotDraw(false);
    }

    public Vw_CircleRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBGBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
        invalidate();
    }

    public void setBGResource(int resId) {
        setBGBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float r = Math.min(w, h) / 2f;
        clip.reset();
        // E.g. a 300 by 400 view gives r 150, centre (150, 200) and a destination square from (0,
        // 50) to (300, 350).
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight()),
                new RectF(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r), paint);
        canvas.restore();
    }
}
