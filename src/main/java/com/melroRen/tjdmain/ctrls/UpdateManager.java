package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.lelife.ota.OTAHelper;
import com.evdeno.lelife.ota.callback.OTACallback;

import java.io.File;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * The older firmware screen's upgrade: links the watch at the given address (the screen drops the
 * link first), then sends the firmware file to it through the program's firmware transfer
 * ({@link OTAHelper}). A bare file name is taken from the app's private files. Progress is given
 * as (file size, bytes sent); finishOTA(false) when the file, the link or the transfer fails.
 */
public class UpdateManager {

    public interface OnOTAUpdateListener {
        void startOTA(int fileSize);

        void progressChanged(int size, int progress);

        void finishOTA(boolean isOver);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOTAUpdateListener listener;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void setOnOTAUpdateListener(OnOTAUpdateListener listener) {
        this.listener = listener;
    }

    public void updateOTA(String fileName, final String address) {
        final File file = new File(fileName).isAbsolute() ? new File(fileName) : context.getFileStreamPath(fileName);
        // the listener is set after this call: start on the next turn of the main loop
        handler.post(new Runnable() {
            @Override
            public void run() {
                begin(file, address);
            }
        });
    }

    private void begin(final File file, String address) {
        if (!file.isFile() || file.length() == 0) {
            finish(false);
            return;
        }
        if (BtManager.getInstance().isBtConnected()) {
            send(file);
            return;
        }
        if (address == null || address.isEmpty()) {
            finish(false);
            return;
        }
        BtManager.getInstance().registerConnCallback(new BtConnCallback() {
            @Override
            public void onConnState(BtConnState connState) {
                if (connState == BtConnState.CONNECTED) {
                    BtManager.getInstance().unRegisterConnCallback(this);
                    send(file);
                } else if (connState == BtConnState.CONNEXCEPTION) {
                    BtManager.getInstance().unRegisterConnCallback(this);
                    finish(false);
                }
            }

            @Override
            public void notSupport() {
            }
        });
        BtManager.getInstance().connectDevice(address);
    }

    private void send(File file) {
        final int size = (int) file.length();
        if (listener != null) listener.startOTA(size);
        OTAHelper ota = OTAHelper.getInstance();
        ota.setContext(context);
        ota.setFilePath(file.getPath());
        ota.setOtaCallback(new OTACallback() {
            @Override
            public void onSuccess() {
                finish(true);
            }

            @Override
            public void onFailure() {
                finish(false);
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) listener.progressChanged(size, Math.round(progress * size));
            }

            @Override
            public void onResProgress(int resIndex, int resTotal, float progress) {
            }
        });
        ota.start();
    }

    private void finish(boolean isOver) {
        if (listener != null) listener.finishOTA(isOver);
    }
}
