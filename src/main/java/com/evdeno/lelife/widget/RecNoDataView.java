package com.evdeno.lelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evdeno.lelife.databinding.ViewRecNodataBinding;

/**
 * "No records" placeholder of the record lists: a picture and a line of text.
 */
public class RecNoDataView extends FrameLayout {

    public RecNoDataView(Context context) {
        this(context, null);
    }

    public RecNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewRecNodataBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
