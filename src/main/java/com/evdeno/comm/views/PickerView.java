package com.evdeno.comm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the chosen text in the middle, its neighbours above and below in smaller,
 * fainter type. Dragging moves through the list; on release it settles on the nearest text and
 * reports it.
 */
public class PickerView extends View {

    private final List<String> mData = new ArrayList<>();
    private int mSelected;
    /** Drag offset from the selected row, in pixels (positive: dragged down). */
    private float mMoveLen;
    private float mLastY;
    private onSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The texts to pick from; the first is chosen. */
    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        mSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /** Chooses the text at index (held to the list), without telling the listener. */
    public void setSelected(int index) {
        mSelected = Math.max(0, Math.min(mData.size() - 1, index));
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty())
            return;
        float row = rowHeight();
        float mid = getHeight() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            float y = mid + (i - mSelected) * row + mMoveLen;
            float d = Math.abs(y - mid) / (2.5f * row);
            if (d > 1)
                continue;
            float scale = 1 - 0.5f * d;
            mPaint.setTextSize(row * 0.6f * scale);
            mPaint.setColor(Color.argb((int) (255 * (1 - 0.8f * d)), 0x33, 0x33, 0x33));
            String s = mData.get(i);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(s, (getWidth() - mPaint.measureText(s)) / 2, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                settle(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(true);
                invalidate();
                if (!mData.isEmpty() && mListener != null)
                    mListener.onSelect(mData.get(mSelected));
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the selection by the whole rows dragged; at the end also drops the remainder. */
    private void settle(boolean end) {
        float row = rowHeight();
        int rows = Math.round(mMoveLen / row);
        int target = Math.max(0, Math.min(mData.size() - 1, mSelected - rows));
        mMoveLen -= (mSelected - target) * row;
        mSelected = target;
        if (end)
            mMoveLen = 0;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
