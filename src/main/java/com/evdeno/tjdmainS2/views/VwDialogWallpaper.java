package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

/**
 * Asks whether to push the edited wallpaper to the watch; after OK it shows the push's progress in
 * percent. Cancel calls the cancel listener and closes it.
 */
public class VwDialogWallpaper extends Dialog implements View.OnClickListener {
    private final TextView tvProgress;
    private final ProgressBar progressBar;
    private final Button btnOk;
    private OnOKClickListener onOKClickListener;
    private OnCancelListener onCancelListener;

    public interface OnOKClickListener {
        void click();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public VwDialogWallpaper(Activity activity) {
        super(activity);
        setContentView(R.layout.vw_dialog_push);
        ((TextView) findViewById(R.id.push_dialog_title)).setText(R.string.strId_wallpaper_push);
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

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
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
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            dismiss();
        }
    }
}
