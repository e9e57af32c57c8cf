package com.lh.maschart.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lh.maschart.ChtPonit;
import com.lh.maschart.CircleInfo;
import com.lh.maschart.utils.UiUtils;

/**
 * Draws two concentric rings, each a full background circle with a gradient progress arc over it,
 * plus a dot at the arc's end. Each frame is rendered into a fresh off-screen bitmap, which is
 * then copied onto the view canvas.
 */
public class Vw_CircleProgressDR extends View {

    //Ring related variable
    CircleInfo mCircle_Main = new CircleInfo();
    CircleInfo mCircle_Inner = new CircleInfo();
    float Mainborder = 0;//Outer ring thickness in px
    float Innerborder = 0;//Inner ring thickness in px
    float spaceWidth = 0;//Gap between outer and inner ring
    float IndicatorRadius = 0;
    int[] colorSweepGradient = null;
    int MainBGColor = 0;
    boolean Enable_InnerColorGradient = false;
    int InnerBGColor = 0;


    //Indicator appears two colors
    boolean en_IndicatorStartTwoColor = false;
    boolean en_IndicatorEndTwoColor = false;

    //Animation related variables
    int ani_n = 0;
    float ani_RX = 0, ani_R = 0;

    float TargetNum = 0;//圆上作为对象的总值
    float ProNum = 0;//圆上代表的进度数值
    int mBitmapBackPictureId = 0;//Progress dot picture
    private Canvas mCanvas;//Drawing object

    public Vw_CircleProgressDR(Context c) {
        super(c);
        init_View();
    }

    public Vw_CircleProgressDR(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View();
    }

    public Vw_CircleProgressDR(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_View();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This call reads getWidth/getHeight. update_DrawView_thisCanvas recomputes the geometry
        // again on every draw anyway.
        configure_data_view(null);//Recalculate the geometry for the new size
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
        setWillNotDraw(false);

    }
	//--------------Api related interface------------------------------------------start
    public void setDotPicture(int BitmapBackPictureId) {
        mBitmapBackPictureId = BitmapBackPictureId;
    }




    /** 
     * set up rendering default
     */
    private void setDefault() {
        //inner circle
        mCircle_Inner.startAngle = -90f;//Set the starting angle
        mCircle_Inner.sweepAngle = 0f;//Sweep angle (sweep reference point from start angle)

        //main circle
        mCircle_Main.startAngle = -90f;//Set the starting angle
        mCircle_Main.sweepAngle = 0f;//Sweep angle (sweep reference point from start angle)

    }

    /**
     * Calculates radii, centres and bounds of both rings from the view size.
     *
     * @param mCanvas unused
     */
    public void configure_data_view(Canvas mCanvas) {
        int h = this.getHeight();
        int w = this.getWidth();

        // A zero thickness or gap means "not set" and falls back to the dp default. Passing 0 to a
        // setter therefore gives the default, not a zero width.
        if (Mainborder == 0)
            Mainborder = UiUtils.dpToPx(getContext(), 2f);
        if (Innerborder == 0)
            Innerborder = UiUtils.dpToPx(getContext(), 0.8f);
        if (spaceWidth == 0)
            spaceWidth = UiUtils.dpToPx(getContext(), 5f);


        //mainCir
        mCircle_Main.mRadius = (float) (Math.min(w, h) / 2 * 0.9);

        ani_R = mCircle_Main.mRadius;
        // Integer halves, so an odd size puts the centre half a pixel left of or above the true
        // middle.
        mCircle_Main.centre_x = w / 2;//The centre is in the middle of the view
        mCircle_Main.centre_y = h / 2;//

        //Bounding rectangle of the main ring: left, top, right, bottom

        mCircle_Main.mRectF = new RectF(mCircle_Main.centre_x - mCircle_Main.mRadius, mCircle_Main.centre_y - mCircle_Main.mRadius,
                mCircle_Main.centre_x + mCircle_Main.mRadius, mCircle_Main.centre_y + mCircle_Main.mRadius);

        // 360.0f makes this a float division, so a SumValue of 0 gives Infinity rather than an
        // exception.
        mCircle_Main.d_Angle = 360.0f / mCircle_Main.SumValue;//Angle per unit of value
        mCircle_Main.dUnit_Angle = 360.0f / mCircle_Main.ScaleNum;
        mCircle_Main.ScaleUnit = mCircle_Main.SumValue / mCircle_Main.ScaleNum;//Value covered by each scale step


        //mCircle_Inner+++++++++++++

        mCircle_Inner.centre_x = mCircle_Main.centre_x;
        mCircle_Inner.centre_y = mCircle_Main.centre_y;
        // The inner stroke's outer edge sits spaceWidth inside the main ring's centre line. For
        // example, radius 135, gap 15 and inner border 3 give 135 - 15 - 1.5 = 118.5.
        mCircle_Inner.mRadius = mCircle_Main.mRadius - spaceWidth - Innerborder / 2;


        mCircle_Inner.mRectF = new RectF();
        mCircle_Inner.mRectF.left = mCircle_Inner.centre_x - mCircle_Inner.mRadius;//left
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_x - mCircle_Inner.mRadius;//top
        mCircle_Inner.mRectF.top = mCircle_Inner.centre_y - mCircle_Inner.mRadius;//top
        mCircle_Inner.mRectF.right = mCircle_Inner.centre_x + mCircle_Inner.mRadius;//right
        mCircle_Inner.mRectF.bottom = mCircle_Inner.centre_y + mCircle_Inner.mRadius;//bottom


    }

