/*
 * Draws a wheel of strings from curIndex and offsetY. onDraw paints up to seven rows, one beyond
 * each edge of the five visible, with size and alpha falling with distance from the centre. Touch
 * moves go through moveBy, which steps curIndex each time the offset passes half a row. On
 * release, the fling is projected and settleAt animates the fractional position to a whole row.
 * setCurIndex and setDataList clamp the index and report nothing.
 */
package com.evdeno.lelife.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the middle row is the chosen one. Dragging or flinging moves it row
 * by row (onScrollChanged for each row passed); it settles on a row and reports onScrollFinished.
 */
public class EasyPickerView extends View {

    /**
     * Five rows fit in the default height; onDraw's half = 3 adds one partly visible row past each
     * edge.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float selectedTextSize;
    /**
     * Row height is 40dp; with VISIBLE_ROWS it gives the default height of 200dp.
     */
    private final int itemHeight;
    /**
     * Index of the middle row, kept in 0..size-1 while the list is not empty.
     */
    private int curIndex;
    /** Drag offset of the middle row from the centre, in px (-itemHeight/2 .. itemHeight/2). */
    private float offsetY;
    /**
     * The last touch Y, so each ACTION_MOVE applies only the change since the previous event.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * Kept so that a new touch or setCurIndex can cancel a running settle.
     */
    private ValueAnimator animator;
    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Clamps the old index to the new list; with an empty list, min gives -1 and max lifts it
        // to 0.
        curIndex = Math.max(0, Math.min(curIndex, dataList.size() - 1));
        offsetY = 0;
        invalidate();
    }

    /** Shows the row at index (out-of-range values are clamped) without reporting it. */
    public void setCurIndex(int index) {
        if (animator != null) {
            animator.cancel();
        }
        curIndex = dataList.isEmpty() ? 0 : Math.max(0, Math.min(index, dataList.size() - 1));
        offsetY = 0;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is four times the 22sp selected text size; resolveSize lets an exact or
        // smaller spec from the parent win.
        int width = resolveSize((int) (selectedTextSize * 4), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            // Each row sits one itemHeight from its neighbour, all shifted together by the drag
            // offset.
            float y = centerY + i * itemHeight + offsetY;
            // distance is 0 at the centre and reaches 1 at 2.5 rows away. Example: one row away
            // gives 0.4, and alpha 255*(1-0.28) = 183.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ROWS / 2f)));
            // Size eases from 22sp at the centre to 16sp one row away and stays 16sp beyond that;
            // half a row off gives 19sp.
            paint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * Math.min(1f, Math.abs(y - centerY) / itemHeight));
            // Colour follows the row index, not the position, so the dark colour stays on curIndex
            // while it is dragged.
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(dataList.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view takes no touches, so they go to the parent.
        if (dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries on for about a fifth of a second at its speed.
                float position = curIndex - (offsetY + velocity * 0.2f) / itemHeight;
                // Example with 80px rows: curIndex 4, offsetY 0 and an upward fling of -2000 px/s
                // give 4 - (-400)/80 = 9, so the wheel settles at row 9, or at the last row if the
                // list is shorter.
                settleAt(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    private void moveBy(float dy) {
        offsetY += dy;
        // Dragging down (positive dy) brings earlier rows in. Once the offset passes half a row,
        // the index steps back and the offset wraps by a full row; with 80px rows, +50px becomes
        // index-1 and -30px.
        while (offsetY > itemHeight / 2f && curIndex > 0) {
            offsetY -= itemHeight;
            curIndex--;
            reportChanged();
        }
        // The mirror case for dragging up, stopping at the last row.
        while (offsetY < -itemHeight / 2f && curIndex < dataList.size() - 1) {
            offsetY += itemHeight;
            curIndex++;
            reportChanged();
        }
        // No rows beyond the ends.
        offsetY = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offsetY));
        invalidate();
    }

    private void settleAt(int target) {
        // to is clamped, so a fling past either end settles on the first or last row.
        final int to = Math.max(0, Math.min(target, dataList.size() - 1));
        // from is the fractional position, the inverse of offsetY = (index - pos) * itemHeight in
        // the update listener, so the animation starts where the finger left the wheel.
        float from = curIndex - offsetY / itemHeight;
        animator = ValueAnimator.ofFloat(from, to);
        // 150ms plus 60ms per row, capped at 600ms: 3 rows take 330ms, and 7.5 rows or more take
        // 600ms.
        animator.setDuration((long) Math.min(600, 150 + Math.abs(to - from) * 60));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float pos = (float) a.getAnimatedValue();
            // Rounding picks the row nearest the middle, so offsetY stays within half a row.
            int index = Math.round(pos);
            offsetY = (index - pos) * itemHeight;
            if (index != curIndex) {
                curIndex = index;
                reportChanged();
            }
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel; this flag stops a
            // cancelled settle from snapping and reporting finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) {
                    return;
                }
                // Snaps exactly onto the target, so rounding in the last frames leaves no offset.
                curIndex = to;
                offsetY = 0;
                invalidate();
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollFinished(curIndex);
                }
            }
        });
        animator.start();
    }

    private void reportChanged() {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(curIndex);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
