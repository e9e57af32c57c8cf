/*
 * Bridges the wristband SDK to the app. A single instance registers with BtManager for connection
 * and data callbacks, and it is also the batch-sync callback. It turns each incoming WristbandData
 * into Preferences entries, database rows and IMessage events for java.util.Observable observers.
 * When a connection reaches CONNECTED, syncData is posted to the main looper after 500 ms and
 * queues a fixed list of read and write tasks. The SDK then delivers results through onGetData and
 * ends with onSuccess or onFailure. Handlers cache results in BleDeviceUtil and later handlers
 * read them back, so the task order in syncData decides what the MAC and sync-end handlers see.
 */
package com.evdeno.lelife.ble;

import android.os.Handler;
import android.os.Looper;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.common.utils.LocaleUtil;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.lelife.db.bloodOxygen.BoServiceImpl;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.bloodPressure.BpServiceImpl;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.heartRate.HrServiceImpl;
import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.component.db.sleep.SleepServiceImpl;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.component.db.step.StepServiceImpl;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.component.db.tem.TemServiceImpl;
import com.evdeno.lelife.jieli.JieLiBleHelper;
import com.evdeno.lelife.main.device.DevUtils;
import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.FormatUtils;
import com.evdeno.lelife.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.WristbandSetResult;
import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_data_lib.data.wristband.controlCommand.WristbandControl;
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.FindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.StopFindPhoneWristbandData;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import lib.tjd.tjd_data_lib.data.wristband.mac30.WristbandMac30;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistory;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistoryPart;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureStartResult;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData;
import lib.tjd.tjd_data_lib.data.wristband.sleep.WristbandSleepTotal;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepTotal;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandLangEnum;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataSyncCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandDataSyncHelper;
import lib.tjd.tjd_sdk_lib.task.wristband.WristbandTaskInfo;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.ctrl.MediaControlUtils;

/**
 * Implements three SDK callback interfaces on one object, so connection state, single data packets
 * and batch-sync progress all arrive here. Observers added through addObserver receive IMessage
 * objects that carry an IMessageType and, for some types, the raw packet or a saved entity as
 * payload.
 */
public class BleObservable extends Observable implements BtConnCallback, WristbandDataCallback, WristbandDataSyncCallback {
    private final ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<>(); //SimpleDateFormat 非线程安全，每个线程各用一个
    /**
     * Handler on the main looper, used only to delay the post-connect sync; the posted runnable
     * therefore runs syncData and the CONNECTED notification on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the alarm-clock handler to the last received clock number plus one. Nothing in this
     * class resets it, so after a reconnect it keeps the old value until a clock packet arrives.
     */
    public int clockCount = 0;
    /**
     * Becomes true only inside the initJL callback. CONNECTING and every other state except
     * CONNECTED clear it. onSuccess uses it to skip a second initJL on later syncs, such as those
     * started by synBattery.
     */
    private boolean hadConnect = false;


    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a half-built instance; release sets it back to null.
     */
    private static volatile BleObservable instance;

    /**
     * Private so that only getInstance builds it. Registering both callbacks here means that the
     * singleton receives connection and data events from BtManager as soon as it exists.
     */
    private BleObservable() {
        BtManager.getInstance().registerConnCallback(this);
        BtManager.getInstance().registerWristbandCallback(this);
    }