    /**
     * @param canvas canvas to draw on
     */
    public void update_View(Canvas canvas) {
        mCanvas = canvas;
        update_DrawView_thisCanvas(mCanvas);
    }

    /**
     * Update the display image through existing canvas
     *
     * @param canvas canvas that receives the rendered bitmap
     */
    public void update_DrawView_thisCanvas(Canvas canvas) {
        //Generate a new canvas to draw the data
        Bitmap TemBit = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(TemBit);

        // Recomputed on every draw so that border, gap and size changes made through the setters
        // take effect.
        configure_data_view(canvas);
        mCanvas.drawColor(Color.TRANSPARENT);//Transparent background

        //Initialization data
        mCircle_Inner.sweepAngle = 0f;
        mCircle_Main.sweepAngle = 0f;

        if (TargetNum != 0) {
            // For example, target 100 and progress 50 give 180.25 degrees. Progress above the
            // target gives a sweep past 360, which draws a full ring.
            float ProunitAngle = 360.5f / TargetNum;
            mCircle_Inner.sweepAngle = ProunitAngle * ProNum;
            mCircle_Main.sweepAngle = ProunitAngle * ProNum;
        }


        //Draw the inner gray ring
        Paint GrayPaint = new Paint();
        // A colour of 0 means "not set", so fully transparent black cannot be chosen explicitly.
        if (InnerBGColor == 0)
            GrayPaint.setColor(Color.parseColor("#313133"));
        else
            GrayPaint.setColor(InnerBGColor);
        GrayPaint.setStrokeWidth(Innerborder);
        GrayPaint.setStyle(Paint.Style.STROKE);
        GrayPaint.setStrokeCap(Paint.Cap.ROUND);
        GrayPaint.setAntiAlias(true);
        mCanvas.drawArc(mCircle_Inner.mRectF, 0, 360, false, GrayPaint);

        //draw outermost grey circle
        if (MainBGColor == 0)
            GrayPaint.setColor(Color.parseColor("#BBBBBB"));
        else
            GrayPaint.setColor(MainBGColor);
        GrayPaint.setStrokeWidth(Mainborder);
        GrayPaint.setStyle(Paint.Style.STROKE);
        mCanvas.drawArc(mCircle_Main.mRectF, 0, 360, false, GrayPaint);


        //Default gradient colours
        int[] colorSweepGradient = this.colorSweepGradient;
        if (colorSweepGradient == null)
            colorSweepGradient = new int[]{
                    Color.parseColor("#FED200"), Color.parseColor("#FFA700"),
                    Color.parseColor("#FE5C4B"), Color.parseColor("#FF4945"), Color.parseColor("#FD413C"),
                    Color.parseColor("#F90054")};


        Paint paintT = new Paint();
        paintT.setAntiAlias(true);
        // SOLID blur keeps the stroke opaque and adds a soft glow outside it.
        paintT.setMaskFilter(new BlurMaskFilter(UiUtils.dpToPx(getContext(), 1.5f), BlurMaskFilter.Blur.SOLID));

        //Sweep gradient around the centre, rotated so it starts at twelve o'clock
        SweepGradient sg = new SweepGradient(mCircle_Inner.centre_x
                , mCircle_Inner.centre_y
                , colorSweepGradient
                , null);

        Matrix matrix = new Matrix();
        // SweepGradient starts at three o'clock. Rotating by -90 lines its first colour up with
        // the arcs' -90 start angle.
        matrix.setRotate(-90, mCircle_Main.centre_x, mCircle_Main.centre_y);
        sg.setLocalMatrix(matrix);
        paintT.setShader(sg);//Draw gradients

        paintT.setStrokeWidth(Innerborder);//Set the width of the brush
        paintT.setStyle(Paint.Style.STROKE);

        //Draw the gradient arcs
        if (Enable_InnerColorGradient) {
            mCanvas.drawArc(mCircle_Inner.mRectF, mCircle_Inner.startAngle, mCircle_Inner.sweepAngle, false, paintT); //into canvas
        }
        paintT.setStrokeWidth(Mainborder);//Set the width of the brush
        paintT.setStyle(Paint.Style.STROKE);
        mCanvas.drawArc(mCircle_Main.mRectF, mCircle_Main.startAngle, mCircle_Main.sweepAngle, false, paintT); //into canvas


        //Indicator position at the end of the progress arc
        ChtPonit mChtPonit_Circle_end = Base.Get_AngleToPointOn_Circle(
                new ChtPonit(mCircle_Main.centre_x, mCircle_Main.centre_y)
                , mCircle_Main.mRadius
                , mCircle_Main.startAngle + mCircle_Main.sweepAngle - 1);

        // This only affects the dot drawn with paintT in the last branch.
        paintT.setMaskFilter(new BlurMaskFilter(UiUtils.dpToPx(getContext(), 5f), BlurMaskFilter.Blur.SOLID));
        // Near the start or end, the dot straddles the gradient seam at twelve o'clock, where the
        // shader jumps from the last colour to the first. Unless two-colour is enabled, a single
        // solid end colour is used instead.
        if (mCircle_Main.sweepAngle <= 10 && !en_IndicatorStartTwoColor) {
            Paint red = new Paint();
            red.setStyle(Paint.Style.FILL);
            red.setAntiAlias(true);
            red.setColor(colorSweepGradient[0]);
            // The blur 15 and the default radius 8 are raw pixels, while IndicatorRadius is
            // converted from dp.
            red.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
            if (IndicatorRadius == 0)
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, 8, red);//draw a circle
            else
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, IndicatorRadius, red);//draw a circle
        } else if (mCircle_Main.sweepAngle >= 350 && !en_IndicatorEndTwoColor) {
            Paint purple = new Paint();
            purple.setStyle(Paint.Style.FILL);
            purple.setAntiAlias(true);
            purple.setColor(colorSweepGradient[colorSweepGradient.length - 1]);
            purple.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
            if (IndicatorRadius == 0)
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, 8, purple);//draw a circle
            else
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, IndicatorRadius, purple);//draw a circle
        } else {
            paintT.setStyle(Paint.Style.FILL);
            if (IndicatorRadius == 0)
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, 8, paintT);//draw a circle
            else
                mCanvas.drawCircle(mChtPonit_Circle_end.x, mChtPonit_Circle_end.y, IndicatorRadius, paintT);//draw a circle
        }

        // The off-screen bitmap is copied onto the view canvas at the origin.
        canvas.drawBitmap(TemBit, 0, 0, null);

    }

    //--------------Api related interface------------------------------------------start

    /**
     * Gradient ring colours.
     *
     * @param colorSweepGradient_list_arr gradient colours
     */
    public void SetColorSweepGradient(int[] colorSweepGradient_list_arr) {
        // The array is kept by reference, so later edits to the caller's array show on the next
        // draw.
        colorSweepGradient = colorSweepGradient_list_arr;
    }

    /**
     * Background colour of the outer ring.
     *
     * @param MainBGColorStr colour string
     */
    public void SetMainCircleBGColor(String MainBGColorStr) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string. Setters
        // other than SetPro do not redraw; changes appear on the next draw.
        MainBGColor = Color.parseColor(MainBGColorStr);
    }

    /**
     * Can set the inner colour
     *
     * @param enable_InnerColorGradient whether the inner ring also shows the gradient arc
     * @param InnerBGColorStr background colour of the inner ring
     */
    public void SetInnerCircleColor(boolean enable_InnerColorGradient, String InnerBGColorStr) {
        InnerBGColor = Color.parseColor(InnerBGColorStr);
        Enable_InnerColorGradient = enable_InnerColorGradient;
    }

    /**
     * Sets the target value
     *
     * @param TargetNum target value
     */
    public void SetTarget(float TargetNum) {
        this.TargetNum = TargetNum;

    }

    /**
     * Set progress
     *
     * @param Pro progress value
     */
    public void SetPro(float Pro) {
        // A target of 0 forces progress to 0, so SetTarget must be called before SetPro.
        // postInvalidate may be called from any thread.
        ProNum = Pro;

        if (TargetNum == 0)
            ProNum = 0;
        postInvalidate();
    }


    /**
     * The value is in dp and converted to px here. A result of 0 falls back to the default.
     */
    public void SetMainCircleborder(float borderDp) {
        Mainborder = UiUtils.dpToPx(getContext(), borderDp);
    }

    public void SetInnerCircleborder(float borderDp) {
        Innerborder = UiUtils.dpToPx(getContext(), borderDp);
    }

    public void SetSpaceWidth(float SpaceWidth) {
        spaceWidth = UiUtils.dpToPx(getContext(), SpaceWidth);
    }

    public void SetIndicatorRadius(float IndicatorRadius) {
        this.IndicatorRadius = UiUtils.dpToPx(getContext(), IndicatorRadius);
    }

    public void SetIndicatorTwoColor(boolean en_IndicatorStartTwoColor, boolean en_IndicatorEndTwoColor) {
        this.en_IndicatorStartTwoColor = en_IndicatorStartTwoColor;
        this.en_IndicatorEndTwoColor = en_IndicatorEndTwoColor;
    }

}
