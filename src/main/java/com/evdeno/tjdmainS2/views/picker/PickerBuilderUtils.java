/*
 * Builds and shows AlertDialogs that hold one or two NumberPicker wheels, or a DatePicker. The
 * short showPicker overloads pass -1 and null for the second wheel to the full overload, so only
 * one wheel is built. OK calls the listener with the wheel positions or the chosen date, and
 * Cancel closes without a callback. Each method shows its dialog at once and returns it.
 */
package com.evdeno.tjdmainS2.views.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.List;

/**
 * The personal-information pickers: a dialog with one or two wheels (with their unit labels) or a
 * date; OK hands the chosen positions / date to the listener.
 */
public class PickerBuilderUtils {

    public static AlertDialog showPicker(Activity activity, String title, int index, List<String> items, OnOptionsSelectListener listener) {
        // A single wheel with no unit label beside it.
        return showPicker(activity, title, index, items, -1, null, null, null, listener);
    }

    public static AlertDialog showPicker(Activity activity, String title, int index, List<String> items, String label, OnOptionsSelectListener listener) {
        return showPicker(activity, title, index, items, -1, null, label, null, listener);
    }

    public static AlertDialog showPicker(Activity activity, String title, int index1, List<String> items1, int index2, List<String> items2,
                                         String label1, String label2, final OnOptionsSelectListener listener) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        final NumberPicker p1 = wheel(activity, row, items1, index1, label1);
        // With items2 null there is no second wheel, and the listener gets 0 as its second
        // position.
        final NumberPicker p2 = items2 == null ? null : wheel(activity, row, items2, index2, label2);
        // OK reads the wheels when it is clicked. It passes positions into the item lists, not the
        // texts, with the third option always 0 and the row as the view.
        AlertDialog d = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(), 0, row))
                .create();
        d.show();
        return d;
    }

    private static NumberPicker wheel(Activity activity, LinearLayout row, List<String> items, int index, String label) {
        NumberPicker p = new NumberPicker(activity);
        p.setMinValue(0);
        // The Math.max keeps the range valid for an empty list: it becomes 0..0.
        p.setMaxValue(Math.max(0, items.size() - 1));
        p.setDisplayedValues(items.toArray(new String[0]));
        // Clamps the start index into range. With 216 items, index 300 becomes 215 and -1 becomes
        // 0.
        p.setValue(Math.max(0, Math.min(index, items.size() - 1)));
        // Without wrapping, the wheel stops at the first and last items.
        p.setWrapSelectorWheel(false);
        row.addView(p);
        // The label is added after its wheel, so in the default horizontal row it sits to the
        // wheel's right.
        if (label != null) {
            TextView t = new TextView(activity);
            t.setText(label);
            row.addView(t);
        }
        return p;
    }

    /** A birthday from 1900 to today, starting at the given day. */
    public static AlertDialog showBirthdayPicker(Activity activity, final OnTimeSelectListener listener, Calendar start) {
        final DatePicker picker = new DatePicker(activity);
        // A null start opens the picker on today.
        Calendar c = start != null ? start : Calendar.getInstance();
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        // The latest selectable day is now.
        picker.setMaxDate(System.currentTimeMillis());
        AlertDialog d = new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    // Clearing the fields zeroes the time, so the result is midnight of the chosen
                    // day in the default time zone.
                    chosen.clear();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    listener.onTimeSelect(chosen.getTime(), picker);
                })
                .create();
        d.show();
        return d;
    }
}
