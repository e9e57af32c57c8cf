/*
 * Keeps one shared ringtone and vibration for the find-phone alert: startFind starts both,
 * stopFind stops both, and isFinding judges by the ringtone alone. The phone-state listener is
 * registered separately and stays registered until it is replaced.
 */
package com.evdeno.tjdmainS2.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evdeno.tjdmainS2.Applct;

/**
 * Rings and vibrates the phone when the watch asks to find it, until stopped. The phone-state
 * listener handed over by the screens is listened to for call states.
 */
public class FindPlay {

    private static FindPlay instance;
    private Ringtone ringtone;
    private PhoneStateListener phoneStateListener;

    public static synchronized FindPlay getInstance() {
        if (instance == null) instance = new FindPlay();
        return instance;
    }

    private Context ctx() {
        return Applct.getInstance();
    }

    public void setPhoneStateListener(PhoneStateListener listener) {
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return;
        try {
            // The previous listener is unregistered first, so only one is listened to at a time;
            // passing null just unregisters.
            if (phoneStateListener != null) tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = listener;
            if (listener != null) tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException noPermission) {
            // Without the phone-state permission the listener is dropped.
            phoneStateListener = null;
        }
    }

    public synchronized void startFind() {
        // A running alert is not restarted; with no ringtone available isFinding stays false, so
        // another call starts the vibration again.
        if (isFinding()) return;
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(ctx(), uri);
        if (ringtone != null) {
            // Alarm usage plays the ringtone on the alarm audio stream rather than the ringer's.
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            ringtone.play();
        }
        Vibrator vibrator = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern means no delay, 800 ms on and 400 ms off, repeating from index 0 until it is
        // cancelled.
        if (vibrator != null) vibrator.vibrate(new long[]{0, 800, 400}, 0);
    }

    public synchronized void stopFind() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        Vibrator vibrator = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration is cancelled even when no ringtone was playing.
        if (vibrator != null) vibrator.cancel();
    }

    public synchronized boolean isFinding() {
        return ringtone != null && ringtone.isPlaying();
    }
}
