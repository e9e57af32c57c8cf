/*
 * Draws an animated circular progress ring with a glowing dot at its leading end, and advances the
 * animation by a fixed step on every frame. Each update_DrawView_* method rebuilds the geometry
 * through configure_data_view, then draws the scene. Some methods draw straight onto the view
 * canvas. The others draw into an offscreen bitmap so the dot can take the colour of the pixel
 * under it, and they run the plain pass and the gradient pass in either order. All of them read
 * and advance the shared mCircle_Main and mCircle_Inner, then call postInvalidate. Runa offers a
 * separate 1-degree stepper driven by handler.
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

/**
 * Progress state lives in mCircle_Main and mCircle_Inner rather than in method arguments, so every
 * draw method reads and advances the same two objects.
 */
public class Vw_CircleProgressD extends View {
    /**
     * Outer ring: configure_data_view rebuilds its radius, centre and bounding rect on every draw,
     * while startAngle and sweepAngle persist between frames and carry the animation.
     */
    CircleInfo mCircle_Main = new CircleInfo();
    /**
     * Shares its centre with mCircle_Main and moves its sweep in lockstep with it; its radius and
     * rect are recomputed each frame so it sits inside the outer ring.
     */
    CircleInfo mCircle_Inner = new CircleInfo();

    int mBitmapBackPictureId = 0;
    /**
     * Holds the canvas passed into the current draw call; every update method sets it again on
     * entry, so it always refers to the canvas of the frame being drawn.
     */
    private Canvas mCanvas;
    /**
     * Offscreen ARGB_8888 target for the bitmap variants; each frame replaces it with a fresh
     * bitmap sized to the current view.
     */
    Bitmap mBitmap = null;

    public Vw_CircleProgressD(Context context) {
        super(context);
        init_View();
    }

    public Vw_CircleProgressD(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View();
    }

