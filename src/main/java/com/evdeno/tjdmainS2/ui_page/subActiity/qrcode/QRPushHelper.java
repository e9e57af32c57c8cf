/*
 * Splits QR text into numbered packets and sends them one at a time over BTManager, sending each
 * further packet only after the previous write reports success. startPush builds the list with
 * createQrCode, sends the first packet and installs an IO callback. That callback advances the
 * shared nextPacket counter and calls onSuccess after the last packet's write succeeds. Any write
 * failure calls onFailure, and release removes the callback.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.qrcode;

import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv2.BTManager;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class QRPushHelper {

    /**
     * A single shared instance holds the packet counter, so only one push can run at a time.
     * Starting a new push resets nextPacket.
     */
    private static QRPushHelper qrPushHelper = new QRPushHelper();
    /**
     * Payload bytes per packet; with the 6-byte header a full packet is 20 bytes.
     */
    private static final int packLength = 14;//数据包的数据最大长度是14个字节
    private Handler handler;
    /**
     * Index of the next packet to send; it equals the packet count once all packets are written.
     */
    private int nextPacket = 0;

    private QRPushHelper() {
        handler = new Handler();
    }

    public static QRPushHelper getInstance() {
        return qrPushHelper;
    }

    public void startPush(String qrCodeContent, int codeType, PushQRCallback pushQRCallback) {
        // Empty content returns without sending and without calling either callback.
        if (TextUtils.isEmpty(qrCodeContent)) {
            return;
        }
        List<byte[]> list = createQrCode(qrCodeContent, codeType);
        int push = list.size();
        nextPacket = 0;
        if (list != null && list.size() > 0) {
            // The first packet is sent directly; the callback below sends the rest as each write
            // completes.
            BTManager.Me().SendData_direct(list.get(nextPacket));
            nextPacket++;
            BTManager.Me().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
                @Override
                public void onIOSuccess(String uuid) {
                    TJDLog.log("onIOSuccess:" + uuid + ", i = " + nextPacket + ",push = " + push);
                    // With 3 packets, packet 0 is sent above, successes then send packets 1 and 2,
                    // and the success after packet 2 finds nextPacket == 3 and reports onSuccess.
                    if (nextPacket < push) {
                        byte[] bytes = list.get(nextPacket);
                        BTManager.Me().SendData_direct(bytes);
                        nextPacket++;
                    } else if (nextPacket == push) {
                        if (pushQRCallback != null) {
                            pushQRCallback.onSuccess();
                        }
                    }
                }

                @Override
                public void onIOFailure(String uuid) {
                    TJDLog.log("onIOFailure:" + uuid);
                    if (pushQRCallback != null) {
                        pushQRCallback.onFailure();
                    }
                }

                @Override
                public boolean onIOData(String uuid, byte[] byteData) {
                    return false;
                }
            });
        }
    }


    public interface PushQRCallback {
        void onSuccess();

        void onFailure();
    }

    public void release() {
        BTManager.Me().SetOnIOCallback(0, null, null);
    }

    /**
     * 创建二维码数据传输协议包
     *
     * @param qrCodeText 二维码数据
     * @param type       二维码类型（0：微信个人二维码 1：微信群二维码 2：支付宝calite二维码   3 支付宝）
     * @return 二维码传输协议包list
     */
    static List<byte[]> createQrCode(String qrCodeText, int type) {
        //将二维码内容变成byte[]数组
        byte[] bytes = qrCodeText.getBytes();
        // The text is encoded with the platform default charset, so packet counts follow the byte
        // count, not the character count.
        TJDLog.log("二维码数据是:" + BleUtil.byte2HexStr(bytes));
        TJDLog.log("qrCodeText = " + qrCodeText.length() + ",bytes = " + bytes.length);
        //从byte[]转换成二维码协议包,返回协议包list
        List<byte[]> result = new ArrayList<>();
        //bytes.length可能大于14，也可能小于14。如果大于14就这要分包，如果小于14就单独一个包发送。例如可能会有192
        int length = bytes.length;
        // The packet count rounds up: 30 bytes give 30/14 = 2 plus one for the remainder, so 3
        // packets, while 28 bytes give exactly 2.
        int push = length / packLength;
        if (length % packLength != 0) {
            push = push + 1;
        }
        //除最后一包外，每包20个字节
        for (int i = 0; i < push - 1; i++) {
            byte[] value = new byte[20];
            value[0] = (byte) 0XAB;
            value[1] = 0x14;
            value[2] = 0x50;
            value[3] = (byte) type;
            // Count and number are single bytes, so more than 255 packets wrap.
            value[4] = (byte) push;
            value[5] = (byte) (i + 1);
            System.arraycopy(bytes, i * packLength, value, 6, packLength);
            result.add(value);
        }
        //最后一包，长度为剩余数据加6字节包头
        int lastLength = length - packLength * (push - 1);
        if (lastLength > 0) {
            byte[] value = new byte[lastLength + 6];
            value[0] = (byte) 0XAB;
            // Here byte 1 is the packet's own length, matching 0x14 = 20 in the full packets.
            value[1] = (byte) value.length;
            value[2] = 0x50;
            value[3] = (byte) type;
            value[4] = (byte) push;
            // The last packet's number equals the packet count.
            value[5] = (byte) push;
            System.arraycopy(bytes, packLength * (push - 1), value, 6, lastLength);
            result.add(value);
        }
        return result;
    }

}
