/*
 * Draws a signal-strength bar: a name label at the left, then a row of MaxLevel faint dots, with
 * the first Level_i dots drawn again in colour. SetValue stores level and maximum and triggers a
 * redraw. Each onDraw calls update_View, which stores the canvas, reads its size through
 * configure_data_view, spaces the dots evenly across the width left after the label, and paints
 * the coloured dots. Levels up to half the maximum are red and higher ones green.
 */
package com.lh.maschart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.paints.TextPaint;
import com.lh.maschart.utils.DrawUtils;
import com.lh.maschart.utils.UiUtils;

public class Vw_Bar_GpsSignal extends RelativeLayout {
    private ColorPaint mCirclePaint;
    /**
     * MaxLevel divides the free width to give StepX; with 0 the base loop draws no dots.
     */
    int MaxLevel=0;
    int Level_i=1;
    float StepX=0;
    private Canvas mCanvas;
    private TextPaint mTextPaint;
    private String BarNameStr;

    float W=0;
    float H=0;
    public Vw_Bar_GpsSignal(Context context) {
        super(context);
        init_View();
    }

    public Vw_Bar_GpsSignal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View();
    }

    public Vw_Bar_GpsSignal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_View();
    }

    /**
     * View的初始化函数
     */
    private void init_View() {
        setDefault();
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        update_View(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        return super.onTouchEvent(event);
    }

    //设置文本的Paint
    public void SetTxtPaintId(int color,float textSize){
        // This replaces the default 12dp light text paint set in setDefault.
        mTextPaint=new TextPaint(color,textSize);
    }
    public void SetBarName(String barName){
        BarNameStr=barName;
    }
    /**
     * i is the number of coloured dots and max the total number of dots; invalidate makes the view
     * draw again with the new values.
     */
    public void SetValue(int i,int max)
    {
        MaxLevel=max;
        Level_i =i;
        invalidate();
    }
    private void setDefault(){

        MaxLevel=3;
        Level_i=0;
        StepX=50;

        BarNameStr="SGL";

        //默认文本颜色
        TextPaint mPaint=new TextPaint();
        mPaint.setColor(Color.parseColor("#eeEBEBEB"));
        mPaint.setTextSize(UiUtils.dpToPx(getContext(),12));
        mTextPaint=mPaint;

        //设置圆的颜色
        mCirclePaint=new ColorPaint();
        mCirclePaint.setColor(Color.parseColor("#FFFFFF"));

    }


    /**
     * 图表需要配置的视图初始化
     *
     * @param canvas
     */
    public void configure_data_view(Canvas canvas) {
        // This reads mCanvas, not the parameter, so update_View must assign mCanvas before calling
        // it.
        W= mCanvas.getWidth();
        H=mCanvas.getHeight();

    }



    public void update_View(Canvas canvas) {
        mCanvas = canvas;
        /**  *************************************************
         * 1.Initialize data
         * *************************************************
         */
        configure_data_view(canvas);//得到统计数据

       //画信号名称 如SGL
        float txtHei=DrawUtils.getTextHeight(BarNameStr,mTextPaint);
        float txtWid=DrawUtils.getTextWidth(BarNameStr,mTextPaint);
        float temp=UiUtils.dpToPx(getContext(),10);

        //总宽-文本总宽- temp留出空间 -5 文本与点的间隔
        StepX=(W-txtWid-temp-5)/MaxLevel;


        // The label starts 10 pixels from the left; its baseline is H/2 plus half the text height,
        // which centres it vertically.
        canvas.drawText(BarNameStr,10,H/2+txtHei/2,mTextPaint);
        //画底图
        mCirclePaint.setColor(Color.parseColor("#11EBEBEB"));
        for(int i=0;i< MaxLevel;i++){
            // The first dot sits at the label width plus temp, and each dot has a 3dp radius.
            canvas.drawCircle(txtWid+temp+StepX *i, H/2,UiUtils.dpToPx(getContext(),3),mCirclePaint);
        }
        //画中间颜色
        if(Level_i>0&&Level_i<=MaxLevel/2*1){
            mCirclePaint.setColor(Color.parseColor("#E21918"));
        }
        else if(Level_i>MaxLevel/2*1&&Level_i<=MaxLevel){
            mCirclePaint.setColor(Color.parseColor("#3D9D64"));
        }
        for(int i=0;i< Level_i;i++){
            canvas.drawCircle(txtWid+temp+StepX *i, H/2,UiUtils.dpToPx(getContext(),3),mCirclePaint);
        }

    }


}
