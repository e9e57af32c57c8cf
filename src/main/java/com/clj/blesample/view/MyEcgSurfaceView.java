/*
 * Draws an ECG trace that sweeps across the view on a background thread, using samples in a static
 * queue that all instances share and that setData fills. Surface creation does nothing here, so
 * the thread starts only when start3 is called; stop or surfaceDestroyed clears the running flag.
 * A pass with queued samples clears the whole surface when the cursor is at 0, then locks a strip
 * at the cursor. It draws one-pixel segments between consecutive samples around
 * EcgConfig.fullScale / 2, wrapping at the view width. stop also empties the queue, so a restart
 * begins with fresh data.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ecg.data.config.EcgConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

public class MyEcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback,SurfaceHolder.Callback2, Runnable{
	private Paint paint;            //画笔工具

	private SurfaceHolder holder;
	private Canvas canvas;
	private volatile boolean running;		//标志，判断绘图线程是否作业
	private int cursor = 0;		//游标，从画布最左侧相对离开了多少距离
	/**
	 * Deque shared by every instance; the main thread adds while the draw thread polls.
	 */
	public static Deque<Double> queue = new LinkedBlockingDeque<Double>();

	float lastValue = 0;


	/**
	 * surfaceCreated leaves the thread stopped, so callers must call this; while the surface is
	 * missing, lockCanvas returns null and each pass is skipped.
	 */
	public void start3(){
		// running 代表的是画线程，线程不能再重复开启，所以开启前都要判断一下，如果已经开启，需要stop掉再开启
		if(!running){
			running = true;
			new Thread(this).start();
		}
	}

	/**
	 * cursor and lastValue are kept, so a restart continues the sweep from the same column.
	 */
	public void stop(){
		running = false;
		queue.clear();
	}
	public void run(){
		while(running){
			long start = System.currentTimeMillis();
			// No lock happens while the queue is empty, leaving the last trace visible.
			if (!queue.isEmpty()){
				try{
					frame: {
						if(cursor == 0){
							canvas = holder.lockCanvas(new Rect(0, 0, this.getRight(), this.getHeight()));
							if(canvas == null)break frame;
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));   //抗锯齿
							holder.unlockCanvasAndPost(canvas);
						}
						// The strip is the queued count plus 20 pixels wide, starting at the
						// cursor.
						canvas = holder.lockCanvas(new Rect(cursor, 0, cursor + queue.size() + 20,this.getHeight()));
						if(canvas == null)break frame;
						//抗锯齿
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						// 队列长度每次循环重新读取
						for(int i = 0; i < queue.size(); i++){
							Double data0 = queue.poll();
							// A null poll means the queue emptied after the size check, for
							// example through stop on the main thread, and ends this pass.
							if(data0 == null)break;
							// The first sample after start seeds lastValue and is drawn as a flat
							// segment to itself.
							if(lastValue == 0){
								lastValue = data0.floatValue();
							}
							// 这个参数是第一个点的幅度
							float yFirstDiffer = EcgConfig.fullScale / 2.0f - lastValue;
							// 这个参数是接下来点的幅度
							float yDiffer = EcgConfig.fullScale / 2.0f - data0.floatValue();
							float yScale = 1;

							canvas.drawLine(cursor,
											yFirstDiffer / yScale + getHeight() / 2,  // 最初点，初始高度
											cursor + 1,
											yDiffer / yScale + getHeight() / 2, // 下一个点y轴的高度
											paint);
							lastValue = data0.floatValue();
							cursor += 1;
							// The next pass clears the whole surface before drawing again at
							// column 0.
							if(cursor > this.getWidth()){	//画完了宽屏就从0再来一次
								cursor = 0;
								break;
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{	//内容没更新也要结束了
					if(canvas != null)holder.unlockCanvasAndPost(canvas);
				}
			}
			int timeSpan = (int)(System.currentTimeMillis()-start);
			// Waits with yield until 15 ms have passed since the pass began, capping passes near
			// 66 a second.
			while(timeSpan<15){	//绘图频率
				timeSpan = (int)(System.currentTimeMillis()-start);
				Thread.yield();
			}
		}
	}

	//主线程插入数据
	public void setData(double data) {
		queue.add(data);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {

	}
	public MyEcgSurfaceView(Context context) {
		this(context, null);
	}

	/**
	 * Registers this view for surface callbacks and sets up a translucent surface above the
	 * window, so cleared pixels show what lies behind.
	 */
	public MyEcgSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = this.getHolder();
		holder.addCallback(this);
		setKeepScreenOn(true);//当前view一直处于高亮状态，不会在播放的时候出现息屏
		setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);//设置展示为透明，兼容动画
		//画笔初始化
		paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿
		paint.setColor(Color.parseColor("#999999"));
		paint.setStrokeWidth(4.0f);
		paint.setStyle(Paint.Style.STROKE);
	}

	public MyEcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
