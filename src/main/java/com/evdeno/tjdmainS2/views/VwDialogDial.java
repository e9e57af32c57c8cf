package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdeno.tjdmainS2.R;

/**
 * Asks whether to push a dial from the dial market to the watch: its picture, file size (MB) and
 * download count; after OK it shows the push's progress in percent. Cancel closes it.
 */
public class VwDialogDial extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final ImageView image;
    private final TextView tvProgress;
    private final ProgressBar progressBar;
    private final Button btnOk;
    private OnOKClickListener onOKClickListener;

    public interface OnOKClickListener {
        void click();
    }

    public VwDialogDial(Activity activity, String title, String size, String count) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.vw_dialog_push);
        ((TextView) findViewById(R.id.push_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.push_dialog_info)).setText(size + "M  " + count);
        image = findViewById(R.id.push_dialog_image);
        tvProgress = findViewById(R.id.push_dialog_progress_text);
        progressBar = findViewById(R.id.push_dialog_progress);
        btnOk = findViewById(R.id.push_dialog_ok);
        btnOk.setOnClickListener(this);
        findViewById(R.id.push_dialog_cancel).setOnClickListener(this);
        customProgressBarDefault();
    }

    public void setImageUrl(String url) {
        image.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(image);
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

    /** The JieLi transfer's progress, 0..100, as the JieLi SDK reports it. */
    public void setProgressWithJieLi(float progress) {
        setProgress(progress);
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
            dismiss();
        }
    }
}
