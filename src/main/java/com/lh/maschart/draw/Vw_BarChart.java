/*
 * Draws a bar chart on a LinearLayout from x labels and integer y values handed in by setReports.
 * Setters store colours, axis ranges and style in fields. Each onDraw runs update_View, which
 * saves the canvas and returns at once when there are no labels. Otherwise configure_data_view
 * trims the data to a point limit and fills the y and x axis units of mGridUint from the canvas
 * size and margins. Background, dotted line and grids are drawn first; a Bar set to rounded
 * rectangles with value text then draws one bar per shown point.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.lh.maschart.ChartConstant;
import com.lh.maschart.ChartType;
import com.lh.maschart.GridUnit;
import com.lh.maschart.PaintInfo;
import com.lh.maschart.paints.BgPaint;
import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.paints.TextPaint;
import com.lh.maschart.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class Vw_BarChart extends LinearLayout
{
	
	/**
	 * Stored by update_View and read by configure_data_view for the canvas size, so that method
	 * needs update_View to have run first.
	 */
	private Canvas mCanvas;
	
    /**
     * Gives the axis margins and the text size used by SetTxtPaintColorId.
     */
    public ChartConstant mConstant=new ChartConstant(getContext());
  
    private int w;
    private int h;
    
    private BgPaint mChart_BGPaint;
    
    private TextPaint TextPaint_title;
    private TextPaint TextPaint_value;
    private TextPaint TextPaint_bottom;
     
    /**
     * Fill for every bar; setDefault sets it, and SetBarBgColorId or SetBarBgPaint replace it.
     */
    ColorPaint BarBg_paint;
    
    /**
     * Label i goes with value i; the y list needs at least as many entries as are shown, or
     * subList in LimitSourceData throws.
     */
    private List<String> XpointsDat = new ArrayList<String>(); 
    private List<Integer> YpointsDat = new ArrayList<Integer>(); 
    /**
     * Prefix views cut to PointCounter entries, read by the vertical grid and by Bar.drawBar.
     */
    private List<String> XpointsShown = new ArrayList<String>(); 
    private List<Integer> YpointsShown = new ArrayList<Integer>(); 

    GridUnit mGridUint = new GridUnit();
    
    private int chartStyle=ChartType.AxisType.VALUE;
    
    int YparaType=0;
    int Ymax=32;
    int Ymin=0;
    int Ypara=4;
    
    /**
     * Xpara is stored, but the x scale count passed to Base is Point_Limit.
     */
    int XparaType=2;
    int Xmax=50;
    int Xmin=0;
    int Xpara=1;
    
    /**
     * Smaller of the data size and Point_Limit; 8 labels under a limit of 20 gives 8.
     */
    private int PointCounter;
    
    private int Point_Limit;
    private BkLine bkLine;
    
    public Vw_BarChart(Context context)
    {
    	super(context);
    	init_View();	
    }
    public Vw_BarChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_View();
    }
    
    public Vw_BarChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init_View();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	this.w=w;
    	Log.i("test", "onSizeChanged this.w:"+this.w);
    	this.h=h;
    	super.onSizeChanged(w, h, oldw, oldh);
    }

    
    @Override
    public void onDraw(Canvas mCanvas)
    {
        super.onDraw(mCanvas);
        update_View(mCanvas);
    }
    
  
     
     
    private void init_View()
    {     
        setDefault();
        // A LinearLayout is a ViewGroup and skips onDraw by default; clearing the flag makes
        // update_View run.
        this.setWillNotDraw(false);
    } 

    public void setChartBgColor(int colorId)
    {  
    	mChart_BGPaint=new BgPaint(colorId);
    }
	 
 
    public void setChartStyle(int ChartStyle)
    {
    	this.chartStyle=ChartStyle;
    }
    
    public void setYAxis(int scaleUintType,int max,int min,int scaleNum)
    {
        YparaType=scaleUintType;
        Ymax=max;
        Ymin=min;
        Ypara=scaleNum;
    }
    
    public void setXAxis(int scaleUintType,int max,int min,int scaleNum)
    {
        XparaType=scaleUintType;
        Xmax=max;
        Xmin=min;
        Xpara=scaleNum;
    }
    
    public void setReports(List<String> a, List<Integer> b)
    {  	
    	XpointsDat=a;
    	
    	YpointsDat=b;
    	 
    	
    }
    
     
    public void LimitSourceData(int chartStyle)
    {  
    	// The parameter hides the chartStyle field; configure_data_view passes the field.
    	Point_Limit=Base.GetPointLimit(chartStyle,XpointsDat.size());
    	PointCounter=XpointsDat.size()<Point_Limit?XpointsDat.size():Point_Limit;
    	// subList returns a view of the caller's list. The views are taken again on every draw,
    	// while the caller's lists themselves are kept.
    	XpointsShown=XpointsDat.subList(0, PointCounter);
    	YpointsShown=YpointsDat.subList(0, PointCounter);
       
    }
    
     
    public void SetTxtPaintColorId(int titlColorId,int valColorId,int BottomColorId)
    {  
    	// The 8 dp size goes onto the shared mConstant before the three paints are built from it.
    	mConstant.text_size=UiUtils.dpToPx(8);
    	TextPaint_title=new TextPaint(titlColorId,mConstant.text_size);
    	TextPaint_value=new TextPaint(valColorId,mConstant.text_size);
    	TextPaint_bottom=new TextPaint(BottomColorId,mConstant.text_size);
    	
    }

    public void SetTxtPaint(TextPaint titlPaint,TextPaint valPaint,TextPaint BottomPaint)
    {  
    	TextPaint_title=titlPaint;
    	TextPaint_value=valPaint;
    	TextPaint_bottom=BottomPaint;
    	
    }
    
    public void SetBarBgColorId(int ColorId)
    {  
        BarBg_paint=new ColorPaint(ColorId);
    }
    
    public void SetBarBgPaint(ColorPaint paint)
    {  
        BarBg_paint=paint;
    }
    
    
    private void setDefault()
    { 
    	// One paint serves the title, value and bottom roles, so changing one changes all three.
    	TextPaint TextPaint_tmp=new TextPaint();
    	TextPaint_tmp.setColor(Color.parseColor("#F5F5F5"));
    	TextPaint_tmp.setTextSize(UiUtils.dpToPx(getContext(),8));

    	SetTxtPaint(TextPaint_tmp,TextPaint_tmp,TextPaint_tmp);
    	
    	mChart_BGPaint=new BgPaint();
    	mChart_BGPaint.setColor(Color.parseColor("#353630"));
    	 
    	
    	ColorPaint mColor=new ColorPaint();
    	mColor.setColor(Color.parseColor("#F39A1E"));
    	SetBarBgPaint(mColor);
    	
       
	    
	    setYAxis(0,32,0,4);
	     
	    
	    setXAxis(2,50,0,10);
	     
	    setChartStyle(ChartType.AxisType.VALUE);
	    
	    
    } 
    
    // Uses the canvas stored by update_View, not the argument.
    public void configure_data_view(Canvas canvas) 
    {     
    	LimitSourceData(chartStyle);
    	
    	// Y pixels span margin_top to canvas height less margin_bottom, for example 20..370 on a
    	// 400 px canvas with a bottom margin of 30.
    	Base.SetLAxisUint_Value(YparaType, mGridUint.YAxisU,Ymax, Ymin,Ypara ,
    	mConstant.margin_top,mCanvas.getHeight()-mConstant.margin_bottom);
    	
    	 
    	// Point_Limit as the x scale count gives one x unit per allowed bar.
    	Base.SetLAxisUint_Value(XparaType, mGridUint.XAxisU,Xmax,Xmin, Point_Limit ,
    	mConstant.margin_left, mCanvas.getWidth()-mConstant.margin_right);
    	 
    } 
    
    public void update_View(Canvas mCanvas)
    {  
     	this.mCanvas=mCanvas;
        // With no labels nothing is drawn, not even the background.
        if(XpointsDat.size()==0)
        	return;
    	
         
           	configure_data_view(mCanvas);
    	    Base.RoundRect_BG(mCanvas, 4,4,mChart_BGPaint);
         		
    	    Axis.drawDot_HLine1(mCanvas,mGridUint.XAxisU.P0_px,mGridUint.XAxisU.P1_px, mGridUint.YAxisU.P1_px);
    	    
           PaintInfo paintinfo=new PaintInfo();

           paintinfo.mTxtPaint=TextPaint_title;
           
            Axis.drawGrid_HAll(mCanvas, mGridUint,paintinfo);
           
             Axis.drawGrid_VAll(mCanvas,chartStyle, mGridUint, XpointsShown,TextPaint_bottom);
            
             
             // Empty list handed to drawBar in the slot between labels and values.
             List<String> Gtxt=new ArrayList<String>();
             
             Bar bar= new Bar();
             bar.setBarShape(ChartType.BarShapeType.ROUND_RECTANGLE);
             bar.setBarPaint(BarBg_paint);
             bar.setIsBarInnerValueText(true);
             bar.setCanvas(mCanvas);
             // Bar width is a fixed 5 dp; the interval is the x unit in pixels, so bars spread out
             // when fewer points are allowed.
             bar.setBarWidthAndInterval(UiUtils.dpToPx(5), mGridUint.XAxisU.dUnit_px);
             // The last y scale entry is the top value, so ScaleNum must be at least 1 after
             // configure_data_view, or the index is -1.
             bar.setTopValue(mGridUint.YAxisU.ScaleG[mGridUint.YAxisU.ScaleNum-1]);
             // Bars use the title paint for their inner value text, as the grid labels do.
             bar.setValTxtPaint(TextPaint_title);
             bar.drawBar(chartStyle, XpointsShown, Gtxt, YpointsShown, mGridUint);
  
          }

}
