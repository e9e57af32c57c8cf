/*
 * A non-cancelable dialog showing one large centred number that counts down on the main thread.
 * Each onStart resets the count to 3 and posts step. Step shows the count and schedules itself a
 * second later until the count reaches 0; then it closes the dialog and calls the callback with 0.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

/** The count-down (3, 2, 1) before a workout starts; at its end the dialog closes and calls back. */
public class Vw_Dialog_trp extends Dialog {

    public interface Itf_EndCB {
        /** 0: the count-down ran to its end. */
        void endcbFunc(int WhichEndMean);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Itf_EndCB endCB;
    private TextView tv_count;
    private int count = 3;

    public Vw_Dialog_trp(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
    }

    public void set_EndCB(Itf_EndCB endCB) {
        this.endCB = endCB;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_count = new TextView(getContext());
        tv_count.setGravity(Gravity.CENTER);
        tv_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        tv_count.setTextColor(0xffffffff);
        setContentView(tv_count);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        count = 3;
        handler.post(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                // Shows the count, then decrements it: 3 at once, 2 after one second, 1 after two,
                // and the dialog closes after three.
                tv_count.setText(String.valueOf(count--));
                handler.postDelayed(this, 1000);
            } else {
                dismiss();
                if (endCB != null) endCB.endcbFunc(0);
            }
        }
    };
}
