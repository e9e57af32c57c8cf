/*
 * Background service that listens for the ToUi broadcast, starts NotifyService and DataLService,
 * and can refresh the weather every three hours. Bound clients reach the instance through
 * MyServiceBinder and turn polling on with loopWeather(true) and off with loopWeather(false). A
 * worker thread sleeps between rounds and posts message 0 to weatherHandler, which runs
 * RefreshWeather on the main thread. onDestroy stops polling, drops queued refreshes and
 * unregisters the receiver.
 */
package com.evdeno.tjdmainS2.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.services.DataLService;
import com.evdeno.lelife.service.NotifyService;

import libs.tjd_module_base.log.core.TJDLog;

public class IMainService extends Service {

    private static final String TAG = "[IMainService]";

    private MyServiceBinder mBinder = new MyServiceBinder();

    /**
     * Set in onCreate; weatherHandler and start_NotiLService read it, so both need onCreate to
     * have run first.
     */
    private static IMainService mContext;

    private Thread weatherThread;

    /**
     * Only ever set to true within this class; while it is true, later rings take the
     * repeat-response branch.
     */
    public static boolean isFindPhoning;
    /**
     * Checked against "OK" in the receiver, and set back to this starting value after a repeat
     * response is sent.
     */
    private String stopret = "AreSynchronized";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() MainService");
        mContext = this;
        // 配置广播接收器,用于接收指令
        initReceiver();
        // Must come after mContext is assigned, because start_NotiLService builds its Intent from
        // mContext.
        start_NotiLService();
        startService(new Intent(this, DataLService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() MainService");
        // Clears weatherThread so the worker loop exits, and removing message 0 drops any refresh
        // still queued.
        loopWeather(false);
        weatherHandler.removeMessages(0);
        unReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    public class MyServiceBinder extends Binder {
        public IMainService getService() {
            return IMainService.this;
        }
    }


    public void loopWeather(boolean isloop) {
        /* 启动定时器 定期更新天气预报的数据 */
        if (isloop) {
            // Requests one refresh at once, so the first data does not wait for the first
            // three-hour sleep.
            Message msg = new Message();
            msg.what = 0;
            if (weatherHandler != null) {
                weatherHandler.sendMessage(msg);
            }
            // The new thread is stored before the old one is interrupted, so the woken old thread
            // sees it is no longer current and leaves its loop.
            Thread oldThread = weatherThread;
            weatherThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends once weatherThread no longer refers to this thread. An interrupt
                    // alone just lands in the catch and the loop goes on.
                    while (weatherThread == Thread.currentThread()) {
                        try {
                            // 3 * 60 * 60 * 1000 = 10,800,000 ms, which is three hours.
                            Thread.sleep(3 * 60 * 60 * 1000);
                            Message msg = new Message();
                            msg.what = 0;
                            if (weatherHandler != null) {
                                weatherHandler.sendMessage(msg);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            if (oldThread != null) {
                oldThread.interrupt();
            }
            weatherThread.start();

        } else {
            // Clearing the field first means the interrupted thread's loop check fails and the
            // thread ends.
            Thread oldThread = weatherThread;
            weatherThread = null;
            if (oldThread != null) {
                oldThread.interrupt();
            }
        }
    }
    /**
     * With no Looper argument, the Handler binds to the thread that creates the service, normally
     * the main thread, so refreshes run there and not on the sleeping worker.
     */
    Handler weatherHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new RefreshWeather(mContext).turnON(true);
                    break;
            }
        }
    };

    private void initReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ICC_Contents.ToUi);
        registerReceiver(this.DataReceiver, mIntentFilter);
    }

    private void unReceiver() {
        // unregisterReceiver throws if the receiver is not registered; the exception is swallowed
        // so onDestroy still completes.
        try {
            unregisterReceiver(this.DataReceiver);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            try {
                String msgData1 = intent.getStringExtra(ICC_Contents.ToUi_D1);
                TJDLog.log("接收到指令msgData1 = "+msgData1);
                if (TextUtils.isEmpty(msgData1))
                    return;
                // A substring match, so any payload that contains this text triggers the
                // find-phone flow.
                if (msgData1.contains("FindPhone_Ring")) {
                    if (!isFindPhoning) {
                        isFindPhoning = true;
                        TJDLog.log("开始寻找手机");
                        ObjObserver.getInstance().notifyObj(ObjType.START_FIND_PHONE);
                        TJDLog.log("Start App0:"+L4Command.ResponseAppSet());
                    }else {
                        if (stopret.equals("OK")) {
                            TJDLog.log("Start App1:"+L4Command.ResponseAppSet());
                            stopret = "AreSynchronized";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void start_NotiLService() {
        Log.i(TAG, "startNotificationService()");
        // Uses the static mContext, so calling this before onCreate has run would pass a null
        // context.
        Intent i = new Intent(mContext, NotifyService.class);
        startService(i);
    }

}
