/*
 * A singleton driven by its setters: the caller supplies the file path and callback, then start
 * posts begin to the main looper. begin reads the whole file, decides through DevUtils.isPhy
 * whether to wait for a reconnect, and registers for frames and connection changes. It then sends
 * packet 1, or waits up to RELINK_TIMEOUT_MS for CONNECTED. A non-null firmware array marks an
 * upgrade in progress. One shared timeout runnable, re-armed for each packet, fails the upgrade if
 * an answer is late. finish clears the state and unregisters both listeners.
 */
package com.evdeno.lelife.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.main.device.DevUtils;
import com.evdeno.lelife.ota.callback.OTACallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataParser;
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Sends a firmware file to the connected watch over the wristband link, packet by packet; each
 * packet waits for the watch's answer before the next. Progress (0-1), success and failure go to
 * the OTACallback on the main thread. FengJiaWei watches are upgraded on a link of their own: the
 * screen drops the link first, and the transfer starts once the watch is connected again.
 * <pre>
 * phone: AB len 60 count(2) index(2, from 1) data... crc
 * watch: 5A len 60 index(2) result(1 ok) crc
 * </pre>
 */
public class OTAHelper implements BtManager.FrameListener, BtConnCallback {

    private static final int CMD_FIRMWARE = 0x60;
    /**
     * Each packet carries 200 firmware bytes. A 1050-byte file goes as 6 packets, the last one
     * holding 50 bytes.
     */
    private static final int PACKET_DATA_SIZE = 200;
    static final long PACKET_TIMEOUT_MS = 5000;
    static final long RELINK_TIMEOUT_MS = 20000;

    private static final OTAHelper instance = new OTAHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so removeCallbacks cancels exactly the pending timeout before a
     * new one is posted.
     */
    private final Runnable timeoutRunnable = () -> finish(false);
    private Context context;
    private String filePath;
    private OTACallback otaCallback;
    /**
     * Non-null only while an upgrade runs; begin, onFrame and onConnState all check it.
     */
    private byte[] firmware;
    private int packetCount;
    /**
     * 1-based number of the packet awaiting an answer; it is also the value sent and expected
     * back.
     */
    private int index;
    /**
     * True while waiting for the watch to connect again; packets are sent only after it turns
     * false.
     */
    private boolean relink;

    private OTAHelper() {
    }

    public static OTAHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOtaCallback(OTACallback otaCallback) {
        this.otaCallback = otaCallback;
    }

    public void start() {
        // begin runs on the main looper, the same thread as the timeout runnable and the callbacks
        // that finish invokes.
        handler.post(this::begin);
    }

