package com.evdeno.module.device.work.analyzer

// 取出 number 中第 startBit 到第 endBit 位（含两端）的值
fun extractBits(number: Long, startBit: Int, endBit: Int): Long {
    // Example: extractBits(0xD0, 4, 7) shifts by four, masks with 0xF, giving 13.
    val mask = (1 shl (endBit - startBit + 1)) - 1
    val shiftedNumber = number ushr startBit
    return shiftedNumber and mask.toLong()
}
