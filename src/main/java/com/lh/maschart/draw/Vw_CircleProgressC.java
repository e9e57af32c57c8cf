/*
 * Draws an animated two-ring spinner: a gradient arc grows clockwise from 12 o'clock on a thick
 * inner ring and a thin outer ring, with a glowing dot at the tip of the outer arc. A Handler loop
 * (Runa) widens both sweep angles by 5 degrees every 6 ms and wraps them back after a full turn,
 * invalidating the view each tick. Each onDraw recomputes the geometry in configure_data_view,
 * paints everything into an offscreen bitmap and copies it to the view canvas. The loop is stopped
 * on detach and restarted on attach.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lh.maschart.ChtPonit;
import com.lh.maschart.CircleInfo;
import com.lh.maschart.utils.UiUtils;

public class Vw_CircleProgressC extends View {

	/**
	 * Outer thin ring; its radius and centre set the layout for the inner ring.
	 */
	CircleInfo mCircle_Main = new CircleInfo();

	/**
	 * Thicker inner ring, concentric with the main one.
	 */
	CircleInfo mCircle_Inner = new CircleInfo();

	private Canvas mCanvas;
	int mBitmapBackPictureId = 0;

	public Vw_CircleProgressC(Context context) {
		super(context);
		init_View();
	}

	public Vw_CircleProgressC(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_View();
	}

	public Vw_CircleProgressC(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_View();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first stops the post from setDefault and this one from running as two chained
		// loops, which would double the animation speed.
		handler.removeCallbacks(Runa);
		handler.postDelayed(Runa, 500);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the self-reposting loop so no redraws are requested after detach.
		handler.removeCallbacks(Runa);
		super.onDetachedFromWindow();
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
		event.getAction();
		return super.onTouchEvent(event);
	}

	private void init_View() {
		setDefault();
		setWillNotDraw(false);
	}

	public void setDotPicture(int id) {
		mBitmapBackPictureId = id;
	}

	/**
	 * 手动配置所有取值
	 */
	private void setDefault() {
		mCircle_Inner.startAngle = -90;
		mCircle_Inner.sweepAngle = 0;

		mCircle_Main.startAngle = -90;
		mCircle_Main.sweepAngle = 0;
		// Starts the animation 500 ms after construction. Runa reposts itself, so the loop keeps
		// running until the view is detached; attaching starts it again.
		handler.postDelayed(Runa, 500);
	}

	/**
	 * 配置刻度属性
	 */
	public void configure_data_view(Canvas canvas) {
		int h = this.getHeight();
		int w = this.getWidth();
		// Integer halving then 0.7: a 400x300 view gives radius 105 at centre (200, 150).
		mCircle_Main.mRadius = (float) (Math.min(w, h) / 2 * 0.7);
		mCircle_Main.centre_x = w / 2;
		mCircle_Main.centre_y = h / 2;
		mCircle_Main.mRectF = new RectF(
				mCircle_Main.centre_x - mCircle_Main.mRadius,
				mCircle_Main.centre_y - mCircle_Main.mRadius,
				mCircle_Main.centre_x + mCircle_Main.mRadius,
				mCircle_Main.centre_y + mCircle_Main.mRadius);

		mCircle_Main.d_Angle = 360f / mCircle_Main.SumValue;
		mCircle_Main.dUnit_Angle = 360f / mCircle_Main.ScaleNum;
		mCircle_Main.ScaleUnit = mCircle_Main.SumValue / mCircle_Main.ScaleNum;

		// //////////////////////////////////
		// 固定参数
		mCircle_Inner.centre_x = mCircle_Main.centre_x;
		mCircle_Inner.centre_y = mCircle_Main.centre_y;

	}

	public void update_View(Canvas canvas) {
		mCanvas = canvas;
		configure_data_view(canvas);
		/** 离屏渲染的问题 */
		// 创建一个Bitmap，在Bitmap上面作画
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		// Drawing goes to an ARGB bitmap, so the SRC_ATOP mode below composites against the rings
		// drawn into it rather than against the window. Bitmap.createBitmap needs a positive width
		// and height.
		mCanvas = new Canvas(bitmap);

		float ArcWidth_Out =UiUtils.dpToPx(getContext(), 2); 
		float ArcWidth_Inner = UiUtils.dpToPx(getContext(), 5);
		float ArcWidth_Out2Inner = UiUtils.dpToPx(getContext(), 5);
		// Stroke is centred on the radius, so the inner ring moves in by the gap plus half its
		// width: at density 1, 105 - 5 - 2.5 = 97.5.
		mCircle_Inner.mRadius = mCircle_Main.mRadius - ArcWidth_Out2Inner
				- ArcWidth_Inner / 2;

		mCircle_Inner.mRectF = new RectF();
		mCircle_Inner.mRectF.left = mCircle_Inner.centre_x
				- mCircle_Inner.mRadius;
		mCircle_Inner.mRectF.top = mCircle_Inner.centre_x
				- mCircle_Inner.mRadius;

		mCircle_Inner.mRectF.top = mCircle_Inner.centre_y
				- mCircle_Inner.mRadius;
		mCircle_Inner.mRectF.right = mCircle_Inner.centre_x
				+ mCircle_Inner.mRadius;
		mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y
				+ mCircle_Inner.mRadius;

		Paint mPaint = new Paint();
		mPaint.setTextSize(UiUtils.dpToPx(getContext(), 10));
		mPaint.setColor(Color.parseColor("#BBBBBB"));
		mPaint.setStrokeWidth(1);
		mPaint.setTextAlign(Paint.Align.CENTER);

		for (int i = 0; i <= 10; i++) {
			canvas.save();
			canvas.restore();
		}

		// ////////////////////////////////////
		// 底环：从x轴正向顺时针画满360度
		Paint mPainting = new Paint();
		mPainting.setColor(Color.parseColor("#BBBBBB"));
		mPainting.setStrokeWidth(ArcWidth_Inner);
		mPainting.setStyle(Paint.Style.STROKE);
		mPainting.setStrokeCap(Paint.Cap.ROUND);// 子弹型
		mPainting.setAntiAlias(true);
		// Full grey base for the inner ring; the coloured arc later paints only over these pixels.
		mCanvas.drawArc(mCircle_Inner.mRectF, 0, 360, false, mPainting);

		// 外圈浅色底环
		mPainting.setColor(Color.parseColor("#FFF0F0"));
		mPainting.setStrokeWidth(ArcWidth_Out);
		mPainting.setStyle(Paint.Style.STROKE);
		// Full light base for the outer ring.
		mCanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, mPainting);

		// 外部红色 颜色渲染
		int[] colorsPG = { Color.parseColor("#FED200"),
				Color.parseColor("#FFA700"), Color.parseColor("#FE5C4B"),
				Color.parseColor("#FF4945"), Color.parseColor("#FD413C"),
				Color.parseColor("#F90054"), };

		mPainting = new Paint();
		mPainting.setColor(Color.parseColor("#FED200"));
		mPainting.setAntiAlias(true);
		// SOLID blur keeps the shape opaque and adds a 15px glow outside it.
		mPainting.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
		// SRC_ATOP draws only where the bitmap already has pixels, so the gradient arcs show only
		// on top of the two base rings.
		mPainting.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		SweepGradient sweepGradient = new SweepGradient(
				mCircle_Inner.centre_x, mCircle_Inner.centre_y,
				colorsPG,null );
		Matrix matrix = new Matrix();
		// Turns the gradient so its first colour starts at 12 o'clock, matching startAngle -90.
		matrix.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);// 旋转
		sweepGradient.setLocalMatrix(matrix); // 借用setLocalMatrix来达到"旋转"的目的
		mPainting.setShader(sweepGradient);

		// 内弧
		mPainting.setStrokeWidth(ArcWidth_Inner);
		mPainting.setStyle(Paint.Style.STROKE);
		// Sweep grows from Runa, so the arc lengthens clockwise from the top.
		mCanvas.drawArc(mCircle_Inner.mRectF,
				mCircle_Inner.startAngle, mCircle_Inner.sweepAngle, false,
				mPainting);

		// The outer arc uses the same angles as the inner one and is drawn as a path with the
		// thinner stroke.
		Path path = new Path();
		path.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle,
				mCircle_Main.sweepAngle);
		mPainting.setStrokeWidth(ArcWidth_Out);
		mPainting.setStyle(Paint.Style.STROKE);
		mCanvas.drawPath(path, mPainting);

		// /////////////////////////
		// 亮点显示
		ChtPonit PointOnArcCIR = Base.Get_AngleToPointOn_Circle(
				new ChtPonit(mCircle_Main.centre_x,
						mCircle_Main.centre_y), mCircle_Main.mRadius,
				mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1
		);
		 // The dot sits on the outer circle 1 degree behind the arc tip (sweep 180 gives -90 + 180
		 // - 1 = 89 degrees), and its colour is read from the bitmap at that point.
		 int pixel =bitmap.getPixel((int)PointOnArcCIR.x, (int)PointOnArcCIR.y);
		 Paint mPaintPoint = new Paint();
		 mPaintPoint.setStyle(Paint.Style.FILL);
		 mPaintPoint.setAntiAlias(true);

		 // Using the sampled colour makes the dot match the gradient where the arc ends.
		 mPaintPoint.setColor(pixel);
		 //模糊滤镜
		 mPaintPoint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
		 mCanvas.drawCircle(PointOnArcCIR.x, PointOnArcCIR.y,8, mPaintPoint);//显示亮点
		 // Copies the finished offscreen image to the view canvas in one step.
		 canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * Created during field initialisation, before the constructor body runs, so the post in
	 * setDefault already has a handler.
	 */
	Handler handler = new Handler();
	Runnable Runa = new Runnable() {
		@Override
		public void run() {
			// Both rings move together in 5-degree steps, so a full turn takes 72 ticks.
			mCircle_Inner.sweepAngle = mCircle_Inner.sweepAngle + 5;
			mCircle_Main.sweepAngle = mCircle_Main.sweepAngle + 5;

			// Only the inner sweep is checked because both advance in lockstep from 0 and reach
			// exactly 360 together; both restart at 5, not 0.
			if (mCircle_Inner.sweepAngle == 360) {
				mCircle_Inner.sweepAngle = 5;
				mCircle_Main.sweepAngle = 5;
			}

			invalidate();
			// Reposting keeps the loop going at about one step every 6 ms until removeCallbacks
			// stops it.
			handler.postDelayed(Runa, 6);
		}
	};
}
