/*
 * A view skeleton where each draw pass runs drawContent, which calls the empty prepare hook before
 * any drawing. setValue ignores its argument and only triggers a redraw. Measuring, resizing and
 * touch handling fall through to View's defaults.
 */
package com.lh.maschart.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Vw__ext_ extends View {
    public Vw__ext_(Context context) {
        super(context);
        // Clearing the will-not-draw flag makes the framework call onDraw.
        setWillNotDraw(false);
    }


    public void prepare(){

    }
    @SuppressLint("ResourceAsColor")
    public void  drawContent(Canvas g){


        prepare();


    }





    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){

        }
        // The switch has no cases, so every touch action reaches the default handling.
        return super.onTouchEvent(event);
    }
    public void setValue(int defaultSelected){

        // Unlike postInvalidate, invalidate has to be called on the UI thread.
        invalidate();
    }
    public Vw__ext_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
    public Vw__ext_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }



}
