/*
 * Draws a horizontal progress bar with a percentage label that rides along the bar's end.
 * updateProgress takes a fraction up to 1 and sets the bar's width to that share of this view's
 * width. It then places the label over the bar's end, held within the view's edges. Before layout
 * the view's width is 0, so a call at that point gives the bar only its minimum width.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.Locale;

public class ColorfulProgressView extends RelativeLayout {
    private float progress = 0;

    private ProView imProgressView;
    private TextView tvProgressCursorView;



    public ColorfulProgressView(Context context) {
        super(context);
        init(context);
    }

    public ColorfulProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorfulProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_colorful_progress, this);
        imProgressView = findViewById(R.id.imProgressView);
        tvProgressCursorView = findViewById(R.id.tvProgressCursorView);

    }

    private Handler handler = new Handler();
    /**
     * 更新进度
     * @param p 进度
     */
    public void updateProgress(float p) {
        // Values above 1 are capped to 1; values below 0 are not clamped here.
        if (p >= 1) p = 1.f;

        // The percentage is truncated, not rounded. For example, 0.057 gives 5, which the
        // two-digit pad shows as "05%", and 1 gives "100%".
        int num = Float.valueOf(p * 100).intValue();
        String text = String.format(Locale.US, "%02d%%", num);
        tvProgressCursorView.setText(text);

        int vw = this.getWidth();
        LayoutParams lp = (LayoutParams) imProgressView.getLayoutParams();
        lp.width = (int) (vw * p);
        //计算最小宽度
        int minWidth = DensityUtils.dp2px(15);
        // The bar is never drawn narrower than 15dp, so 0% still shows a stub.
        if (lp.width < minWidth) {
            lp.width = minWidth;
        }
        imProgressView.setLayoutParams(lp);
        imProgressView.postInvalidate();

        LayoutParams clp = (LayoutParams) tvProgressCursorView.getLayoutParams();
        // Example with the view 600px wide, the label 80px and the bar 300px: 300 is not under 40,
        // and 300+40 is under 600, so leftMargin = 300-40 = 260, centring the label on the bar's
        // end. A bar narrower than half the label pins the label to the left edge. A bar that ends
        // within half a label of the right edge pins it at 600-80 = 520.
        if (lp.width < clp.width / 2.f) {
            clp.leftMargin = 0;
        } else if (lp.width + clp.width / 2 >= vw) {
            clp.leftMargin = vw - clp.width;
        } else {
            clp.leftMargin = lp.width - clp.width / 2;
        }
        tvProgressCursorView.setLayoutParams(clp);
        tvProgressCursorView.postInvalidate();

    }

}
