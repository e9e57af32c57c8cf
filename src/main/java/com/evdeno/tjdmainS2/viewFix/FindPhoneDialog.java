/*
 * Starts the ringing and shows a dialog that cannot be cancelled. Tapping its button sends the
 * found answer to the watch. Any dismissal, whether by the button or by dismiss(), stops the
 * ringing.
 */
package com.evdeno.tjdmainS2.viewFix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.FindPlay;
import com.melroRen.tjdmain.contr.L4Command;

/**
 * Shown while the watch looks for the phone: the phone rings until the user taps the button, which
 * tells the watch the phone was found.
 */
public class FindPhoneDialog {

    private final AlertDialog dialog;

    public FindPhoneDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.strId_Find_phone)
                .setPositiveButton(R.string.strId_Find_End, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog buttons also dismiss the dialog, which fires the dismiss
                        // listener below and stops the ringing.
                        L4Command.FindPhoneAnswer(1);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                FindPlay.getInstance().stopFind();
            }
        });
    }

    public void startShow() {
        // If the dialog is already showing, this calls startFind again but does not show a second
        // dialog.
        FindPlay.getInstance().startFind();
        if (!dialog.isShowing()) dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Closes the dialog without answering the watch; the ringing still stops through the dismiss
     * listener.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
