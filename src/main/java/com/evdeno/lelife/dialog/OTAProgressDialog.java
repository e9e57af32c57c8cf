package com.evdeno.lelife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.NewDialogOtaBinding;

/**
 * Asks before a firmware upgrade starts, then shows its progress (0-1 from OTACallback). It stays
 * open while the upgrade runs: the caller cancels it on success, failure or a lost link.
 */
public class OTAProgressDialog extends Dialog {

    public interface OnStartListener {
        void onStart();
    }

    private final NewDialogOtaBinding binding;

    public OTAProgressDialog(Activity activity, OnStartListener onStartListener) {
        super(activity, R.style.dialog);
        binding = NewDialogOtaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.ivClose.setOnClickListener(v -> cancel());
        binding.btnStartPush.setOnClickListener(v -> {
            binding.btnStartPush.setEnabled(false);
            binding.ivClose.setVisibility(View.GONE);
            updateProgress(0);
            onStartListener.onStart();
        });
    }

    public void showOTA() {
        show();
    }

    public void updateProgress(float progress) {
        int percent = Math.round(progress * 100);
        binding.progressBarPush.setProgress(percent);
        binding.tvJlOtaPro.setText(percent + "%");
    }

    /** Resource files go one after another: index of total, each with its own progress. */
    public void updateProgress(float progress, int resIndex, int resTotal) {
        updateProgress(progress);
        binding.tvJlOtaType.setText(resIndex + "/" + resTotal);
    }
}
