// Stand-in for the JieLi bluetooth_connect SDK (not served): hex text of bytes.
package com.jieli.bluetooth_connect.util;

public class CHexConverter {
    public static String byte2HexStr(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
