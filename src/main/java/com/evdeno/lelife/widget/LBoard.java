/*
 * A compound view that inflates view_board into itself and shows a number, a unit and a time in
 * three text views.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;

public class LBoard extends LinearLayout {
    private Context context;

    private TextView tvBoardNum, tvBoardUnit, tvBoardTime;

    public LBoard(Context context) {
        this(context, null);
    }

    public LBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated once whichever constructor
     * the system uses.
     */
    public LBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_board, this);
        tvBoardNum = findViewById(R.id.tvBoardNum);
        tvBoardUnit =  findViewById(R.id.tvBoardUnit);
        tvBoardTime = findViewById(R.id.tvBoardTime);
    }

    /**
     * Sets all three texts at once, exactly as given, with no formatting.
     */
    public void setContent(String num, String unit, String time) {
        tvBoardNum.setText(num);
        tvBoardUnit.setText(unit);
        tvBoardTime.setText(time);
    }
}
