/*
 * Draws a broken-line chart on a LinearLayout from x labels and integer y values handed in by
 * setReports. Setters store colours, axis ranges, style and line type in fields. Each onDraw runs
 * update_View, which saves the canvas and returns at once if there are no x labels. Otherwise
 * configure_data_view trims the data to a point limit and fills the y and x axis units of
 * mGridUint from the canvas size and margins. The background, a dotted line, the horizontal and
 * vertical grids and then a BkLine built from the trimmed points are drawn in that order, so
 * setter calls show on the next draw.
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

public class Vw_BKLineChar extends LinearLayout
{
    
	/**
	 * Handed to BkLine.setBkLineType on every draw; setDefault sets it to
	 * ChartType.BKLineType.Ployline.
	 */
	private int LineType;
	/**
	 * Stored by update_View and read by configure_data_view for the canvas width and height, so
	 * configure_data_view needs update_View to have run first.
	 */
	private Canvas mCanvas;
	
    /**
     * Supplies the margins that bound both axes and the text size used by SetTxtPaintColorId.
     */
    public ChartConstant mConstant=new ChartConstant(getContext());
   
    private int w;
    private int h;
    
    private BgPaint mChart_BGPaint;
    
    private TextPaint TextPaint_title;
    private TextPaint TextPaint_value;
    private TextPaint TextPaint_bottom;
     
    private ColorPaint BkLCirclePaint;
    private ColorPaint BkLDotPaint;
    private ColorPaint BkLFillPaint;
     
     
    /**
     * Indexes match: label i goes with value i. The y list must hold at least as many entries as
     * are shown, or subList in LimitSourceData throws.
     */
    private List<String> XpointsDat = new ArrayList<String>(); 
    private List<Integer> YpointsDat = new ArrayList<Integer>(); 
    /**
     * Prefix views of the lists above, cut to PointCounter entries; these are what the grid and
     * the line draw.
     */
    private List<String> XpointsShown = new ArrayList<String>(); 
    private List<Integer> YpointsShown = new ArrayList<Integer>(); 
    List<String> xpointsDatNew;

    /**
     * Filled by configure_data_view and read by every grid and line call; the y unit also keeps
     * the yK factor and format from SetYK.
     */
    GridUnit mGridUint = new GridUnit();
    
    private int chartStyle=ChartType.AxisType.VALUE;
    
    /**
     * Y scale unit type, max, min and scale count, passed in that order to
     * Base.SetLAxisUint_Value.
     */
    int YparaType=0;
    int Ymax=32;
    int Ymin=0;
    int Ypara=4;
    
    /**
     * X scale unit type, max and min reach Base.SetLAxisUint_Value, but the scale count passed is
     * Point_Limit, not Xpara.
     */
    int XparaType=2;
    int Xmax=50;
    int Xmin=0;
    int Xpara=1;
    
    /**
     * Smaller of the data size and Point_Limit; for example 30 labels with a limit of 20 gives 20,
     * and 12 labels gives 12.
     */
    private int PointCounter;
    
    /**
     * Also serves as the x axis scale count, so the x grid has one unit per allowed point.
     */
    private int Point_Limit;
    private BkLine bkLine;
    
    public Vw_BKLineChar(Context context)
    {
    	super(context);
    	init_View();	
    }
    public Vw_BKLineChar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_View();
    }
    
    public Vw_BKLineChar(Context context, AttributeSet attrs, int defStyle)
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
        // A LinearLayout is a ViewGroup, which skips onDraw by default; clearing the flag lets
        // onDraw, and so update_View, run.
        this.setWillNotDraw(false);
    } 

    public void setChartBgColor(int colorId)
    {  
    	mChart_BGPaint=new BgPaint(colorId);
    }
	 
    /**
     * The first colour also becomes mLColPaint in the PaintInfo handed to BkLine at draw time.
     */
    public void setPointColor(int colorId,int colorIdLeft)
    {  
    	BkLCirclePaint=new ColorPaint(colorId);
    	BkLDotPaint=new ColorPaint(colorIdLeft);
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
    	// The chartStyle parameter hides the field; configure_data_view passes the field.
    	Point_Limit=Base.GetPointLimit(chartStyle,XpointsDat.size());
    	PointCounter=XpointsDat.size()<Point_Limit?XpointsDat.size():Point_Limit;
    	// subList returns a view of the caller's list. The views are taken again on every draw,
    	// while the caller's lists themselves are kept.
    	XpointsShown=XpointsDat.subList(0, PointCounter);
    	YpointsShown=YpointsDat.subList(0, PointCounter);
    }
    
    public void SetTxtPaintColorId(int titlColorId,int valColorId,int BottomColorId)
    {  
    	// Stores the 8 dp size on the shared mConstant before the three paints are built from it.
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
    
    public void SetYK(float yK,String yKFormat)
    {  
    	mGridUint.YAxisU.yK=yK;
    	mGridUint.YAxisU.yKFormat=yKFormat;
    	
    }

    public void SetFillColorId(int fill_ColorId)
    {  
    	BkLFillPaint=new ColorPaint(fill_ColorId);
    }
    
    public void setLineType(int lineType) {
    	
    	LineType=lineType;
    }
    
    private void setDefault()
    { 
    	// One paint fills all three text roles, so a later change to any of them changes all
    	// three.
    	TextPaint TextPaint_tmp=new TextPaint();
    	TextPaint_tmp.setColor(Color.parseColor("#FFFFFF"));
    	TextPaint_tmp.setTextSize(UiUtils.dpToPx(getContext(),8));

    	SetTxtPaint(TextPaint_tmp,TextPaint_tmp,TextPaint_tmp);
    	
    	mChart_BGPaint=new BgPaint();
    	mChart_BGPaint.setColor(Color.parseColor("#353630"));
    	 
    	BkLCirclePaint=new ColorPaint();
        BkLCirclePaint.setColor(Color.parseColor("#F39A1E"));
        
        BkLDotPaint=new ColorPaint();
        BkLDotPaint.setColor(Color.parseColor("#E7513C"));
        
       
        BkLFillPaint=new ColorPaint();
        BkLFillPaint.setColor(Color.parseColor("#027CDF"));
	    
	    setYAxis(0,32,0,4);
	     
	    
	    setXAxis(2,50,0,10);
	     
	    setChartStyle(ChartType.AxisType.VALUE);
	    
	    LineType=ChartType.BKLineType.Ployline;
    } 
    
    // Uses the canvas stored by update_View, not the argument.
    public void configure_data_view(Canvas canvas) 
    {     
    	LimitSourceData(chartStyle);
    	
    	// Y pixels run from margin_top down to canvas height less margin_bottom; for example a 400
    	// px canvas with margins 20 and 30 maps the range onto 20..370.
    	Base.SetLAxisUint_Value(YparaType, mGridUint.YAxisU,Ymax, Ymin,Ypara ,
    	mConstant.margin_top,mCanvas.getHeight()-mConstant.margin_bottom);
    	
    	 
    	// X pixels run from margin_left to canvas width less margin_right, split into Point_Limit
    	// units.
    	Base.SetLAxisUint_Value(XparaType, mGridUint.XAxisU,Xmax,Xmin, Point_Limit ,
    	mConstant.margin_left, mCanvas.getWidth()-mConstant.margin_right);
    	 
    } 
    
    public void update_View(Canvas mCanvas)
    {  
     	this.mCanvas=mCanvas;
        // With no labels nothing is drawn, not even the background; the canvas is still stored
        // above.
        if(XpointsDat.size()==0)
        	return;
    	
         
           	configure_data_view(mCanvas);
    	    Base.RoundRect_BG(mCanvas, 4,4,mChart_BGPaint);
         		
    	    // Dotted horizontal line across the x span at the y axis's P1_px.
    	    Axis.drawDot_HLine1(mCanvas,mGridUint.XAxisU.P0_px,mGridUint.XAxisU.P1_px, mGridUint.YAxisU.P1_px);
    	    
           // Holds the title text paint for the grid, then gains the fill and circle paints for
           // BkLine.
           PaintInfo paintinfo=new PaintInfo();

           paintinfo.mTxtPaint=TextPaint_title;
           
            Axis.drawGrid_HAll(mCanvas, mGridUint,paintinfo);
           
             Axis.drawGrid_VAll(mCanvas,chartStyle, mGridUint, XpointsShown,TextPaint_bottom);
             
             // A fresh BkLine is built on every draw, bound to the current canvas.
             bkLine=new BkLine(mCanvas);
             bkLine.setBkLineType(LineType);
             bkLine.setPointPaint(BkLCirclePaint,BkLDotPaint);
            
             paintinfo.mColPaint=BkLFillPaint;
            
             paintinfo.mLColPaint=BkLCirclePaint;
                 
             // The y pixel-per-unit d_px lets BkLine turn each value into a height.
             bkLine.setBrokenLineData(XpointsShown,YpointsShown,mGridUint.YAxisU.d_px);
                 
             bkLine.draw(chartStyle,mGridUint.XAxisU.P0_px,mGridUint.XAxisU.P1_px, mGridUint.XAxisU.dUnit_px, mGridUint.YAxisU.P1_px,paintinfo); 
                 
     }

}
