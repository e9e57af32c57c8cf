/*
 * Implements JieliService by forwarding every call to one of several singletons. JieLiBleHelper
 * handles setup, incoming data, auth state and dial or wallpaper push. BluetoothHelper handles BLE
 * connect, disconnect and connection state, AliIOTManager handles the IoT link, and
 * RtkDialPushImpl handles a second dial push route. The class keeps no fields, so all state lives
 * in those singletons, and results such as isAuthJieli reflect whatever they currently hold.
 */
package com.evdeno.feature.jieli

import android.content.Context

import com.evdeno.component.module.device.jieli.JieliService
import com.evdeno.component.module.device.work.interfaces.InitCallback
import com.evdeno.component.module.device.work.interfaces.PushCallback
import com.evdeno.feature.jieli.dial.RtkDialPushImpl
import com.evdeno.feature.jieli.helper.BluetoothHelper
import com.evdeno.feature.jieli.helper.JieLiBleHelper
import com.evdeno.feature.jieli.iot.AliIOTManager
import com.evdeno.feature.jieli.watch.WatchManager

class JieLiServiceImpl : JieliService {
    /**
     * Empty body; the context passed in is ignored.
     */
    override fun init(context: Context?) {

    }

    override fun initCode() {
        JieLiBleHelper.getInstance().initCode()
    }

    override fun initJieLi(initCallback: InitCallback) {
        JieLiBleHelper.getInstance().initJieLi(initCallback)
    }

    /**
     * Raw bytes are handed to the helper unchanged, with no parsing or copying here.
     */
    override fun parseDeviceData(bytes: ByteArray) {
        JieLiBleHelper.getInstance().onReceiveData(bytes)
    }

    override fun isAuthJieli(): Boolean {
        return JieLiBleHelper.getInstance().isAuthPass
    }

    /**
     * Unbinds IoT, clears the auth flag so isAuthJieli returns false afterwards, then releases
     * WatchManager; the BLE link is not closed here.
     */
    override fun release() {
        AliIOTManager.getInstance().unBindIot()
        JieLiBleHelper.getInstance().setAuthPass(false)
        WatchManager.getInstance().release()
    }

    /**
     * The mac may be null and is passed through as is.
     */
    override fun disConnectJieli(mac: String?) {
        BluetoothHelper.getInstance().disconnectBLEDevice(mac)
    }

    override fun connectJieliBle(mac: String) {
        BluetoothHelper.getInstance().connectDeviceByBLE(mac)
    }

    override fun isConnectJieliBle(): Boolean {
        return BluetoothHelper.getInstance().isConnectedDevice
    }

    override fun initAliIot() {
        AliIOTManager.getInstance().initIot()
    }

    override fun isIOTServerConnect(): Boolean {
        return AliIOTManager.getInstance().isIOTServerConnect
    }

    override fun startPushDial(filePath: String, pushCallback: PushCallback) {
        JieLiBleHelper.getInstance().startPushDial(filePath, pushCallback)
    }

    override fun startPushWallpaper(filePath: String, pushCallback: PushCallback) {
        JieLiBleHelper.getInstance().startPushWallpaper(filePath, pushCallback)
    }

    /**
     * Unlike the other push methods it takes a context and mac and goes to RtkDialPushImpl instead
     * of JieLiBleHelper.
     */
    override fun startRtkPushDial(context: Context, mac: String, filePath: String, pushCallback: PushCallback) {
        RtkDialPushImpl.getInstance().startPush(context, mac, filePath, pushCallback)
    }


}
