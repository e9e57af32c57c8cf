/*
 * Draws a ring-shaped progress gauge whose filled part, from 12 o'clock clockwise, is a
 * colour-gradient arc cut into one-percent segments, with labels 10 to 100 around the inside. On
 * each onDraw, update_View first recomputes the geometry from the current view size through
 * configure_data_view and then paints. setProgress stores a percentage and schedules a redraw, so
 * the ring always reflects the latest value.
 */
package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lh.maschart.CircleInfo;
import com.lh.maschart.utils.UiUtils;

public class Vw_CircleProgressB extends View {
	/**
	 * Percentage of the ring to fill, drawn at 3.6 degrees per unit, so 100 is a full circle and
	 * 25 is a quarter.
	 */
	private float progress = 0;
	/**
	 * Gradient stops from the start of the arc to its end; setDefault assigns the same three
	 * colours again.
	 */
	private int[] colors = { 0xffff4639, 0xffcdd513, 0xff3cdf5f };
	private SweepGradient sweepGradient;
	CircleInfo mCircle_BG = new CircleInfo();
	CircleInfo mCircle_Main = new CircleInfo();
	private Canvas mCanvas;
	public Vw_CircleProgressB(Context context) {
		super(context);
		init_View();
	}

	public Vw_CircleProgressB(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_View();
	}

	public Vw_CircleProgressB(Context context, AttributeSet attrs, int defStyle) {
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
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		return super.onTouchEvent(event);
	}

	private void init_View() {
		setDefault();
		// Clears the will-not-draw flag so the framework calls onDraw for this view.
		setWillNotDraw(false);
	}

	private void setDefault() {
		colors[0]= Color.parseColor("#ffff4639");
		colors[1]= Color.parseColor("#ffcdd513");
		colors[2]= Color.parseColor("#ff3cdf5f");
		// With SumValue and ScaleNum both 100, configure_data_view gets 3.6 degrees per value unit
		// and per tick, so there is one segment gap per percent.
		mCircle_Main.SumValue = 100;
		mCircle_Main.ScaleNum = 100;
	}

	/**
	 * 手动配置所有取值
	 */
	public void configure_data_view(Canvas canvas) {
		int h = this.getHeight();
		int w = this.getWidth();
		// Halving happens in integer arithmetic before the 0.7 factor: for a 400x300 view, 300 / 2
		// = 150, times 0.7 gives a radius of 105 centred at (200, 150).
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
	}

	public void update_View(Canvas canvas) {
		mCanvas = canvas;
		configure_data_view(canvas);

		float ArcWidth = UiUtils.dpToPx(getContext(), 10);

		Paint mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#EEEEEE"));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ArcWidth);
		mPaint.setAntiAlias(true);

		// A SweepGradient begins at 3 o'clock, so the -90 degree rotation below moves its first
		// colour to 12 o'clock, where the arc starts.
		sweepGradient = new SweepGradient(mCircle_Main.centre_x,
				mCircle_Main.centre_y,
		
		colors, null);

		//为了“渲染”颜色更自然="旋转"效果
		Matrix matrix = new Matrix();
		matrix.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);// 旋转
		sweepGradient.setLocalMatrix(matrix);
		mPaint.setShader(sweepGradient);
		// Sweep is progress times 3.6 from the top: progress 30 gives 108 degrees, ending at 18
		// degrees.
		canvas.drawArc(mCircle_Main.mRectF, -90, (float) (progress * 3.6),
				false, mPaint);

		// 空白部分刻度线配置
		mPaint.setShader(null);
		mPaint.setStrokeWidth(ArcWidth);

		// Overpaints a 1-degree background-coloured slice at each tick the filled arc has reached,
		// so the gradient shows as separate segments; progress 2.5 gives gaps at -90, -86.4 and
		// -82.8.
		for (int i = 0; i < progress; i++) {
			mPaint.setColor(Color.parseColor("#EEEEEE"));
			float MyStartAngle = -90 + mCircle_Main.dUnit_Angle * i;
			canvas.drawArc(mCircle_Main.mRectF, MyStartAngle - 0.5f,
					1, false, mPaint);
		}

		mPaint.setColor(Color.parseColor("#EEEEEE"));
		// A negative sweep runs counter-clockwise from the top and covers the unfilled part:
		// progress 30 sweeps -252 degrees, meeting the filled arc at 18 degrees.
		canvas.drawArc(mCircle_Main.mRectF, -90,
				(float) (-(100 - progress) * 3.6), false, mPaint);

		// 刻度文字配置
		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#BBBBBB"));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(UiUtils.dpToPx(getContext(), 10));
		mPaint.setAntiAlias(true);

		// Each label is drawn upright at the top and then rotated about the centre by 36 degrees
		// per step, so 100 lands back at 12 o'clock; save and restore stop the rotations from
		// adding up.
		for (int i = 1; i <= 10; i++) {
			canvas.save();
			canvas.rotate(i * 36,
					mCircle_Main.centre_x, mCircle_Main.centre_y);

			// Baseline sits 4dp plus one text height below the top of the ring, placing the label
			// inside it.
			canvas.drawText(i * 10 + "", mCircle_Main.centre_x,
					(mCircle_Main.centre_y - mCircle_Main.mRadius
							+ getDpValue(4) + UiUtils.dpToPx(getContext(), 10)),
					mPaint);

			canvas.restore();
		}

	}

	/**
	 * Converts dp to pixels with the display density and drops the fraction.
	 */
	private int getDpValue(int top) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * postInvalidate can be called from any thread and asks for a redraw on the UI thread.
	 */
	public synchronized void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	OnProgressScore onProgressScore;
	public synchronized void setProgress(float progress,OnProgressScore p) {
		onProgressScore = p;
		this.progress = progress;
		postInvalidate();
	}

	public interface OnProgressScore {
        void setProgressScore(float score);
    }

}
