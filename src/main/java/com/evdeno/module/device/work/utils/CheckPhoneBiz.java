/*
 * Makes the phone locate itself by vibrating and looping the default ringtone, then stops both
 * after 10 seconds or when stopFindPhone is called. A lazily created singleton keeps the vibrator,
 * media player, handler and timer runnable between start and stop calls. Stopping also sends the
 * device the search-phone order with argument 2, including when the timer fires it.
 */
package com.evdeno.module.device.work.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Vibrator;

import com.evdeno.common.base.BaseApplication;
import com.evdeno.common.log.LogUtils;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.ble.BleOrderManager;

/**
 * Describe: 检查手机
 */
//寻找手机 震动+响铃+亮屏【目前只有震动+响铃，亮屏未实现】
public class CheckPhoneBiz {
    private static final String TAG = "CheckPhoneBiz";

    private static CheckPhoneBiz instance;
    //设置定义音乐播放对象
    private MediaPlayer mMediaPlayer;

    synchronized public static CheckPhoneBiz getInstance() {
        if (instance == null) {
            instance = new CheckPhoneBiz();
        }
        return instance;
    }

    /**
     * 开启寻找手机功能
     */
    public void startFindPhone() {
        shock();
        playMusic();
        startTimer();
    }

    /**
     * 关闭寻找手机功能
     */
    public void stopFindPhone() {
        //发送关闭的指令给设备
        ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendSearchPhone(2)
        );
        stopMusic();
        stopShock();
        removeTimer();
    }

    private Vibrator vibrate;
    //震动模式：停止震动的时间与震动的时间交替
    long[] vibraeTimes = {0, 3000, 1000, 3000, 1000, 3000,
            1000, 3000, 1000, 3000, 1000, 3000,
            1000, 3000, 1000, 3000, 1000, 3000,
            1000, 3000, 1000, 3000, 1000, 3000,
            1000, 3000, 1000, 3000, 1000, 3000,
    };

    /**
     * 手机震动
     */
    private void shock() {
        if (vibrate == null) {
            vibrate = (Vibrator) BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The pattern starts at once, then alternates 3000 ms on and 1000 ms off; its 30 entries
        // give 15 pulses, 45 s of vibration and 14 s of pauses, about 59 s played once, so the 10
        // second timer normally cuts it short.
        try {
            //填写-1为不重复
            vibrate.vibrate(vibraeTimes, -1);
        } catch (Exception e) {
            LogUtils.i(TAG, "shock error");
        }
        LogUtils.i(TAG, "震动");
    }

    /**
     * 停止震动
     */
    private void stopShock() {
        if (vibrate == null) {
            LogUtils.w(TAG, "停止震动：vibrate == null");
            return;
        }
        if (!vibrate.hasVibrator()) {
            LogUtils.w(TAG, "停止震动：没有在震动");
            return;
        }

        vibrate.cancel();
        LogUtils.i(TAG, "停止震动");
    }


    /**
     * 手机播放音乐
     */
    private void playMusic() {
        try {
            // The player is built once from the default ringtone URI and reused until stopMusic
            // releases it; if MediaPlayer.create returns null, the next call throws and the catch
            // logs it.
            if (mMediaPlayer == null) {
                //获取到一个默认铃声的Uri 实例化音乐文件播放对象
                mMediaPlayer = MediaPlayer.create(BaseApplication.getContext(), RingtoneManager.getActualDefaultRingtoneUri(BaseApplication.getContext(), RingtoneManager.TYPE_RINGTONE));
            }
            // Returning while already playing keeps a second startFindPhone from restarting the
            // ringtone.
            if (mMediaPlayer.isPlaying()) {
                LogUtils.i(TAG, "播放音乐：已经在播放了");
                return;
            }
            //开启音乐播放对象，支持循环播放
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
            LogUtils.i(TAG, "播放音乐");
        } catch (Exception e) {
            LogUtils.e(TAG, "播放音乐异常：" + e.getMessage());
        }
    }

    /**
     * 停止播放音乐
     */
    private void stopMusic() {
        if (mMediaPlayer == null) {
            LogUtils.w(TAG, "停止音乐：mMediaPlayer == null");
            return;
        }
        if (!mMediaPlayer.isPlaying()) {
            LogUtils.w(TAG, "停止音乐：没有在播放");
            return;
        }

        //停止播放音乐
        mMediaPlayer.stop();
        //释放音乐播放对象所占用的资源，并将其置为空，回收资源
        mMediaPlayer.release();
        // Nulling the released player makes the next playMusic create a fresh one; a player that
        // was not playing is kept and reused instead.
        mMediaPlayer = null;
        LogUtils.i(TAG, "停止音乐");
    }

    private Handler handler;
    private Runnable runnable;

    private void startTimer() {
        if (handler == null) {
            // A Handler made with no arguments binds to the calling thread's looper, so
            // startFindPhone must run on a thread that has one.
            handler = new Handler();
        }
        if (runnable == null) {
            // The runnable is created once so removeTimer can cancel it by identity;
            // removeCallbacks drops every pending post of it if startFindPhone ran more than once.
            runnable = this::stopFindPhone;
        }
        //一次性的定时器，10秒后取消
        handler.postDelayed(runnable, 10 * 1000);
    }

    private void removeTimer() {
        if (handler == null) {
            return;
        }

        if (runnable == null) {
            return;
        }

        handler.removeCallbacks(runnable);
    }
}
