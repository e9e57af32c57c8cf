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

/**
 * Flag chart view
 *
 */

public class Vw_FlagChar extends LinearLayout {
	//Chart parameters----------------------------------------START
	public ChartConstant mConstant = new ChartConstant(getContext());
	/**
	 * X labels and Y values are paired by index. The Y list must hold at least as many entries as
	 * the X labels that are shown.
	 */
	private List<String> XpointsDat = new ArrayList<String>(); 
	private List<Integer> YpointsDat =new ArrayList<Integer>();//++点数据
	private List<String> XpointsShown = new ArrayList<String>(); 
	private List<Integer> YpointsShown = new ArrayList<Integer>(); 
	private int Point_Limit;//++点数目(极限值)
	private int PointCounter;//Number of points shown
	//Chart parameters----------------------------------------END
	private TextPaint TextPaint_title;
	private TextPaint TextPaint_value;
	private TextPaint TextPaint_bottom;
	private ColorPaint BkLCirclePaint;//++The point style
	private ColorPaint BkLDotPaint;
	private ColorPaint BkLFillPaint;//Fill style
	private BgPaint mChart_BGPaint;
	private int LineType;
	//将当前所有绘制对象PaintObjcet的初始化操作集中到setDefault方法中
	private void setDefault(){
		// One TextPaint instance serves the title, value and bottom text, so changing it changes
		// all three.
		TextPaint mTxtPaint = new TextPaint();
		mTxtPaint.setColor(Color.parseColor("#F5F5F5"));
		mTxtPaint.setTextSize(UiUtils.dpToPx(getContext(),8f));
		SetTxtPaint(mTxtPaint,mTxtPaint,mTxtPaint);
		//bottom
		mChart_BGPaint = new BgPaint();//Chart background
		mChart_BGPaint.setColor(Color.parseColor("#353630"));
		
		BkLCirclePaint = new ColorPaint();
		BkLCirclePaint.setColor(Color.parseColor("#F39A1E"));//++circle
		
		BkLDotPaint = new ColorPaint();
		BkLDotPaint.setColor(Color.parseColor("#E7513C"));//++Point style
		
		BkLFillPaint = new ColorPaint();
		BkLFillPaint.setColor(Color.parseColor("#027CDF"));//++Fill style	

		// Defaults are Y from 0 to 32 with parameter 4, and X type 2 from 0 to 50.
		setYAxis(0,32, 0,4);
		setXAxis(2, 50, 0, 10);
		setChartStyle(ChartType.AxisType.VALUE);
		
		LineType=ChartType.BKLineType.Ployline;
		
	}
	
	public void setChartBgColor(int id) {
		mChart_BGPaint = new BgPaint(id);//Chart background
    }
	public void setPointColor(int id0, int id1) {
		BkLCirclePaint = new ColorPaint(id0);//++Point style
		BkLDotPaint = new ColorPaint(id1);//Dot style
	}
	private int chartStyle = ChartType.AxisType.VALUE;//用于Y轴与点的显示(自适应带数据)
	public void setChartStyle(int para) {
		chartStyle = para;
	}
	
    public Vw_FlagChar(Context context) {
        super(context);
        init_View();
    }
 
