/*
 * Static, fire-and-forget commands to the watch: each method asks WristbandDataPackerUtils for a
 * whole frame and writes it through BtManager. No method reports whether the frame went out. A
 * null frame from the packer is skipped, and BtManager.write refuses frames while no watch is
 * connected. Replies arrive later through the registered data callbacks.
 */
package lib.tjd.tjd_sdk_lib.manager.core.wristband;

import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeatherV2;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Single commands to the watch: each packs its frame with the project's packers and writes it to
 * the link. The watch's answer comes back through WristbandDataCallback.onGetData. Nothing is
 * sent while no watch is connected.
 */
public class WristbandCommandManager {

    private WristbandCommandManager() {
    }

    private static void send(byte[] frame) {
        // The boolean from write is ignored, so a frame refused while disconnected is lost without
        // notice. Callers who need delivery news can register a BtManager WriteListener.
        if (frame != null) BtManager.getInstance().write(frame);
    }

    public static void setDeviceUnitAndTimeFormat(WristbandStandardInfo info) {
        send(WristbandDataPackerUtils.setDeviceUnitAndTimeFormat(info));
    }

    public static void setDeviceFunction(WristbandFuncState wristbandFuncState) {
        send(WristbandDataPackerUtils.setDeviceFunction(wristbandFuncState));
    }

    public static void getDeviceFunction() {
        // This request takes no arguments; the answer comes back as parsed data through onGetData,
        // not as a return value.
        send(WristbandDataPackerUtils.getDeviceFunction());
    }

    public static void responseFindPhone(WristbandFindPhoneResponse response) {
        send(WristbandDataPackerUtils.responseFindPhone(response));
    }

    public static void setWeather(WristbandWeather wristbandWeather) {
        send(WristbandDataPackerUtils.setWeather(wristbandWeather));
    }

    public static void setWeather(List<WristbandWeatherV2> weatherV2s) {
        // Each frame the packer returns is written in list order, and a null list sends nothing.
        // If one write is refused, the remaining frames are still attempted.
        List<byte[]> frames = WristbandDataPackerUtils.setWeather(weatherV2s);
        if (frames == null) return;
        for (byte[] frame : frames) {
            send(frame);
        }
    }

    public static void setDeviceClock(WristbandAlarmClock wristbandAlarmClock) {
        send(WristbandDataPackerUtils.setDeviceClock(wristbandAlarmClock));
    }

    /**
     * 1 opens the watch's camera screen, 0 closes it.
     */
    public static void cameraOption(int option) {
        // The option goes to the packer as given; values other than 0 or 1 are not checked here.
        send(WristbandDataPackerUtils.cameraOption(option));
    }

    public static void setStepTarget(WristbandStepTarget wristbandStepTarget) {
        send(WristbandDataPackerUtils.setDeviceStepTarget(wristbandStepTarget));
    }

    public static void findDevice() {
        send(WristbandDataPackerUtils.getFindDevice());
    }

    public static void setDeviceLongSit(WristbandLongSit wristbandLongSit) {
        send(WristbandDataPackerUtils.setDeviceLongSit(wristbandLongSit));
    }

    public static void setDeviceDrinkWater(WristbandDrinkWater wristbandDrinkWater) {
        send(WristbandDataPackerUtils.setDeviceDrinkWater(wristbandDrinkWater));
    }
}
