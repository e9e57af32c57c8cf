/*
 * Turns a phone notification into the byte records a wristband expects: a short count record from
 * packMsgCount, and the text split by splitMessage into packets of at most 20 bytes. getMsgType
 * numbers the message kinds, and numbers 1 to 4 (call, SMS, QQ, WeChat) use a different layout
 * from the rest, both in the count record and in each content packet. buildPacketHeader creates
 * each packet pre-filled with its first four bytes set; splitMessage then adds packet count,
 * packet index and text, and finally a CRC-8 in the last byte. The packet budget is 4 unless the
 * device's platform is JieLi, which raises it to 8.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import com.evdeno.common.storage.enums.WristbandMessageType;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

public class WristbandNotifyMsgPacker implements BaseWristbandPacker<WristbandMessage> {

    private static WristbandNotifyMsgPacker instance = new WristbandNotifyMsgPacker();

    private WristbandNotifyMsgPacker() {

    }

    @Override
    public byte[] packWriteData(WristbandMessage notifyMsg) {
        return null;
    }

    /**
     * maxLength is a packet budget: the UTF-8 text is cut to 20 * maxLength bytes by byte count.
     * Content must not be null; empty content gives zero packets and an empty list.
     */
    private List<byte[]> splitMessage(WristbandMessage wristbandMessage, int maxLength) {
        List<byte[]> bytes = new ArrayList<>();
        String content = wristbandMessage.getMessageContent();
        try {
            byte[] data = content.getBytes("utf-8");
            int length = data.length; //总字节数
            BtLogManager.log("推送消息的总字节长度 = " + length);
            int maxPackLength = 20 * maxLength;
            if (length > maxPackLength) {
                length = maxPackLength;
            }
            byte[] newByte = new byte[length];
            System.arraycopy(data, 0, newByte, 0, length);
            BtLogManager.log("最大能推送消息的总字节长度:" + newByte.length);

            // Types 1 to 4 carry 13 text bytes per packet (6 leading bytes, 13 text, 1 CRC = 20),
            // others carry 12 because byte 6 also holds the type number minus 4. A type of -1 from
            // getMsgType takes the first branch. Example: 30 bytes of SMS text give 30 / 13 = 2
            // remainder 4, so 3 packets of 20, 20 and 11 bytes. With the budget of 4, up to 80
            // bytes go out, which makes 7 packets in either layout.
            int dataMaxLength;
            int eachCount; //获取包的个数
            int msgType = getMsgType(wristbandMessage.getWristbandMessageType());
            if (msgType <= 4) {
                dataMaxLength = 13;
                eachCount = length / dataMaxLength; //获取包的个数

                if (length % dataMaxLength != 0) {
                    eachCount = eachCount + 1;
                }
                BtLogManager.log("packCount = " + eachCount + ",maxPackLength = " + maxLength);
            } else {
                dataMaxLength = 12;
                eachCount = length / dataMaxLength;
                if (length % dataMaxLength != 0) {
                    eachCount = eachCount + 1;
                }
            }

            BtLogManager.log("packCount = " + eachCount + ",maxPackLength = " + maxLength);
            for (int i = 0; i < eachCount; i++) {
                int readLength;
                int sta = i * dataMaxLength;
                // The last packet takes only what is left, so its length, and byte 1 with it,
                // shrinks to match.
                int remain = newByte.length - sta; //剩余的
                BtLogManager.log("第" + i + "次后剩余length：" + remain);
                if (remain < dataMaxLength) {
                    readLength = remain;
                } else {
                    readLength = dataMaxLength;
                }

                byte[] byteBody;
                if (msgType <= 4) {
                    byteBody = buildPacketHeader(msgType, readLength + 7);
                    byteBody[4] = (byte) eachCount; //总包数
                    byteBody[5] = (byte) (i + 1); //第几包

                    if (msgType <= 4) {
                        if (i == eachCount - 1) {
                            // When the text was cut and the last packet is a full 20 bytes, its
                            // final three text bytes are not copied. Those positions keep the 46
                            // fill byte written by buildPacketHeader.
                            if (byteBody.length == 20 && length < data.length) {
                                readLength = readLength - 3;
                            }
                        }
                    }

                    System.arraycopy(newByte, sta, byteBody, 6, readLength);

                    // The last byte still holds the fill value when the array is passed to
                    // getCrc8, and the result then replaces it.
                    byteBody[byteBody.length - 1] = WristbandCRCUtil.getCrc8(byteBody);
                } else {

                    byteBody = buildPacketHeader(msgType, readLength + 8);
                    byteBody[4] = (byte) eachCount;//总包数
                    byteBody[5] = (byte) (i + 1); //第几包
                    // This numbers the app within the second group, e.g. Facebook (5) gives 1 and
                    // VK (20) gives 16.
                    byteBody[6] = (byte) (msgType - 4); //序号

                    if (i == eachCount - 1) {
                        if (byteBody.length == 20 && length < data.length) {
                            readLength = readLength - 3;
                        }
                    }

                    System.arraycopy(newByte, sta, byteBody, 7, readLength);

                    byteBody[byteBody.length - 1] = WristbandCRCUtil.getCrc8(byteBody);
                }
                bytes.add(byteBody);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int totalByteLength = 0;
        for (byte[] bs : bytes) {
            totalByteLength += bs.length;
            BtLogManager.log("bytes = " + BtUtil.debug(bs));
        }
        BtLogManager.log("totalLength = " + totalByteLength);
        return bytes;
    }

    public static WristbandNotifyMsgPacker getInstance() {
        return instance;
    }

    /**
     * Returns 1 to 20 for the listed kinds and -1 for any other. A null messageType throws
     * NullPointerException at the switch.
     */
    public static int getMsgType(WristbandMessageType messageType) {
        switch (messageType) {
            case MsgTypeSMS:
                return 2;
            case MsgTypeCall:
                return 1;
            case MsgTypeQQ:
                return 3;
            case MsgTypeWechat:
                return 4;
            case MsgTypeFacebook:
                return 5;
            case MsgTypeTwitter:
                return 6;
            case MsgTypeLinkin:
                return 7;
            case MsgTypeWhatsApp:
                return 8;
            case MsgTypeLine:
                return 9;
            case MsgTypeKakaoTalk:
                return 10;
            case MsgTypeFacebookMessenger:
                return 11;
            case MsgTypeInstagram:
                return 12;
            case MsgTypeWhatsAppBusiness:
                return 13;
            case MsgTypeViber:
                return 14;
            case MsgTypeTelegram:
                return 15;
            case MsgTypeSnapchat:
                return 16;
            case MsgTypeZalo:
                return 17;
            case MsgTypeOutlook:
                return 18;
            case MsgTypeSinaWeibo:
                return 19;
            case MsgTypeVK:
                return 20;
        }
        return -1;
    }


    public List<byte[]> packMsgContent(WristbandMessage wristbandMessage) {
        return splitMessage(wristbandMessage, 4);
    }

    /**
     * Types 1 to 4 give two bytes, the mask 1 << (type - 1) and a count of 1, e.g. WeChat gives
     * {0x08, 0x01}. Other types give {0x10, 0x01, type - 4}, e.g. Instagram (12) gives {0x10,
     * 0x01, 8}.
     */
    public byte[] packMsgCount(WristbandMessage wristbandMessage) {
        byte[] bytes;
        int messageType = getMsgType(wristbandMessage.getWristbandMessageType());
        if (messageType <= 4) {
            bytes = new byte[2];
            byte b = (byte) (Math.pow(2, messageType - 1));
            bytes[0] = b;
            bytes[1] = 0x01; //新消息就1条
        } else {
            bytes = new byte[3];
            bytes[0] = 0x10;
            bytes[1] = 0x01;
            bytes[2] = (byte) (messageType - 4);
        }
        return bytes;
    }

    public List<byte[]> packMsgContent(WristbandMessage data, int maxPack) {
        return splitMessage(data, maxPack);
    }

    /**
     * A null wristbandInfo or any platform other than JieLi keeps the budget of 4 packets,
     * allowing 80 text bytes; JieLi allows 160.
     */
    public List<byte[]> packMsgContent(WristbandMessage data, WristbandInfo wristbandInfo) {
        int maxPack = 4;
        if (wristbandInfo != null) {

            WristbandPlatformEnum wristbandPlatform = wristbandInfo.getWristbandPlatformEnum();

            if (WristbandPlatformEnum.JieLi == wristbandPlatform) {
                BtLogManager.log("杰理设备，推送8包");
                maxPack = 8;
            }
        }
        return splitMessage(data, maxPack);
    }

    /**
     * Every byte starts as 46, and positions not written later keep it. Byte 1 holds the whole
     * packet length, byte 2 is always 0x17, and byte 3 is the type's bit mask for types 1 to 4 or
     * 0x10 otherwise; for a type of -1 the mask 2^-2 = 0.25 casts to 0.
     */
    private static byte[] buildPacketHeader(int messageType, int packetLength) {
        byte[] bytes2 = null;
        int msgType = messageType;

        bytes2 = new byte[packetLength];
        for (int i = 0; i < packetLength; i++) {
            bytes2[i] = 46;
        }

        bytes2[0] = (byte) 0xAB;
        bytes2[1] = (byte) packetLength;
        bytes2[2] = 0x17;
        if (msgType <= 4) {
            bytes2[3] = (byte) (Math.pow(2, msgType - 1));
        } else {
            bytes2[3] = 0x10;
        }
        return bytes2;
    }

}
