package com.evdeno.comm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that is as tall as all its rows, for use inside a scrolling page.
 */
public class Step_listView extends ListView {

    public Step_listView(Context context) {
        super(context);
    }

    public Step_listView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step_listView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
