package com.evdeno.lelife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.evdeno.lelife.R;

/** Tells what to do when no verification code arrives; its button closes it. */
public class CodeHelpDialog extends Dialog {

    public CodeHelpDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code_help);
        findViewById(R.id.btnCodeHelpOk).setOnClickListener(v -> dismiss());
    }
}
