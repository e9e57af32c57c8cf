package com.evdeno.lelife.music.dialog;

/**
 * Button callbacks of ConfirmDialog.
 */
public interface OnCallback {
    void onConfirm();

    void onCancel();
}
