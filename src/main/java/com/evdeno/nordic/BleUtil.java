package com.evdeno.nordic;

import lib.tjd.tjd_utils_lib.utils.BtUtil;

/**
 * The older layer's name for the wristband SDK's byte helpers ({@link BtUtil}): hex text of frames
 * and big-endian numbers.
 */
public class BleUtil extends BtUtil {
}
