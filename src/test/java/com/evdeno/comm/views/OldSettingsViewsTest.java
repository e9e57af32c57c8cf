package com.evdeno.comm.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.evdeno.tjdmainS2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The pickers the older settings screens read the user's choice from. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsViewsTest {

    @Test
    public void unitChoiceReportsTheCheckedButton() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int[] got = {0};
        Vw_Dialog_Rg3_Select d = new Vw_Dialog_Rg3_Select(a, "Units", 1, "IN LB", "CM KG", "");
        d.setOnOKClickListener(id -> got[0] = id);
        d.show();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) shown.findViewById(R.id.rbtn_b)).performClick();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rbtn_b, got[0]);
    }

    @Test
    public void pickerSettlesOnTheRowDraggedTo() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PickerView p = new PickerView(a);
        p.setData(Arrays.asList("00", "10", "20", "30", "40", "50"));
        p.layout(0, 0, 100, 250);   // rows of 50 px
        String[] got = {null};
        p.setOnSelectListener(text -> got[0] = text);
        long t = SystemClock.uptimeMillis();
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 110, 0));   // up 90 px
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 110, 0));
        assertEquals("20", got[0]);
        // Dragging past the end stops on the last row.
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 240, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, -400, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, -400, 0));
        assertEquals("50", got[0]);
    }
}
