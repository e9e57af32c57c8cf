/*
 * Builds the byte frames sent to the wristband through static calls, each of which picks a
 * WristbandCommandEnum and passes it to WristbandCommandPacker.packCommand. Read requests pass
 * READ with an empty payload. Write requests pass WRITE with a payload built by a per-type packer
 * singleton. Simple commands pass either no payload or a short raw payload made here.
 * setRequestHead changes a header byte that is held statically in WristbandCommandPacker, so it
 * affects every frame packed after it and must be called before those frames are built. The list
 * form of setWeather returns frames made entirely by the weather packer.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import java.util.List;

import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandUiInfo;
import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.FindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor;
import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType;
import lib.tjd.tjd_data_lib.data.wristband.name.WristbandName;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeatherV2;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;

public class WristbandDataPackerUtils {


    private static final WristbandCommandPacker commandPacker = new WristbandCommandPacker();

    /**
     * 认证绑定
     */
    public static byte[] authBindDevice() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.AUTH_BIND);
    }

    /**
     * Only the low 8 bits of option are sent; for example 256 goes out as 0x00.
     */
    public static byte[] cameraOption(int option) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.CAMARE_OPTION, new byte[]{(byte) option});
    }

    public static byte[] getBattery() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_BATTERY);
    }

    public static byte[] getDeviceClock() {
        // READ with an empty payload sends only the command and operation; the matching set method
        // sends WRITE with a packed structure for the same command.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.ALARM_CLOCK, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceDateTime() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DATE_TIME, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceDrinkWater() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DRINK_WATER, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceFunction() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_FUNCTION, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceInfo() {
        // Uses the overload with neither an operation type nor a payload, like the auth, battery,
        // find-device and other-function requests.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_BASE_INFO);
    }


    public static byte[] getDeviceLongSit() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.LONG_SIT, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceScreenPara() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.SCREEN_PARA, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceStepTarget() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.STEP_TARGET, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getDeviceUI() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_UI_SETTINGS, WristbandDataOpsType.READ, new byte[]{});
    }


    public static byte[] getDeviceUnitAndTimeFormat() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_STANDARD, WristbandDataOpsType.READ, new byte[]{});
    }


    public static byte[] getDeviceUserInfo() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.USER_INFO, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getFindDevice() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.FIND_DEVICE);
    }

    public static byte[] getHrMonitor() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.HR_MONITOR, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getLayoutPara() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.LAYOUT_PARA, WristbandDataOpsType.READ, new byte[]{});
    }

    public static byte[] getMac30() {
        // Sends the fixed one-byte payload 0x01.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.MAC_ADDRESS_30, new byte[]{0x1});
    }

    public static byte[] getOtherFunction() {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.OTHER_FUNCTION);
    }


    public static byte[] getSleepDetail(WristbandDay wristbandDay) {
        // Only the low 8 bits of the day offset are sent, so 300 goes out as 44. The step, sleep
        // and temperature day queries below build their payload the same way.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DETAILS_SLEEP_DATA, new byte[]{(byte) wristbandDay.getDayBefore()});
    }

    public static byte[] getSleepTotal(WristbandDay wristbandDay) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.TOTAL_SLEEP_DATA, new byte[]{(byte) wristbandDay.getDayBefore()});
    }

    public static byte[] getStepDetail(WristbandDay wristbandDay) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DETAILS_STEP_DATA, new byte[]{(byte) wristbandDay.getDayBefore()});
    }

    public static byte[] getStepTotal(WristbandDay wristbandDay) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.TOTAL_STEP_DATA, new byte[]{(byte) wristbandDay.getDayBefore()});
    }

    public static byte[] getTemDetail(WristbandDay wristbandDay) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DETAILS_TEM_DATA, new byte[]{(byte) wristbandDay.getDayBefore()});
    }

    public static byte[] modifyDeviceName(WristbandName wristbandName) {
        // String.getBytes() encodes with the platform default charset, and the name's length is
        // not checked here; a null name throws before packing.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.MODIFY_DEVICE_NAME, wristbandName.getName().getBytes());
    }

    public static byte[] responseFindPhone(WristbandFindPhoneResponse wristbandFindPhoneResponse) {
        // The default code 1 is sent when the response is null or holds anything other than
        // FIND_END.
        int s = 1;


        if (wristbandFindPhoneResponse != null) {
            //有响应
            FindPhoneResponse findResponseApp = wristbandFindPhoneResponse.getFindPhoneResponse();
            // Only FIND_END changes the code, to 2.
            if (findResponseApp == FindPhoneResponse.FIND_END) {
                //取消查找手机
                s = 2;
            }
        }

        return WristbandCommandPacker.packCommand(WristbandCommandEnum.FIND_PHONE, new byte[]{(byte) s});
    }

    public static byte[] setDeviceClock(WristbandAlarmClock wristbandAlarmClock) {
        // The write payload's byte layout comes from the alarm clock processor singleton, not from
        // this class.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.ALARM_CLOCK, WristbandDataOpsType.WRITE, WristbandAlarmClockProcessor.getInstance().packWriteData(wristbandAlarmClock));
    }

    public static byte[] setDeviceDateTime(WristbandDateTime wristbandDateTime) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DATE_TIME, WristbandDataOpsType.WRITE, WristbandDateTimePacker.getInstance().packWriteData(wristbandDateTime));
    }

    public static byte[] setDeviceDrinkWater(WristbandDrinkWater wristbandDrinkWater) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DRINK_WATER, WristbandDataOpsType.WRITE, WristbandDrinkWaterPacker.getInstance().packWriteData(wristbandDrinkWater));
    }

    public static byte[] setDeviceFunction(WristbandFuncState wristbandFuncState) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_FUNCTION, WristbandDataOpsType.WRITE, WristbandFuncStatePacker.getInstance().packWriteData(wristbandFuncState));
    }

    public static byte[] setDeviceLang(WristbandLang wristbandLang) {
        // Unlike the other set methods, this passes null as the operation type instead of WRITE.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_LANG, null, WristbandLangPacker.getInstance().packWriteData(wristbandLang));
    }

    public static byte[] setDeviceLongSit(WristbandLongSit wristbandLongSit) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.LONG_SIT, WristbandDataOpsType.WRITE, WristbandLongSitPacker.getInstance().packWriteData(wristbandLongSit));
    }

    public static byte[] setDeviceStepTarget(WristbandStepTarget wristbandStepTarget) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.STEP_TARGET, WristbandDataOpsType.WRITE, WristbandStepTargetPacker.getInstance().packWriteData(wristbandStepTarget));
    }

    public static byte[] setDeviceUI(WristbandUiInfo info) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_UI_SETTINGS, WristbandDataOpsType.WRITE, WristbandUiInfoPacker.getInstance().packWriteData(info));
    }

    public static byte[] setDeviceUnitAndTimeFormat(WristbandStandardInfo info) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DEVICE_STANDARD, WristbandDataOpsType.WRITE, WristbandStandardInfoPacker.getInstance().packWriteData(info));
    }

    public static byte[] setDeviceUserInfo(WristbandUserInfo info) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.USER_INFO, WristbandDataOpsType.WRITE, WristbandUserInfoPacker.getInstance().packWriteData(info));
    }

    public static byte[] setHrMonitor(WristbandHrMonitor info) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.HR_MONITOR, WristbandDataOpsType.WRITE, WristbandHrMonitorPacker.getInstance().packWriteData(info));
    }

    public static byte[] setLayoutPara(WristbandLayoutPara info) {
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.LAYOUT_PARA, WristbandDataOpsType.WRITE, WristbandLayoutParaPacker.getInstance().packWriteData(info));
    }

    public static void setRequestHead(byte requestHead) {
        // The header byte is static in WristbandCommandPacker and is shared by every later pack
        // call, including those made through this class.
        WristbandCommandPacker.setRequestHead(requestHead);
    }

    public static byte[] setWeather(WristbandWeather wristbandWeather) {
        // The single-frame weather write passes no operation type, only the packed weather
        // payload.
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.WEATHER_DATA, WristbandWeatherPacker.getInstance().packWriteData(wristbandWeather));
    }


    /**
     * 打开测量
     */
    public static byte[] startMeasure(WristbandMeasureType measure) {
        WristbandMeasureEnum wristbandMeasureEnum = measure.getWristbandMeasureEnum();
        int i = 0;
        // Heart rate maps to 0x01, blood pressure to 0x02 and blood oxygen to 0x04. Any other enum
        // value leaves the code at 0, and a null enum throws a NullPointerException at the switch.
        switch (wristbandMeasureEnum) {
            case HeartRate:
                i = 0x01;
                break;
            case BloodOxygen:
                i = 0x04;
                break;
            case BloodPressure:
                i = 0x02;
                break;
        }
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.MEASURE_MODE, new byte[]{(byte) i});
    }


    /**
     * 同步测量历史
     *
     * @param wristbandMeasureType 测量类型
     */
    public static byte[] syncMeasureHistory(WristbandMeasureType wristbandMeasureType) {
        WristbandMeasureEnum wristbandMeasureEnum = wristbandMeasureType.getWristbandMeasureEnum();
        int i = 0;
        // Uses the same type-to-code mapping as startMeasure, so any change to the codes must be
        // made in both places; unmatched types also send 0.
        switch (wristbandMeasureEnum) {
            case HeartRate:
                i = 0x01;
                break;
            case BloodOxygen:
                i = 0x04;
                break;
            case BloodPressure:
                i = 0x02;
                break;
        }
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.SYNC_MEASURE_DATA, new byte[]{(byte) i});
    }

    public static byte[] syncNotifyMsgCount(WristbandMessage msg) {
        // The count payload is built entirely by the notification packer; this method only wraps
        // it with the push-count command.
        byte[] bytes = WristbandNotifyMsgPacker.getInstance().packMsgCount(msg);
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.MSG_PUSH_COUNT, bytes);
    }

    public static List<byte[]> setWeather(List<WristbandWeatherV2> weatherV2s) {
        // Returns complete frames from the weather packer as they are, without wrapping them in
        // packCommand here.
        return WristbandWeatherPacker.getInstance().packWeatherV2(weatherV2s);
    }

    public static byte[] setContactPushSize(int pageSize) {
        // The payload is the size as two big-endian bytes followed by 0x01, so 300 becomes 0x01,
        // 0x2C, 0x01. Bits above the low 16 are dropped, so 65536 is sent as 0.
        byte[] bytes = new byte[]{(byte) (pageSize >> 8 & 0xFF), (byte) (pageSize & 0xFF), (byte) (0x1 & 0xFF)};
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.CONTACTS_PUSH_SIZE, bytes);
    }

    public static byte[] setDialPushSize(int offset) {
        // Uses the same three-byte layout as the contact size: the high byte, then the low byte,
        // then 0x01.
        byte[] bytes = new byte[]{(byte) (offset >> 8 & 0xFF), (byte) (offset & 0xFF), (byte) (0x1 & 0xFF)};
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.DIAL_PUSH_SIZE, bytes);
    }

    public static byte[] setWallpaperPushSize(int gapSize) {
        // Uses the same big-endian two-byte value followed by 0x01; for example, 1 becomes 0x00,
        // 0x01, 0x01.
        byte[] bytes = new byte[]{(byte) (gapSize >> 8 & 0xFF), (byte) (gapSize & 0xFF), (byte) (0x1 & 0XFF)};
        return WristbandCommandPacker.packCommand(WristbandCommandEnum.WALLPAPER_PUSH_SIZE, bytes);
    }
}
