/*
 * Shows a scrolling ECG trace over a paper-style grid. Callers push samples into a 2048-slot ring
 * buffer through addDoubleEcgData, and a background thread reads that buffer and its write
 * position. The thread is started when the surface is created and stopped when it is destroyed.
 * About every 100 ms it locks the canvas, paints the grid and then draws the buffer flipped by 180
 * degrees, so the newest sample sits at the right edge.
 */
package com.jalvavan.ecg.ble.nortic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 功能描述: 心电波形
 * 
 */
public class DrawHeartSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private static final String TAG = "aaaaaaaa";
	/**
	 * This value sets both the spike cut-off and the full vertical scale: a sample of 2048 is
	 * drawn half the canvas height above the bottom.
	 */
	private float OFFSET_HEART_VALUE = 4096.0f;
	private int MIN_HEART_VALUE = 0;
	private int READ_BYTE_NUM = 25;
	/**
	 * The loop sleeps for whatever is left of this interval after drawing, or not at all if
	 * drawing took longer.
	 */
	private static final int DRAW_INTERVAL = 100;// 绘制频率为100ms
	private static final int MAX_POINT = 2048;// 最大点数
	private double mHeartDataArr2[] = new double[MAX_POINT];
	private static final int MAX_TEMP_POINT = 205;
	private Canvas mCanvas;
	private SurfaceHolder surfaceHolder;
	public Paint mPaint = new Paint();
	private Paint mPaint01 = new Paint();
	/**
	 * The flag is static, so it is shared by every instance of the view and stops their draw loops
	 * together.
	 */
	public static volatile boolean isRunning;
	private Thread mDrawThread;
	private Context mContext;
	private Rect rect;
	private int DEFAULT_BIGRECT = 100;
	private int DEFAULT_SMALLRECT = 20;
	private int mGridColor = Color.parseColor("#f7aaad");
	private int mSGridColor = Color.parseColor("#ffd3ce");
	/**
	 * Next slot to write, which wraps to 0 only just before a write. doDraw treats it as the
	 * boundary between the newest and oldest samples.
	 */
	private int lastReadPosition;
	/**
	 * Last accepted sample, written in place of any rejected one; it starts at 0.
	 */
	private double previousValue2;
	private short previousValue;

	public DrawHeartSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * When stopThread interrupts the sleep, the flag is already false, so the loop exits on its
	 * next check.
	 */
	Runnable drawRunnable = new Runnable() {

		@Override
		public void run() {
			while (isRunning) {
				long time1 = System.currentTimeMillis();
				startDrawWave();// 开始绘制波形
				long time2 = System.currentTimeMillis();
				try {
					Thread.sleep(Math.max(0, DRAW_INTERVAL
							- (System.currentTimeMillis() - time1)));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 画笔初始化
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);

		mPaint01 = new Paint();
		mPaint01.setAntiAlias(true);
		mPaint01.setDither(true);
		mPaint01.setColor(Color.BLACK);
		mPaint01.setStrokeWidth(1.5f);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		isRunning = true;
		// The lock rectangle covers the whole view from (0,0).
		int left = w - w;
		int top = h - h;
		int right = w;
		int bottom = h;
		rect = new Rect(left, top, right, bottom);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopThread();
	}

	/** 启动线程，开始绘制波形 */
	private void startThread() {
		isRunning = true;
		// Each surfaceCreated starts a new thread. stopThread waits for it to exit.
		mDrawThread = new Thread(drawRunnable);
		mDrawThread.start();
	}

	/**
	 * Joining ensures no frame is drawn after the surface is gone. If the caller is interrupted
	 * while waiting, its interrupt status is restored.
	 */
	private void stopThread() {
		isRunning = false;
		if (mDrawThread != null) {
			mDrawThread.interrupt();
			try {
				mDrawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mDrawThread = null;
		}
	}

	private void startDrawWave() {
		// lockCanvas returns null while the surface is not ready, and that frame is then skipped.
		mCanvas = surfaceHolder.lockCanvas(rect);
		if (mCanvas != null) {
			drawRect();
			doDraw();

			surfaceHolder.unlockCanvasAndPost(mCanvas);// 释放当前画垫

		}

	}

	/**
	 * Values outside 0 up to 4096 (exclusive), such as -1 or 5000, are replaced by the previous
	 * accepted value.
	 */
	public void addDoubleEcgData(double value) {
		if (lastReadPosition >= MAX_POINT) {
			lastReadPosition = 0;
		}

		/** 处理噪音尖峰 */
		if (value >= MIN_HEART_VALUE && value < OFFSET_HEART_VALUE) {
			mHeartDataArr2[lastReadPosition++] = value;
			previousValue2 = value;
		} else {
			mHeartDataArr2[lastReadPosition++] = previousValue2;
		}
	}

	/** 画表格 */
	private void drawRect() {
		mCanvas.drawColor(Color.WHITE);
		int xFlag = getWidth() / DEFAULT_BIGRECT;
		int yFlag = getHeight() / DEFAULT_BIGRECT;
		for (int i = 0; i <= xFlag; i++) {
			if (i > 0) {
				mPaint.setColor(mGridColor);
				mPaint.setStrokeWidth(1.5f);
				mCanvas.drawLine(DEFAULT_BIGRECT * i, 0,
						DEFAULT_BIGRECT * i, getHeight(), mPaint);
			}
			mPaint.setColor(mSGridColor);
			mPaint.setStrokeWidth(1f);
			for (int j = 1; j < 5; j++) {
				mCanvas.drawLine(DEFAULT_BIGRECT * i
						+ DEFAULT_SMALLRECT * j, 0, DEFAULT_BIGRECT
						* i + DEFAULT_SMALLRECT * j, getHeight(), mPaint);
			}
		}
		for (int i = 0; i <= yFlag; i++) {
			if (i > 0) {
				mPaint.setColor(mGridColor);
				mPaint.setStrokeWidth(1.5f);
				mCanvas.drawLine(0, DEFAULT_BIGRECT * i,
						getWidth(), DEFAULT_BIGRECT * i, mPaint);
			}
			mPaint.setColor(mSGridColor);
			mPaint.setStrokeWidth(1f);
			for (int j = 1; j < 5; j++) {
				mCanvas.drawLine(0, DEFAULT_BIGRECT * i
						+ DEFAULT_SMALLRECT * j, getWidth(),
						DEFAULT_BIGRECT * i + DEFAULT_SMALLRECT * j, mPaint);
			}
		}
	}
	int current = 0;
	public void doDraw() {
		// After this transform, x grows leftward from the right edge and y grows upward from the
		// bottom.
		mCanvas.translate(mCanvas.getWidth(), mCanvas.getHeight()); 
		mCanvas.rotate(180); 
		float mStartX;
		float mStartY;
		float mStopX;
		float mStopY;
		current = lastReadPosition;

		if (mHeartDataArr2.length > 0) {
			// Slots below the write position are drawn from the newest, current-1 at x=1, leftward
			// through older ones. The guard keeps i+1 inside the array.
			for (int i = current; i > 1; i--) {
				if (i < mHeartDataArr2.length - 1) {
					mStartX = current - i;
					mStopX = current - i - 1;
					mStartY = (float) ((mHeartDataArr2[i] - MIN_HEART_VALUE) * (mCanvas
							.getHeight() / OFFSET_HEART_VALUE));
					mStopY = (float) ((mHeartDataArr2[i + 1] - MIN_HEART_VALUE) * (mCanvas
							.getHeight() / OFFSET_HEART_VALUE));
					// The factor 0.9765625 is 1000/1024, so 2048 points span 2000 px.
					mCanvas.drawLine(mStartX * 0.9765625f,
							mStartY, mStopX * 0.9765625f,
							mStopY, mPaint01);
				}
			}
			// The older slots, from the end of the array down to the write position, continue
			// leftward from x=current+1. Before the first wrap they still hold zeros and draw as a
			// flat line along the bottom.
			for (int i = (mHeartDataArr2.length - 1); i > current - 1; i--) {
				if (i > 0) {
					mStartX = current + mHeartDataArr2.length - i;
					mStopX = current + mHeartDataArr2.length - i + 1;
					mStartY = (float) ((mHeartDataArr2[i] - MIN_HEART_VALUE) * (mCanvas
							.getHeight() / OFFSET_HEART_VALUE));
					mStopY = (float) ((mHeartDataArr2[i - 1] - MIN_HEART_VALUE) * (mCanvas
							.getHeight() / OFFSET_HEART_VALUE));
					mCanvas.drawLine(mStartX * 0.9765625f,
							mStartY, mStopX * 0.9765625f,
							mStopY, mPaint01);
				}
			}

		}
	}
}
