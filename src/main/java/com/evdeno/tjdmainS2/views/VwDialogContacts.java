package com.evdeno.tjdmainS2.views;

import android.content.Context;

/**
 * Asks whether to push the chosen contacts to the watch; after OK it shows the push's progress in
 * percent. Cancel closes it.
 */
public class VwDialogContacts extends VwPushDialog {

    public VwDialogContacts(Context context, String title) {
        super(context, title);
    }
}
