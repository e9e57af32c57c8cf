/*
 * A settings screen with two switches. One flips the selectliangpin flag of the wristband function
 * state, and the other chooses 12- or 24-hour time. On open it asks the connected device for its
 * function state and reads the time format from the "TJD_SYS_TIMER" preference. The function state
 * arrives later as a FUNC_STATUS message in onUpdate, and until then the first switch ignores
 * taps. Each toggle sends its change to the device at once. Success messages show a toast and
 * close the screen; failure messages show a toast and keep it open.
 */
package com.evdeno.lelife.main.device;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.Preferences;

import java.util.Observable;

import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class OtherSettingActivity extends TitleActivity {
    @BindView(R.id.ivHandLight)
    ImageView ivHandLight;
    @BindView(R.id.ivTime12)
    ImageView ivTime12;
    /**
     * Null until FUNC_STATUS arrives; that same object is then changed and sent back on each
     * toggle.
     */
    WristbandFuncState wristbandFuncState;
    private boolean isTime12 = false;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_device_other_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.other_setting);
        if (isBtConnected(true)) {
            WristbandCommandManager.getDeviceFunction();
        }
        // A stored 0 means 24-hour and any other value means 12-hour, the same rule
        // setDeviceUnitAndTimeFormat uses.
        if (Preferences.getInt("TJD_SYS_TIMER", 0) == 0) {
            isTime12 = false;
            ivTime12.setImageResource(R.mipmap.icon_switch_off);
        } else {
            isTime12 = true;
            ivTime12.setImageResource(R.mipmap.icon_switch_on);
        }

        ivHandLight.setOnClickListener(v -> {
            if (wristbandFuncState == null) return;
            // The flag is flipped on the received object itself, so the icon and the state sent to
            // the device always agree.
            wristbandFuncState.setSelectliangpin(!wristbandFuncState.isSelectliangpin());
            if (wristbandFuncState.isSelectliangpin()) {
                ivHandLight.setImageResource(R.mipmap.icon_switch_on);
            } else {
                ivHandLight.setImageResource(R.mipmap.icon_switch_off);
            }
            WristbandCommandManager.setDeviceFunction(wristbandFuncState);
        });

        ivTime12.setOnClickListener(v -> {
            isTime12 = !isTime12;
            if (isTime12) {
                ivTime12.setImageResource(R.mipmap.icon_switch_on);
            } else {
                ivTime12.setImageResource(R.mipmap.icon_switch_off);
            }
            // The preference is saved before the device call, so the choice is kept even when no
            // device is connected and the send is skipped.
            Preferences.putInt("TJD_SYS_TIMER", isTime12 ? 1 : 0);
            setDeviceUnitAndTimeFormat();
        });
    }

    private void setDeviceUnitAndTimeFormat() {
        // When not connected it returns without sending anything; the new format then exists only
        // in preferences.
        if (isBtConnected(false) == false) return;
        // Unit and time format travel together in one WristbandStandardInfo, so the stored
        // "TJD_SYS_ZS" unit is sent again alongside the new time format; 0 means metric and any
        // other value means imperial.
        int unit = Preferences.getInt("TJD_SYS_ZS", 0);
        int timer = Preferences.getInt("TJD_SYS_TIMER", 0);
        WristbandStandardInfo info = new WristbandStandardInfo();
        if (unit == 0) {
            info.setUnitFormat(WristbandUnitEnum.Metric);
        } else {
            info.setUnitFormat(WristbandUnitEnum.Imperial);
        }
        if (timer == 0) {
            info.setTimeFormat(WristbandTimeEnum.TIME_24);
        } else {
            info.setTimeFormat(WristbandTimeEnum.TIME_12);
        }
        WristbandCommandManager.setDeviceUnitAndTimeFormat(info);
    }

    @Override
    protected void onUpdate(Observable observable, Object data) {
        if (observable instanceof BleObservable) {
            IMessage msg = (IMessage) data;
            switch (msg.type) {
                case FUNC_STATUS:
                    wristbandFuncState = (WristbandFuncState) msg.obj;
                    // The icon update is posted with runOnUiThread, and the object shown is the
                    // one the switch handler will change next.
                    runOnUiThread(() -> {
                        if (wristbandFuncState.isSelectliangpin()) {
                            ivHandLight.setImageResource(R.mipmap.icon_switch_on);
                        } else {
                            ivHandLight.setImageResource(R.mipmap.icon_switch_off);
                        }
                    });
                    break;
                // A successful device write closes the screen, so one confirmed toggle ends the
                // visit.
                case SET_DEVICE_FUNCTION_SUCCESS:
                    showToast(R.string.set_success_tips);
                    finish();
                    break;
                case SET_DEVICE_FUNCTION_FAILD:
                    showToast(R.string.set_faild_tips);
                    break;
                case SET_UNIT_SUCCESS:
                    showToast(R.string.set_success_tips);
                    finish();
                    break;
                case SET_UNIT_FAILURE:
                    showToast(R.string.set_faild_tips);
                    break;
            }
        }
    }
}
