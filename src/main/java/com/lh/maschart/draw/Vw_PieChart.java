/*
 * Draws a pie chart on an Android view, plus a legend that lists each sector's label and its share
 * of the total. All methods share one CircleInfo: setDefault fills it with four equal sectors, and
 * setReports replaces the list, total and start angle. Each onDraw calls update_View, which calls
 * configure_data_view to work out radius, centre, bounding square and degrees per unit from the
 * canvas size. It then draws the sectors and a translucent ring, and finally the legend.
 * setReports does not request a redraw, so new data show up on the next draw.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lh.maschart.ChartConstant;
import com.lh.maschart.ChtPonit;
import com.lh.maschart.CircleInfo;
import com.lh.maschart.CircleSector;
import com.lh.maschart.paints.BgPaint;
import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.paints.TextPaint;
import com.lh.maschart.utils.DrawUtils;
import com.lh.maschart.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Vw_PieChart extends View {
    public ChartConstant mConstant = new ChartConstant(getContext());
    /**
     * Only this paint's colour is read, as the colour of the ring drawn over the pie's rim.
     */
    private BgPaint mChart_BGPaint;
    private Canvas mCanvas;
    /**
     * 图表信息
     */
    CircleInfo mCirInfo = new CircleInfo();

    public Vw_PieChart(Context context) {
        super(context);
        init_View();
    }

    public Vw_PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View();
    }

    public Vw_PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * drawPie_useArc reads the new paint's colour at the next draw; no redraw is requested here.
     */
    public void setChartBgColor(int e_BG){
        mChart_BGPaint=new BgPaint(e_BG);
    }
    /**
     * The list is stored as given, not copied. SumValue should equal the sum of the sector values
     * so the sweeps fill 360 degrees; for example, values 30 and 70 with total 100 sweep 108 and
     * 252 degrees. A total of 0 is replaced by 100 at draw time.
     */
    public void setReports(ArrayList<CircleSector> save_mSectorLi, float SumValue,int startAngle){
        mCirInfo.SectorLi=save_mSectorLi;

        mCirInfo.SumValue = SumValue;
        mCirInfo.startAngle =startAngle;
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
        int action = event.getAction();
        return super.onTouchEvent(event);
    }

    private void setDefault() {
        mCirInfo.SectorLi = new ArrayList<>();
        // Four values of 25 against a total of 100 give four 90-degree sectors, starting at 45
        // degrees.
        mCirInfo.SectorLi.add(new CircleSector(25,"11", Color.parseColor("#FFC0CB")));
        mCirInfo.SectorLi.add(new CircleSector(25,"22", Color.parseColor("#00BFFF")));
        mCirInfo.SectorLi.add(new CircleSector(25,"33", Color.parseColor("#228B22")));
        mCirInfo.SectorLi.add(new CircleSector(25,"44", Color.parseColor("#FFA500")));


        mCirInfo.SumValue = 100;
        mCirInfo.startAngle = 45;

        mChart_BGPaint=new BgPaint();
        mChart_BGPaint.setColor(Color.parseColor("#353630"));

    }

    /**
     * 圆形图需要配置的视图初始化
     *
     * @param canvas
     */
    public void configure_data_view(Canvas canvas) {
        /**  *************************************************
         * 1.Initialize data
         * *************************************************
         */
        int X = canvas.getHeight();
        int W = canvas.getWidth();

        // This stops d_Angle below from dividing by zero.
        if (mCirInfo.SumValue == 0) {
            mCirInfo.SumValue = 100;
        }
        // 半径留出空间 取较短边一半的0.7为半径
        mCirInfo.mRadius = (float) (Math.min(W, X) / 2 * 0.7);
        mCirInfo.centre_x = W / 2; // 获取圆心的x坐标
        mCirInfo.centre_y = X / 2; // 获取圆心的y坐标

        // The bounding rectangle is a square around the centre, so drawArc produces a circle
        // rather than an ellipse.
        mCirInfo.mRectF = new RectF(mCirInfo.centre_x - mCirInfo.mRadius, mCirInfo.centre_y - mCirInfo.mRadius, mCirInfo.centre_x + mCirInfo.mRadius,
                mCirInfo.centre_y + mCirInfo.mRadius);

        // This is degrees per unit of value: a total of 100 gives 3.6, so a value of 25 sweeps 90
        // degrees.
        mCirInfo.d_Angle=360/mCirInfo.SumValue;
    }

    /**
     * configure_data_view must run first, because both drawing steps read the radius, rectangle
     * and d_Angle it sets.
     */
    public void update_View(Canvas canvas) {
        mCanvas = canvas;
        /**  *************************************************
         * 1.Initialize data
         * *************************************************
         */
        configure_data_view(canvas);//得到统计数据

        /**  *************************************************
         * 2.DrawPie View
         * *************************************************
         */
        //2.1Draw Pie_useArc
        drawPie_useArc(canvas);

        /**  *************************************************
         * 3.DrawPie Label
         *  说明：直接使用对应的合适的text大小画出标签
         *  * *************************************************
         */
        //3.3 在上方显示Text
        DrawPie_Color_List(canvas);
    }


    /**
     * 利用Arc来绘制
     *
     * @param canvas
     */
    private void drawPie_useArc(Canvas canvas) {
        // Angles follow Canvas: degrees measured clockwise from the 3 o'clock position.
        float startTemp = mCirInfo.startAngle;
        Paint paint = new Paint();
        for (int i = 0; i < mCirInfo.SectorLi.size(); i++) {
            float ValueS = mCirInfo.SectorLi.get(i).value;
            float sweep = mCirInfo.SectorLi.get(i).value*mCirInfo.d_Angle;
            paint.setColor(mCirInfo.SectorLi.get(i).colorRGB);
            paint.setAntiAlias(true);// 消除锯齿
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Passing useCenter as true closes each arc through the centre, which makes a filled
            // wedge.
            canvas.drawArc(mCirInfo.mRectF, startTemp, sweep, true, paint);
            // Each sector starts where the previous one ended, so the wedges sit end to end.
            startTemp += sweep;
        }
        /**背景圆形
         * */
        Path mBgPath=new Path();
        Paint mBgPaint=new Paint();
        mBgPaint.setColor(mChart_BGPaint.getColor());
        // The alpha is set after the colour, so it overrides the colour's own alpha and leaves the
        // ring faint (34 of 255).
        mBgPaint.setAlpha(34);
        mBgPaint.setStyle(Paint.Style.STROKE);//设置空心
        mBgPaint.setStrokeWidth(UiUtils.dpToPx(getContext(),10));
        int temp=UiUtils.dpToPx(getContext(),0.5f);
        // The 10dp stroke is centred on a circle 0.5dp inside the pie's edge, so it half covers
        // the sectors' outer rim.
        RectF mRectFrom=new RectF(mCirInfo.mRectF.left+temp, mCirInfo.mRectF.top+temp, mCirInfo.mRectF.right-temp,
                mCirInfo.mRectF.bottom-temp);
        // A full 360-degree sweep without the centre draws a closed ring only.
        canvas.drawArc(mRectFrom, 0, 360, false, mBgPaint);

    }

    /**
     * 利用Path来绘制
     *
     */
    private void drawPie_usePath(Canvas canvas){
        float startTemp=mCirInfo.startAngle;
        Paint paint = new Paint();
        Path path = new Path();
        for (int i = 0; i < mCirInfo.SectorLi.size(); i++) {
            //4.1 数据准备
            float sweep = mCirInfo.SectorLi.get(i).value*mCirInfo.d_Angle - 1;//减去一个整体偏差

            //4.2 先画一个扇形
            path.moveTo(mCirInfo.centre_x, mCirInfo.centre_y);
            path.arcTo(mCirInfo.mRectF, startTemp, sweep);
            paint.setColor(mCirInfo.SectorLi.get(i).colorRGB);
            canvas.drawPath(path, paint);
            // Without the reset, each drawPath would repaint all earlier wedges in the current
            // colour.
            path.reset(); // 清除多余的path轨迹


            //4.3 画下一个扇形准备
            startTemp += sweep+1;
        }

    }
    /**
     * 在外部，绘制文本
     *
     * @param canvas
     * @param DrawAngle
     * @param point
     */
    private void DrawPie_OsideLable(Canvas canvas, int DrawAngle, ChtPonit point, String Str, Paint FPaint) {
        // Java's % keeps the sign, so a negative angle such as -90 stays negative and takes the
        // left-aligned branch.
        DrawAngle = DrawAngle % 360;

        // On the left side of the circle (90 to 270 degrees) the text ends at the point, so it
        // runs outward instead of over the pie.
        if (DrawAngle % 360 >= 90 && DrawAngle % 360 <= 270) {
            /*画说明文字*/
            // 文本右端对齐到该点
            canvas.drawText(Str, point.x - FPaint.measureText(Str), point.y, FPaint);
        } else {
            // 文本左端对齐到该点
            canvas.drawText(Str, point.x, point.y, FPaint);
        }
    }

    /**
     * 绘制本次报表的Item的颜色信息列表
     *
     * @param canvas：画布
     */
    private void DrawPie_Color_List(Canvas canvas) {
        //coordinates to draw
        float startTemp = UiUtils.dpToPx(getContext(),10);
        // Rows start 10dp from the left and 20dp from the top.
        float top =UiUtils.dpToPx(getContext(),20);

        for (int i = 0; i < mCirInfo.SectorLi.size(); i++) {
            float ValueS = mCirInfo.SectorLi.get(i).value;
            float sweep = mCirInfo.SectorLi.get(i).value*mCirInfo.d_Angle;

            //百分比
            float percent =((ValueS*(float)10.000)/(mCirInfo.SumValue*(float)10.000))*100;
            // The pattern "0" rounds to a whole number with DecimalFormat's default half-even
            // rule, so 12.5 becomes "12" and 1/3 of the total becomes "33".
            DecimalFormat formater = new DecimalFormat("0");
            String str=formater.format(percent);
            str=str+"%";

            // Row i sits 15dp lower than row i - 1.
            drawRectColorBlock(canvas,startTemp,top+(UiUtils.dpToPx(getContext(),15)*i),
                    mCirInfo.SectorLi.get(i).colorRGB,mCirInfo.SectorLi.get(i).value_Str,str);

        }

    }

    /**
     * 绘画Pie颜色Block
     *
     * @param canvas
     * @param startTemp
     * @param top
     * @param colorRGB
     * @param value_Str
     * @param strPercent
     */
    private void drawRectColorBlock(Canvas canvas, float startTemp, float top, int colorRGB, String value_Str, String strPercent) {
        ColorPaint colorPaint = new ColorPaint();
        TextPaint txtPaint = new TextPaint();
        colorPaint.setColor(colorRGB);
        txtPaint.setColor(colorRGB);
        txtPaint.setTextSize(UiUtils.dpToPx(getContext(),10));
        // The text height is used as the baseline offset, so the label's top lines up with the
        // swatch's top.
        float txtHei =DrawUtils.getTextHeight(value_Str,txtPaint);

        // The colour swatch is 20dp wide and 10dp tall.
        RectF mRectF = new RectF(startTemp, top, startTemp+ UiUtils.dpToPx(getContext(),20),
                top+UiUtils.dpToPx(getContext(),10));
        canvas.drawRect(mRectF,colorPaint);
        // The gap after the swatch is 20 raw pixels, not dp, so its width on screen depends on
        // density.
        canvas.drawText(value_Str,startTemp+UiUtils.dpToPx(getContext(),20)+20,
                top+txtHei,txtPaint);//Write the Diagram Value
        float txtWid =DrawUtils.getTextWidth(value_Str,txtPaint);
        // The percentage is placed 10 pixels after the measured label width, on the same baseline.
        canvas.drawText(strPercent,startTemp+ UiUtils.dpToPx(getContext(),20)+20+txtWid+10,
                top+txtHei,txtPaint);//Write the Diagram Value
    }
}
