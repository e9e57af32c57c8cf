/*
 * Posts every upgrade request to the main thread and first checks that the file exists and is
 * non-empty. It then reuses the current Bluetooth link, or connects to the address and waits for
 * CONNECTED. Once linked, it configures the OTAHelper singleton with the file and a callback and
 * starts it. Errors, progress and completion all go to the UpdateFirewareCallBack given to the
 * constructor, using the codes defined here.
 */
package com.evdeno.tjdmainS2.utils.phyota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.lelife.ota.OTAHelper;
import com.evdeno.lelife.ota.callback.OTACallback;
import com.evdeno.tjdmainS2.utils.phyota.firware.UpdateFirewareCallBack;

import java.io.File;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Firmware upgrade of a FengJiaWei (PHY) watch: links the watch at the given address (the screen
 * drops the link first), then sends the file through the program's firmware transfer
 * ({@link OTAHelper}, the watch's firmware packets). Firmware, secured firmware and resource files
 * all go that one way: the watch takes them as one firmware image.
 */
public class OTASDKUtils {

    /**
     * These are the same codes the callback interface documents; 1001 is reported before any link
     * is tried.
     */
    static final int ERR_FILE = 1001;
    static final int ERR_REFUSED = 1002;
    static final int ERR_NO_LINK = 1006;
    static final int ERR_LINK_LOST = 1007;

    private final Context context;
    private final UpdateFirewareCallBack callBack;
    /**
     * update runs its checks through this main-thread handler, so file and link errors reach the
     * callback on the main thread whichever thread made the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void updateFirware(String address, String filePath) {
        update(address, filePath);
    }

    public void updateSecurityFirware(String address, String filePath) {
        update(address, filePath);
    }

    public void updateResource(String address, String filePath) {
        update(address, filePath);
    }

    private void update(final String address, final String filePath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                if (!file.isFile() || file.length() == 0) {
                    callBack.onError(ERR_FILE);
                    return;
                }
                // When a link is already up, the file is sent at once and the address is not used.
                if (BtManager.getInstance().isBtConnected()) {
                    send(file);
                    return;
                }
                link(address, file);
            }
        });
    }

    private void link(String address, final File file) {
        // With no link and no address there is nothing to connect to, so this is reported as 1006.
        if (address == null || address.isEmpty()) {
            callBack.onError(ERR_NO_LINK);
            return;
        }
        // The listener is registered before connectDevice so the CONNECTED state cannot arrive
        // unseen. It unregisters itself on the first CONNECTED or CONNEXCEPTION, so a later
        // reconnect does not start a second transfer. Every other state is ignored while it waits.
        BtManager.getInstance().registerConnCallback(new BtConnCallback() {
            @Override
            public void onConnState(BtConnState connState) {
                if (connState == BtConnState.CONNECTED) {
                    BtManager.getInstance().unRegisterConnCallback(this);
                    send(file);
                } else if (connState == BtConnState.CONNEXCEPTION) {
                    BtManager.getInstance().unRegisterConnCallback(this);
                    callBack.onError(ERR_NO_LINK);
                }
            }

            @Override
            public void notSupport() {
            }
        });
        BtManager.getInstance().connectDevice(address);
    }

    private void send(File file) {
        OTAHelper ota = OTAHelper.getInstance();
        ota.setContext(context);
        ota.setFilePath(file.getPath());
        ota.setOtaCallback(new OTACallback() {
            @Override
            public void onSuccess() {
                callBack.onUpdateComplete();
            }

            @Override
            public void onFailure() {
                // A failure while the link is still up is taken as the watch refusing a packet
                // (1002); with the link down, it is taken as the link lost (1007).
                callBack.onError(BtManager.getInstance().isBtConnected() ? ERR_REFUSED : ERR_LINK_LOST);
            }

            @Override
            public void onProgress(float progress) {
                // Scaled by 100 to the percent the callback expects; for example, 0.42 becomes 42.
                callBack.onProcess(progress * 100);
            }

            // Per-resource progress is ignored, because resource files are sent as one firmware
            // image.
            @Override
            public void onResProgress(int resIndex, int resTotal, float progress) {
            }
        });
        ota.start();
    }
}