    /**
     * Lazily creates one formatter per calling thread and reuses it afterwards. The fixed
     * Locale.US keeps digits and separators the same whatever the phone language, so every dateId
     * prefix built from it has one shape; for example, a reading at 9:05:07 formats its time part
     * as 09:05:07.
     */
    private SimpleDateFormat getFormat() {
        SimpleDateFormat sdf = threadFormat.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            threadFormat.set(sdf);
        }
        return sdf;
    }

    /**
     * Double-checked locking. The first, unsynchronized check keeps the common path lock-free. The
     * second check, inside the lock, stops two threads that both saw null from building two
     * instances and registering the callbacks twice.
     */
    public static BleObservable getInstance(){
        if(instance == null){
            synchronized (BleObservable.class) {
                if(instance == null){
                    instance = new BleObservable();
                }
            }
        }
        return instance;
    }


    /**
     * Every state change first refreshes ObjObserver listeners and then maps the state to an
     * IMessage. CONNECTED does not notify at once: after 500 ms on the main thread it starts
     * syncData and only then sends CONNECTED, so observers see SYNC_START before CONNECTED. Any
     * state other than CONNECTING and CONNECTED, CONNEXCEPTION included, clears hadConnect and
     * reports CONNEXCEPTION.
     */
    @Override
    public void onConnState(BtConnState connState) {
        TJDLog.log("连接状态:" + connState);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_CONN_STATE);
        if (connState == BtConnState.CONNECTING) {
            // Clearing the flag on a new connection attempt makes onSuccess run the initJL step
            // again after the next full sync.
            hadConnect = false;
            notifyObservers(new IMessage(IMessageType.CONNECTING));//连接中
        } else if (connState == BtConnState.CONNECTED) {
            handler.postDelayed(() -> {
                this.syncData();
                notifyObservers(new IMessage(IMessageType.CONNECTED));//连接成功
            }, 500);
        } else {
            hadConnect = false;
            notifyObservers(new IMessage(IMessageType.CONNEXCEPTION));//连接异常
        }
        // Kept apart from the else branch because that branch also catches other non-connected
        // states. Only CONNEXCEPTION releases JieLiBleHelper, and it does so after the message has
        // gone out.
        if (connState == BtConnState.CONNEXCEPTION) {
            JieLiBleHelper.getInstance().release();
        }
    }

    /**
     * Relays the SDK's not-supported callback as a NOTSUPPORT message with no payload.
     */
    @Override
    public void notSupport() {
        notifyObservers(new IMessage(IMessageType.NOTSUPPORT));//不支持
    }


    /**
     * Single entry point for every packet. A chain of instanceof tests picks the first matching
     * type, so each packet is handled by one branch. A branch may cache the data in BleDeviceUtil
     * or Preferences, persist it through a ServiceImpl singleton, notify observers, or drive a
     * phone-side action. Several branches return early on invalid or non-positive values, which
     * also skips any notification that would follow. Null packets are dropped before logging.
     */
    @Override
    public void onGetData(WristbandData wristbandData) {
        if (wristbandData == null) return;
        TJDLog.log("DEBUG onGetData = " + GsonUtils.getGson().toJson(wristbandData));

        // Cached before BASE_INFO goes out. Observable delivers synchronously, and both observers
        // and the MAC_ADDRESS_30 handler read the platform from BleDeviceUtil.
        if (wristbandData instanceof WristbandInfo) {
            WristbandInfo wristbandInfo = (WristbandInfo) wristbandData;
            BleDeviceUtil.getInstance().setBleBaseInfo(wristbandInfo);
            notifyObservers(new IMessage(IMessageType.BASE_INFO));//基础信息
            TJDLog.log("设备基本信息：" + GsonUtils.getGson().toJson(wristbandInfo));
        } else if (wristbandData instanceof WristbandUserInfo) {
            WristbandUserInfo userInfo = (WristbandUserInfo) wristbandData;
            TJDLog.log("设备用户信息：" + GsonUtils.getGson().toJson(userInfo));
        } else if (wristbandData instanceof WristbandOtherFunction) {
            WristbandOtherFunction otherFunction = (WristbandOtherFunction) wristbandData;
            // Cached for the MAC handler and for onSuccess, which both read these flags later in
            // the same sync; the message follows the store for the same reason as base info.
            BleDeviceUtil.getInstance().setBleOtherFunction(otherFunction);
            notifyObservers(new IMessage(IMessageType.OTHER_FUNCTION)); //其他功能
            TJDLog.log("其他功能：" + GsonUtils.getGson().toJson(otherFunction));
        } else if (wristbandData instanceof WristbandBattery) {
            WristbandBattery battery = (WristbandBattery) wristbandData;
            TJDLog.log("设备电量:" + battery.getBattery());
            // Stored before the notification, so the preference already holds the new level while
            // observers run; the battery object also travels as the payload.
            Preferences.putInt("TJD_BLE_BATTERY", battery.getBattery());
            notifyObservers(new IMessage(IMessageType.BATTERY_INFO, battery));//电量信息
        } else if (wristbandData instanceof WristbandMac30) {
            WristbandMac30 BT30Mac = (WristbandMac30) wristbandData;
            TJDLog.log("3.0MAC地址:" + BT30Mac.getMacAddress());
            // Only on the JieLi platform is the 3.0 MAC used to open an A2DP audio link; other
            // platforms just log the address. The base info must already be cached at this point,
            // which the DEVICE_BASE_INFO task at the head of syncData provides.
            if (BleDeviceUtil.getInstance().getBleBaseInfo().getWristbandPlatformEnum() == WristbandPlatformEnum.JieLi) {
                TJDLog.log("杰理设备,连接3.0音频===>>>");

                 WristbandOtherFunction otherFunction =  BleDeviceUtil.getInstance().getBleOtherFunction();
                 // syncData requests OTHER_FUNCTION before MAC_ADDRESS_30, so the watch's own
                 // flags are stored by now, not the defaults.
                 if (otherFunction == null) return;

                 // A device that reports Bt3_0 as disabled keeps the phone from connecting A2DP,
                 // even on the JieLi platform.
                 if (otherFunction.isDisableBt3_0()) return;

                Ad2PUtils.getInstance().connectA2D(BT30Mac.getMacAddress());
            }
        } else if (wristbandData instanceof WristbandAlarmClock) {
            TJDLog.log("读取闹钟 = " + GsonUtils.getGson().toJson(wristbandData));
            WristbandAlarmClock alarmClock = (WristbandAlarmClock) wristbandData;
            // Copies the device clock into an AlarmClockModel and persists it under a key that
            // ends in the clock number. Clock 0 lands in TJD_ALARM_CLOCK_0, and a later packet
            // with the same number writes the same key.
            AlarmClockModel model = new AlarmClockModel();
            model.alarmId = alarmClock.getClockNumber();
            model.values = alarmClock.getWeeks();
            model.hour = alarmClock.getClockHour();
            model.minute = alarmClock.getClockMinute();
            model.interval = alarmClock.getInterval();
            // An interval of 0 is stored as 10, so the saved model never carries a zero interval.
            if (model.interval == 0) {
                model.interval = 10;
            }
            model.switchFlag = alarmClock.isClockEnable();
            model.isOnlyOne = alarmClock.isOnlyOne();
            Preferences.putObj("TJD_ALARM_CLOCK_" + model.alarmId, model);

            // Derived from the number just read, not counted. If clocks 0, 1 and 2 arrive in that
            // order, the field ends at 3, but it always reflects whichever clock arrived last.
            clockCount = alarmClock.getClockNumber() + 1;
        } else if (wristbandData instanceof WristbandSetResult) {
            WristbandSetResult setResult = (WristbandSetResult) wristbandData;
            int res = setResult.getResult();

            // A result of 1 means success and any other value means failure. Each listed command
            // maps to its own pair of messages, and commands not listed here produce no message at
            // all.
            switch (setResult.getWristbandCommandEnum()) {
                case ALARM_CLOCK:
                    if (res == 1) {
                        TJDLog.log("闹钟设置成功");
                        notifyObservers(new IMessage(IMessageType.SET_ALARM_CLOCK_SUCCESS));//闹钟设置成功
                    } else {
                        TJDLog.log("闹钟设置失败");
                        notifyObservers(new IMessage(IMessageType.SET_ALARM_CLOCK_FAILD));//闹钟设置失败
                    }
                    break;
                case STEP_TARGET:
                    if (res == 1) {
                        TJDLog.log("计步目标设置成功");
                        notifyObservers(new IMessage(IMessageType.SET_STEP_TARGET_SUCCESS));//计步目标设置成功
                    } else {
                        TJDLog.log("计步目标设置失败");
                        notifyObservers(new IMessage(IMessageType.SET_STEP_TARGET_FAILD));//计步目标设置失败
                    }
                    break;
                case DEVICE_FUNCTION:
                    if (res == 1) {
                        TJDLog.log("功能开关设置成功");
                        notifyObservers(new IMessage(IMessageType.SET_DEVICE_FUNCTION_SUCCESS));//开关设置成功
                    } else {
                        TJDLog.log("功能开关设置失败");
                        notifyObservers(new IMessage(IMessageType.SET_DEVICE_FUNCTION_FAILD));//开关设置失败
                    }
                    break;

                case LONG_SIT:
                    if (res == 1) {
                        TJDLog.log("久坐提醒设置成功");
                        notifyObservers(new IMessage(IMessageType.FUNC_LONG_SIT_RES_SUCESS));//久坐提醒开关设置成功
                    } else {
                        TJDLog.log("久坐提醒设置失败");
                        notifyObservers(new IMessage(IMessageType.FUNC_LONG_SIT_RES_FAILD));//久坐提醒开关设置失败
                    }
                    break;
                case DRINK_WATER:
                    if (res == 1) {
                        TJDLog.log("提醒喝水间隔时间设置成功");
                        notifyObservers(new IMessage(IMessageType.FUNC_DRINK_WATER_RES_SUCESS));//提醒喝水间隔时间设置成功
                    } else {
                        TJDLog.log("提醒喝水间隔时间设置失败");
                        notifyObservers(new IMessage(IMessageType.FUNC_DRINK_WATER_RES_FAILD));//提醒喝水间隔时间设置失败
                    }
                    break;

                case WEATHER_DATA:
                    if (res == 1) {
                        TJDLog.log("天气推送成功");
                        notifyObservers(new IMessage(IMessageType.PUSH_WEATHER_RES_SUCESS));//设置成功
                    } else {
                        TJDLog.log("天气推送失败");
                        notifyObservers(new IMessage(IMessageType.PUSH_WEATHER_RES_FAILD));//设置失败
                    }
                    break;
                // DEVICE_STANDARD carries both the time format and the unit system, so one pair of
                // SET_UNIT messages reports a change to either.
                case DEVICE_STANDARD:
                    if (res == 1) {
                        TJDLog.log("闹钟制式/公英制成功");
                        notifyObservers(new IMessage(IMessageType.SET_UNIT_SUCCESS));//闹钟制式/公英制
                    } else {
                        TJDLog.log("闹钟制式/公英制失败");
                        notifyObservers(new IMessage(IMessageType.SET_UNIT_FAILURE));//闹钟制式/公英制
                    }
                    break;
            }
        } else if (wristbandData instanceof WristbandStepTarget) {
            WristbandStepTarget stepTarget = (WristbandStepTarget) wristbandData;
            TJDLog.log("目标步数:" + stepTarget.getStepTarget());
            // Saved before TARGET_STEP is sent, so a listener that reads TJD_TARGET_STEP during
            // the synchronous notification already sees the new goal.
            Preferences.putInt("TJD_TARGET_STEP", stepTarget.getStepTarget());
            notifyObservers(new IMessage(IMessageType.TARGET_STEP));//目标步数
        } else if (wristbandData instanceof WristbandDateTime) {
            // Only logged. The sync writes DATE_TIME to the device, and nothing here compares the
            // device clock with the phone clock.
            WristbandDateTime dateTime = (WristbandDateTime) wristbandData;
            TJDLog.log("设备时间:" + dateTime.toString());
        } else if (wristbandData instanceof WristbandLongSit) {
            // Only the reminder interval is kept in Preferences, and the drink-water branch below
            // does the same; the other fields of these packets are logged and dropped.
            WristbandLongSit longSit = (WristbandLongSit) wristbandData;
            TJDLog.log("久坐提醒:" + longSit.toString());
            Preferences.putInt("TJD_FUNC_LONG_SIT", longSit.getRemindInterval());
        } else if (wristbandData instanceof WristbandDrinkWater) {
            WristbandDrinkWater drinkWater = (WristbandDrinkWater) wristbandData;
            TJDLog.log("喝水提醒:" + drinkWater.toString());
            Preferences.putInt("TJD_FUNC_DRINK_WATER", drinkWater.getRemindInterval());
        } else if (wristbandData instanceof WristbandStepTotal) {
            WristbandStepTotal stepTotal = (WristbandStepTotal) wristbandData;
            TJDLog.log("总计步数据:" + stepTotal.toString());
            // A non-positive total ends the branch with nothing saved and no message, so days
            // without steps leave no row.
            if (stepTotal.getStepTotal() <= 0) return;
            SimpleDateFormat yyyy_mm_dd = FormatUtils.getyyyy_MM_DD();
            String address = BleDeviceUtil.getInstance().getMac();
            Calendar calendar = Calendar.getInstance();
            // The device year is an offset from 2000, and Calendar months are zero-based, hence
            // the +2000 and -1. set only replaces the date fields, so the calendar keeps the
            // current hour, minute and second, and time becomes that day at the present clock
            // time, in seconds.
            calendar.set(2000 + stepTotal.getYear(), stepTotal.getMonth() - 1, stepTotal.getDay());

            StepDataEntity stepDataEntity = new StepDataEntity();
            stepDataEntity.date = yyyy_mm_dd.format(calendar.getTimeInMillis());
            stepDataEntity.time = calendar.getTimeInMillis() / 1000;
            stepDataEntity.userId = "0";
            stepDataEntity.macAddress = address;
            stepDataEntity.deviceCode = "";
            // dataId joins date, user, MAC and device code with underscores. With userId 0, MAC M
            // and the empty device code, a day D gives D_0_M_, which is the same id the
            // step-detail branch builds for that day.
            stepDataEntity.dataId = stepDataEntity.date + "_" + stepDataEntity.userId + "_" + stepDataEntity.macAddress + "_" + stepDataEntity.deviceCode;
            stepDataEntity.step = stepTotal.getStepTotal();
            stepDataEntity.calorie = stepTotal.getCalorieTotal();
            stepDataEntity.distance = stepTotal.getDistanceTotal();
            stepDataEntity.partData = "";
            StepServiceImpl.getInstance().saveData(stepDataEntity);
            String date = yyyy_mm_dd.format(new Date());
            // This is a plain string equals, so getFormatDate must use the same pattern as
            // FormatUtils.getyyyy_MM_DD for today's total to reach REFRESH_STEP. Totals for other
            // days are still saved.
            if (stepTotal.getFormatDate().equals(date)) {//数据为今日才通知去处理
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP, stepTotal);
            }
            // Sent for every saved total, whether for today or not, with the saved entity as
            // payload.
            notifyObservers(new IMessage(IMessageType.START_ANALYSE_GLOTY_STEP, stepDataEntity));
        } else if (wristbandData instanceof WristbandStepDetail) {
            WristbandStepDetail stepDetail = (WristbandStepDetail) wristbandData;
            TJDLog.log("分段计步数据:" + stepDetail.toString());
            // Invalid or empty details are skipped entirely. Here the year goes to Calendar as
            // delivered, with no 2000 offset, and the sums fill the same step, calorie and
            // distance columns as a total row.
            if (!stepDetail.isValidData()) return;
            if (stepDetail.getStepSum() <= 0) return;
            SimpleDateFormat yyyy_mm_dd = FormatUtils.getyyyy_MM_DD();
            String address = BleDeviceUtil.getInstance().getMac();
            Calendar calendar = Calendar.getInstance();
            calendar.set(stepDetail.getYear(), stepDetail.getMonth() - 1, stepDetail.getDay());

            StepDataEntity stepDataEntity = new StepDataEntity();
            stepDataEntity.date = yyyy_mm_dd.format(calendar.getTimeInMillis());
            stepDataEntity.time = calendar.getTimeInMillis() / 1000;
            stepDataEntity.userId = "0";
            stepDataEntity.macAddress = address;
            stepDataEntity.deviceCode = "";
            stepDataEntity.dataId = stepDataEntity.date + "_" + stepDataEntity.userId + "_" + stepDataEntity.macAddress + "_" + stepDataEntity.deviceCode;
            stepDataEntity.step = stepDetail.getStepSum();
            stepDataEntity.calorie = stepDetail.getCalorieSum();
            stepDataEntity.distance = stepDetail.getDistanceSum();
            // partData is the one field a total row leaves empty; here it holds the per-minute
            // details serialised with the shared Gson instance.
            stepDataEntity.partData = GsonUtils.getGson().toJson(stepDetail.getMinuteDetails());
            StepServiceImpl.getInstance().saveData(stepDataEntity);
        } else if (wristbandData instanceof WristbandSleepTotal) {
            WristbandSleepTotal sleepTotal = (WristbandSleepTotal) wristbandData;
            // Totals are only logged; sleep rows come only from the detail packets below.
            TJDLog.log("总睡眠数据:" + sleepTotal.toString());

        } else if (wristbandData instanceof WristbandSleepDetail) {
            WristbandSleepDetail sleepDetail = (WristbandSleepDetail) wristbandData;
            TJDLog.log("分段睡眠数据:" + sleepDetail.toString());
            if (!sleepDetail.isValidData()) return;
            SimpleDateFormat yyyy_mm_dd = FormatUtils.getyyyy_MM_DD();
            SimpleDateFormat HH_mm = FormatUtils.getHH_mm();

            String address = BleDeviceUtil.getInstance().getMac();
            Calendar calendar = Calendar.getInstance();
            calendar.set(sleepDetail.getYear(), sleepDetail.getMonth() - 1, sleepDetail.getDay());

            SleepDataEntity sleepDataEntity = new SleepDataEntity();
            sleepDataEntity.date = yyyy_mm_dd.format(calendar.getTimeInMillis());
            sleepDataEntity.time = calendar.getTimeInMillis() / 1000;
            sleepDataEntity.userId = "0";
            sleepDataEntity.macAddress = address;
            sleepDataEntity.deviceCode = "";
            sleepDataEntity.dataId = sleepDataEntity.date + "_" + sleepDataEntity.userId + "_" + sleepDataEntity.macAddress + "_" + sleepDataEntity.deviceCode;
            sleepDataEntity.sumDeep = sleepDetail.getSumDeep();
            sleepDataEntity.sumLight = sleepDetail.getSumLight();
            sleepDataEntity.sumAwake = sleepDetail.getSumAwake();
            // sumSleep is the sum of the three phases: 120 deep, 200 light and 30 awake minutes
            // give 350. The first part's start sets sleepTime, and awakeTime adds sumSleep minutes
            // to it, so a first part at 23:10 gives 05:00.
            sleepDataEntity.sumSleep = sleepDataEntity.sumDeep + sleepDataEntity.sumLight + sleepDataEntity.sumAwake;
            if (sleepDetail.getBtSleepPartDataList().size() > 0) {
                sleepDataEntity.partData = GsonUtils.getGson().toJson(sleepDetail.getBtSleepPartDataList());
                WristbandSleepPartData partData = sleepDetail.getBtSleepPartDataList().get(0);
                calendar.set(partData.getYear(), partData.getMonth(), partData.getDay(), partData.getHour(), partData.getMinute(), 0);
                sleepDataEntity.sleepTime = HH_mm.format(calendar.getTimeInMillis());
                sleepDataEntity.awakeTime = HH_mm.format(calendar.getTimeInMillis() + sleepDataEntity.sumSleep * 60 * 1000L);
            } else {
                // Without parts there is no start time, so both times use the --:-- placeholder
                // and partData is empty.
                sleepDataEntity.partData = "";
                sleepDataEntity.sleepTime = "--:--";
                sleepDataEntity.awakeTime = "--:--";
            }
            if (sleepDataEntity.sumSleep > 0) {//防止有空数据进入数据库
                SleepServiceImpl.getInstance().saveData(sleepDataEntity);
            }
        } else if (wristbandData instanceof WristbandMeasureStartResult) {
            // Only reports whether the device accepted the start command; measured values come in
            // a separate WristbandMeasureResult packet.
            WristbandMeasureStartResult startResult = (WristbandMeasureStartResult) wristbandData;
            TJDLog.log("启动测量:" + startResult.toString());
            if (startResult.isSuccess()) {
                notifyObservers(new IMessage(IMessageType.START_MEASURE_SUCCESS));//启动测量成功
            } else {
                notifyObservers(new IMessage(IMessageType.START_MEASURE_FAILD));//启动测量失败
            }
        } else if (wristbandData instanceof WristbandMeasureResult) {
            WristbandMeasureResult measureResult = (WristbandMeasureResult) wristbandData;
            TJDLog.log("测量结果:" + measureResult.toString());
            // MEASURE_RESULT is sent before any check, so observers also receive zero or partial
            // readings; only the save and the ObjObserver refresh below are guarded.
            notifyObservers(new IMessage(IMessageType.MEASURE_RESULT, wristbandData));//测量结果

            // Live readings are stamped with the phone's current time, to the second, through
            // getFormat. The dataId is therefore that formatted moment plus user, MAC and the
            // empty code.
            Date date = new Date();
            String address = BleDeviceUtil.getInstance().getMac();
            if (measureResult.getMeasureType() == WristbandMeasureEnum.HeartRate) {
                if (measureResult.getHeartRate() <= 0) return;
                HeartRateDataEntity heartRateDataEntity = new HeartRateDataEntity();
                heartRateDataEntity.date = getFormat().format(date);
                heartRateDataEntity.time = date.getTime() / 1000;
                heartRateDataEntity.userId = "0";
                heartRateDataEntity.macAddress = address;
                heartRateDataEntity.deviceCode = "";
                heartRateDataEntity.dataId = heartRateDataEntity.date + "_" + heartRateDataEntity.userId + "_" + heartRateDataEntity.macAddress + "_" + heartRateDataEntity.deviceCode;
                heartRateDataEntity.value = measureResult.getHeartRate();
                HrServiceImpl.getInstance().saveData(heartRateDataEntity);
                // ObjObserver listeners receive the saved entity, while Observable observers
                // already got the raw result above.
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_HR, heartRateDataEntity);
            } else if (measureResult.getMeasureType() == WristbandMeasureEnum.BloodPressure) {
                // A live blood-pressure reading needs both values to be positive; either value at
                // 0 drops the whole reading.
                if (measureResult.getBloodPressureL() <= 0 || measureResult.getBloodPressureH() <= 0)
                    return;
                BloodPressureDataEntity bloodPressureDataEntity = new BloodPressureDataEntity();
                bloodPressureDataEntity.date = getFormat().format(date);
                bloodPressureDataEntity.time = date.getTime() / 1000;
                bloodPressureDataEntity.userId = "0";
                bloodPressureDataEntity.macAddress = address;
                bloodPressureDataEntity.deviceCode = "";
                bloodPressureDataEntity.dataId = bloodPressureDataEntity.date + "_" + bloodPressureDataEntity.userId + "_" + bloodPressureDataEntity.macAddress + "_" + bloodPressureDataEntity.deviceCode;
                bloodPressureDataEntity.valueH = measureResult.getBloodPressureH();
                bloodPressureDataEntity.valueL = measureResult.getBloodPressureL();
                BpServiceImpl.getInstance().saveData(bloodPressureDataEntity);
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP, bloodPressureDataEntity);
            } else if (measureResult.getMeasureType() == WristbandMeasureEnum.BloodOxygen) {
                if (measureResult.getBloodOxygen() <= 0) return;
                BloodOxygenDataEntity bloodOxygenDataEntity = new BloodOxygenDataEntity();
                bloodOxygenDataEntity.date = getFormat().format(date);
                bloodOxygenDataEntity.time = date.getTime() / 1000;
                bloodOxygenDataEntity.userId = "0";
                bloodOxygenDataEntity.macAddress = address;
                bloodOxygenDataEntity.deviceCode = "";
                bloodOxygenDataEntity.dataId = bloodOxygenDataEntity.date + "_" + bloodOxygenDataEntity.userId + "_" + bloodOxygenDataEntity.macAddress + "_" + bloodOxygenDataEntity.deviceCode;
                bloodOxygenDataEntity.value = measureResult.getBloodOxygen();
                BoServiceImpl.getInstance().saveData(bloodOxygenDataEntity);
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BO, bloodOxygenDataEntity);
            }
        } else if (wristbandData instanceof WristbandMeasureHistory) {
            // History is converted per measure type into a list that is saved in one call. Parts
            // with a non-positive value are skipped, and the list is still saved if that leaves it
            // empty. Each part's own timestamp, with its year offset from 2000, sets both date and
            // time.
            WristbandMeasureHistory measureHistory = (WristbandMeasureHistory) wristbandData;
            TJDLog.log("测量历史:" + GsonUtils.getGson().toJson(measureHistory));
            String address = BleDeviceUtil.getInstance().getMac();
            List<WristbandMeasureHistoryPart> measureHistoryPartList = measureHistory.getMeasureHistoryParts();
            if (measureHistory.getMeasureType() == WristbandMeasureEnum.HeartRate) {
                List<HeartRateDataEntity> heartRateDataEntities = new ArrayList<>();
                for (WristbandMeasureHistoryPart part : measureHistoryPartList) {
                    if (part.getHeartRate() <= 0) continue;
                    HeartRateDataEntity heartRateDataEntity = new HeartRateDataEntity();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(part.getYear() + 2000, part.getMonth() - 1, part.getDay(), part.getHour(), part.getMinute(), part.getSecond());
                    heartRateDataEntity.date = getFormat().format(calendar.getTime());
                    heartRateDataEntity.time = calendar.getTimeInMillis() / 1000;
                    heartRateDataEntity.userId = "0";
                    heartRateDataEntity.macAddress = address;
                    heartRateDataEntity.deviceCode = "";
                    heartRateDataEntity.dataId = heartRateDataEntity.date + "_" + heartRateDataEntity.userId + "_" + heartRateDataEntity.macAddress + "_" + heartRateDataEntity.deviceCode;
                    heartRateDataEntity.value = part.getHeartRate();
                    heartRateDataEntities.add(heartRateDataEntity);
                }
                // Saved as one batch per packet. Each row's dataId uses the part's own second, so
                // two parts stamped in the same second share an id.
                HrServiceImpl.getInstance().saveData(heartRateDataEntities);
            } else if (measureHistory.getMeasureType() == WristbandMeasureEnum.BloodPressure) {
                List<BloodPressureDataEntity> bloodPressureDataEntities = new ArrayList<>();
                for (WristbandMeasureHistoryPart part : measureHistoryPartList) {
                    // Here a part is dropped only when both pressures are non-positive, so a part
                    // with one positive value is still saved.
                    if (part.getBloodPressureL() <= 0 && part.getBloodPressureH() <= 0) continue;
                    BloodPressureDataEntity bloodPressureDataEntity = new BloodPressureDataEntity();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(part.getYear() + 2000, part.getMonth() - 1, part.getDay(), part.getHour(), part.getMinute(), part.getSecond());
                    bloodPressureDataEntity.date = getFormat().format(calendar.getTime());
                    bloodPressureDataEntity.time = calendar.getTimeInMillis() / 1000;
                    bloodPressureDataEntity.userId = "0";
                    bloodPressureDataEntity.macAddress = address;
                    bloodPressureDataEntity.deviceCode = "";
                    bloodPressureDataEntity.dataId = bloodPressureDataEntity.date + "_" + bloodPressureDataEntity.userId + "_" + bloodPressureDataEntity.macAddress + "_" + bloodPressureDataEntity.deviceCode;
                    bloodPressureDataEntity.valueH = part.getBloodPressureH();
                    bloodPressureDataEntity.valueL = part.getBloodPressureL();
                    bloodPressureDataEntities.add(bloodPressureDataEntity);
                }
                BpServiceImpl.getInstance().saveData(bloodPressureDataEntities);
            } else if (measureHistory.getMeasureType() == WristbandMeasureEnum.BloodOxygen) {
                List<BloodOxygenDataEntity> bloodOxygenDataEntities = new ArrayList<>();
                for (WristbandMeasureHistoryPart part : measureHistoryPartList) {
                    if (part.getBloodOxygen() <= 0) continue;
                    BloodOxygenDataEntity bloodOxygenDataEntity = new BloodOxygenDataEntity();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(part.getYear() + 2000, part.getMonth() - 1, part.getDay(), part.getHour(), part.getMinute(), part.getSecond());
                    bloodOxygenDataEntity.date = getFormat().format(calendar.getTime());
                    bloodOxygenDataEntity.time = calendar.getTimeInMillis() / 1000;
                    bloodOxygenDataEntity.userId = "0";
                    bloodOxygenDataEntity.macAddress = address;
                    bloodOxygenDataEntity.deviceCode = "";
                    bloodOxygenDataEntity.dataId = bloodOxygenDataEntity.date + "_" + bloodOxygenDataEntity.userId + "_" + bloodOxygenDataEntity.macAddress + "_" + bloodOxygenDataEntity.deviceCode;
                    bloodOxygenDataEntity.value = part.getBloodOxygen();
                    bloodOxygenDataEntities.add(bloodOxygenDataEntity);
                }
                BoServiceImpl.getInstance().saveData(bloodOxygenDataEntities);
            }
        } else if (wristbandData instanceof WristbandTemp) {
            WristbandTemp wristbandTemp = (WristbandTemp) wristbandData;
            TJDLog.log("体温测量结果:" + wristbandTemp.toString());
            // As in the live measure branch, the result is broadcast first and saved only when the
            // wrist temperature is above 0. The forehead value is stored as delivered.
            notifyObservers(new IMessage(IMessageType.MEASURE_TEM_RESULT, wristbandData));//测量结果

            Date date = new Date();
            String address = BleDeviceUtil.getInstance().getMac();
            if (wristbandTemp.getWristTem() > 0f) {
                TemDataEntity temDataEntity = new TemDataEntity();
                temDataEntity.date = getFormat().format(date);
                temDataEntity.time = date.getTime() / 1000;
                temDataEntity.userId = "0";
                temDataEntity.macAddress = address;
                temDataEntity.deviceCode = "";
                temDataEntity.dataId = temDataEntity.date + "_" + temDataEntity.userId + "_" + temDataEntity.macAddress + "_" + temDataEntity.deviceCode;
                temDataEntity.wristTem = wristbandTemp.getWristTem();
                temDataEntity.foreHeadTem = wristbandTemp.getForeHeadTem();
                TJDLog.log("体温测量保存");
                TemServiceImpl.getInstance().saveData(temDataEntity); //测量保存
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEM, temDataEntity);
            }
        } else if (wristbandData instanceof WristbandDayTemp) {
            WristbandDayTemp wristbandDayTemp = (WristbandDayTemp) wristbandData;
            TJDLog.log("体温同步某天的历史数据:" + GsonUtils.getGson().toJson(wristbandDayTemp));

            String address = BleDeviceUtil.getInstance().getMac();
            // Builds one entity for each reading whose wrist temperature is above 0, using that
            // reading's own timestamp. The year goes to Calendar as delivered, without the 2000
            // offset used by measure history.
            List<WristbandTemp> wristbandTemps = wristbandDayTemp.getDayDetails();
            List<TemDataEntity> temDataEntities = new ArrayList<>();
            for (WristbandTemp wristbandTemp : wristbandTemps) {
                if (wristbandTemp.getWristTem() > 0f) {
                    TemDataEntity temDataEntity = new TemDataEntity();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(wristbandTemp.getYear(), wristbandTemp.getMonth() - 1, wristbandTemp.getDay(), wristbandTemp.getHour(), wristbandTemp.getMinute(), wristbandTemp.getSecond());
                    temDataEntity.date = getFormat().format(calendar.getTime());
                    temDataEntity.time = calendar.getTimeInMillis() / 1000;
                    temDataEntity.userId = "0";
                    temDataEntity.macAddress = address;
                    temDataEntity.deviceCode = "";
                    temDataEntity.dataId = temDataEntity.date + "_" + temDataEntity.userId + "_" + temDataEntity.macAddress + "_" + temDataEntity.deviceCode;
                    temDataEntity.wristTem = wristbandTemp.getWristTem();
                    temDataEntity.foreHeadTem = wristbandTemp.getForeHeadTem();
                    temDataEntities.add(temDataEntity);
                }
            }
            TemServiceImpl.getInstance().saveData(temDataEntities); //测量保存
        } else if (wristbandData instanceof WristbandStandardInfo) {
            WristbandStandardInfo temp = (WristbandStandardInfo) wristbandData;
            TJDLog.log("设置制式:" + GsonUtils.getGson().toJson(temp));
            // Encodes the unit system as 0 for Metric and 1 for any other value, and below the
            // time format as 0 for TIME_24 and 1 otherwise, so any further enum value falls on the
            // 1 side.
            if (temp.getUnitFormat() == WristbandUnitEnum.Metric) {
                //公制
                Preferences.putInt("TJD_SYS_ZS", 0);
            } else {
                //英制
                Preferences.putInt("TJD_SYS_ZS", 1);
            }

            if (temp.getTimeFormat() == WristbandTimeEnum.TIME_24) {
                Preferences.putInt("TJD_SYS_TIMER", 0); //24小时制
            } else {
                Preferences.putInt("TJD_SYS_TIMER", 1);
            }
        } else if (wristbandData instanceof WristbandScreenPara) {
            WristbandScreenPara screenPara = (WristbandScreenPara) wristbandData;
            // Cached before SCREEN_DATA goes out, so observers can read the size from
            // BleDeviceUtil as well as from the payload.
            BleDeviceUtil.getInstance().setBleScreenPara(screenPara);
            notifyObservers(new IMessage(IMessageType.SCREEN_DATA, wristbandData));//屏幕尺寸
            TJDLog.log("屏幕数据:" + GsonUtils.getGson().toJson(screenPara));
        } else if (wristbandData instanceof WristbandFuncState) {
            WristbandFuncState functionState = (WristbandFuncState) wristbandData;
            // The state object is passed on unchanged as payload, with no caching and no
            // Preferences write.
            notifyObservers(new IMessage(IMessageType.FUNC_STATUS, wristbandData));
            TJDLog.log("得到设备功能开关状态:" + functionState.toString());
        } else if (wristbandData instanceof StopFindPhoneWristbandData) {
            TJDLog.log("收到停止查找手机的指令");
            notifyObservers(new IMessage(IMessageType.STOP_FIND_PHONE));//停止查找手机
        } else if (wristbandData instanceof WristbandControl) {
            WristbandControl control = (WristbandControl) wristbandData;
            // Controls that start on the device. Music and volume keys act on the phone through
            // MediaControlUtils and send no message. Find-phone and camera commands are forwarded
            // to observers. Values without a case are ignored.
            switch (control.getWristbandControlEnum()) {
                case FindPhone:
                    TJDLog.log("设备查找手机");
                    // The device is answered with SUCCESS before observers hear of the request, so
                    // the reply does not wait on whatever the UI does with CTRL_FIND_PHONE.
                    WristbandFindPhoneResponse response = new WristbandFindPhoneResponse(FindPhoneResponse.SUCCESS);
                    WristbandCommandManager.responseFindPhone(response); //响应查找手机

                    notifyObservers(new IMessage(IMessageType.CTRL_FIND_PHONE));//手机查找通知页面
                    break;
                case CtrMusicStartPause:
                    TJDLog.log("开始/暂停");
                    MediaControlUtils.startPause();
                    break;
                case CtrMusicPrevious:
                    TJDLog.log("上一首");
                    MediaControlUtils.previous();
                    break;
                case CtrMusicNext:
                    TJDLog.log("下一首");
                    MediaControlUtils.nextSong();
                    break;
                case VOLUME_UP:
                    TJDLog.log("音量加+");
                    MediaControlUtils.adjustStreamVolume(true);
                    break;
                case VOLUME_DOWN:
                    TJDLog.log("音量减-");
                    MediaControlUtils.adjustStreamVolume(false);
                    break;
                case Open_Phone_Camera:
                    TJDLog.log("设备发送启动拍照命令");
                    notifyObservers(new IMessage(IMessageType.CTRL_CAMERA_START));//启动拍照
                    break;
                case Device_TakePhoto:
                    TJDLog.log("设备发送拍照命令");
                    notifyObservers(new IMessage(IMessageType.CTRL_CAMERA_TAKEPHOTO));//拍照
                    break;

                case CameraOption_Success:
                    TJDLog.log("相机操作命令响应成功");
                    notifyObservers(new IMessage(IMessageType.CTRL_CAMERA_RES_SUCESS));//相机操作成功
                    break;

                case CameraOption_Fail:
                    TJDLog.log("相机操作命令响应失败");
                    notifyObservers(new IMessage(IMessageType.CTRL_CAMERA_RES_FAILD));//相机操作失败
                    break;
            }
        }
    }

    @Override
    public void onTimeOut(WristbandTimeout timeout) {

    }

    /**
     * java.util.Observable delivers only when its changed flag is set, and it clears the flag
     * after each delivery. setChanged must therefore precede every call; without it, every message
     * from this class would be dropped without notice.
     */
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    /**
     * Unregisters both SDK callbacks, drops all observers and clears the singleton, so the next
     * getInstance builds a fresh object that registers again. Observers must add themselves again
     * to that new instance.
     */
    public void release() {
        TJDLog.log("Observable release");
        BtManager.getInstance().unRegisterConnCallback(this);
        BtManager.getInstance().unRegisterWristbandCallback(this);
        deleteObservers();
        instance = null;
    }

    /**
     * Builds the full sync queue and hands it to WristbandDataSyncHelper with this object as the
     * callback, so results come through onGetData and completion through onSuccess or onFailure.
     * Step totals and details are requested for day indexes 6 down to 0 and sleep details for 2
     * down to 0, followed by the histories of the three measure types.
     */
    public void syncData() {

        //批量任务同步
        List<WristbandTaskInfo> taskInfoList = new ArrayList<>();
        // Order matters here. Base info and OTHER_FUNCTION come ahead of MAC_ADDRESS_30, whose
        // handler reads the stored platform and other functions.
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BASE_INFO));//基础信息
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_STANDARD, WristbandDataOpsType.READ));//读取制式
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY)); //电量
        // One of two write tasks in the queue, which push phone state to the device: the current
        // time here and, further down, the language taken from the app locale.
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DATE_TIME, WristbandDataOpsType.WRITE));//设置当前时间
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.USER_INFO, WristbandDataOpsType.READ));//读取用户信息
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_FUNCTION, WristbandDataOpsType.READ));//读取功能开关

        // 步数
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(6)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(5)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(4)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(3)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(2)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(1)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_STEP_DATA, new WristbandDay(0)));

        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(6)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(5)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(4)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(3)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(2)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(1)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(0)));
        //睡眠
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_SLEEP_DATA, new WristbandDay(2)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_SLEEP_DATA, new WristbandDay(1)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_SLEEP_DATA, new WristbandDay(0)));
        //测量
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.SYNC_MEASURE_DATA, new WristbandMeasureType(WristbandMeasureEnum.HeartRate)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.SYNC_MEASURE_DATA, new WristbandMeasureType(WristbandMeasureEnum.BloodPressure)));
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.SYNC_MEASURE_DATA, new WristbandMeasureType(WristbandMeasureEnum.BloodOxygen)));

        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DRINK_WATER,WristbandDataOpsType.READ));//读取喝水提醒
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.LONG_SIT, WristbandDataOpsType.READ));//读取久坐提醒
        // The language is resolved at call time from the application context, so a locale change
        // reaches the device on the next full sync.
        WristbandLangEnum wristbandLangEnum = LocaleUtil.getLangEnum(MyApplication.mContext);
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_LANG, new WristbandLang(wristbandLangEnum)));//设置语言
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.SCREEN_PARA));//请求屏幕尺寸数据
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.ALARM_CLOCK, WristbandDataOpsType.READ)); //读取闹钟
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.OTHER_FUNCTION));//其他功能
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.MAC_ADDRESS_30));//获取3.0 MAC 地址
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.STEP_TARGET, WristbandDataOpsType.READ)); //读取计步目标
        // SYNC_START is sent before startSync, so observers get it ahead of every data packet and
        // progress callback of this batch.
        notifyObservers(new IMessage(IMessageType.SYNC_START));//同步开始
        // startSync takes this object as the WristbandDataSyncCallback, which is why the class
        // implements that interface.
        WristbandDataSyncHelper.getInstance().with(taskInfoList).startSync(this);
    }

    /**
     * Queues only the battery task, but completion goes through the same onSuccess. A battery
     * refresh therefore also emits SYNC_SUCCESS, SYNC_WEATHER and SYNC_DATA_FINISH, and it runs
     * the initJL step if hadConnect is still false.
     */
    public void synBattery() {
        //批量任务同步
        List<WristbandTaskInfo> taskInfoList = new ArrayList<>();
        taskInfoList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY)); //电量
        WristbandDataSyncHelper.getInstance().with(taskInfoList).startSync(this);
    }

    @Override
    public void onCurrentTask(WristbandTaskInfo wristbandTaskInfo) {
        TJDLog.log("当前同步任务：" + wristbandTaskInfo.getWristbandCommandEnum());
    }

    /**
     * progress is a fraction, so 0.5 is logged as 50.0%.
     */
    @Override
    public void onProgress(float progress) {
        TJDLog.log("同步数据：" + progress * 100 + "%");
    }

    /**
     * Observers get SYNC_SUCCESS and then SYNC_WEATHER, and ObjObserver listeners get
     * SYNC_DATA_FINISH last.
     */
    private void notifySyncEnd() {
        TJDLog.log("通知同步完成");
        notifyObservers(new IMessage(IMessageType.SYNC_SUCCESS));//同步成功
        notifyObservers(new IMessage(IMessageType.SYNC_WEATHER));//同步天气
        ObjObserver.getInstance().notifyObj(ObjType.SYNC_DATA_FINISH);//数据同步结束
    }

    /**
     * Runs after every successful batch. When hadConnect is already set, the JieLi init is skipped
     * and the end is announced at once. Otherwise, a JieLi device without isSupportJLTJDDialPush
     * runs initJL first and announces the end from its callback, whatever the success value. All
     * other devices end at once.
     */
    @Override
    public void onSuccess() {
        TJDLog.log("同步数据：完成");
        if (hadConnect) {
            notifySyncEnd();
            return;
        }
        // If getBleOtherFunction returns null or the platform lookup throws, the catch still calls
        // notifySyncEnd, so an exception here does not swallow the end signal.
        try {
            boolean isJLWatch = DevUtils.getDevicePlatform() == WristbandPlatformEnum.JieLi
                    && !BleDeviceUtil.getInstance().getBleOtherFunction().isSupportJLTJDDialPush();   //全杰理

            if (isJLWatch) {
                TJDLog.log("全杰理");
                JieLiBleHelper.getInstance().initJL(success -> {
                    hadConnect = true;
                    notifySyncEnd();
                });
            } else {
                notifySyncEnd();
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifySyncEnd();
        }
    }

    @Override
    public void onFailure() {
        // Failure only sends SYNC_FAILD; no weather sync or SYNC_DATA_FINISH follows, and
        // hadConnect is left as it was.
        TJDLog.log("同步数据：失败");
        notifyObservers(new IMessage(IMessageType.SYNC_FAILD));//同步失败
    }
}
