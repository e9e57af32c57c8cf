/*
 * Plays a one-shot view animation through the YoYo library, with shake as a ready-made preset.
 */
package com.evdeno.lelife.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class TJDAnimUtils {
    public static void playShake(View view) {
        playAnim(view, Techniques.Shake);
    }

    public static void playAnim(View view, Techniques techniques) {
        // The animation runs once (repeat 0) over 800 ms with accelerate-decelerate timing.
        YoYo.with(techniques).duration(800).repeat(0).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(view);
    }
}
