package com.evdeno.tjdmainS2.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

/**
 * The push question (layout vw_dialog_push) that the dial, wallpaper and contacts pushes share:
 * OK starts the push and shows its progress in percent, cancel closes it.
 */
public class VwPushDialog extends Dialog implements View.OnClickListener {
    private final TextView tvProgress;
    private final ProgressBar progressBar;
    private final Button btnOk;
    private OnOKClickListener onOKClickListener;

    public interface OnOKClickListener {
        void click();
    }

    protected VwPushDialog(Context context, CharSequence title) {
        super(context);
        setContentView(R.layout.vw_dialog_push);
        ((TextView) findViewById(R.id.push_dialog_title)).setText(title);
        tvProgress = findViewById(R.id.push_dialog_progress_text);
        progressBar = findViewById(R.id.push_dialog_progress);
        btnOk = findViewById(R.id.push_dialog_ok);
        btnOk.setOnClickListener(this);
        findViewById(R.id.push_dialog_cancel).setOnClickListener(this);
        customProgressBarDefault();
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }

    /** The push's progress, 0..100. */
    public void setProgress(float progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(Math.round(progress));
        tvProgress.setText(Math.round(progress) + "%");
    }

    /** Back to the question: no progress shown, OK enabled. */
    public void customProgressBarDefault() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        tvProgress.setText("");
        btnOk.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.push_dialog_ok) {
            btnOk.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            if (onOKClickListener != null) {
                onOKClickListener.click();
            }
        } else {
            onCancelClicked();
            dismiss();
        }
    }

    /** Called before cancel closes the dialog. */
    protected void onCancelClicked() {
    }
}
