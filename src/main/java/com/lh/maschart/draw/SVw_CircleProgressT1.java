/*
 * Animates a circular progress ring on a SurfaceView from a background thread. The surface
 * callbacks start and stop that thread, and surfaceChanged sets the ring's geometry and start
 * angles. Each pass of the thread's loop locks the canvas, fills it black, draws one frame with
 * doDraw_bitmap_Layer_exchangeDraw and posts it. Every doDraw_ method advances the sweep angle of
 * both CircleInfo objects by 5 degrees and wraps it back to 0 after 360, so the ring grows one
 * step per frame. Drawing is held back by init_flg, which only surfaceChanged sets, because the
 * thread already starts in surfaceCreated.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lh.maschart.ChtPonit;
import com.lh.maschart.CircleInfo;
import com.lh.maschart.utils.UiUtils;

public class SVw_CircleProgressT1 extends SurfaceView implements SurfaceHolder.Callback {
	
    private static final String TAG = "DrawSurfaceView";

    private Context mContext;

    /**
     * Static, so shared by every instance; each view's draw loop is governed by its own
     * drawThread.
     */
    public static volatile boolean isRunning; //定义一个标志位describe线程何时被结束

    // The draw thread of this instance; its loop runs only while it is the current one.
    private volatile Thread drawThread;

    public Paint mPaint; //定义画笔

    private Canvas mCanvas; //定义画布

    private SurfaceHolder surfaceHolder; //定义一个SurfaceHolder

    private Paint mPaint01;

    private Rect rect;

    /**
     * Stays 0 until surfaceChanged has built the paints and geometry; startDraw returns at once
     * while it is 0, so no frame is drawn with an unset radius or centre.
     */
    private int init_flg = 0;
	
	/**
	 * The ring that is drawn: radius, centre, bounding rect, start angle and the sweep angle that
	 * each frame advances.
	 */
	CircleInfo mCircle_Main =new CircleInfo();
	/**
	 * Shares the main centre. Its radius and rect are recomputed every frame, but the active draw
	 * method reads only its centre (for the gradient) and its sweep angle (for the wrap test).
	 */
	CircleInfo mCircle_Inner =new CircleInfo();

    public SVw_CircleProgressT1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        surfaceHolder = this.getHolder();
        // The view registers itself as its own holder callback, so the surface lifecycle alone
        // starts and stops drawing.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //开启线程
        startThread(); //开启绘图线程
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Runs on every size or format change; init_flg is set only after paints and geometry
        // exist, so the draw thread begins with a complete setup.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint01 = new Paint();
        mPaint01.setAntiAlias(true);
        mPaint01.setDither(true);
        mPaint01.setColor(Color.BLACK);
        mPaint01.setStrokeWidth(1.5f);

        // Resets both sweep angles to 0, so each surface change restarts the animation from an
        // empty ring.
        setDefault();
        
        configure_data_view() ;
        
        init_flg = 1;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //确定边界
        super.onSizeChanged(w, h, oldw, oldh);
        
        isRunning = true; //设定开始画图
        
        // w - w and h - h are both 0, so the locked region is the whole view, e.g. (0, 0, 600,
        // 800) for a 600x800 view.
        rect = new Rect(w - w, h - h, w, h); //绘图时锁定指定区域
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        //结束线程
        stopThread();
    }

    /**
     * 初始化默认参数
     */
    private void setDefault() {
  	mCircle_Inner.startAngle = -90f; //内部圆弧起始角度
	mCircle_Inner.sweepAngle = 0f; //内部圆弧扫过角度
	
	// 90 is straight down in canvas angles; the 180-degree canvas rotation in the draw methods
	// shows it at the top, where the progress starts.
	mCircle_Main.startAngle = 90f; //外圆起始角度
  	mCircle_Main.sweepAngle = 0f; //外圆扫过角度
    
    }
    
    public void configure_data_view() {
    	// Uses the laid-out size, so a call before layout gives a zero radius and a centre at (0,
    	// 0).
    	int Height = this.getHeight();
        int Width = this.getWidth();
        
      	// The integer division runs before the 0.7 factor: for a 600x801 view, min is 600, 600 / 2
      	// = 300 and the radius is 210.0; a width of 601 also gives 300 and 210.
      	mCircle_Main.mRadius = (float) (Math.min(Height, Width) / 2 * 0.7); //外圆半径
  	mCircle_Main.centre_x = Width / 2; //圆心X坐标
  	mCircle_Main.centre_y = Height / 2; //圆心Y坐标
        //包裹住外圆的矩形
 	mCircle_Main.mRectF = new RectF(mCircle_Main.centre_x - mCircle_Main.mRadius, mCircle_Main.centre_y - mCircle_Main.mRadius, mCircle_Main.centre_x + mCircle_Main.mRadius, mCircle_Main.centre_y + mCircle_Main.mRadius);
  	// These three divide by CircleInfo's SumValue and ScaleNum; no draw method in this class reads
  	// the results.
  	mCircle_Main.d_Angle = 360f / mCircle_Main.SumValue; //数据片角度
  	mCircle_Main.dUnit_Angle = 360f / mCircle_Main.ScaleNum; //刻度角度
  	mCircle_Main.ScaleUnit = mCircle_Main.SumValue / mCircle_Main.ScaleNum; //刻度单位大小（等分数据）
        
  	// The inner centre copies the main one, and the sweep gradient is centred on it, so the
  	// gradient is centred on the ring.
  	mCircle_Inner.centre_x = mCircle_Main.centre_x;
  	mCircle_Inner.centre_y = mCircle_Main.centre_y;
    }

    Runnable drawRunnable = new Runnable() {
    	
        @Override
        public void run() {
            // The loop itself never waits between frames. It ends on the first pass after
            // this thread is no longer the view's drawThread.
            while (drawThread == Thread.currentThread()) {
                long start = System.currentTimeMillis();
                // Each pass draws and posts one whole frame; the animation speed is set by the
                // 5-degree step per frame, not by elapsed time.
                startDraw();

                long end = System.currentTimeMillis();
            }
        }
    };

    int current = 0;

    /**
     * 开启线程
     */
    private void startThread() {
    	isRunning = true;
    	// Each surfaceCreated starts a new thread; drawThread is set first so the loop does not
    	// exit at once.
    	drawThread = new Thread(drawRunnable);
    	drawThread.start();
    }

    /**
     * 结束线程
     */
    private void stopThread() {
    	// Clears the flag and this view's thread, then waits for a frame already being drawn to
    	// finish.
    	isRunning = false;
    	// Copying the field before clearing it lets join wait on the thread that was running. The
    	// loop sees that drawThread no longer equals itself and exits after its current frame, so
    	// the surface is not drawn to after surfaceDestroyed returns.
    	Thread t = drawThread;
    	drawThread = null;
    	if (t != null) {
    		try {
    			t.join();
    		} catch (InterruptedException e) {
    			// Restores the interrupt status for callers; in this case the draw thread may
    			// still be running.
    			Thread.currentThread().interrupt();
    		}
    	}
    }

    /**
     * 开始绘图
     */
    private void startDraw() {
    	
    	// Returns before locking, so there is nothing to unlock; the loop calls again at once.
    	if(init_flg==0) return;
    	
        mCanvas = surfaceHolder.lockCanvas(rect); //锁定指定区域

        // Null when the surface cannot be locked; no lock was taken, so the frame is skipped
        // without unlockCanvasAndPost.
        if(mCanvas==null)
        	return;
        
        // A Surface does not keep its contents between unlock and lock, so the background is
        // repainted every frame before the ring.
        drawRect(); 

        // Only this variant is drawn; the other doDraw_ methods draw the same ring in other ways
        // and are not called from this class.
        doDraw_bitmap_Layer_exchangeDraw();
        
        // Posting also releases the lock; each successful lockCanvas is paired with this call.
        surfaceHolder.unlockCanvasAndPost(mCanvas); //提交画板内的数据，更新视图
    }

    /**
     * 填充背景色
     */
    private void drawRect() {
    	mCanvas.drawColor(Color.BLACK); //设置快速填充颜色
    }
    
    /**
     * 直接操作当前视图（使所有的绘制操作叠加在一起，不能单独修改其中一层）....................
     */
    public void doDraw_thisCanvas() {
    	
        // Works on mCanvas, so it is valid only between lockCanvas and unlockCanvasAndPost in
        // startDraw. The flip maps (x, y) to (w - x, h - y), leaving the centred ring in place but
        // turning it by 180 degrees.
        mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight()); //画布原点平移到右下角
        mCanvas.rotate(180); //旋转180度

        float ProgressWidth = UiUtils.dpToPx(getContext(), 2);// 画笔宽度
        float TrackWidth = UiUtils.dpToPx(getContext(), 5);// 画笔宽度

        // If dpToPx returns 10 for 5 dp, a main radius of 210 gives 210 - 10 - 5 = 195.
        mCircle_Inner.mRadius = mCircle_Main.mRadius - UiUtils.dpToPx(getContext(), 5) - TrackWidth / 2f; //内部圆弧半径
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        //绘制数据刻度
	    Paint pText = new Paint();
	    pText.setTextSize(UiUtils.dpToPx(getContext(), 10));
	    pText.setColor(Color.parseColor("#BBBBBB"));
	    pText.setStrokeWidth(1);
	    pText.setTextAlign(Align.CENTER);
	    for(int i=0; i<=10; i++){
	    }

        
        // 绘制进度框的圆弧背景
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(TrackWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        
        //绘制进度条圆弧
        paint.setColor(Color.parseColor("#FED200")); //Yellow
        paint.setStrokeWidth(ProgressWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        
         // Draws the full ring straight onto the surface canvas. The round cap set above has no
         // visible effect on a closed 360-degree arc.
         mCanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paint);  //绘制圆弧 

        /**
         * 设置渐变色
         * */
        final int[] ProgressColor1 = new int[] {Color.parseColor("#FED200"), Color.parseColor("#FFA700"),Color.parseColor("#FE5C4B"),
        		                                Color.parseColor("#FF4945"),Color.parseColor("#FD413C"),Color.parseColor("#F90054")};
        
        Paint paintLite = new Paint();    
        paintLite.setColor(Color.parseColor("#FED200")); 
        paintLite.setAntiAlias(true);
        //设置画笔模糊
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.SOLID);
        paintLite.setMaskFilter(blurMaskFilter);
 
        // The surface canvas is already opaque everywhere after the black fill, so SRC_ATOP here
        // blends like a normal draw.
        paintLite.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        
        final SweepGradient sweepGradient = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, ProgressColor1, null); //颜色渐变
        Matrix matrix = new Matrix();
        matrix.setRotate(mCircle_Main.startAngle, mCircle_Main.centre_x, mCircle_Main.centre_y); //设置旋转中心，随着圆的旋转，颜色也跟着旋转
        sweepGradient.setLocalMatrix(matrix); //添加matrix
        paintLite.setShader(sweepGradient); //添加着色器

        Path cpath=new Path() ;
        cpath.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle) ;
        
        paintLite.setStrokeWidth(ProgressWidth); //圆弧宽度
        paintLite.setStyle(Style.STROKE); //一部分圆弧表示时加颜色渐变效果

        mCanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintLite); //绘制圆弧
        
        // 绘制末端点
        ChtPonit tmpChtPonit=Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x,mCircle_Main.centre_y),mCircle_Main.mRadius, mCircle_Main.startAngle+mCircle_Main.sweepAngle-1) ;
        // The dot reuses the gradient paint, so its fill takes the gradient's colours at its
        // position.
        paintLite.setStyle(Style.FILL);
        
        mCanvas.drawCircle(tmpChtPonit.x, tmpChtPonit.y, 8, paintLite);
        
        // Each doDraw_ method advances the sweep, so calling two of them in one frame would double
        // the speed.
        mCircle_Inner.sweepAngle += 5;
        mCircle_Main.sweepAngle += 5;

        //进度完成一轮的处理
        if (mCircle_Inner.sweepAngle > 360) {
        	mCircle_Inner.sweepAngle = 0;
        	mCircle_Main.sweepAngle=0 ;
        }
        
        return ;
    }
    
    
    /**
     * 在自定义的位图上绘制数据条......................................
     */
    public void doDraw_bitmap_ClipRegion() {
    	
        // Same precondition and 180-degree flip as doDraw_thisCanvas; the bitmap composited at the
        // end also goes through the flip.
        mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight()); //画布原点平移到右下角
        mCanvas.rotate(180); //旋转180度
        
    	
        // A new transparent ARGB_8888 bitmap each frame, sized to the view; in this variant it
        // holds only the end dot.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(),this.getHeight(), Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        

        float ProgressWidth = UiUtils.dpToPx(getContext(), 2);// 画笔宽度
        float TrackWidth = UiUtils.dpToPx(getContext(), 5);// 画笔宽度

        mCircle_Inner.mRadius = mCircle_Main.mRadius - UiUtils.dpToPx(getContext(), 5) - TrackWidth / 2f; //内部圆弧半径
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        //绘制数据刻度
	    Paint pText = new Paint();
	    pText.setTextSize(UiUtils.dpToPx(getContext(), 10));
	    pText.setColor(Color.parseColor("#BBBBBB"));
	    pText.setStrokeWidth(1);
	    pText.setTextAlign(Align.CENTER);
	    for(int i=0; i<=10; i++){
	    }
        
        //// 绘制进度框的圆弧背景
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(TrackWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        
        //绘制进度条圆弧
        paint.setColor(Color.parseColor("#FED200")); //Yellow
        paint.setStrokeWidth(ProgressWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        
         // The ring and the gradient arc go straight onto the surface canvas, as in
         // doDraw_thisCanvas.
         mCanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paint);  //绘制圆弧 

        /**
         * 设置渐变色
         * */
        final int[] ProgressColor1 = new int[] {Color.parseColor("#FED200"), Color.parseColor("#FFA700"),Color.parseColor("#FE5C4B"),
        		                                Color.parseColor("#FF4945"),Color.parseColor("#FD413C"),Color.parseColor("#F90054")};
        
        Paint paintLite = new Paint();    
        paintLite.setColor(Color.parseColor("#FED200")); 
        paintLite.setAntiAlias(true);
        //设置画笔模糊
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.SOLID);
        paintLite.setMaskFilter(blurMaskFilter);
 
        paintLite.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        
        final SweepGradient sweepGradient = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, ProgressColor1, null); //颜色渐变
        Matrix matrix = new Matrix();
        matrix.setRotate(mCircle_Main.startAngle, mCircle_Main.centre_x, mCircle_Main.centre_y); //设置旋转中心，随着圆的旋转，颜色也跟着旋转
        sweepGradient.setLocalMatrix(matrix); //添加matrix
        paintLite.setShader(sweepGradient); //添加着色器

        Path cpath=new Path() ;
        cpath.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle) ;
        
        paintLite.setStrokeWidth(ProgressWidth); //圆弧宽度
        paintLite.setStyle(Style.STROKE); //一部分圆弧表示时加颜色渐变效果

        mCanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintLite); //绘制圆弧
        
        // 绘制末端点
        ChtPonit tmpChtPonit=Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x,mCircle_Main.centre_y),mCircle_Main.mRadius, mCircle_Main.startAngle+mCircle_Main.sweepAngle-1) ;
            
        Paint pLight = new Paint();
        pLight.setStyle(Style.FILL);
        pLight.setAntiAlias(true);
        pLight.setColor(Color.parseColor("#FED200")); ;
        pLight.setMaskFilter(new BlurMaskFilter(15.0f,BlurMaskFilter.Blur.SOLID));
        // The glowing dot is drawn in fixed yellow into the bitmap rather than onto the surface
        // canvas.
        canvas.drawCircle(tmpChtPonit.x, tmpChtPonit.y, 8,pLight); 
        
        
        // The dot and the arcs use the same unflipped coordinates and pass through the same flip,
        // so the dot lands at the arc end.
        mCanvas.drawBitmap(bitmap, 0, 0, null);  

        
        mCircle_Inner.sweepAngle += 5;
        mCircle_Main.sweepAngle += 5;

        //进度完成一轮的处理
        if (mCircle_Inner.sweepAngle > 360) {
        	mCircle_Inner.sweepAngle = 0;
        	mCircle_Main.sweepAngle=0 ;
        }
        
        return ;
    }

    /**
     * 通过位图层绘制图形
     */
    public void doDraw_bitmap_Layer() {
    
        // Same precondition and flip as doDraw_thisCanvas; here the ring, the arc and the dot are
        // all drawn into one bitmap layer.
        mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight()); //画布原点平移到右下角
        mCanvas.rotate(180); //旋转180度
        
    	
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(),this.getHeight(), Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        

        float ProgressWidth = UiUtils.dpToPx(getContext(), 2);// 画笔宽度
        float TrackWidth = UiUtils.dpToPx(getContext(), 5);// 画笔宽度


        mCircle_Inner.mRadius = mCircle_Main.mRadius - UiUtils.dpToPx(getContext(), 5) - TrackWidth / 2f; //内部圆弧半径
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        //绘制数据刻度
	    Paint pText = new Paint();
	    pText.setTextSize(UiUtils.dpToPx(getContext(), 10));
	    pText.setColor(Color.parseColor("#BBBBBB"));
	    pText.setStrokeWidth(1);
	    pText.setTextAlign(Align.CENTER);
	    for(int i=0; i<=10; i++){
	    }
        
        //// 绘制进度框的圆弧背景
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(TrackWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        
        //绘制进度条圆弧
        paint.setColor(Color.parseColor("#FED200")); //Yellow
        paint.setStrokeWidth(ProgressWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        
         // The full yellow ring in the bitmap becomes the destination that SRC_ATOP tests against
         // below.
         canvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paint);  //绘制圆弧 

        /**
         * 设置渐变色
         * */
        final int[] ProgressColor1 = new int[] {Color.parseColor("#FED200"), Color.parseColor("#FFA700"),Color.parseColor("#FE5C4B"),
        		                                Color.parseColor("#FF4945"),Color.parseColor("#FD413C"),Color.parseColor("#F90054")};
        
        Paint paintLite = new Paint();    
        paintLite.setColor(Color.parseColor("#FED200")); 
        paintLite.setAntiAlias(true);
        //设置画笔模糊
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.SOLID);
        paintLite.setMaskFilter(blurMaskFilter);
 
        // SRC_ATOP onto the bitmap paints only where the ring already has pixels. The gradient arc
        // recolours the ring along the progress, and its blur cannot spread past the ring.
        paintLite.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        
        final SweepGradient sweepGradient = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, ProgressColor1, null); //颜色渐变
        Matrix matrix = new Matrix();
        matrix.setRotate(mCircle_Main.startAngle, mCircle_Main.centre_x, mCircle_Main.centre_y); //设置旋转中心，随着圆的旋转，颜色也跟着旋转
        sweepGradient.setLocalMatrix(matrix); //添加matrix
        paintLite.setShader(sweepGradient); //添加着色器

        Path cpath=new Path() ;
        cpath.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle) ;
        
        paintLite.setStrokeWidth(ProgressWidth); //圆弧宽度
        paintLite.setStyle(Style.STROKE); //一部分圆弧表示时加颜色渐变效果

        canvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintLite); //绘制圆弧
        
        // 绘制末端点
        ChtPonit tmpChtPonit=Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x,mCircle_Main.centre_y),mCircle_Main.mRadius, mCircle_Main.startAngle+mCircle_Main.sweepAngle-1) ;
        
        // 取末端点处位图的颜色作为端点颜色
        int ttt= bitmap.getPixel((int)tmpChtPonit.x, (int)tmpChtPonit.y);
        
         
        // ttt is the bitmap pixel at the end point, read after the arc is drawn, so the dot
        // matches the gradient there. getPixel throws if that point lies outside the bitmap.
        Paint pLight = new Paint();
        pLight.setStyle(Style.FILL);
        pLight.setAntiAlias(true);
        pLight.setColor(ttt); ;
        pLight.setMaskFilter(new BlurMaskFilter(15.0f,BlurMaskFilter.Blur.SOLID));
        canvas.drawCircle(tmpChtPonit.x, tmpChtPonit.y, 8,pLight); 
        
        
        // Composites the finished layer through the flipped transform in one draw.
        mCanvas.drawBitmap(bitmap, 0, 0, null);  

        
        mCircle_Inner.sweepAngle += 5;
        mCircle_Main.sweepAngle += 5;

        //进度完成一轮的处理
        if (mCircle_Inner.sweepAngle > 360) {
        	mCircle_Inner.sweepAngle = 0;
        	mCircle_Main.sweepAngle=0 ;
        }
        
        return ;
    }
    
    
    /**
     * Swaps the two layers of doDraw_bitmap_Layer. The yellow arc of the current sweep is stroked
     * first as a mask, then the gradient paint strokes the full circle with SRC_ATOP, so colour
     * appears only along the progress. As the sweep grows, the arc uncovers a gradient that stays
     * fixed in place. No background ring is drawn, so only black shows outside the progress.
     */
    public void doDraw_bitmap_Layer_exchangeDraw() {
    	
        // Same precondition as the other doDraw_ methods: mCanvas must be locked by startDraw. The
        // flip maps (x, y) to (w - x, h - y); for a 600x800 view the centre (300, 400) stays put,
        // while canvas angle 90 (bottom) shows at the top.
        mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight()); //画布原点平移到右下角
        mCanvas.rotate(180); //旋转180度
          	
        // Fresh and transparent every frame, so the mask holds only this frame's arc; SRC_ATOP
        // below relies on everything else being transparent.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(),this.getHeight(), Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        

        float ProgressWidth = UiUtils.dpToPx(getContext(), 2);// 画笔宽度
        float TrackWidth = UiUtils.dpToPx(getContext(), 5);// 画笔宽度


        // Recomputed every frame, although this method reads only the inner centre and the inner
        // sweep.
        mCircle_Inner.mRadius = mCircle_Main.mRadius - UiUtils.dpToPx(getContext(), 5) - TrackWidth / 2f; //内部圆弧半径
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        //绘制数据刻度
	    Paint pText = new Paint();
	    pText.setTextSize(UiUtils.dpToPx(getContext(), 10));
	    pText.setColor(Color.parseColor("#BBBBBB"));
	    pText.setStrokeWidth(1);
	    pText.setTextAlign(Align.CENTER);
	    for(int i=0; i<=10; i++){
	    }
        
        //// 绘制进度框的圆弧背景
        Paint paint = new Paint();
        // This paint ends up as a 2 px yellow stroke with round caps. The gradient later covers
        // its colour, so only its coverage matters.
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(TrackWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        
        //绘制进度条圆弧
        paint.setColor(Color.parseColor("#FED200")); //Yellow
        paint.setStrokeWidth(ProgressWidth); //圆弧宽度
        paint.setStyle(Style.STROKE); //设置镂空
        
        // The mask spans startAngle to startAngle + sweepAngle: at sweep 90 that is 90 to 180
        // degrees, which after the flip runs a quarter turn clockwise from the top.
        canvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paint); //绘制圆弧

        /**
         * 设置渐变色
         * */
        final int[] ProgressColor1 = new int[] {Color.parseColor("#FED200"), Color.parseColor("#FFA700"),Color.parseColor("#FE5C4B"),
        		                                Color.parseColor("#FF4945"),Color.parseColor("#FD413C"),Color.parseColor("#F90054")};
        
        Paint paintLite = new Paint();    
        paintLite.setColor(Color.parseColor("#FED200")); 
        paintLite.setAntiAlias(true);
        //设置画笔模糊
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.SOLID);
        paintLite.setMaskFilter(blurMaskFilter);
 
        paintLite.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        
        final SweepGradient sweepGradient = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, ProgressColor1, null); //颜色渐变
        Matrix matrix = new Matrix();
        // A SweepGradient's first colour sits at angle 0. Rotating it by startAngle about the
        // centre moves the first colour to the arc's start, and with null positions the six
        // colours are spread evenly over the full 360 degrees.
        matrix.setRotate(mCircle_Main.startAngle, mCircle_Main.centre_x, mCircle_Main.centre_y); //设置旋转中心，随着圆的旋转，颜色也跟着旋转
        sweepGradient.setLocalMatrix(matrix); //添加matrix
        paintLite.setShader(sweepGradient); //添加着色器

        Path cpath=new Path() ;
        cpath.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle) ;
        
        paintLite.setStrokeWidth(ProgressWidth); //圆弧宽度
        paintLite.setStyle(Style.STROKE); //一部分圆弧表示时加颜色渐变效果
        
        // Pixels outside the mask stay transparent and pixels on it take the gradient colour, so
        // the visible arc is coloured by its angle.
        canvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paintLite); //绘制圆弧背景
        
        // 绘制末端点
        ChtPonit tmpChtPonit=Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x,mCircle_Main.centre_y),mCircle_Main.mRadius, mCircle_Main.startAngle+mCircle_Main.sweepAngle-1) ;
          
        // 取末端点处位图的颜色作为端点颜色
        int ttt= bitmap.getPixel((int)tmpChtPonit.x, (int)tmpChtPonit.y);
         
        // The dot's colour is the bitmap pixel at the point that Base.Get_AngleToPointOn_Circle
        // returns for the angle one degree before the arc end. If that pixel is off the arc, it is
        // transparent (0) and the dot is invisible; if the point is off the bitmap, getPixel
        // throws.
        Paint pLight = new Paint();
        pLight.setStyle(Style.FILL);
        pLight.setAntiAlias(true);
        pLight.setColor(ttt); ;
        pLight.setMaskFilter(new BlurMaskFilter(15.0f,BlurMaskFilter.Blur.SOLID));
        // The radius of 8 is in pixels and does not scale with density; the blur glow stays inside
        // the bitmap until it is composited.
        canvas.drawCircle(tmpChtPonit.x, tmpChtPonit.y, 8,pLight); 
        
        // The whole layer is drawn at (0, 0) through the flipped transform, so the arc and the dot
        // turn together.
        mCanvas.drawBitmap(bitmap, 0, 0, null);  
        
        // From 0 the drawn sweeps are 0, 5, ..., 360. The step from 360 to 365 passes the test and
        // resets both to 0, so one full turn takes 73 frames.
        mCircle_Inner.sweepAngle += 5;
        mCircle_Main.sweepAngle += 5;

        //进度完成一轮的处理
        if (mCircle_Inner.sweepAngle > 360) {
        	mCircle_Inner.sweepAngle = 0;
        	mCircle_Main.sweepAngle=0 ;
        }
        
        return ;
    }
    
    
	public void StartDraw(double angle) {
		
	}
	
}
