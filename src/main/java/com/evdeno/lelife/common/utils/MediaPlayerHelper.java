/*
 * Plays a looping alarm sound from the app assets and runs a repeating vibration pattern alongside
 * it. One lazily created instance is built from the application context; its constructor creates
 * the player, fetches the vibrator service and opens the asset descriptor. start loads and
 * prepares the asset on each call, and stop stops and resets the player so the next start can set
 * its data source again. If the context is null, every field stays null and start, stop and
 * isPlaying do nothing.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.evdeno.lelife.MyApplication;

import java.io.IOException;

public class MediaPlayerHelper {

    private MediaPlayer mMediaPlayer;
    //震动轮询 { 停1, 震1, 停2, 震2, 停3, 震3 }:
    private static final long[] VIBRATE_PATTERN = { 2000, 800, 1000, 500, 1000, 300 };
    private Vibrator mVibrator;
    /**
     * Opened once and reused by every start call. It stays null if the asset cannot be opened.
     */
    private AssetFileDescriptor mAssetFD = null;

    private MediaPlayerHelper(Context context) {
        if (context == null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            mAssetFD = context.getAssets().openFd("music/Alarm_Beep_03.ogg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static MediaPlayerHelper instance;

    /**
     * 获取实例
     */
    public static MediaPlayerHelper getInstance() {
        // Built on first use from the application context. Every later caller gets the same player
        // and vibrator.
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null)
                    instance = new MediaPlayerHelper(MyApplication.mContext);
            }
        }
        return instance;
    }

    public void start() {
        // Skipping while already playing keeps a second start from calling setDataSource on a
        // player that is running.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            try {
                // MediaPlayer accepts setDataSource only in its idle state, which stop's reset
                // restores.
                mMediaPlayer.setDataSource(mAssetFD.getFileDescriptor(), mAssetFD.getStartOffset(), mAssetFD.getLength());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
                // Repeat index 0 means that after one full pass, the vibration loops the whole
                // pattern again, restarting at the first pause.
                mVibrator.vibrate(VIBRATE_PATTERN, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // reset returns the player to idle so the following start can load the asset again.
            mMediaPlayer.reset();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }

    }
    
    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

}
