/*
 * Loads a named asset fully into a byte array and parses hexadecimal text into an int, as two
 * independent static helpers with no shared state.
 */
package com.evdeno.tjdmain.utils;

import android.content.Context;

import com.android.rcc.ble.TelinkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtil {

    /**
     * Returns an empty array when fileName is null and null when opening or reading throws
     * IOException, so callers must handle both cases.
     */
    public static byte[] readFirmware(Context context, String fileName) {
        try {
            byte[] buffer;
            TelinkLog.d("fileName:" + fileName);
            if (null == fileName){
                TelinkLog.d("fileName is null");
                buffer = new byte[0];
            }else {
                InputStream inputStream = context.getAssets().open(fileName);
                // available() only sets the initial buffer capacity; the loop reads until -1, so
                // the result never depends on that estimate.
                int length = inputStream.available();
                ByteArrayOutputStream output = new ByteArrayOutputStream(length);
                byte[] chunk = new byte[4096];
                int count;
                while ((count = inputStream.read(chunk)) != -1) {
                    output.write(chunk, 0, count);
                }
                buffer = output.toByteArray();
                inputStream.close();
            }
            return buffer;
        } catch (IOException exception){
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Parses with radix 16, so "1F" gives 31; non-hex or empty text throws NumberFormatException.
     */
    public static int hexStringToInt(String hex){
        int result = Integer.parseInt(hex, 16);
        return result;
    }
}