    public Vw_FlagChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View();
    }
 
    public Vw_FlagChar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_View();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	this.w = w;
    	Log.i("test", "onSizeChanged this.w:"+this.w);
		this.h = h;
		super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	update_View(canvas);
    }
     
	//--------------Development parameters----------------------------------------Start
	private int w = 0;//The total width of the view
	private int h = 0;//The total height of the view
	int YparaType = 0;
	int Ymax=32;
	int Ymin=0;
	int Ypara=4;
	int XparaType=2;
	int Xmax=50;
	int Xmin=0;
	int Xpara=1;
	public void setYAxis(int paraType,int max,int min, int p){
		YparaType=paraType; Ymax=max; Ymin=min; Ypara=p;
	}
	public void setXAxis(int paraType,int max,int min, int p){
		XparaType=paraType; Xmax=max; Xmin=min; Xpara=p;
	}
	
	//Grid units of the coordinate system
	GridUnit mGridUint = new GridUnit();
	private FlagDot mFlagDot;
	//--------------Development-related parameters instances----------------------------------------End
    private void init_View() {
    	setDefault();
    	this.setWillNotDraw(false);
    }
    //-----------canvas---------
    private Canvas mCanvas;//Drawing object
	public void configure_data_view(Canvas mCanvas){
		LimitSourceData(chartStyle);//check the number of records and get the data on the basis
		
		Base.SetLAxisUint_Value(YparaType, mGridUint.YAxisU, Ymax, Ymin, Ypara, mConstant.margin_top, mCanvas.getHeight()-mConstant.margin_bottom);
		// The X axis is divided by Point_Limit, which comes from the data size, not by the Xpara
		// passed to setXAxis.
		Base.SetLAxisUint_Value(XparaType, mGridUint.XAxisU, Xmax, Xmin, Point_Limit, mConstant.margin_left, mCanvas.getWidth()-mConstant.margin_right);

	}
	public void update_View(Canvas mCanvas){
		this.mCanvas = mCanvas;
		// With no X labels, nothing is drawn, not even the background.
		if(XpointsDat.size()==0)
			return;
		//底图区域
		configure_data_view(mCanvas); 
		int b=4;
		Base.RoundRect_BG(mCanvas,b, b, mChart_BGPaint);
		
		Axis.drawDot_HLine1(mCanvas
				, mGridUint.XAxisU.P0_px, mGridUint.XAxisU.P1_px, mGridUint.YAxisU.P1_px);//横轴
		PaintInfo info = new PaintInfo();
		info.mTxtPaint = TextPaint_title;
		
		//X轴的元素----------------------------
		Axis.drawLabel_VAll(mCanvas,chartStyle,mGridUint, XpointsShown, TextPaint_bottom);
		//Points drawn over the background
		mFlagDot = new FlagDot(mCanvas);
		mFlagDot.setPointPaint(BkLCirclePaint,BkLDotPaint);
		info.mLColPaint= BkLCirclePaint;
		mFlagDot.setBrokenLineData(XpointsShown,YpointsShown,mGridUint.YAxisU.d_px);
		
		mFlagDot.draw(chartStyle,mGridUint.XAxisU.P0_px,mGridUint.XAxisU.P1_px,mGridUint.XAxisU.dUnit_px,mGridUint.YAxisU.P1_px, info);
		
	}
	public void LimitSourceData(int paraType){
		//check the number of records and get the data on the basis
		this.Point_Limit= Base.GetPointLimit(paraType, XpointsDat.size());
		// The number of points shown is the smaller of the list size and the limit. For example,
		// 30 labels with a limit of 24 keep 24.
		PointCounter = XpointsDat.size()<this.Point_Limit?XpointsDat.size():this.Point_Limit;
		// subList returns a view of the caller's list. The views are taken again on every draw,
		// while the caller's lists themselves are kept.
		XpointsShown = XpointsDat.subList(0, PointCounter);//Limiting
		YpointsShown = YpointsDat.subList(0, PointCounter);//Limiting
	}
	
	
	public void SetTxtPaintColorId(int colorid_title,
			int colorid_value,
			int colorid_bottom
			){
		mConstant.text_size= UiUtils.dpToPx(8f);
		//Paint
		//0.Title
		TextPaint_title = new TextPaint(colorid_title,mConstant.text_size);
		//1.Y-axisData
		TextPaint_value = new TextPaint(colorid_value,mConstant.text_size);
		//2.X-axis--底
		TextPaint_bottom = new TextPaint(colorid_bottom,mConstant.text_size);
	}
	public void SetTxtPaint(TextPaint paint_title,
			TextPaint paint_value,
			TextPaint paint_bottom
			){
		
		//Paint
		//0.Title
		TextPaint_title = paint_title;
		//1.Y-axisData
		TextPaint_value = paint_value;
		//2.X-axis--底
		TextPaint_bottom = paint_bottom;
	}
	
	public void SetYK(float yK,String yKFormat){
		mGridUint.YAxisU.yK=yK;
		mGridUint.YAxisU.yKFormat=yKFormat;
	}
	public void SetFillColorId(int BkLFillPaintcolor){
		BkLFillPaint = new ColorPaint(BkLFillPaintcolor);//Fill style
	}

	
	
	
/***
	 * Sets the data to be shown.
	 * @param titles X-axis labels
	 * @param reports Y values
	 */
	public void setReports( List<String> titles, List<Integer> reports) {
		// Both lists are kept by reference, not copied. Nothing is redrawn until the next
		// invalidate.
		this.XpointsDat=titles;
		this.YpointsDat=reports;
	}
	

	public void setLineType(int LineType) {
		this.LineType=LineType;
	}
}
