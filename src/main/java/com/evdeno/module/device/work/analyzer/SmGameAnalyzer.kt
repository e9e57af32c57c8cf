/*
 * Handles extended (0x5A) wristband packets for a motion game. A mode reply of 4 closes the game
 * through the game service. Accelerometer packets are turned into signed x, y and z values that
 * move the player.
 */
package com.evdeno.module.device.work.analyzer

import com.blankj.utilcode.util.GsonUtils
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.model.device.entity.smgame.SmGameBean
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.component.ServiceManager

class SmGameAnalyzer : BleOrderAnalyzer {
    private val TAG = "SmGameAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas[0] != 0x5A) { // 扩展指令
            return
        }
        when (datas[2]) {
            0x66 -> { // 进入游戏模式～
                analysisGameMode(bytes)
            }

            0x67 -> { // 游戏数据～
                analysisGsensorData(datas)
            }
        }
    }

    private fun analysisGameMode(bytes: ByteArray) {
        //手环回复进入游戏模式，更新UI
        val mode = BtUtil.byte2IntLR((bytes[3]))
        LogUtils.d(TAG, "返回设备模式 $mode")
        // bytes[3] is the mode the device reports, and only 4 triggers closeGame.
        if (mode == 4) {
            ServiceManager.getSmGameService().closeGame()
        }
    }

    private fun analysisGsensorData(bytes: List<Int>) {
        // Each axis is read big-endian from two values, so 0xFF and 0xF0 give 65520, which the
        // step below turns into -16.
        var x = (bytes[3] shl 8) + bytes[4]
        var y = (bytes[5] shl 8) + bytes[6]
        var z = (bytes[7] shl 8) + bytes[8]
        LogUtils.d(TAG, "x = $x , y = $y , z = $z")
        // Two's complement: 65535 becomes -1 and 65520 becomes -16. Exactly 32768 reaches the
        // threshold and becomes -32768.
        x = if (x >= 32768) {
            val neg = 1 + 65535
            -(neg - x)
        } else {
            x
        }
        y = if (y >= 32768) {
            val neg = 1 + 65535
            -(neg - y)
        } else {
            y
        }
        z = if (z >= 32768) {
            val neg = 1 + 65535
            -(neg - z)
        } else {
            z
        }
        val smGameBean = SmGameBean(x, y, z)
        LogUtils.d(TAG, "游戏数据模型数据 " + GsonUtils.toJson(smGameBean))
        ServiceManager.getSmGameService().movePlayer(smGameBean)
    }
}
