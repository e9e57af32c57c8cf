package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evdeno.tjdmainS2.R;

/**
 * The alarm snooze choice sheet: 10 / 20 / 30 minutes, none, cancel; each item goes to the given
 * listener. Showing it dims the activity's window.
 */
public class RewritePopwindow extends PopupWindow {

    public RewritePopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.pop_clock_interval, null);
        int[] ids = {R.id.lay_one_time, R.id.lay_two_time, R.id.lay_three_time, R.id.tt_wu_time, R.id.lay_cancel};
        for (int id : ids) view.findViewById(id).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        backgroundAlpha(context, 0.5f);
    }

    /** The activity window's alpha (1 = not dimmed). */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
