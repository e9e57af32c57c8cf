/*
 * A custom view that draws nothing beyond the base View; its setter ignores the name it receives
 * and only requests a redraw.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Vw_PieChartC extends View {


    public Vw_PieChartC(Context context) {
        super(context);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas);
    }
    public void setPieName(String pieName){
        // postInvalidate queues the redraw on the UI thread, so this setter can be called from any
        // thread.
        postInvalidate();
    }
    public Vw_PieChartC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Vw_PieChartC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
