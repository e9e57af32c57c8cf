package lib.tjd.tjd_sdk_lib.manager.pushOrSync;

import android.os.Handler;
import android.os.Looper;

import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;

import java.util.List;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.WristbandSetResult;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandQrCodePacker;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandQrCodePushCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Pushes a QR code (payment or contact card) to the watch packet by packet; each packet waits
 * for the watch's answer before the next. Progress, success and failure go to the callback on
 * the main thread.
 */
public class WristbandQrCodePushHelper implements BtManager.FrameListener, BtConnCallback {

    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_BAD_CONTENT = 2;
    public static final int ERROR_REFUSED = 3;
    public static final int ERROR_TIMEOUT = 4;
    public static final int ERROR_DISCONNECTED = 5;
    public static final int ERROR_BUSY = 6;

    static final long PACKET_TIMEOUT_MS = 5000;

    private static final WristbandQrCodePushHelper instance = new WristbandQrCodePushHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = () -> finish(ERROR_TIMEOUT, "no answer from the watch");
    private List<byte[]> packets;
    private int index;
    private WristbandQrCodePushCallback callback;

    private WristbandQrCodePushHelper() {
    }

    public static WristbandQrCodePushHelper getInstance() {
        return instance;
    }

    public void pushQrCode(WristbandQrCode qrCode, WristbandQrCodePushCallback callback) {
        handler.post(() -> start(qrCode, callback));
    }

    private void start(WristbandQrCode qrCode, WristbandQrCodePushCallback cb) {
        if (this.packets != null) {
            if (cb != null) cb.onFailure(ERROR_BUSY, "a QR code push is running");
            return;
        }
        if (!BtManager.getInstance().isBtConnected()) {
            if (cb != null) cb.onFailure(ERROR_NOT_CONNECTED, "not connected");
            return;
        }
        List<byte[]> list = WristbandQrCodePacker.getInstance().packQrCodeContent(qrCode);
        if (list == null || list.isEmpty()) {
            if (cb != null) cb.onFailure(ERROR_BAD_CONTENT, "no QR code content");
            return;
        }
        this.callback = cb;
        this.packets = list;
        this.index = 0;
        BtManager.getInstance().addFrameListener(this);
        BtManager.getInstance().registerConnCallback(this);
        sendPacket();
    }

    private void sendPacket() {
        if (!BtManager.getInstance().write(packets.get(index))) {
            finish(ERROR_DISCONNECTED, "not connected");
            return;
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, PACKET_TIMEOUT_MS);
    }

    @Override
    public void onFrame(byte[] frame, WristbandData data) {
        if (packets == null || !(data instanceof WristbandSetResult)) return;
        WristbandSetResult result = (WristbandSetResult) data;
        if (result.getWristbandCommandEnum() != WristbandCommandEnum.QR_CODE_PUSH) return;
        handler.removeCallbacks(timeoutRunnable);
        if (result.getResult() != 1) {
            finish(ERROR_REFUSED, "the watch refused packet " + (index + 1));
            return;
        }
        index++;
        if (callback != null) callback.onProgress(index / (float) packets.size());
        if (index >= packets.size()) {
            finish(0, null);
        } else {
            sendPacket();
        }
    }

    private void finish(int errorCode, String msg) {
        WristbandQrCodePushCallback cb = callback;
        callback = null;
        packets = null;
        handler.removeCallbacks(timeoutRunnable);
        BtManager.getInstance().removeFrameListener(this);
        BtManager.getInstance().unRegisterConnCallback(this);
        if (cb == null) return;
        if (errorCode == 0) {
            cb.onSuccess();
        } else {
            cb.onFailure(errorCode, msg);
        }
    }

    @Override
    public void onConnState(BtConnState connState) {
        if (connState == BtConnState.CONNEXCEPTION && packets != null) {
            finish(ERROR_DISCONNECTED, "disconnected");
        }
    }

    @Override
    public void notSupport() {
    }
}