    private void begin() {
        // A second start during an upgrade is ignored instead of restarting it.
        if (firmware != null) {
            TJDLog.log("OTA 正在进行");
            return;
        }
        try {
            firmware = readFile(new File(filePath));
        } catch (IOException e) {
            TJDLog.log("OTA 固件读取失败 " + e);
        }
        relink = DevUtils.isPhy();
        // Fails at once if the file is empty or unreadable. It also fails when no reconnect is
        // expected and the link is down.
        if (firmware == null || firmware.length == 0 || (!relink && !BtManager.getInstance().isBtConnected())) {
            finish(false);
            return;
        }
        // Ceiling division: 401 bytes give (401 + 199) / 200 = 3 packets.
        packetCount = (firmware.length + PACKET_DATA_SIZE - 1) / PACKET_DATA_SIZE;
        index = 1;
        BtManager.getInstance().addFrameListener(this);
        BtManager.getInstance().registerConnCallback(this);
        if (!relink) {
            sendPacket();
            return;
        }
        // If the link is already up, no connect is issued; the transfer waits for the CONNECTED
        // event that follows the drop.
        if (!BtManager.getInstance().isBtConnected()) {
            BtManager.getInstance().connectDevice(BleDeviceUtil.getInstance().getMac());
        }
        // Bounds the wait for the reconnect. sendPacket cancels this timeout when the first packet
        // goes out.
        handler.postDelayed(timeoutRunnable, RELINK_TIMEOUT_MS);
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file length and filled until full or end of file. copyOf trims the
            // array if fewer bytes were read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return Arrays.copyOf(data, read);
        }
    }

    private void sendPacket() {
        // Offset of this packet's data: packet 3 starts at byte 400.
        int from = (index - 1) * PACKET_DATA_SIZE;
        int size = Math.min(PACKET_DATA_SIZE, firmware.length - from);
        // Seven header bytes, the data and one CRC byte. A full packet is 208 bytes, which fits
        // the one-byte length field.
        byte[] frame = new byte[8 + size];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) CMD_FIRMWARE;
        // Count and index are sent big-endian in two bytes each, so values range up to 65535
        // packets.
        frame[3] = (byte) (packetCount >> 8);
        frame[4] = (byte) packetCount;
        frame[5] = (byte) (index >> 8);
        frame[6] = (byte) index;
        System.arraycopy(firmware, from, frame, 7, size);
        // The CRC is written last, after every other byte of the frame is in place.
        frame[frame.length - 1] = WristbandCRCUtil.getCrc8(frame);
        // A failed write ends the upgrade at once instead of waiting for the timeout.
        if (!BtManager.getInstance().write(frame)) {
            finish(false);
            return;
        }
        // Re-arms the timeout for every packet, so each answer has PACKET_TIMEOUT_MS to arrive.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, PACKET_TIMEOUT_MS);
    }

    @Override
    public void onFrame(byte[] frame, WristbandData data) {
        // Ignores frames when no upgrade is running, frames too short to hold index and result,
        // and frames that are not firmware replies.
        if (firmware == null || frame.length < 7 || (frame[0] & 0xFF) != WristbandDataParser.REPLY_HEAD || (frame[2] & 0xFF) != CMD_FIRMWARE) {
            return;
        }
        // Bytes 3–4 of the reply hold the answered index, big-endian. An answer to any other
        // packet is ignored, and the current timeout keeps running.
        int answered = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        if (answered != index) {
            return;
        }
        handler.removeCallbacks(timeoutRunnable);
        // Any result other than 1 from the watch ends the upgrade as a failure.
        if ((frame[5] & 0xFF) != 1) {
            finish(false);
            return;
        }
        if (otaCallback != null) {
            // Fraction of packets confirmed: packet 3 of 6 reports 0.5.
            otaCallback.onProgress(index / (float) packetCount);
        }
        if (index == packetCount) {
            finish(true);
        } else {
            index++;
            sendPacket();
        }
    }

    private void finish(boolean success) {
        // firmware is cleared first, so late frames, connection events and a second finish from
        // the timeout find nothing to do.
        firmware = null;
        handler.removeCallbacks(timeoutRunnable);
        BtManager.getInstance().removeFrameListener(this);
        BtManager.getInstance().unRegisterConnCallback(this);
        // The listeners are removed even when no callback is set.
        if (otaCallback == null) return;
        if (success) {
            otaCallback.onSuccess();
        } else {
            otaCallback.onFailure();
        }
    }

    @Override
    public void onConnState(BtConnState connState) {
        if (firmware == null) return;
        if (relink) {
            // During the reconnect wait, each connection error triggers another connect attempt;
            // only the relink timeout bounds these retries.
            if (connState == BtConnState.CONNEXCEPTION) {
                BtManager.getInstance().connectDevice(BleDeviceUtil.getInstance().getMac());
            } else if (connState == BtConnState.CONNECTED) {
                // relink is cleared before sending, so a drop after this point fails the upgrade
                // instead of reconnecting.
                relink = false;
                sendPacket();
            }
        } else if (connState == BtConnState.CONNEXCEPTION) {
            finish(false);
        }
    }

    @Override
    public void notSupport() {
    }
}
