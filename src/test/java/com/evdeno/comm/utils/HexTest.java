package com.evdeno.comm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hex text of the older version's watch frames. */
public class HexTest {

    @Test
    public void framesToHexAndBack() {
        byte[] frame = {(byte) 0xAB, 0x04, 0x01, 0x52, (byte) 0xFF};
        assertEquals("AB040152FF", Hex.Bytes2HexStr_f(frame));
        assertArrayEquals(frame, Hex.HexChars2Bytes("ab040152FF".toCharArray()));
        assertEquals("", Hex.Bytes2HexStr_f(null));
        // Notice flags: index 2 (QQ) is bit 2.
        byte[] flags = new byte[8];
        flags[2] = 1;
        assertEquals("04", Hex.GetOneValueHexStr(Hex.SetByte8G(flags)));
        flags[7] = 1;
        assertEquals("84", Hex.GetOneValueHexStr(Hex.SetByte8G(flags)));
        // Pushed text goes as UTF-8.
        assertEquals("4869E4B8AD", Hex.SUcs2toHexStrUTF8("Hi中"));
    }

    @Test
    public void datesArePaddedForTheTrendQuery() {
        assertEquals("2024-01-05", TimeUtils.DateFmt_1to01("2024-1-5"));
        assertEquals("2024-12-25", TimeUtils.DateFmt_1to01("2024-12-25"));
        assertEquals("2024-1", TimeUtils.DateFmt_1to01("2024-1"));
    }
}
