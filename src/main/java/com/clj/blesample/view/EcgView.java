/*
 * Draws a square ECG-paper grid and a static waveform from the array passed to setLineValues.
 * onDraw sizes the grid cells from the width, sampleRate, zoom and gridDivisions, and draws a thin
 * line per cell, a heavier one every fifth, and a top border. It then scans lineValues for the
 * extremes, scales the values into pixels and strokes them as one path with a fixed horizontal
 * step. onSizeChanged stores the height that anchors the waveform's bottom. setLineValues must be
 * called before the first draw because onDraw reads the array's length.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class EcgView extends View {

    /**
     * The extremes found in onDraw are kept across draws and never reset, so they can only widen;
     * minValue starts at 0.
     */
    private double maxValue = 0, minValue;
    private int lineColor = Color.parseColor("#f7aaad");
    private int gridColor = Color.parseColor("#ffd3ce");
    private int leftOffset;
    private int sampleRate = 256;
    private int zoom = 1;
    private int gridDivisions = 25;
    private int yRange = 50;
    /**
     * With yRange 50 and amplitude 3 the waveform spans amplitude * (yRange - 1) = 147 pixels from
     * its minimum to its maximum.
     */
    private int amplitude = 3;

    private int marginX = 5;
    private int pointSpacing = 5;
    /**
     * Integer division, so marginY is 1.
     */
    private int marginY = pointSpacing / 3;
    double[] lineValues;
    private int plotHeight;


    public void setLineValues(double[] lineValues) {
        this.lineValues = lineValues;
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setMaxLineNumber(int mMaxLineNumber) {
    }

    public EcgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 1024-pixel-wide view the column count is 1024 / 256 * 25 = 100, each 10.24 pixels
        // wide; rows reuse that spacing so the cells stay square.
        super.onDraw(canvas);
        //网格数量
        float showHorVerticalCount = getWidth() / (sampleRate * 1f / zoom) * gridDivisions;
        // 写实协数量
        float showLevitationCount = getHeight() / (sampleRate * 1f / zoom) * gridDivisions;
        // 网格宽高
        float showHeight = getWidth() / showHorVerticalCount;
        //画竖线
        for (int i = 0; i <= showHorVerticalCount; i++) {
            paint.setColor(gridColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(i * showHeight, 0,
                    i * showHeight, getHeight(), paint);
            // Every fifth line is drawn again over the thin one, in lineColor at 1.5 pixels.
            if (i % 5 == 0) {
                paint.setColor(lineColor);
                paint.setStrokeWidth(1.5f);
                canvas.drawLine(i * showHeight, 0,
                        i * showHeight, getHeight(), paint);
            }
        }
        //写实线数量，保证正方形
        for (int i = 0; i <= showLevitationCount; i++) {
            paint.setColor(gridColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(0, i * showHeight, getWidth(), i
                    * showHeight, paint);
            if (i % 5 == 0) {
                paint.setColor(lineColor);
                paint.setStrokeWidth(1.5f);
                canvas.drawLine(0, i * showHeight, getWidth(), i
                        * showHeight, paint);
            }
        }
        /**画顶部线*/
        paint.setColor(lineColor);
        paint.setStrokeWidth(1.5f);
        canvas.drawLine(0, 1.5f, getWidth(),1.5f,paint);
        //心电图部分
            canvas.save();
            Log.i("Electrocardiogram","length:"+lineValues.length);
            for (int i = 0; i < lineValues.length; i++) {
                if (lineValues[i] > maxValue)
                    maxValue =  lineValues[i];
                if (lineValues[i] <  minValue)
                    minValue =  lineValues[i];
            }
        // Pixels per unit of value, e.g. values from 0 to 1000 give 147 / 1000 = 0.147.
        double temp = amplitude * (yRange - 1);
        double range = maxValue - minValue;
        double valueToPixels = temp/range;
            Path p = new Path();
            for (int i = 0; i < lineValues.length; i++) {
                if (i == 0) {
                    // y = plotHeight - 6 - (value - minValue) * valueToPixels, so the minimum sits
                    // 6 pixels above the bottom; with a height of 300, a value of 1000 in the
                    // example above lands at y 147.
                    p.moveTo(leftOffset, (float) ((plotHeight - marginX - marginY) - lineValues[i] * valueToPixels + minValue * valueToPixels));
                } else {
                    // Points are pointSpacing (5) pixels apart starting at leftOffset, which stays
                    // 0, so 200 samples span 995 pixels.
                    p.lineTo(leftOffset + pointSpacing * i, (float) ((plotHeight - marginX - marginY) - lineValues[i]
                            * valueToPixels + minValue * valueToPixels));
                }
            }
            /**格式化画笔*/
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#999999"));
            paint.setStrokeWidth(4.0f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(p, paint);
            canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height used as the bottom reference for the waveform in onDraw.
        plotHeight = h;
    }

}
