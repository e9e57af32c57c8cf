/*
 * Draws a baseline, one point per data slot, lines joining neighbouring non-zero points, and
 * labels under the axis. setDataList copies the list, clears the selection and starts a 500 ms
 * animation that raises the points from the baseline by scaling every value with progress;
 * setShowMotion(false) draws them at full height at once. Slots split the padded width equally,
 * and indexAt maps a released touch back to a slot. release drops the animator and the listener
 * once the view is no longer used.
 */
package com.evdeno.lelife.main.home.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康数据折线图. One point per slot of the period (24 hours, 7 week days, the days of a month or
 * 12 months); slots with a value of 0 are not drawn. A tap selects the nearest slot and reports its
 * index into the list given to setDataList.
 */
public class GraphChartView extends View {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final List<GraphChartData> dataList = new ArrayList<>();
    /**
     * Labels spread evenly across the width, whatever the slot count. When null, the day view
     * takes its labels from the data instead.
     */
    private String[] xLabels;
    // 1 日, 2 周, 3 月, 4 年
    private int periodType = 1;
    /**
     * Value drawn at the top of the plot area; larger values are drawn at the top too.
     */
    private int maxValue = 100;
    private boolean showMotion = true;
    /**
     * -1 means no selection; the selected point is drawn twice as large.
     */
    private int selectedIndex = -1;
    /**
     * Fraction from 0 to 1 that multiplies every point's height during the animation.
     */
    private float progress = 1f;
    private ValueAnimator animator;
    private OnItemSelectListener onItemSelectListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphChartView(Context context) {
        this(context, null);
    }

    public GraphChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        // Sizes are given in dp and turned into pixels by density: 2 dp at density 3 is 6 px.
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#FF7A45"));
        pointPaint.setColor(Color.parseColor("#FF7A45"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density);
    }

    public void setDataList(List<GraphChartData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The old selection index may not exist in the new list, so it is reset.
        selectedIndex = -1;
        startMotion();
    }

    public void setxLabels(String[] xLabels) {
        this.xLabels = xLabels;
        invalidate();
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
        // The day view labels its axis from the hour slots, so labels of another period are dropped.
        if (periodType == 1) {
            xLabels = null;
        }
        invalidate();
    }

    /**
     * Top of the Y axis. A value of 0 or less is ignored.
     */
    public void setMaxValue(int maxValue) {
        // This keeps maxValue positive, which valueY divides by.
        if (maxValue > 0) {
            this.maxValue = maxValue;
            invalidate();
        }
    }

    public void setShowMotion(boolean showMotion) {
        this.showMotion = showMotion;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        onItemSelectListener = null;
    }

    private void startMotion() {
        // The previous animator is cancelled so that two animators never race on progress.
        if (animator != null) {
            animator.cancel();
        }
        // Without motion, progress jumps straight to full height.
        if (!showMotion) {
            progress = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Centre of a slot: the width splits into count equal slots. With a width of 240 and 24 slots,
     * step is 10, so slot 0 sits at left + 5 and slot 23 at left + 235. With one slot or none, the
     * point sits at the centre of the area.
     */
    private float slotX(int index) {
        int count = dataList.size();
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count <= 1) {
            return left + width / 2f;
        }
        float step = width / count;
        return left + step * index + step / 2f;
    }

    /**
     * The top leaves one text height and the bottom leaves two text heights for labels. ratio is
     * capped at 1 and then scaled by progress: with maxValue 100, value 50 and progress 0.5, the
     * point rises a quarter of the plot height above the bottom.
     */
    private float valueY(float value) {
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        float ratio = Math.min(value / maxValue, 1f) * progress;
        return bottom - (bottom - top) * ratio;
    }

    /**
     * Index of the slot under x, or -1 when there are no slots.
     */
    public int indexAt(float x) {
        int count = dataList.size();
        if (count == 0 || getWidth() == 0) {
            return -1;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Uses the same equal slots as slotX. Touches in the left or right padding produce an
        // index outside the range, which is clamped to the nearest end slot.
        int index = (int) ((x - getPaddingLeft()) / (width / count));
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection happens on release. The listener receives an index into the list given to
        // setDataList, because the internal copy keeps its order.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX());
            if (index >= 0) {
                selectedIndex = index;
                invalidate();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(index);
                }
            }
            return true;
        }
        // Claiming ACTION_DOWN is what lets this view receive the later ACTION_UP.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits at the same height as valueY's bottom, so a ratio of 0 lands on it.
        float baseY = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        canvas.drawLine(getPaddingLeft(), baseY, getWidth() - getPaddingRight(), baseY, gridPaint);

        // Lines join neighbouring slots that both hold data.
        Path path = new Path();
        boolean open = false;
        float radius = linePaint.getStrokeWidth() * 1.5f;
        for (int i = 0; i < dataList.size(); i++) {
            GraphChartData data = dataList.get(i);
            // A value of 0 or below breaks the line, so the next point starts a new segment:
            // values 5, 0, 7 draw two lone points and no line.
            if (data.value <= 0) {
                open = false;
                continue;
            }
            float x = slotX(i);
            float y = valueY(data.value);
            if (open) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                open = true;
            }
            // The point radius is 1.5 times the stroke width, and twice that for the selected
            // slot.
            canvas.drawCircle(x, y, i == selectedIndex ? radius * 2 : radius, pointPaint);
        }
        canvas.drawPath(path, linePaint);

        float labelY = getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2;
        // Labels given to setxLabels take precedence. Labels from the data are used only in the
        // day view with exactly 24 slots.
        if (xLabels != null && xLabels.length > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float step = width / xLabels.length;
            for (int i = 0; i < xLabels.length; i++) {
                canvas.drawText(xLabels[i], getPaddingLeft() + step * i + step / 2f, labelY, textPaint);
            }
        } else if (periodType == 1 && dataList.size() == 24) {
            // Day view: every sixth hour slot, labelled with its start time.
            for (int i = 0; i < 24; i += 6) {
                // The text before the first space is drawn, so a label of 06:00 07:00 shows 06:00.
                // A label with no space, or one that starts with a space, is drawn whole.
                String label = dataList.get(i).label;
                int end = label.indexOf(' ');
                canvas.drawText(end > 0 ? label.substring(0, end) : label, slotX(i), labelY, textPaint);
            }
        }
    }
}
