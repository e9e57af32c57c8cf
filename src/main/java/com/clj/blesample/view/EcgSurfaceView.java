/*
 * Draws a live ECG trace that sweeps left to right on a background thread, using samples from the
 * shared EcgBuffer.queue that setData fills. surfaceCreated starts the loop through startThread,
 * and surfaceDestroyed or stop clears the running flag, so the loop ends after its current pass.
 * Each pass clears the whole surface when the cursor is at 0, locks a strip starting at the
 * cursor, and polls samples. It draws one-pixel-wide segments from the previous value to the
 * current one, moving the cursor and wrapping at the view width. Every 128 samples a baseline
 * offset is recomputed and subtracted so the trace stays centred.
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

import app.ecg.data.EcgBuffer;

/**
 * 绘制心电波形
 */
public class EcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SurfaceHolder.Callback2, Runnable {
	private SurfaceHolder holder;
	private Canvas canvas;
	private volatile boolean running;		//标志，判断绘图线程是否作业
	private int cursor = 0;		//游标，从画布最左侧相对离开了多少距离
	private Paint paint;            //画笔工具

	/**
	 * Previous sample's value; 0 means there is no sample yet, so the next sample only seeds it
	 * and draws nothing.
	 */
	float lastValue = 0;
	/**
	 * A value of bufferSize/2 (2048) maps to the vertical centre and scale divides the deviation,
	 * e.g. a sample of 2560 gives (2048 - 2560) / 8 = -64, drawn 64 pixels above centre.
	 */
	private int bufferSize = 4096;
	private int scale = 8;

	/**
	 * Running total and count of the current 128-sample block; average and offset hold the last
	 * finished block's result.
	 */
	double sum = 0;
	double offset = 0;
	double average = 0;
	int count = 0;

	/**
	 * Zeroing average also turns off the baseline correction until the next full block of 128
	 * samples.
	 */
	public void resetState() {
		sum = 0;
		offset = 0;
		average = 0;
		count = 0;
	}

	public void run(){
		while(running){
			long start=System.currentTimeMillis();
			try{
				frame: {
					if(cursor == 0){
						canvas = holder.lockCanvas(new Rect(0, 0, this.getRight(), this.getHeight()));
						if(canvas == null)break frame;
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));   //抗锯齿
						holder.unlockCanvasAndPost(canvas);
					}
					// The dirty rect spans the queued sample count plus 20 pixels, one pixel per
					// drawn sample with room to spare.
					canvas = holder.lockCanvas(new Rect(cursor, 0, cursor + EcgBuffer.queue.size() + 20,this.getHeight()));
					if(canvas == null)break frame;
					//抗锯齿
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					if(!EcgBuffer.queue.isEmpty()){
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						// 队列长度每次循环重新读取
						for(int i = 0; i < EcgBuffer.queue.size(); i++){
							Double data0 = EcgBuffer.queue.poll();
							if(data0 == null)continue;
							if(lastValue == 0){
								lastValue = data0.floatValue();
								continue;
							}

							double data = data0.doubleValue();

							sum += data;
							count += 1;
							if(count == 128){
								// The cast applies to sum, so the division is integer: a sum of
								// 262400 gives 2050 and an offset of 2, subtracted from every
								// later sample.
								average = (int) sum / 128;
								offset = average - 2048;
								count = 0;
								sum = 0;
							}

							// Correction only starts once a block has produced a positive average.
							if(average > 0){
								data = data - offset;
							}

							//先画前面的线，再更新画布参数，然后画右侧的线
							canvas.drawLine(cursor,((bufferSize/2 - lastValue)/scale + getHeight()/2),
									cursor + 1,(float) ((bufferSize/2 - data)/scale + getHeight()/2), paint);//画最佳心电波形
							lastValue = (float) data;
							cursor += 1;
							if(cursor > this.getWidth()){	//画完了宽屏就从0再来一次
								cursor = 0;
								break;
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{	//内容没更新也要结束了
				if(canvas != null)holder.unlockCanvasAndPost(canvas);
			}
			int timeSpan = (int)(System.currentTimeMillis()-start);
			// Spins with yield until at least 15 ms have passed since the pass began, capping the
			// loop near 66 passes a second.
			while(timeSpan<15){	//绘图频率
				timeSpan = (int)(System.currentTimeMillis()-start);
				Thread.yield();
			}
		}
	}

	//主线程插入数据
	public void setData(double data){
		EcgBuffer.queue.add(data);
	}

	/**
	 * The running check keeps a second draw thread from starting on the same view.
	 */
	public void startThread() {
		if(!running){
			running = true;
			new Thread(this).start();
		}
	}

	/**
	 * Clears the shared queue and the baseline state but keeps cursor and lastValue, so a restart
	 * resumes the sweep where it stopped.
	 */
	public void stop(){
		running = false;
		EcgBuffer.queue.clear();
		resetState();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startThread();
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

	public EcgSurfaceView(Context context) {
		this(context, null);
	}

	/**
	 * Registers this view for surface callbacks and sets up a translucent surface above the
	 * window, so cleared pixels show what lies behind.
	 */
	public EcgSurfaceView(Context context, AttributeSet attrs) {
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

	public EcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
