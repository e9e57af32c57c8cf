package com.evdeno.tjdmainS2.views;

import android.app.Activity;

import com.evdeno.tjdmainS2.R;

/**
 * Asks whether to push the edited wallpaper to the watch; after OK it shows the push's progress in
 * percent. Cancel calls the cancel listener and closes it.
 */
public class VwDialogWallpaper extends VwPushDialog {
    private OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public VwDialogWallpaper(Activity activity) {
        super(activity, activity.getString(R.string.strId_wallpaper_push));
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    protected void onCancelClicked() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
