/*
 * Decodes the wristband's user-info reply (command 0x06) and copies its values into the stored app
 * user. A write acknowledgement only logs success or failure. A read reply yields sex, age,
 * height, weight and a set of extended-feature bits, which saveUserInfo2Sp applies to the saved
 * user and to a stored birthday.
 */
package com.evdeno.module.device.work.analyzer

import com.evdeno.common.log.LogUtils
import com.evdeno.common.network.api.entity.user.UserInfo
import com.evdeno.common.storage.UserDao
import com.evdeno.common.storage.enums.WristbandGenderEnum
import com.evdeno.common.storage.model.device.entity.WristbandExpandFunInfo
import com.evdeno.common.storage.model.device.entity.WristbandUserInfo
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.NumUtils
import com.evdeno.lelife.common.utils.Preferences

class UserAnalyzer : BleOrderAnalyzer {
    private val TAG: String = "UserAnalyzer"
    /**
     * Same header rule as the step analyzer: at least three values, 0x5a first, command at
     * datas[2]; only 0x06 is handled.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 3) {
            return
        }
        if (datas[0] != 0x5a) {
            return
        }
        when (datas[2]) {
            0x06 ->                 // 用户信息
                analyzerUserInfo(bytes)

            else -> {}
        }
    }

    /**
     * 解析用户信息
     *
     * @param data
     */
    private fun analyzerUserInfo(data: ByteArray) {
        if (data.size < 5) {
            return
        }
        // A non-zero byte 3 marks the reply to a write; byte 4 equal to 1 means the device
        // accepted it.
        if (BtUtil.byte2IntLR(data[3]) != 0x00) {
            // 写入读取
            LogUtils.i(TAG, "用户信息 写入读取")
            if (BtUtil.byte2IntLR(data[4]) == 0x01) {
                LogUtils.i(TAG, "设置 - 用户信息成功")
            } else {
                LogUtils.d(TAG, "设置 - 用户信息失败")
            }
            return
        }
        // A read reply needs bytes 4 to 8: sex, age, height, weight and the feature flags.
        if (data.size < 9) {
            return
        }

        val sex: Int = BtUtil.byte2IntLR(data[4])
        val age: Int = BtUtil.byte2IntLR(data[5])
        val height: Int = BtUtil.byte2IntLR(data[6])
        val weight: Int = BtUtil.byte2IntLR(data[7])
        var userId = 0
        if (UserDao.getUser() != null) {
            userId = UserDao.getUser()!!.userId
        }
        // The device sends 1 for male; any other value is taken as female.
        val wge: WristbandGenderEnum = if (sex == 1) WristbandGenderEnum.MALE else WristbandGenderEnum.FEMALE
        val info: WristbandUserInfo = WristbandUserInfo(wge, age, height, weight, userId)
        // 扩展功能
        var expandFun = BtUtil.byte2IntLR(data[8])
        val expandFunInfo = WristbandExpandFunInfo()
        // Bits 0, 1 and 2 of byte 8 flag three optional features; example: a value of 5 sets the
        // first and third but not the second.
        expandFunInfo.isSupportBt30 = (expandFun and 1) == 1
        expandFunInfo.isSupportTemp = (expandFun and 2) == 2
        expandFunInfo.isSupportDial8762 = (expandFun and 4) == 4
        info.wristbandExpandFunInfo = (expandFunInfo)
        // 保存用户信息到sp
        saveUserInfo2Sp(info)
    }

    private fun saveUserInfo2Sp(userInfo: WristbandUserInfo?) {
        if (userInfo == null) {
            return
        }
        // Without a stored user nothing is saved. Sex is written with the opposite coding to the
        // device: male becomes "0" and female "1".
        var userInJson: UserInfo = UserDao.getUser()?: return
        userInJson.sex = (if (userInfo.wristbandGenderEnum == WristbandGenderEnum.MALE) 0 else 1).toString()
        userInJson.height = userInfo.height
        userInJson.weight = userInfo.weight
        // 保存用户数据
        UserDao.editUser(userInJson)
        // 生日
        val lastBirthday =
            Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01")
        // The birthday is recomputed from the reported age and the previously stored birthday,
        // which falls back to 2000-01-01 when none was saved.
        val birthdayByAge: String = NumUtils.calculateBirthdayByAge(userInfo.age, lastBirthday)
        Preferences.putString("TJD_USR_BIRTHDAY", birthdayByAge)
    }


}
