package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

import android.bluetooth.BluetoothDevice;

import com.evdeno.component.ServiceManager;

/**
 * The older dial and wallpaper screens' way to a JieLi watch: links the watch's JieLi BLE and
 * hands dial and wallpaper files to the program's JieLi service, whose events come back to the
 * screen's {@link PushCallback}.
 */
public class JLWatchPushHelper {
    private static final JLWatchPushHelper instance = new JLWatchPushHelper();

    public static JLWatchPushHelper getInstance() {
        return instance;
    }

    /** Links the JieLi BLE of the watch. */
    public void initJIELI(BluetoothDevice device) {
        ServiceManager.getJieliService().connectJieliBle(device.getAddress());
    }

    public void startPushDial(String path, PushCallback pushCallback) {
        ServiceManager.getJieliService().startPushDial(path, forward(pushCallback));
    }

    public void startPushWallpaper(String path, PushCallback pushCallback) {
        ServiceManager.getJieliService().startPushWallpaper(path, forward(pushCallback));
    }

    private static com.evdeno.component.module.device.work.interfaces.PushCallback forward(final PushCallback callback) {
        return new com.evdeno.component.module.device.work.interfaces.PushCallback() {
            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) callback.onProgress(progress);
            }

            @Override
            public void onJLRestoreWatchSystem() {
                if (callback != null) callback.onJLRestoreWatchSystem();
            }
        };
    }
}