    public Vw_CircleProgressD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_View();
    }

    /**
     * Nothing is cached on resize: configure_data_view recomputes radius and centre from getWidth
     * and getHeight on every draw, so a new size shows up on the next frame.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Each frame goes from here through update_View to update_DrawView_bitmap_Layer_exchangeDraw,
     * which ends with postInvalidate and a sweep step, so drawing alone keeps the animation
     * running.
     */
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

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so Runa
     * runs on that thread; construction throws if that thread has no Looper.
     */
    Handler handler = new Handler();
    /**
     * Timer-based stepper: each run adds 1 degree to both sweeps, wraps them at exactly 360,
     * invalidates, and posts itself again after 1 ms, so once posted it repeats until its
     * callbacks are removed from handler.
     */
    Runnable Runa = new Runnable() {
        @Override
        public void run() {
            mCircle_Inner.sweepAngle += 1;
            mCircle_Main.sweepAngle += 1;

            // Only the inner sweep is tested; the two angles move in lockstep, so both wrap
            // together, going back to 1 rather than 0.
            if (mCircle_Inner.sweepAngle == 360.0f) {
                mCircle_Inner.sweepAngle = 1;
                mCircle_Main.sweepAngle = 1;
            }

            invalidate();
            // Posting again from inside run keeps the loop alive; with a 1 ms delay several steps
            // can land between frames, and the pending invalidate calls fold into the next draw.
            handler.postDelayed(Runa, 1);
        }
    };

    /**
     * Shared by all three constructors, so every construction path gets the same starting angles
     * and draw flag.
     */
    private void init_View() {
        setDefault();
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
    }

    public void setDotPicture(int picId) {
        this.mBitmapBackPictureId = picId;
    }

    /**
     * Angles follow Canvas.drawArc: degrees clockwise from 3 o'clock, so -90 puts the arc's start
     * at 12 o'clock, and a sweep of 0 starts the animation from an empty arc.
     */
    private void setDefault() {
        mCircle_Inner.startAngle = -90;
        mCircle_Inner.sweepAngle = 0;

        mCircle_Main.startAngle = -90;
        mCircle_Main.sweepAngle = 0;
    }

    /**
     * Derives the outer ring from the current view size; the canvas argument is not read, since
     * sizes come from getWidth and getHeight.
     */
    public void configure_data_view(Canvas canvas) {
        int ScreenWidth = getWidth();
        int ScreenHeight = getHeight();

        // min(h, w) / 2 is integer division, done before the 0.7 factor: for a 301 x 500 view, 301
        // / 2 = 150, and 150 times 0.7 gives a radius of 105.
        mCircle_Main.mRadius = (float) (Math.min(ScreenHeight, ScreenWidth) / 2 * 0.7);
        // Integer halves of the size: 301 / 2 gives 150, so for odd sizes the centre sits half a
        // pixel left of, or above, the true middle.
        mCircle_Main.centre_x = ScreenWidth / 2;
        mCircle_Main.centre_y = ScreenHeight / 2;


        // Square bounds of the ring for drawArc; with centre (150, 250) and radius 105 this is
        // left 45, top 145, right 255, bottom 355.
        mCircle_Main.mRectF = new RectF((mCircle_Main.centre_x - mCircle_Main.mRadius),
                (mCircle_Main.centre_y - mCircle_Main.mRadius), (mCircle_Main.centre_x + mCircle_Main.mRadius),
                (mCircle_Main.centre_y + mCircle_Main.mRadius));

        // Scale figures from SumValue and ScaleNum: degrees per value unit, degrees per scale
        // division, and value per division; for SumValue 100 and ScaleNum 10 they come to 3.6, 36
        // and 10.
        mCircle_Main.d_Angle = 360.0f / mCircle_Main.SumValue;
        mCircle_Main.dUnit_Angle = 360.0f / mCircle_Main.ScaleNum;
        mCircle_Main.ScaleUnit = mCircle_Main.SumValue / mCircle_Main.ScaleNum;

        // The inner circle borrows the outer centre, and the sweep gradients later use it as their
        // pivot.
        mCircle_Inner.centre_x = mCircle_Main.centre_x;
        mCircle_Inner.centre_y = mCircle_Main.centre_y;

    }

    /**
     * Stores the canvas, then hands off to the Layer_exchangeDraw variant; changing this callee
     * changes which update_DrawView method the view renders with.
     */
    public void update_View(Canvas canvas) {
        mCanvas = canvas;
        update_DrawView_bitmap_Layer_exchangeDraw(canvas);
    }

    /**
     * Draws straight onto the view canvas with no offscreen bitmap: a white background, the full
     * plain ring, the gradient progress arc on top, then a dot coloured by the gradient.
     */
    public void update_DrawView_thisCanvas(Canvas canvas) {
        mCanvas = canvas;

        configure_data_view(canvas);

        System.currentTimeMillis();
        // Fills the whole view white each frame, covering the previous frame before anything else
        // is drawn.
        mCanvas.drawColor(Color.WHITE);

        float LineWidth_Main = UiUtils.dpToPx(getContext(), 2);
        float LineWidth_inner = UiUtils.dpToPx(getContext(), 5);
        float outerRadius = UiUtils.dpToPx(getContext(), 5);
        // The inner radius sits inside the outer ring by outerRadius plus half the inner stroke:
        // with a main radius of 105 and both dp values at 10 px, that is 105 - 10 - 5 = 90.
        mCircle_Inner.mRadius = mCircle_Main.mRadius - outerRadius - (LineWidth_inner / 2);
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        Paint paintTextScale = new Paint();
        paintTextScale.setTextSize(UiUtils.dpToPx(getContext(), 10));
        paintTextScale.setColor(Color.parseColor("#BBBBBB"));
        paintTextScale.setStrokeWidth(1);
        paintTextScale.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 10; i++) {
        }

        // Only antialiasing and the round cap survive from this block, because colour, width and
        // style are set again just below before the paint is used.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(LineWidth_inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#FED200"));
        paint.setStrokeWidth(LineWidth_Main);
        paint.setStyle(Paint.Style.STROKE);

        // A sweep of 360 from angle 0 draws the complete ring as the track beneath the progress
        // arc.
        mCanvas.drawArc(mCircle_Main.mRectF, 0 + 0, 360, false, paint);

        //画刻度滚动
        //SweepGradient渐变
        int[] mscan_gradientColorsA = new int[]{
                Color.parseColor("#FED200")
                , Color.parseColor("#FFA700")
                , Color.parseColor("#FE5C4B")
                , Color.parseColor("#FF4945")
                , Color.parseColor("#FD413C")
                , Color.parseColor("#F90054")
        };
        int mPushColor = Color.parseColor("#FED200");
        Paint paintGr = new Paint();
        paintGr.setColor(mPushColor);
        paintGr.setAntiAlias(true);//抗锯齿
        //圆环添加阴影
        paintGr.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        // SRC_ATOP paints only where the destination already has coverage; after the white fill,
        // that covers the whole view here.
        paintGr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // With null positions, the six colours are spread evenly around the circle, one every 72
        // degrees from the gradient's zero angle.
        SweepGradient sweepGradientGr = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, mscan_gradientColorsA, null);//渐变绘制-360
        Matrix mMatrixPm = new Matrix();
        // SweepGradient starts its colour cycle at 3 o'clock; rotating it -90 degrees about the
        // centre moves the first colour to 12 o'clock, in line with startAngle -90.
        mMatrixPm.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sweepGradientGr.setLocalMatrix(mMatrixPm);
        paintGr.setShader(sweepGradientGr);
        Path pathGr = new Path();
        pathGr.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle);
        paintGr.setStrokeWidth(LineWidth_Main);//设置线宽
        paintGr.setStyle(Paint.Style.STROKE);//设置空心
        // The gradient arc spans from startAngle to startAngle + sweepAngle over the plain ring,
        // so the unswept rest of the ring stays plain yellow.
        mCanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintGr);


        // The dot angle is one degree short of the arc's end: at sweepAngle 90 it is -90 + 90 - 1
        // = -1.
        ChtPonit ptMoveEnd = Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y), mCircle_Main.mRadius, mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);

        paintGr.setStyle(Paint.Style.FILL);
        // Filled with paintGr, the dot takes its colour from the sweep gradient at its own
        // position; the radius 8 is in raw pixels, not converted from dp.
        mCanvas.drawCircle(ptMoveEnd.x, ptMoveEnd.y, 8, paintGr);

        // Requesting another draw from inside the draw keeps frames coming, and the sweep advanced
        // below is what the next frame shows.
        postInvalidate();


        // The sweep advances by 3 degrees after drawing: 0, 3, ..., 360 are all drawn, then 363
        // exceeds 360 and both reset to 0, giving 121 frames per cycle.
        mCircle_Inner.sweepAngle += 3;
        mCircle_Main.sweepAngle += 3;

        if (mCircle_Inner.sweepAngle > 360) {
            mCircle_Inner.sweepAngle = 0;
            mCircle_Main.sweepAngle = 0;
        }
    }

    /**
     * Draws the thisCanvas scene into a new transparent bitmap, so the dot colour can be read back
     * from the pixels under it before the bitmap is copied onto the view canvas.
     */
    public void update_DrawView_bitmap_ClipRegion(Canvas canvas) {
        mCanvas = canvas;

        configure_data_view(canvas);

        System.currentTimeMillis();

        // createBitmap rejects a zero width or height, so the view must have a non-empty size when
        // this runs; the new bitmap starts fully transparent.
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas curcanvas = new Canvas(mBitmap);

        // The white fill goes onto the view canvas, not the bitmap, and shows through wherever the
        // bitmap stays transparent when drawBitmap composites it.
        mCanvas.drawColor(Color.WHITE);
        float LineWidth_Main = UiUtils.dpToPx(getContext(), 2);
        float LineWidth_inner = UiUtils.dpToPx(getContext(), 5);
        float outerRadius = UiUtils.dpToPx(getContext(), 5);
        mCircle_Inner.mRadius = mCircle_Main.mRadius - outerRadius - (LineWidth_inner / 2);
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        Paint paintTextScale = new Paint();
        paintTextScale.setTextSize(UiUtils.dpToPx(getContext(), 10));
        paintTextScale.setColor(Color.parseColor("#BBBBBB"));
        paintTextScale.setStrokeWidth(1);
        paintTextScale.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 10; i++) {
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(LineWidth_inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#FED200"));
        paint.setStrokeWidth(LineWidth_Main);
        paint.setStyle(Paint.Style.STROKE);

        curcanvas.drawArc(mCircle_Main.mRectF, 0 + 0, 360, false, paint);

        //画刻度滚动
        //SweepGradient渐变
        int[] mscan_gradientColorsA = new int[]{
                Color.parseColor("#FED200")
                , Color.parseColor("#FFA700")
                , Color.parseColor("#FE5C4B")
                , Color.parseColor("#FF4945")
                , Color.parseColor("#FD413C")
                , Color.parseColor("#F90054")
        };
        int mPushColor = Color.parseColor("#FED200");
        Paint paintGr = new Paint();
        paintGr.setColor(mPushColor);
        paintGr.setAntiAlias(true);//抗锯齿
        //圆环添加阴影
        paintGr.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        // In the transparent bitmap, SRC_ATOP limits the gradient to pixels the plain ring already
        // covers and keeps their alpha, so the gradient follows the ring's stroke.
        paintGr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient sweepGradientGr = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, mscan_gradientColorsA, null);//渐变绘制-360
        Matrix mMatrixPm = new Matrix();
        mMatrixPm.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sweepGradientGr.setLocalMatrix(mMatrixPm);
        paintGr.setShader(sweepGradientGr);
        Path pathGr = new Path();
        pathGr.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle);
        paintGr.setStrokeWidth(LineWidth_Main);//设置线宽
        paintGr.setStyle(Paint.Style.STROKE);//设置空心
        curcanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintGr);


        ChtPonit ptMoveEnd = Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y), mCircle_Main.mRadius, mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);
        // The arcs here were drawn into mBitmap, so this reads the ring colour under the dot.
        int mReferPaintColorA = mBitmap.getPixel((int) ptMoveEnd.x, (int) ptMoveEnd.y);

        Paint mCircularPaint = new Paint();
        mCircularPaint.setStyle(Paint.Style.FILL);
        mCircularPaint.setAntiAlias(true);
        // The dot copies the sampled ARGB value, alpha included, so a pixel at the antialiased
        // edge of the stroke yields a partly transparent dot.
        mCircularPaint.setColor(mReferPaintColorA);

        mCircularPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//小球颜色发光
        // The dot is drawn into the bitmap only after sampling, so it never affects the colour it
        // was given.
        curcanvas.drawCircle(ptMoveEnd.x, ptMoveEnd.y, 8, mCircularPaint);

        // Copies the finished bitmap to the view canvas at the origin; because the bitmap matches
        // the view size, it covers the whole view.
        mCanvas.drawBitmap(mBitmap, 0, 0, null);
        postInvalidate();

        mCircle_Inner.sweepAngle += 3;
        mCircle_Main.sweepAngle += 3;

        if (mCircle_Inner.sweepAngle > 360) {
            mCircle_Inner.sweepAngle = 0;
            mCircle_Main.sweepAngle = 0;
        }
    }

    /**
     * Swaps the two ring passes: the plain paint draws only the progress span, then the gradient
     * paint draws a full circle that SRC_ATOP clips to that span, so the unswept track stays
     * transparent. No white fill is drawn in this variant.
     */
    public void update_DrawView_bitmap_ClipRegion_exchangeDraw(Canvas canvas) {//绘制顺序调换
        mCanvas = canvas;

        configure_data_view(canvas);

        System.currentTimeMillis();

        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas curcanvas = new Canvas(mBitmap);

        float LineWidth_Main = UiUtils.dpToPx(getContext(), 2);
        float LineWidth_inner = UiUtils.dpToPx(getContext(), 5);
        float outerRadius = UiUtils.dpToPx(getContext(), 5);
        mCircle_Inner.mRadius = mCircle_Main.mRadius - outerRadius - (LineWidth_inner / 2);
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        Paint paintTextScale = new Paint();
        paintTextScale.setTextSize(UiUtils.dpToPx(getContext(), 10));
        paintTextScale.setColor(Color.parseColor("#BBBBBB"));
        paintTextScale.setStrokeWidth(1);
        paintTextScale.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i <= 10; i++) {
        }

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(LineWidth_inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#FED200"));
        paint.setStrokeWidth(LineWidth_Main);
        paint.setStyle(Paint.Style.STROKE);

        // This progress span is the only coverage in the bitmap so far, and it acts as the mask
        // for the gradient pass below.
        curcanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paint);

        //画刻度滚动
        //SweepGradient渐变
        int[] mscan_gradientColorsA = new int[]{
                Color.parseColor("#FED200")
                , Color.parseColor("#FFA700")
                , Color.parseColor("#FE5C4B")
                , Color.parseColor("#FF4945")
                , Color.parseColor("#FD413C")
                , Color.parseColor("#F90054")
        };
        int mPushColor = Color.parseColor("#FED200");
        Paint paintGr = new Paint();
        paintGr.setColor(mPushColor);
        paintGr.setAntiAlias(true);//抗锯齿
        //圆环添加阴影
        paintGr.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        // Against the transparent bitmap, SRC_ATOP drops any part of the full-circle gradient
        // stroke that lies outside the progress arc drawn just before.
        paintGr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient sweepGradientGr = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, mscan_gradientColorsA, null);//渐变绘制-360
        Matrix mMatrixPm = new Matrix();
        mMatrixPm.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sweepGradientGr.setLocalMatrix(mMatrixPm);
        paintGr.setShader(sweepGradientGr);
        Path pathGr = new Path();
        pathGr.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle);
        paintGr.setStrokeWidth(LineWidth_Main);//设置线宽
        paintGr.setStyle(Paint.Style.STROKE);//设置空心
        // The ring goes into mBitmap with the progress arc, so the pixel sampled below holds the
        // ring colour.
        curcanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paintGr);

        ChtPonit ptMoveEnd = Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y), mCircle_Main.mRadius, mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);
        // The casts truncate the sample position to whole pixels, and getPixel throws if that
        // point falls outside the bitmap.
        int mReferPaintColorA = mBitmap.getPixel((int) ptMoveEnd.x, (int) ptMoveEnd.y);

        Paint mCircularPaint = new Paint();
        mCircularPaint.setStyle(Paint.Style.FILL);
        mCircularPaint.setAntiAlias(true);
        mCircularPaint.setColor(mReferPaintColorA);

        mCircularPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//小球颜色发光
        curcanvas.drawCircle(ptMoveEnd.x, ptMoveEnd.y, 8, mCircularPaint);

        // Compositing happens only after the dot is drawn, so the view canvas receives the
        // finished frame in a single copy.
        mCanvas.drawBitmap(mBitmap, 0, 0, null);
        postInvalidate();

        mCircle_Inner.sweepAngle += 3;
        mCircle_Main.sweepAngle += 3;

        if (mCircle_Inner.sweepAngle > 360) {
            mCircle_Inner.sweepAngle = 0;
            mCircle_Main.sweepAngle = 0;
        }
    }

    /**
     * Runs the same passes as update_DrawView_bitmap_ClipRegion (full plain ring, gradient
     * progress arc, sampled dot) but without the white fill, so the view's background shows
     * through the transparent parts.
     */
    public void update_DrawView_bitmap_Layer(Canvas canvas) {
        mCanvas = canvas;

        configure_data_view(canvas);

        System.currentTimeMillis();
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas curcanvas = new Canvas(mBitmap);

        float LineWidth_Main = UiUtils.dpToPx(getContext(), 2);
        float LineWidth_inner = UiUtils.dpToPx(getContext(), 5);
        float outerRadius = UiUtils.dpToPx(getContext(), 5);
        mCircle_Inner.mRadius = mCircle_Main.mRadius - outerRadius - (LineWidth_inner / 2);
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        Paint paintTextScale = new Paint();
        paintTextScale.setTextSize(UiUtils.dpToPx(getContext(), 10));
        paintTextScale.setColor(Color.parseColor("#BBBBBB"));
        paintTextScale.setStrokeWidth(1);
        paintTextScale.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 10; i++) {
        }

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(LineWidth_inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#FED200"));
        paint.setStrokeWidth(LineWidth_Main);
        paint.setStyle(Paint.Style.STROKE);
        // The full plain ring comes first, because it is the coverage the SRC_ATOP gradient pass
        // below is allowed to paint over.
        curcanvas.drawArc(mCircle_Main.mRectF, 0 + 0, 360, false, paint);

        int[] mscan_gradientColorsA = new int[]{
                Color.parseColor("#FED200")
                , Color.parseColor("#FFA700")
                , Color.parseColor("#FE5C4B")
                , Color.parseColor("#FF4945")
                , Color.parseColor("#FD413C")
                , Color.parseColor("#F90054")
        };
        int mPushColor = Color.parseColor("#FED200");
        Paint paintGr = new Paint();
        paintGr.setColor(mPushColor);
        paintGr.setAntiAlias(true);//抗锯齿
        //圆环添加阴影
        paintGr.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//BlurMaskFilter.Blur.OUTER(阴影在半径外面)，BlurMaskFilter.Blur.SOLID(绘制阴影，内圈实线)
        paintGr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient sweepGradientGr = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, mscan_gradientColorsA, null);//渐变绘制-360
        Matrix mMatrixPm = new Matrix();
        mMatrixPm.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sweepGradientGr.setLocalMatrix(mMatrixPm);
        paintGr.setShader(sweepGradientGr);
        Path pathGr = new Path();
        pathGr.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle);
        paintGr.setStrokeWidth(LineWidth_Main);//设置线宽
        paintGr.setStyle(Paint.Style.STROKE);//设置空心
        curcanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintGr);

        ChtPonit ptMoveEnd = Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y), mCircle_Main.mRadius, mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);
        // Sampled after both ring passes, so the dot picks up whichever of the two strokes lies
        // under that point.
        int mReferPaintColorA = mBitmap.getPixel((int) ptMoveEnd.x, (int) ptMoveEnd.y);

        Paint mCircularPaint = new Paint();
        mCircularPaint.setStyle(Paint.Style.FILL);
        mCircularPaint.setAntiAlias(true);
        mCircularPaint.setColor(mReferPaintColorA);

        mCircularPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//小球颜色发光
        curcanvas.drawCircle(ptMoveEnd.x, ptMoveEnd.y, 8, mCircularPaint);

        mCanvas.drawBitmap(mBitmap, 0, 0, null);
        postInvalidate();

        mCircle_Inner.sweepAngle += 3;
        mCircle_Main.sweepAngle += 3;

        if (mCircle_Inner.sweepAngle > 360) {
            mCircle_Inner.sweepAngle = 0;
            mCircle_Main.sweepAngle = 0;
        }
    }

    /**
     * The variant onDraw uses: the progress span is drawn first as a mask, the full-circle
     * gradient second is clipped to it by SRC_ATOP, the dot is coloured from the pixel under it,
     * and the result is composited without a white fill.
     */
    public void update_DrawView_bitmap_Layer_exchangeDraw(Canvas canvas) {
        mCanvas = canvas;

        configure_data_view(canvas);

        System.currentTimeMillis();
        // A new full-size bitmap is allocated on every frame: at 1080 x 1920 that is 1080 * 1920 *
        // 4 = 8,294,400 bytes per onDraw.
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas curcanvas = new Canvas(mBitmap);

        float LineWidth_Main = UiUtils.dpToPx(getContext(), 2);
        float LineWidth_inner = UiUtils.dpToPx(getContext(), 5);
        float outerRadius = UiUtils.dpToPx(getContext(), 5);
        mCircle_Inner.mRadius = mCircle_Main.mRadius - outerRadius - (LineWidth_inner / 2);
        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;

        Paint paintTextScale = new Paint();
        paintTextScale.setTextSize(UiUtils.dpToPx(getContext(), 10));
        paintTextScale.setColor(Color.parseColor("#BBBBBB"));
        paintTextScale.setStrokeWidth(1);
        paintTextScale.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 10; i++) {
        }

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeWidth(LineWidth_inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor("#FED200"));
        paint.setStrokeWidth(LineWidth_Main);
        paint.setStyle(Paint.Style.STROKE);
        // Drawing just the progress span makes it the mask for the SRC_ATOP pass below; everything
        // outside it stays transparent.
        curcanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paint);

        int[] mscan_gradientColorsA = new int[]{
                Color.parseColor("#FED200")
                , Color.parseColor("#FFA700")
                , Color.parseColor("#FE5C4B")
                , Color.parseColor("#FF4945")
                , Color.parseColor("#FD413C")
                , Color.parseColor("#F90054")
        };
        int mPushColor = Color.parseColor("#FED200");
        Paint paintGr = new Paint();
        paintGr.setColor(mPushColor);
        paintGr.setAntiAlias(true);//抗锯齿
        //圆环添加阴影
        paintGr.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//BlurMaskFilter.Blur.OUTER(阴影在半径外面)，BlurMaskFilter.Blur.SOLID(绘制阴影，内圈实线)
        paintGr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient sweepGradientGr = new SweepGradient(mCircle_Inner.centre_x, mCircle_Inner.centre_y, mscan_gradientColorsA, null);//渐变绘制-360
        Matrix mMatrixPm = new Matrix();
        mMatrixPm.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sweepGradientGr.setLocalMatrix(mMatrixPm);
        paintGr.setShader(sweepGradientGr);
        Path pathGr = new Path();
        pathGr.addArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle);
        paintGr.setStrokeWidth(LineWidth_Main);//设置线宽
        paintGr.setStyle(Paint.Style.STROKE);//设置空心
        // A full circle in the gradient paint, of which SRC_ATOP keeps only the part over the span
        // above, so the visible arc shows the gradient colours at its own angles.
        curcanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, paintGr);


        ChtPonit ptMoveEnd = Base.Get_AngleToPointOn_Circle(new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y), mCircle_Main.mRadius, mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);
        // Read after both passes, so the dot takes the gradient colour already painted at that
        // spot.
        int mReferPaintColorA = mBitmap.getPixel((int) ptMoveEnd.x, (int) ptMoveEnd.y);

        Paint mCircularPaint = new Paint();
        mCircularPaint.setStyle(Paint.Style.FILL);
        mCircularPaint.setAntiAlias(true);
        mCircularPaint.setColor(mReferPaintColorA);

        mCircularPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));//小球颜色发光
        curcanvas.drawCircle(ptMoveEnd.x, ptMoveEnd.y, 8, mCircularPaint);

        // The bitmap holds no white, so after this copy only the arc and the dot cover the view's
        // background.
        mCanvas.drawBitmap(mBitmap, 0, 0, null);
        postInvalidate();

        // This uses the same 3-degree step and the same wrap above 360 as the other variants;
        // since onDraw uses this method, this step sets the pace of the on-screen animation.
        mCircle_Inner.sweepAngle += 3;
        mCircle_Main.sweepAngle += 3;

        if (mCircle_Inner.sweepAngle > 360) {
            mCircle_Inner.sweepAngle = 0;
            mCircle_Main.sweepAngle = 0;
        }
    }
}
