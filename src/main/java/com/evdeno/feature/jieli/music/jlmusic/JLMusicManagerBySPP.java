/*
 * A single shared instance that gives the inherited music manager the watch manager as its
 * operation channel. init must run first: it fetches the WatchManager singleton and registers a
 * callback. When the watch system reports initialization, that callback starts browsing device
 * storage. Before init, initWatchOpImpl returns null.
 */
package com.evdeno.feature.jieli.music.jlmusic;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.evdeno.common.log.LogUtils;
import com.evdeno.feature.jieli.music.JLMusicManager;
import com.evdeno.feature.jieli.watch.WatchManager;

/**
 * 这里使用的是SPP的蓝牙连接通道
 */
public class JLMusicManagerBySPP extends JLMusicManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static JLMusicManagerBySPP mInstance = new JLMusicManagerBySPP();
    private WatchManager watchManager = null;

    private JLMusicManagerBySPP() {
    }

    public static JLMusicManagerBySPP getInstance() {
        return mInstance;
    }

    @Override
    public void init() {
        watchManager = WatchManager.getInstance();
        watchManager.registerOnWatchCallback(watchCallback);
    }

    /**
     * browseSDCard runs on each init report, whatever its code.
     */
    OnWatchCallback watchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int code) {
            super.onWatchSystemInit(code);
            LogUtils.i("JLMusicManager", "杰理手表初始化 = " + code);
            browseSDCard();
        }

        @Override
        public void onWatchSystemException(BluetoothDevice device, int code) {
            super.onWatchSystemException(device, code);
            LogUtils.i("JLMusicManager", "杰理手表系统异常 = " + code);
        }
    };

    @Override
    protected WatchOpImpl initWatchOpImpl() {
        return watchManager;
    }

    @Override
    public void release() {
        // The null check covers release being called before init.
        if (watchManager != null) {
            watchManager.release();
        }
    }
}
