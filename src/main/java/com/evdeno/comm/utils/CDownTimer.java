package com.evdeno.comm.utils;

import android.os.CountDownTimer;

/**
 * Countdown timer that tells one listener when the time is up.
 */
public class CDownTimer extends CountDownTimer {

    private OnFinishListener mOnFinishListener;

    public CDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (mOnFinishListener != null)
            mOnFinishListener.OnEnd();
    }

    public interface OnFinishListener {
        void OnEnd();
    }
}
