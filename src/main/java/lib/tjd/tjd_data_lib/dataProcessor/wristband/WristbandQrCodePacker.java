/*
 * Splits a QR code's text into wristband packets through a shared instance. packQrCodeContent
 * encodes the text, maps the code kind to a number with toQrCodeType, and emits 20-byte packets of
 * 14 data bytes each, followed by one final packet for the rest. Every packet starts with 0xAB,
 * its own length, 0x50, the kind number, the total packet count and a 1-based packet index.
 * packWriteData returns null.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;
import com.evdeno.common.storage.enums.WristbandQrCodeEnum;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

/**
 * 二维码传输
 */
public class WristbandQrCodePacker implements BaseWristbandPacker<WristbandQrCode> {

    private static WristbandQrCodePacker instance = new WristbandQrCodePacker();

    private WristbandQrCodePacker() {
    }

    @Override
    public byte[] packWriteData(WristbandQrCode qrCode) {
        return null;
    }

    /**
     * Returns 0 to 12 for the listed kinds and -1 for null or any other kind.
     */
    private int toQrCodeType(WristbandQrCodeEnum wristbandQrCodeEnum) {
        if (wristbandQrCodeEnum == null) {
            return -1;
        }
        switch (wristbandQrCodeEnum) {
            case WECHAT_RECEIVING_CODE: //0,微信收款码
                return 0;
            case WECHAT_BUSINESS_CARD: //1,微信名片码
                return 1;
            case ALIPAY_RECEIVING_CODE: //2,支付宝收款码
                return 2;
            case ALIPAY_BUSINESS_CARD: //3,支付宝名片码
                return 3;
            case FACEBOOK_CARD: //4,FaceBook名片码
                return 4;
            case INSTAGRAM_CARD: //5,Instagram名片码
                return 5;
            case LINE_CARD: //6,Line名片码
                return 6;
            case TIKTOK_CARD: //7,绑定抖音码
                return 7;
            case TWITTER_CARD: //8,Twitter名片码
                return 8;
            case WHATSAPP_CARD: //9,WhatsApp名片码
                return 9;
            case PAYPAL_CARD: //10, paypal名片码
                return 10;
            case QQ_RECEIVING_CODE:
                return 11;
            case QQ_BUSINESS_CARD:
                return 12;
        }
        return -1;
    }

    public static WristbandQrCodePacker getInstance() {
        return instance;
    }

    /**
     * Returns null for a missing code, a missing kind or empty text, and otherwise a list with at
     * least one packet.
     */
    public List<byte[]> packQrCodeContent(WristbandQrCode qrCode) {
        if (qrCode == null || qrCode.getWristbandQrCodeEnum() == null) {
            return null;
        }
        String qrCodeText = qrCode.getContent();
        if (TextUtils.isEmpty(qrCodeText)) {
            return null;
        }

        int maxDataLength = 14;
        // getBytes() uses the platform default charset, so the byte count logged next can exceed
        // the character count.
        byte[] bytes = qrCodeText.getBytes();
        BtLogManager.log("二维码数据是:" + BtUtil.byte2HexStr(bytes));
        BtLogManager.log("qrCodeText = " + qrCodeText.length() + ",bytes = " + bytes.length);
        List<byte[]> bytesList = new ArrayList<>();
        int totalLength = bytes.length; //总字节数
        // Ceiling division: 30 bytes give 2 remainder 2, so 3 packets, while 28 bytes give exactly
        // 2.
        int count = totalLength / maxDataLength; //分包的数量
        if (totalLength % maxDataLength != 0) {
            count = count + 1;
        }
        int type = toQrCodeType(qrCode.getWristbandQrCodeEnum());
        // An unknown kind is only logged; packing continues and -1 is written to byte 3 as 0xFF.
        if (type == -1) {
            BtLogManager.log("二维码类型未选择！！！");
        }

        int indexCount = 0;
        int start = 0;
        // Every packet but the last is full, copying 14 bytes from offset indexCount * 14.
        while (indexCount < (count - 1)) {
            byte[] byteBody = new byte[20];
            byteBody[0] = (byte) 0xAB;
            byteBody[1] = 20;
            byteBody[2] = 0x50;
            byteBody[3] = (byte) type; //二维码类型
            byteBody[4] = (byte) count;  //表示总包数
            byteBody[5] = (byte) (indexCount + 1); //表示当前包编号
            System.arraycopy(bytes, indexCount * maxDataLength, byteBody, 6, maxDataLength);
            bytesList.add(byteBody);
            indexCount++;
        }
        // Whatever remains goes into a packet of 6 + remainder bytes. For 30 bytes the two full
        // packets take 28 and the last packet is 8 bytes long; for 28 bytes the loop builds one
        // packet and the remaining 14 make a last packet that is also 20 bytes. Because count is
        // the ceiling of totalLength / 14, lengthTemp is always positive for non-empty text.
        start = indexCount * maxDataLength;
        int lengthTemp = totalLength - start;
        if (lengthTemp > 0) {
            byte[] byteBody = new byte[6+lengthTemp];
            byteBody[0] = (byte) 0xAB;
            byteBody[1] = (byte) (6+lengthTemp);
            byteBody[2] = 0x50;
            byteBody[3] = (byte) type; //二维码类型
            byteBody[4] = (byte) count;  //表示总包数
            byteBody[5] = (byte) (indexCount + 1); //表示当前包编号
            System.arraycopy(bytes, start, byteBody, 6, lengthTemp);
            bytesList.add(byteBody);
        }
        return bytesList;
    }
}
