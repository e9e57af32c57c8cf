/*
 * Shows an empty-state icon and message. Both are read from XML attributes when the view is
 * inflated, and updateTip can replace them later. When no message is given, the string resource
 * nodata is shown instead.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;

public class HealthNoDataView extends LinearLayout {
    private Context context;

    private ImageView ivIcon;
    private TextView tvNodata;

    private int iconRes;
    private String tip;

    public HealthNoDataView(Context context) {
        this(context, null);
    }

    public HealthNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Attributes are read by position in the HealthNoDataView styleable, so reordering that
        // declaration changes what is read here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HealthNoDataView);

        // 索引 1 为提示文字，0 为图标
        tip = a.getString(1);
        // A result of 0 means no icon attribute was given, and the layout's own image is kept.
        iconRes = a.getResourceId(0, 0);

        // Recycling before initView is fine, since tip and iconRes have already been copied out.
        a.recycle();
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_health_nodata, this);
        ivIcon = findViewById(R.id.ivIcon);
        tvNodata = findViewById(R.id.tvNodata);
        if(iconRes != 0) ivIcon.setImageResource(iconRes);
        if(!TextUtils.isEmpty(tip)){
            tvNodata.setText(tip);
        } else {
            tvNodata.setText(getResources().getString(R.string.nodata));
        }
    }

    /**
     * 更新提示 图标和文字
     * @param resId
     * @param tip
     */
    public void updateTip(int resId, String tip){
        // Unlike the XML path, resId is applied here with no zero check.
        ivIcon.setImageResource(resId);
        if(!TextUtils.isEmpty(tip)){
            tvNodata.setText(tip);
        } else {
            tvNodata.setText(getResources().getString(R.string.nodata));
        }
    }
}
