/*
 * Draws a circular progress dial: a filled blue disc, a fixed label, a percent line and a pink arc
 * from 0 degrees to NowAngle. The constructors call setDefault, which starts a java.util.Timer.
 * After 300 ms, and every 100 ms after that, it adds 36 to NowAngle until it reaches maxAngle,
 * then cancels and calls postInvalidate from the timer thread. Each onDraw runs update_View, which
 * sizes the circle from the view's width and height and paints all the parts. NowAngle is shared
 * between the timer thread and the drawing thread.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lh.maschart.CircleInfo;
import com.lh.maschart.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Vw_CircleProgressA extends View
{
    	
    private Canvas mCanvas;
    CircleInfo mCircle_BG=new CircleInfo();
    CircleInfo mCircle_Main=new CircleInfo();
    
    /**
     * Started once from setDefault; a cancelled java.util.Timer rejects new tasks, so the
     * animation cannot be restarted on this instance.
     */
    private Timer timer = new Timer();
	
	int maxAngle=0;
	int NowAngle=0;
	int maxValue=0;
	int NowValue=0;
	private int step;
	
    
  
    public Vw_CircleProgressA(Context context)
    {
        super(context);
        init_View();
    }
    
    public Vw_CircleProgressA(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_View();
    }
    
    public Vw_CircleProgressA(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init_View();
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
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                
        
        // Only an EXACTLY width mode resets the measured size to the spec sizes; other modes keep
        // what super.onMeasure set.
        if(widthMode != MeasureSpec.AT_MOST&&widthMode==MeasureSpec.EXACTLY)
        { 
            setMeasuredDimension(widthSize, heightSize);
        }       
        
    }
     
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        
        int action=event.getAction();
        return super.onTouchEvent(event);
    }  
    
   
    private void init_View() 
    {      
          setDefault();
          this.setWillNotDraw(false);
    }   
       
    private void setDefault()
    {

		mCircle_Main.SumValue=100;
		mCircle_Main.startAngle=0;
		
		maxAngle=360;
		NowAngle=20;
		
		startAnim();
			
    }
    
    public void configure_data_view(Canvas mCanvas) 
    {  
    	int height=getHeight();
    	int width=getWidth();
    	
      	// The radius is half the shorter side, so the disc fits a non-square view; for example
      	// 300x200 gives radius 100 centred at (150,100).
      	mCircle_Main.mRadius=Math.min(width, height)/2;
      	mCircle_Main.centre_x=width/2; 
      	mCircle_Main.centre_y=height/2; 
    	 
    	mCircle_Main.mRectF=new RectF(mCircle_Main.centre_x-mCircle_Main.mRadius,
    			mCircle_Main.centre_y-mCircle_Main.mRadius,
    			mCircle_Main.centre_x+mCircle_Main.mRadius, 
    			mCircle_Main.centre_y+mCircle_Main.mRadius);

		// Integer division: 360/100 gives 3, and a SumValue of 0 would throw ArithmeticException.
		mCircle_Main.d_Angle=360/mCircle_Main.SumValue;
    	 
    } 
    
    public void update_View(Canvas mCanvas) 
    {  
       this.mCanvas=mCanvas;
       configure_data_view(mCanvas);
       
       Paint Circle_paint=new Paint();
       Circle_paint.setAntiAlias(true);
       Circle_paint.setColor(Color.parseColor("#00BFFF"));
       Circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
       
       
       // A stroke straddles its path, so the arc rect is inset by half the stroke width below to
       // keep the full stroke inside the view.
       int strokeWidth=UiUtils.dpToPx(getContext(), 15);
       mCircle_BG.centre_x=mCircle_Main.centre_x;
       mCircle_BG.centre_y=mCircle_Main.centre_y;
       mCircle_BG.mRadius=mCircle_Main.mRadius;
       // This edits the rect that configure_data_view rebuilt, so the inset does not pile up
       // across draws.
       mCircle_Main.mRectF.left += strokeWidth / 2;  
       mCircle_Main.mRectF.top += strokeWidth / 2;  
       mCircle_Main.mRectF.right -= strokeWidth / 2;  
       mCircle_Main.mRectF.bottom -= strokeWidth / 2;  

       mCanvas.drawCircle(mCircle_BG.centre_x, mCircle_BG.centre_y, mCircle_BG.mRadius,  Circle_paint);
      
       mCircle_BG.NameStr="123456";
       // Stroke width 0 before the text is drawn; the disc above used the paint's default width.
       Circle_paint.setStrokeWidth((float)0.0);
		   
       Circle_paint.setColor(Color.parseColor("#000000"));
       Circle_paint.setTextSize(UiUtils.dpToPx(getContext(), 20));
       // Centred by half the measured width and placed 20 dp below the centre, under the percent
       // line.
       mCanvas.drawText(mCircle_BG.NameStr, mCircle_BG.centre_x-(Circle_paint.measureText(mCircle_BG.NameStr))*(float)0.5, mCircle_BG.centre_y+UiUtils.dpToPx(getContext(), 20), Circle_paint); 
      
       
       // Float division gives a percent with a fraction; the starting 20 of 360 shows about 5.56%,
       // and the last tick shows 100.0%.
       String percentText=((float)NowAngle/maxAngle)*100+"%";
       mCanvas.drawText(percentText,
    		   mCircle_BG.centre_x-(Circle_paint.measureText(percentText))*(float)0.5, mCircle_BG.centre_y, Circle_paint); 
           
      
       Circle_paint.setStyle(Paint.Style.STROKE);
       Circle_paint.setColor(Color.parseColor("#FFC0CB"));
       Circle_paint.setStrokeWidth(strokeWidth);  
	   
       
       RectF mRectF = new RectF();
       mRectF.set(mCircle_Main.mRectF.left, mCircle_Main.mRectF.top, mCircle_Main.mRectF.right, mCircle_Main.mRectF.bottom); 
       // Start angle 0 is the 3 o'clock direction, and a positive sweep runs clockwise.
       mCanvas.drawArc(mRectF, 0, NowAngle,false,Circle_paint);       
		
    }
    
    private void startAnim() {
        step = 36;
        RunAnim();
    }
    
    private void RunAnim()
    {
    	  // From 20 the steps give 56, 92 and so on to 344; the next tick would pass 360, so it
    	  // clamps to 360 and cancels, ten ticks in all.
    	  timer.scheduleAtFixedRate(new TimerTask() {
			@Override
    	   public void run() {
    	    if (NowAngle + step >= maxAngle) {
    	    	NowAngle = maxAngle;
    	     timer.cancel();
    	    } else {
    	    	NowAngle += step;
    	    }
    	    // postInvalidate is used because run executes on the timer thread, not the UI thread.
    	    postInvalidate();
    	   }
    	  }, 300, 100);    	
    	
    }
    
}
