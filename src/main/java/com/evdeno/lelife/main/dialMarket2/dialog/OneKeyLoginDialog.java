/*
 * A dialog whose three buttons route to the protected hooks onConfirm, onOtherType and onCancel.
 * Each default hook only dismisses, so a subclass adds the real action. Callers use show(phone,
 * privacyName, privacyUrl) rather than the plain show(), because the fields must be set before
 * onCreate reads them.
 */
package com.evdeno.lelife.main.dialMarket2.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lelife.R;

/**
 * One-key login offer: shows the carrier's masked number and privacy terms. Confirm, "other way"
 * and cancel each end in the hook that the caller overrides, and close the dialog.
 */
public class OneKeyLoginDialog extends AlertDialog {

    private String phone;
    private String privacyName;
    private String privacyUrl;

    public OneKeyLoginDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void show(String phone, String privacyName, String privacyUrl) {
        this.phone = phone;
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_key_login, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tvPhone)).setText(phone);
        TextView tvPrivacy = view.findViewById(R.id.tvPrivacy);
        tvPrivacy.setText(privacyName);
        // The privacy link opens in whichever app handles ACTION_VIEW for the URL.
        // FLAG_ACTIVITY_NEW_TASK is added because the dialog's context need not be an Activity.
        tvPrivacy.setOnClickListener(v -> getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        ((Button) view.findViewById(R.id.btnConfirm)).setOnClickListener(v -> onConfirm());
        view.findViewById(R.id.tvOther).setOnClickListener(v -> onOtherType());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> onCancel());
    }

    /**
     * An override acts on confirm and must still dismiss, either itself or through super, for the
     * dialog to close.
     */
    protected void onConfirm() {
        dismiss();
    }

    protected void onOtherType() {
        dismiss();
    }

    protected void onCancel() {
        dismiss();
    }
}
