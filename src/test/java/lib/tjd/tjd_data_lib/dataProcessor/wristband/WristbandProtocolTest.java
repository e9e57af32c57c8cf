package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.evdeno.common.storage.enums.WristbandMessageType;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import com.evdeno.common.storage.enums.WristbandQrCodeEnum;
import com.evdeno.common.storage.enums.WristbandScreenShapeEnum;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType;
import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.WristbandSetResult;
import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_data_lib.data.wristband.controlCommand.WristbandControl;
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.FindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.StopFindPhoneWristbandData;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import lib.tjd.tjd_data_lib.data.wristband.mac30.WristbandMac30;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistory;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureStartResult;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepTotal;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp;
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandControlEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandLangEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import watch.WatchDevice;

/**
 * The SDK's packers and parsers against the watch stand-in: what a command sets is what a later
 * read returns, history and live values come back as the app's data objects, broken frames are
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandProtocolTest {

    private WatchDevice watch;
    private final WristbandDataParser parser = WristbandDataParser.getInstance();

    @Before
    public void setUp() {
        watch = new WatchDevice();
        parser.reset();
    }

    /** Writes a frame to the watch and parses what it answers. */
    private List<WristbandData> send(byte[] frame) {
        List<WristbandData> out = new ArrayList<>();
        for (byte[] reply : watch.onWrite(frame)) {
            WristbandData d = parser.parse(reply);
            if (d != null) out.add(d);
        }
        return out;
    }

    private <T> T one(byte[] frame, Class<T> type) {
        List<WristbandData> got = send(frame);
        assertEquals(got.toString(), 1, got.size());
        return type.cast(got.get(0));
    }

    private void assertSet(byte[] frame, WristbandCommandEnum cmd) {
        WristbandSetResult r = one(frame, WristbandSetResult.class);
        assertEquals(cmd, r.getWristbandCommandEnum());
        assertEquals(1, r.getResult());
    }

    @Test
    public void settingsWrittenAreReadBack() {
        WristbandAlarmClock clock = new WristbandAlarmClock(1);
        clock.setClockEnable(true);
        clock.setClockHour(7);
        clock.setClockMinute(30);
        clock.setInterval(5);
        clock.setWeeks(new boolean[]{true, false, true, false, false, false, true}); // Mon, Wed, Sun
        assertSet(WristbandDataPackerUtils.setDeviceClock(clock), WristbandCommandEnum.ALARM_CLOCK);
        List<WristbandData> alarms = send(WristbandDataPackerUtils.getDeviceClock());
        assertEquals(3, alarms.size());
        WristbandAlarmClock back = (WristbandAlarmClock) alarms.get(1);
        assertEquals(1, back.getClockNumber());
        assertTrue(back.isClockEnable());
        assertEquals(7, back.getClockHour());
        assertEquals(30, back.getClockMinute());
        assertEquals(5, back.getInterval());
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, true}, back.getWeeks());
        assertFalse(back.isOnlyOne());

        WristbandStandardInfo std = new WristbandStandardInfo();
        std.setUnitFormat(WristbandUnitEnum.Imperial);
        std.setTimeFormat(WristbandTimeEnum.TIME_12);
        assertSet(WristbandDataPackerUtils.setDeviceUnitAndTimeFormat(std), WristbandCommandEnum.DEVICE_STANDARD);
        WristbandStandardInfo stdBack = one(WristbandDataPackerUtils.getDeviceUnitAndTimeFormat(), WristbandStandardInfo.class);
        assertEquals(WristbandUnitEnum.Imperial, stdBack.getUnitFormat());
        assertEquals(WristbandTimeEnum.TIME_12, stdBack.getTimeFormat());

        assertSet(WristbandDataPackerUtils.setDeviceStepTarget(new WristbandStepTarget(123456)), WristbandCommandEnum.STEP_TARGET);
        assertEquals(123456, one(WristbandDataPackerUtils.getDeviceStepTarget(), WristbandStepTarget.class).getStepTarget());

        assertSet(WristbandDataPackerUtils.setDeviceUserInfo(new WristbandUserInfo(0, 31, 165, 58)), WristbandCommandEnum.USER_INFO);
        WristbandUserInfo user = one(WristbandDataPackerUtils.getDeviceUserInfo(), WristbandUserInfo.class);
        assertEquals("0/31/165/58", user.getSex() + "/" + user.getAge() + "/" + user.getHeight() + "/" + user.getWeight());

        WristbandFuncState func = new WristbandFuncState();
        func.setSelectsed(true);
        func.setSelectDrink(true);
        assertSet(WristbandDataPackerUtils.setDeviceFunction(func), WristbandCommandEnum.DEVICE_FUNCTION);
        WristbandFuncState funcBack = one(WristbandDataPackerUtils.getDeviceFunction(), WristbandFuncState.class);
        assertTrue(funcBack.isSelectsed() && funcBack.isSelectDrink());
        assertFalse(funcBack.isSelectliangpin());

        assertSet(WristbandDataPackerUtils.setDeviceLongSit(new WristbandLongSit(45)), WristbandCommandEnum.LONG_SIT);
        assertEquals(45, one(WristbandDataPackerUtils.getDeviceLongSit(), WristbandLongSit.class).getRemindInterval());
        assertSet(WristbandDataPackerUtils.setDeviceDrinkWater(new WristbandDrinkWater(90)), WristbandCommandEnum.DRINK_WATER);
        assertEquals(90, one(WristbandDataPackerUtils.getDeviceDrinkWater(), WristbandDrinkWater.class).getRemindInterval());

        assertSet(WristbandDataPackerUtils.setDeviceDateTime(new WristbandDateTime(2026, 3, 4, 5, 6, 7)), WristbandCommandEnum.DATE_TIME);
        assertEquals("WristbandDateTime{2026-03-04 05:06:07}", one(WristbandDataPackerUtils.getDeviceDateTime(), WristbandDateTime.class).toString());

        assertSet(WristbandDataPackerUtils.setDeviceLang(new WristbandLang(WristbandLangEnum.German)), WristbandCommandEnum.DEVICE_LANG);
        assertEquals(WristbandLangEnum.German.ordinal(), watch.getLanguage());
    }

    @Test
    public void pushesReachTheWatch() {
        WristbandQrCode qr = new WristbandQrCode();
        qr.setWristbandQrCodeEnum(WristbandQrCodeEnum.PAYPAL_CARD);
        qr.setContent("https://example.org/pay/0123456789");
        for (byte[] packet : WristbandQrCodePacker.getInstance().packQrCodeContent(qr)) {
            assertEquals(WristbandCommandEnum.QR_CODE_PUSH, one(packet, WristbandSetResult.class).getWristbandCommandEnum());
        }
        assertEquals("https://example.org/pay/0123456789", watch.getQrCodes().get(10));

        WristbandMessage msg = new WristbandMessage();
        msg.setWristbandMessageType(WristbandMessageType.MsgTypeWhatsApp);
        msg.setMessageContent("Lunch at noon?");
        assertSet(WristbandDataPackerUtils.syncNotifyMsgCount(msg), WristbandCommandEnum.MSG_PUSH_COUNT);
        for (byte[] packet : WristbandNotifyMsgPacker.getInstance().packMsgContent(msg)) {
            assertTrue(send(packet).isEmpty());
        }
        WatchDevice.Notice notice = watch.getNotices().get(0);
        assertEquals(0x10, notice.category);
        assertEquals(4, notice.app); // WhatsApp is app 8, sent as 8 - 4
        assertEquals("Lunch at noon?", notice.text);

        // The phone's answers to the watch's find-phone request
        assertTrue(send(WristbandDataPackerUtils.responseFindPhone(new WristbandFindPhoneResponse(FindPhoneResponse.FIND_END))).isEmpty());
        assertEquals(2, watch.getFindPhoneAnswer());
    }

    @Test
    public void historyComesBackPerDay() {
        watch.addSteps(0, 9, 0, 300, 210, 12);
        watch.addSteps(0, 9, 30, 200, 140, 8);
        watch.addSteps(0, 18, 5, 1000, 700, 40);
        WristbandStepTotal total = one(WristbandDataPackerUtils.getStepTotal(new WristbandDay(0)), WristbandStepTotal.class);
        assertEquals(1500, total.getStepTotal());
        assertEquals(1050, total.getDistanceTotal());
        assertEquals(60, total.getCalorieTotal());
        assertEquals(LocalDate.now().toString(), total.getFormatDate());
        WristbandStepDetail detail = one(WristbandDataPackerUtils.getStepDetail(new WristbandDay(0)), WristbandStepDetail.class);
        assertTrue(detail.isValidData());
        assertEquals(1500, detail.getStepSum());
        assertEquals(2, detail.getMinuteDetails().size());
        assertEquals(500, detail.getMinuteDetails().get(0).getStep());
        // a day with nothing stored gives an empty, invalid detail
        assertFalse(one(WristbandDataPackerUtils.getStepDetail(new WristbandDay(3)), WristbandStepDetail.class).isValidData());

        LocalDateTime night = LocalDate.now().minusDays(1).atTime(23, 0);
        watch.addSleep(0, night, 2);
        watch.addSleep(0, night.plusHours(2), 3);
        watch.addSleep(0, night.plusHours(4), 2);
        watch.addSleep(0, night.plusHours(8), 1);
        WristbandSleepDetail sleep = one(WristbandDataPackerUtils.getSleepDetail(new WristbandDay(0)), WristbandSleepDetail.class);
        assertTrue(sleep.isValidData());
        assertEquals(120, sleep.getSumDeep());
        assertEquals(360, sleep.getSumLight());
        assertEquals(3, sleep.getBtSleepPartDataList().size());
        assertEquals(23, sleep.getBtSleepPartDataList().get(0).getHour());
        assertFalse(one(WristbandDataPackerUtils.getSleepDetail(new WristbandDay(1)), WristbandSleepDetail.class).isValidData());

        LocalDateTime t = LocalDateTime.of(2026, 5, 1, 8, 15, 0);
        watch.addHeartRate(t, 71);
        watch.addHeartRate(t.plusHours(1), 88);
        watch.addBloodPressure(t, 121, 79);
        watch.addBloodOxygen(t, 97);
        WristbandMeasureHistory hr = one(WristbandDataPackerUtils.syncMeasureHistory(new WristbandMeasureType(WristbandMeasureEnum.HeartRate)), WristbandMeasureHistory.class);
        assertEquals(WristbandMeasureEnum.HeartRate, hr.getMeasureType());
        assertEquals(2, hr.getMeasureHistoryParts().size());
        assertEquals(88, hr.getMeasureHistoryParts().get(1).getHeartRate());
        assertEquals(26, hr.getMeasureHistoryParts().get(0).getYear());
        assertEquals(9, hr.getMeasureHistoryParts().get(1).getHour());
        WristbandMeasureHistory bp = one(WristbandDataPackerUtils.syncMeasureHistory(new WristbandMeasureType(WristbandMeasureEnum.BloodPressure)), WristbandMeasureHistory.class);
        assertEquals(121, bp.getMeasureHistoryParts().get(0).getBloodPressureH());
        assertEquals(79, bp.getMeasureHistoryParts().get(0).getBloodPressureL());
        WristbandMeasureHistory spo2 = one(WristbandDataPackerUtils.syncMeasureHistory(new WristbandMeasureType(WristbandMeasureEnum.BloodOxygen)), WristbandMeasureHistory.class);
        assertEquals(97, spo2.getMeasureHistoryParts().get(0).getBloodOxygen());
        watch = new WatchDevice(); // nothing stored: an empty history of that type
        WristbandMeasureHistory none = one(WristbandDataPackerUtils.syncMeasureHistory(new WristbandMeasureType(WristbandMeasureEnum.HeartRate)), WristbandMeasureHistory.class);
        assertEquals(WristbandMeasureEnum.HeartRate, none.getMeasureType());
        assertTrue(none.getMeasureHistoryParts().isEmpty());

        watch.addTemperature(1, LocalDate.now().minusDays(1).atTime(10, 20, 30), 36.2f, 35.8f);
        watch.addTemperature(1, LocalDate.now().minusDays(1).atTime(11, 0, 0), 36.6f, 36.2f);
        WristbandDayTemp temp = one(WristbandDataPackerUtils.getTemDetail(new WristbandDay(1)), WristbandDayTemp.class);
        assertEquals(1, temp.getBeforeToday());
        assertEquals(2, temp.getDayDetails().size());
        assertEquals(35.8f, temp.getDayDetails().get(0).getWristTem(), 0.001f);
        assertEquals(36.6f, temp.getDayDetails().get(1).getForeHeadTem(), 0.001f);
        assertEquals(LocalDate.now().minusDays(1).getDayOfMonth(), temp.getDay());
    }

    @Test
    public void deviceInfoBatteryAndLiveMeasurements() {
        watch.setModel("J011");
        watch.setVersions(2, 1, 3, 7);
        watch.setBattery(57);
        watch.setScreen(2, 466, 466, 2048);
        watch.setOtherFunction(0x01, 0x04);
        watch.setMac30("A1:B2:C3:D4:E5:F6");
        WristbandInfo info = one(WristbandDataPackerUtils.getDeviceInfo(), WristbandInfo.class);
        assertEquals(WristbandPlatformEnum.JieLi, info.getWristbandPlatformEnum());
        assertEquals("4A303131", info.getDeviceInternalModelHex());
        assertEquals("2.1", info.getHardwareVersion());
        assertEquals("3.7", info.getSoftwareVersion());
        assertTrue(info.isSupportWeather() && info.isSupportClock() && info.isSupportContacts());
        assertEquals(57, one(WristbandDataPackerUtils.getBattery(), WristbandBattery.class).getBattery());
        WristbandScreenPara screen = one(WristbandDataPackerUtils.getDeviceScreenPara(), WristbandScreenPara.class);
        assertEquals(WristbandScreenShapeEnum.Circle, screen.getWristbandScreenShapeEnum());
        assertEquals(466, screen.getScreenWidth());
        assertEquals(2048, screen.getMaxPushLength());
        WristbandOtherFunction other = one(WristbandDataPackerUtils.getOtherFunction(), WristbandOtherFunction.class);
        assertTrue(other.isSupportDeviceQrCode() && other.isDisableBt3_0());
        assertFalse(other.isSupportWeather3Day());
        assertEquals("A1:B2:C3:D4:E5:F6", one(WristbandDataPackerUtils.getMac30(), WristbandMac30.class).getMacAddress());

        watch.setLiveValues(93, 118, 76, 96);
        List<WristbandData> hr = send(WristbandDataPackerUtils.startMeasure(new WristbandMeasureType(WristbandMeasureEnum.HeartRate)));
        assertTrue(((WristbandMeasureStartResult) hr.get(0)).isSuccess());
        WristbandMeasureResult hrResult = (WristbandMeasureResult) hr.get(1);
        assertEquals(WristbandMeasureEnum.HeartRate, hrResult.getMeasureType());
        assertEquals(93, hrResult.getHeartRate());
        WristbandMeasureResult bp = (WristbandMeasureResult) send(WristbandDataPackerUtils.startMeasure(new WristbandMeasureType(WristbandMeasureEnum.BloodPressure))).get(1);
        assertEquals(118, bp.getBloodPressureH());
        assertEquals(76, bp.getBloodPressureL());
        WristbandMeasureResult o2 = (WristbandMeasureResult) send(WristbandDataPackerUtils.startMeasure(new WristbandMeasureType(WristbandMeasureEnum.BloodOxygen))).get(1);
        assertEquals(96, o2.getBloodOxygen());
        // a type the watch cannot measure: start refused, no result
        List<WristbandData> refused = send(WristbandDataPackerUtils.startMeasure(new WristbandMeasureType(WristbandMeasureEnum.Temperature)));
        assertEquals(1, refused.size());
        assertFalse(((WristbandMeasureStartResult) refused.get(0)).isSuccess());

        WristbandTemp live = (WristbandTemp) parser.parse(watch.temperatureFrame(36.4f, 36.1f));
        assertEquals(36.1f, live.getWristTem(), 0.001f);
        assertEquals(36.4f, live.getForeHeadTem(), 0.001f);
        assertEquals(LocalDate.now().getYear(), live.getYear());
    }

    @Test
    public void watchEventsBecomeControls() {
        assertEquals(WristbandControlEnum.FindPhone, ((WristbandControl) parser.parse(watch.findPhoneFrame())).getWristbandControlEnum());
        assertTrue(parser.parse(watch.stopFindPhoneFrame()) instanceof StopFindPhoneWristbandData);
        assertEquals(WristbandControlEnum.Open_Phone_Camera, ((WristbandControl) parser.parse(watch.openCameraFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.Device_TakePhoto, ((WristbandControl) parser.parse(watch.takePhotoFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.CtrMusicStartPause, ((WristbandControl) parser.parse(watch.playPauseFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.CtrMusicNext, ((WristbandControl) parser.parse(watch.nextSongFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.CtrMusicPrevious, ((WristbandControl) parser.parse(watch.previousSongFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.VOLUME_UP, ((WristbandControl) parser.parse(watch.volumeUpFrame())).getWristbandControlEnum());
        assertEquals(WristbandControlEnum.VOLUME_DOWN, ((WristbandControl) parser.parse(watch.volumeDownFrame())).getWristbandControlEnum());
        // the phone's camera command is answered with success
        assertEquals(WristbandControlEnum.CameraOption_Success, one(WristbandDataPackerUtils.cameraOption(1), WristbandControl.class).getWristbandControlEnum());
    }

    /** CRC-8 (0x07) of all bytes but the last, as the frame format defines it. */
    private static int crc(byte[] f) {
        int c = 0;
        for (int i = 0; i < f.length - 1; i++) {
            c ^= f[i] & 0xFF;
            for (int k = 0; k < 8; k++) c = (c & 0x80) != 0 ? ((c << 1) ^ 0x07) & 0xFF : (c << 1) & 0xFF;
        }
        return c;
    }

    @Test
    public void brokenFramesAreDropped() {
        byte[] good = watch.onWrite(WristbandDataPackerUtils.getBattery()).get(0);
        assertTrue(parser.parse(good) instanceof WristbandBattery);
        byte[] badCrc = good.clone();
        badCrc[3]++;
        assertNull(parser.parse(badCrc));
        byte[] badLength = good.clone();
        badLength[1]++;
        assertNull(parser.parse(badLength));
        byte[] badHead = good.clone();
        badHead[0] = (byte) 0xAB;
        assertNull(parser.parse(badHead));
        assertNull(parser.parse(new byte[]{0x5A, 0x02}));
        byte[] shortScreen = {0x5A, 0x06, 0x39, 0x02, 0x01, 0};
        shortScreen[5] = (byte) crc(shortScreen);
        assertNull(parser.parse(shortScreen)); // whole and checked, but too short for a screen reply
        assertNull(parser.parse(null));
        // a corrupted command gets no answer from the watch
        byte[] request = WristbandDataPackerUtils.getBattery();
        request[request.length - 1]++;
        assertTrue(watch.onWrite(request).isEmpty());
        // a step detail transfer is only complete at its last packet
        watch.addSteps(0, 8, 0, 100, 70, 4);
        watch.addSteps(0, 8, 1, 100, 70, 4);
        List<byte[]> packets = watch.onWrite(WristbandDataPackerUtils.getStepDetail(new WristbandDay(0)));
        assertNull(parser.parse(packets.get(0)));
        assertEquals(200, ((WristbandStepDetail) parser.parse(packets.get(1))).getStepSum());
    }
}
