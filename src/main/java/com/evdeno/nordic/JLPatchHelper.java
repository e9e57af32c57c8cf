package com.evdeno.nordic;

import android.bluetooth.BluetoothDevice;

import com.evdeno.component.ServiceManager;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * The JieLi channel of the older link (service ae00: write ae01, notify ae02): what the watch sends
 * on it goes to the program's JieLi service; a JieLi watch whose normal setup failed is in OTA
 * failure mode (only a firmware update can bring it back), which is logged.
 */
public class JLPatchHelper {

    private static final JLPatchHelper instance = new JLPatchHelper();

    public static JLPatchHelper getInstance() {
        return instance;
    }

    public void setReceiveData(BluetoothDevice device, byte[] data) {
        if (data == null) return;
        ServiceManager.getJieliService().parseDeviceData(data);
    }

    public void onSendData(BluetoothDevice device, byte[] data) {
        TJDLog.log("JieLi data sent to " + (device == null ? null : device.getAddress()));
    }

    public void setOtaFailureMode() {
        TJDLog.log("JieLi watch in OTA failure mode");
    }
}
