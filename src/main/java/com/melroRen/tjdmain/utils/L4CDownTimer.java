package com.melroRen.tjdmain.utils;

import com.evdeno.comm.utils.CDownTimer;

/** The watch layer's countdown (the shared countdown with its end listener). */
public class L4CDownTimer extends CDownTimer {
    public L4CDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
