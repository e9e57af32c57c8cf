/*
 * Reads the device's other-function string from Dev and turns two bits of one byte into feature
 * flags. Both flags stay false unless the string has the expected prefix and decodes to 20 bytes.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.qrcode;

import android.text.TextUtils;

import com.evdeno.nordic.BleUtil;
import com.melroRen.tjdmain.Dev;

public class OtherFunctionUtils {

    public static class OtherFunctionBean {
        public boolean isSupportQrCode = false;//是否支持二维码
        public boolean isSupportMusicTransport = false;//是否支持音频传输
    }

    public static OtherFunctionBean getOtherFunction() {
        OtherFunctionBean bean = new OtherFunctionBean();
        String data = Dev.get_otherFunction();
        if (!TextUtils.isEmpty(data) && data.startsWith("5A1451")) {
            byte[] bytes = BleUtil.hexStr2Byte(data);
            if (bytes.length == 20) {
                byte value = bytes[3];
                // Bit 0 of byte 3 marks QR support and bit 1 marks audio transport; a value of 3
                // sets both.
                bean.isSupportQrCode = (BleUtil.byte2IntLR(value) & 1) == 1;
                bean.isSupportMusicTransport = (BleUtil.byte2IntLR(value) & 2) == 2;
            }
        }
        return bean;
    }
}
