/*
 * Searches a dialog's window view tree, depth first in child order, for the first TextView whose
 * text equals a given string, so tests can tap a button or check shown text by the label the user
 * sees instead of by view id.
 */
package com.evdeno.lelife;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a dialog's text and taps its buttons by their text, as the user does. */
public final class DialogButtons {

    private DialogButtons() {
    }

    public static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        // Fails with the sought text as message if no view matches, or if the matched view has no
        // click listener, since performClick then returns false.
        assertTrue(text, button != null && button.performClick());
    }

    public static boolean shows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // contentEquals needs exact case and spacing.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
