package com.evdeno.comm.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under a pager: a faint track split into one slot per page and a bright bar that
 * the pager moves along it, in pixels from the left.
 */
public class Vw_PageIndicator extends View {

    private int mNum = 1;
    private float mOffset;
    private ValueAnimator mAnim;
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBar = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Vw_PageIndicator(Context context) {
        super(context);
        init();
    }

    public Vw_PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Vw_PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTrack.setColor(Color.parseColor("#33FFFFFF"));
        mBar.setColor(Color.WHITE);
    }

    /** Number of pages (at least one slot is kept). */
    public void SetIndicator_Num(int num) {
        mNum = Math.max(1, num);
        invalidate();
    }

    /** Width of one page's slot, in pixels. */
    public int get_Indicator_w() {
        return getWidth() / mNum;
    }

    /** Puts the bar on page i. */
    public void setIndicator_page(int page) {
        moveIndicator(page * get_Indicator_w());
    }

    /** Puts the bar's left edge at x pixels. */
    public void moveIndicator(int x) {
        if (mAnim != null)
            mAnim.cancel();
        mOffset = x;
        invalidate();
    }

    /** Slides the bar from begin to end pixels. */
    public void moveIndicator_to(int end, int begin) {
        if (mAnim != null)
            mAnim.cancel();
        mAnim = ValueAnimator.ofFloat(begin, end);
        mAnim.setDuration(200);
        mAnim.addUpdateListener(a -> {
            mOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        canvas.drawRect(0, 0, getWidth(), h, mTrack);
        canvas.drawRect(mOffset, 0, mOffset + get_Indicator_w(), h, mBar);
    }
}
