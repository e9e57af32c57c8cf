/*
 * Uploads the connected band's step, sleep, heart-rate and blood-pressure records whenever a start
 * command finds that a randomly chosen evening time has passed. onCreate loads the records and
 * stores a first due time under "Random". Each start command re-arms a one-minute alarm to
 * AlarmReceiver; when the due time has passed, it picks the next time, reloads the records and
 * queues handler messages 0 to 3, one per kind. The handler turns records not yet uploaded into a
 * JSON payload and hands it to DataUploader, whose listener marks the lists uploaded or schedules
 * up to three retries. A broadcast receiver also marks lists uploaded when an "ok" sync reply
 * arrives, and the record lists, the uploadPending flags and the retry counters are shared by all
 * these paths.
 */
package com.melroRen.tjdmain.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import common.lib.db.dao.BloodPressureDao;
import common.lib.db.dao.HeartRateDao;
import common.lib.db.dao.SleepDao;
import common.lib.db.dao.StepDao;
import common.lib.util.date.DateUtil;

import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.HealthRecords.BloodPressureRecord;
import com.evdeno.tjdmain.icentre.HealthRecords.HeartRateRecord;
import com.evdeno.tjdmain.icentre.HealthRecords.SleepRecord;
import com.evdeno.tjdmain.icentre.HealthRecords.StepRecord;
import com.evdeno.tjdmain.icentre.RandomDateUtil;
import com.melroRen.tjdmain.receiver.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started, not bound, service; Android runs onCreate once per instance before the first
 * onStartCommand, and the date format and the lists depend on that order.
 */
public class DataLService extends Service {

    /**
     * Failed rounds since the last due time. It is reset to 0 before the four cases are queued,
     * and the first failure that raises it to 4 schedules nothing more.
     */
    private int retryCount = 0;
    /**
     * True while a delayed retry is waiting, so failures from several cases in one round schedule
     * only one retry.
     */
    private boolean retryQueued = false;
    /**
     * One flag per upload case, indexed like the handler's message codes: 0 steps, 1 sleep, 2
     * heart rate, 3 blood pressure. Set when a round is queued, cleared by the matching success
     * callback, and read by retries so they resend only the cases that are still set.
     */
    private boolean[] uploadPending = new boolean[4];
    private int initState = 0;
    /**
     * Static, so it outlives a destroyed instance within the same process: only the first
     * onStartCommand in a process skips the due check and just arms the alarm.
     */
    private static boolean firstStart;
    /**
     * Parses and formats the stored "Random" time and the window bounds in pickRandomDate; it is
     * created in onCreate, so the other methods need onCreate to have run.
     */
    private SimpleDateFormat dateFormat = null;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * This service, passed to DataUploader as its Context from inside the handler.
     */
    private DataLService serviceInstance;
    private StepDao stepSync = new StepDao();
    private SleepDao sleepSync = new SleepDao();
    private HeartRateDao heartRateSync = new HeartRateDao();
    private BloodPressureDao bloodPressSync = new BloodPressureDao();

    /**
     * Address of the connected device, or null when none is connected; the step case sends nothing
     * while it is null.
     */
    private String deviceId = null;
    /**
     * Records from the last load; the success callbacks and the receiver pass these same list
     * objects to markUploaded.
     */
    List<StepRecord> stepList = null;
    List<SleepRecord> sleepList = null;
    List<HeartRateRecord> heartRateList = null;
    List<BloodPressureRecord> bloodPressList = null;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start commands.
        return null;
    }

    /**
     * Loads the first record lists, registers the sync receiver and stores a first due time before
     * any start command runs.
     */
    @Override
    public void onCreate() {
       Log.e("DataLService","onCreate---->");
        super.onCreate();
         serviceInstance = this;
        String currentDate = DateUtil.normalizeDate(DateUtil.formatNow("yyyy-M-d"));

        deviceId = BTManager.GetConnectedAddr();
        if (deviceId != null) {
            // Steps and sleep are queried from 30 days before today up to today, while the
            // heart-rate and blood-pressure queries take 10 instead of a date range.
            String currentStartDate = DateUtil.offsetDate(currentDate, "yyyy-MM-dd", -30);
            String currentStartTime = DateUtil.offsetDate(currentDate, "yyyy-MM-dd", -30);
            String currentEndDate = currentDate;
            stepList = stepSync.query(deviceId, currentStartDate, currentEndDate);
            sleepList = sleepSync.query(deviceId, currentStartTime, currentEndDate);
            heartRateList = heartRateSync.query(deviceId, 10);
            bloodPressList = bloodPressSync.query(deviceId, 10);
        }
        //获取广播注册信息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Syn_Step");
        intentFilter.addAction("Syn_Sleep");
        intentFilter.addAction("Syn_HeartRate");
        intentFilter.addAction("Syn_BloodPrs");
        intentFilter.addAction("Syn_Track");
        intentFilter.addAction("Syn_TrackHis");
        // From API 33, a receiver registered at runtime needs an export flag;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(syncReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(syncReceiver, intentFilter);
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Random_flg is set to 1, and "Random" gets the first due time in the 20:00:00–23:59:59
        // window, which onStartCommand later compares with the clock.
        if (this.initState == 0) {
            com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().setIntData("Random_flg", 1);
            com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().setStringData("Random", dateFormat.format(pickRandomDate(1)));
        }
    }

    /**
     * Stops every pending path: the alarm, queued and delayed handler work, and the static
     * listener, so no upload callback reaches this instance after it is gone.
     */
    @Override
    public void onDestroy() {
        Log.e("DataLService", "onDestroy: 关闭广播注册者");
        alarmManager.cancel(alarmIntent);
        // Passing null removes all callbacks and messages, including a waiting retry and case
        // messages not yet handled.
        handler.removeCallbacksAndMessages(null);
        // Cleared only when it still points at this instance's listener, so a listener set by
        // other code stays.
        if (com.melroRen.tjdmain.net.DataUploader.uploadListener == this.syncListener) {
            com.melroRen.tjdmain.net.DataUploader.uploadListener = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored.
        try {
            this.unregisterReceiver(this.syncReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Runs on every start: it first arms the next alarm, then decides whether an upload round is
     * due.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 60 000 ms; the alarm fires one minute after this start on the elapsed-realtime clock,
        // waking the device if it is asleep.
        int second = 60 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + second;
        Intent i = new Intent(this, AlarmReceiver.class);
        // The component, request code 0 and flags are the same each time, so the same
        // PendingIntent comes back and set replaces the earlier alarm instead of adding a second
        // one.
        alarmIntent = PendingIntent.getBroadcast(this, 0, i, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, alarmIntent);
        if (!firstStart) {
            firstStart = true;
            Log.e("DataLService", "第一次进来");
        } else {
            Log.e("DataLService", "onStartCommand: 开始请求网络");
            Log.e("DataLService", "隔多久请求" + second);
            String currDate_3 = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
            String ranDateStr = com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("Random");


            // If a ParseException occurs, any value not yet parsed stays 0, so currDate - ranDate
            // is 0 or positive and the round counts as due.
            long currDate = 0;
            long ranDate = 0;
            try {
                currDate = Long.parseLong(String.valueOf(dateFormat.parse(currDate_3).getTime()));
                ranDate = Long.parseLong(String.valueOf(dateFormat.parse(ranDateStr).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: with Random at 21:37:12 today, a start at 21:38:00 gives 48 000 ms ≥ 0, so
            // a round begins; a start at 21:36:00 gives a negative difference and nothing is sent.
            if (currDate - ranDate >= 0) {
                // The next due time is stored before the round, so a later start does not repeat
                // it; called after 20:00, it lands tomorrow evening.
                com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().setStringData("Random", dateFormat.format(pickRandomDate(1)));
                // The records are read again, as onCreate reads them, so those stored since then
                // go too.
                String currentDate = DateUtil.normalizeDate(DateUtil.formatNow("yyyy-M-d"));
                // With no device connected the lists keep their earlier contents, yet all four
                // cases are still queued; only the step case checks deviceId.
                deviceId = BTManager.GetConnectedAddr();
                if (deviceId != null) {
                    stepList = stepSync.query(deviceId, DateUtil.offsetDate(currentDate, "yyyy-MM-dd", -30), currentDate);
                    sleepList = sleepSync.query(deviceId, DateUtil.offsetDate(currentDate, "yyyy-MM-dd", -30), currentDate);
                    heartRateList = heartRateSync.query(deviceId, 10);
                    bloodPressList = bloodPressSync.query(deviceId, 10);
                }
                // All four cases are queued. retryCount counts the retry rounds for this due time.
                retryCount = 0;
                for (int c = 0; c <= 3; c++) {
                    uploadPending[c] = true;
                    handler.sendEmptyMessage(c);
                }
                // The listener is set after the messages are sent, but the handler runs them on
                // the main looper only after this method returns, so it is in place before any
                // upload starts.
                com.melroRen.tjdmain.net.DataUploader.uploadListener = this.syncListener;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Returns a random time in an evening window for mode 1 or an overnight window for mode 2,
     * parsing today's bounds with dateFormat and leaving the pick to RandomDateUtil; any other
     * mode returns null. Only mode 1 is passed here.
     */
    private Date pickRandomDate(int i) {
        Date ranDate_1 = null;
        long currDate_1 = 0;
        long startTime = 0;
        long endTime = 0;
        // Window 20:00:00–23:59:59. At 14:05 the pick falls in today's window. From 20:00:00 on it
        // falls in the next day's window.
        if (i == 1) {
            String currDate_2 = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
            String startDate = DateUtil.formatNow("yyyy-MM-dd 20:00:00");
            String endDate = DateUtil.formatNow("yyyy-MM-dd 23:59:59");
            Date _currDate = null;
            Date _startDate = null;
            Date _endDate = null;
            try {
                _currDate = dateFormat.parse(currDate_2);
                _startDate = dateFormat.parse(startDate);
                _endDate = dateFormat.parse(endDate);
                currDate_1 = Long.parseLong(String.valueOf(_currDate.getTime()));
                startTime = _startDate.getTime();
                endTime = _endDate.getTime();

            } catch (ParseException pec) {
                pec.printStackTrace();
            }


            if (currDate_1 >= startTime) {
                ranDate_1 = RandomDateUtil.randomDate(DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 20:00:00", 1), DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 23:59:59", 1));

            } else if (currDate_1 < startTime) {
                ranDate_1 = RandomDateUtil.randomDate(startDate, endDate);

            } else if (currDate_1 >= startTime && currDate_1 < endTime) {
                long tmpLong = currDate_1 + (30 * 60) * 1000;
                if (tmpLong < endTime) {
                    try {
                        tmpLong = RandomDateUtil.randomTime(tmpLong, endTime);
                        ranDate_1 = new Date(tmpLong);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (currDate_1 >= endTime) {
                ranDate_1 = RandomDateUtil.randomDate(DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 20:00:00", 1), DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 23:59:59", 1));
            }

            Log.i("DataLService", "currDate_1---->:" + currDate_2);
            Log.i("DataLService", "ranDate_1---->:" + dateFormat.format(ranDate_1));

        } else if (i == 2) {
            String currDate_2 = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
            String startDate = DateUtil.formatNow("yyyy-MM-dd 20:00:00");
            String endDate = DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 06:00:00", 1);
            Date _currDate = null;
            Date _startDate = null;
            Date _endDate = null;
            try {
                _currDate = dateFormat.parse(currDate_2);
                _startDate = dateFormat.parse(startDate);
                _endDate = dateFormat.parse(endDate);
                currDate_1 = Long.parseLong(String.valueOf(_currDate.getTime()));
                startTime = _startDate.getTime();
                endTime = _endDate.getTime();

            } catch (ParseException pec) {
                pec.printStackTrace();
            }
            if (currDate_1 > startTime) {
                ranDate_1 = RandomDateUtil.randomDate(currDate_2, endDate);
            } else if (currDate_1 < startTime) {
                ranDate_1 = RandomDateUtil.randomDate(startDate, endDate);
            } else if (currDate_1 >= startTime && currDate_1 < endTime) {
                ranDate_1 = RandomDateUtil.randomDate(DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 22:00:00", 1), DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 06:00:00", 2));
            } else if (currDate_1 >= endTime) {
                ranDate_1 = RandomDateUtil.randomDate(DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 22:00:00", 1), DateUtil.offsetDate(currDate_2, "yyyy-MM-dd 06:00:00", 2));
            }
            Log.i("DataLService", "currDate_2---->:" + currDate_2);
            Log.i("DataLService", "ranDate_2---->:" + dateFormat.format(ranDate_1));
        }
        return ranDate_1;
    }

    /**
     * Success callbacks mark the in-memory lists as uploaded. The lists are loaded in onCreate
     * and again each time an upload is due.
     */
    com.melroRen.tjdmain.net.DataUploader.UploadListener syncListener = new com.melroRen.tjdmain.net.DataUploader.UploadListener() {

        // Each success callback marks the list its case was built from and clears that case's
        // pending flag, here index 2.
        @Override
        public void onHeartRateUploaded() {
            heartRateSync.markUploaded(heartRateList);
            uploadPending[2] = false;
        }

        @Override
        public void onBloodPressureUploaded() {
            bloodPressSync.markUploaded(bloodPressList);
            uploadPending[3] = false;
        }

        @Override
        public void onUploadFailed() {
            // 最多重试3次，每次间隔1分钟
            // A failure that arrives while a retry is queued is covered by that retry.
            if (retryQueued) {
                return;
            }
            // Example: failures 1, 2 and 3 each schedule a retry 60 s later; the fourth raises
            // retryCount to 4 and schedules nothing until the next due round resets it.
            retryCount++;
            // Up to 3 retries, 60 s apart. Each retry queues again the cases whose upload has not
            // been confirmed. The count starts again at 0 when the next Random time is due.
            if (retryCount <= 3) {
                retryQueued = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before resending, so a failure during this retry can schedule
                        // the next one. A case with nothing left to send gets no callback, so its
                        // flag stays set and each retry sends its message again, which again sends
                        // nothing.
                        retryQueued = false;
                        for (int c = 0; c <= 3; c++) {
                            if (uploadPending[c]) {
                                handler.sendEmptyMessage(c);
                            }
                        }
                    }
                }, 60 * 1000);
            }

        }

        @Override
        public void onSleepUploaded() {
            sleepSync.markUploaded(sleepList);
            uploadPending[1] = false;
        }

        @Override
        public void onStepUploaded() {
            stepSync.markUploaded(stepList);
            uploadPending[0] = false;
        }
    };


    /**
     * Built with the no-argument constructor on the thread that creates the service, so messages
     * run one at a time on that looper and can reuse the scratch fields below. Each case gathers
     * records whose uploadFlag is 0 into a JSON array and sends it if it is not empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what is the case index shared with uploadPending.
            switch (msg.what) {
                case 0://步数
                    if (deviceId != null) {
                        if (stepList != null) {
                            stepFlag = 0;
                            stepArray = new JSONArray();
                            for (int i = 0; i < stepList.size(); i++) {
                                StepRecord item = stepList.get(i);
                                stepItem = new JSONObject();
                                if (item.uploadFlag == 0) {
                                    stepFlag = 1;
                                    // Compares the first four characters as text, so only records
                                    // dated 2018 or later are added; an unsent record from 2017
                                    // still sets stepFlag.
                                    if (item.date.substring(0, 4).compareTo("2017") > 0) {
                                        try {
                                            stepItem.put("DateTime", item.dateTime);
                                            stepItem.put("Step", item.step);
                                            stepItem.put("Calorie", item.calorie);
                                            stepItem.put("Distance", item.distance);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        stepArray.put(stepItem);
                                    }
                                }
                            }

                            if (stepFlag == 1) {
                                JSONArray stepData = stepArray;
                                stepPayload = new JSONObject();
                                try {
                                    // key comes from U_key and DevId from D_DevId in ICC_APPData,
                                    // not from deviceId.
                                    stepPayload.put("key", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("U_key"));
                                    stepPayload.put("DevId", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("D_DevId"));
                                    stepPayload.put("data", stepData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The array is empty when every unsent record is from 2017 or
                                // earlier; nothing is uploaded then.
                                if (stepData != null && stepData.length() > 0) {
                                    com.melroRen.tjdmain.net.DataUploader.uploadStep(stepPayload, serviceInstance);
                                }
                            }
                        }
                    }
                    break;
                case 1://睡觉
                    // A null or empty list sends nothing, and so does a list whose records all
                    // have uploadFlag 1.
                    if (sleepList != null && sleepList.size() > 0) {
                        sleepFlag = 0;
                        sleepArray = new JSONArray();
                        for (int i = 0; i < sleepList.size(); i++) {
                            SleepRecord item = sleepList.get(i);
                            sleepItem = new JSONObject();
                            if (item.uploadFlag == 0) {
                                sleepFlag = 1;
                                try {
                                    sleepItem.put("nDate", item.date);
                                    sleepItem.put("StartTime", item.startTime);
                                    sleepItem.put("EndTime", item.endTime);
                                    sleepItem.put("SoberTimLen", item.soberTimeLength);
                                    sleepItem.put("LightTimLen", item.lightTimeLength);
                                    sleepItem.put("DeepTimLen", item.deepTimeLength);
                                    sleepItem.put("SlpLevel", item.sleepLevel);
                                    sleepItem.put("TurnNum", item.turnCount);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sleepArray.put(sleepItem);
                            }
                        }

                        if (sleepFlag == 1) {
                            JSONArray sleepData = sleepArray;
                            sleepPayload = new JSONObject();
                            try {
                                sleepPayload.put("key", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("U_key"));
                                sleepPayload.put("DevId", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("D_DevId"));
                                sleepPayload.put("data", sleepData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (sleepData != null && sleepData.length() > 0) {
                                com.melroRen.tjdmain.net.DataUploader.uploadSleep(sleepPayload, serviceInstance);
                            }
                        }
                    }
                    break;
                case 2://心跳
                    // Heart rate and blood pressure send every unsent record of the queried list,
                    // with no date filter.
                    if (heartRateList != null) {
                        heartRateFlag = 0;
                        heartRateArray = new JSONArray();
                        for (int i = 0; i < heartRateList.size(); i++) {
                            HeartRateRecord item = heartRateList.get(i);
                            heartRateItem = new JSONObject();
                            if (item.uploadFlag == 0) {
                                heartRateFlag = 1;
                                try {
                                    heartRateItem.put("MsrTime", item.measureTime);
                                    heartRateItem.put("MsrType", item.measureType);
                                    heartRateItem.put("HrtRate", item.heartRate);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                heartRateArray.put(heartRateItem);
                            }
                        }
                        if (heartRateFlag == 1) {
                            JSONArray heartRateData = heartRateArray;
                            heartRatePayload = new JSONObject();
                            try {
                                heartRatePayload.put("key", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("U_key"));
                                heartRatePayload.put("DevId", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("D_DevId"));
                                heartRatePayload.put("data", heartRateData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (heartRateData != null && heartRateData.length() > 0) {
                                com.melroRen.tjdmain.net.DataUploader.uploadHeartRate(heartRatePayload, serviceInstance);
                            }
                        }
                    }
                    break;
                case 3://血压
                    if (bloodPressList != null) {
                        // Unlike the other cases, this one does not reset its flag, so once set to
                        // 1 it stays 1, and whether anything is sent rests on the array length
                        // test below.
                        bloodPressData = new JSONArray();
                        for (int i = 0; i < bloodPressList.size(); i++) {
                            BloodPressureRecord item = bloodPressList.get(i);
                            bloodPressItem = new JSONObject();
                            if (item.uploadFlag == 0) {
                                bloodPressFlag = 1;
                                try {
                                    bloodPressItem.put("MsrTime", item.measureTime);
                                    bloodPressItem.put("HPress", item.highPressure);
                                    bloodPressItem.put("LPress", item.lowPressure);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bloodPressData.put(bloodPressItem);
                            }
                        }
                        if (bloodPressFlag == 1) {
                            JSONArray data = bloodPressData;
                            bloodPressPayload = new JSONObject();
                            try {
                                bloodPressPayload.put("key", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("U_key"));
                                bloodPressPayload.put("DevId", com.evdeno.tjdmain.icentre.ICC_APPData.GetInstance().getStringData("D_DevId"));
                                bloodPressPayload.put("data", data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (data != null && data.length() > 0) {
                                com.melroRen.tjdmain.net.DataUploader.uploadBloodPressure(bloodPressPayload, serviceInstance);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Scratch state of the step case, rebuilt on each message 0; the flag becomes 1 when any
     * record has uploadFlag 0.
     */
    JSONArray stepArray;
    JSONObject stepItem;
    JSONObject stepPayload;
    int stepFlag;

    /**
     * Scratch state of the sleep case, rebuilt on each message 1.
     */
    JSONArray sleepArray;
    JSONObject sleepItem;
    JSONObject sleepPayload;
    int sleepFlag;

    /**
     * Scratch state of the heart-rate case, rebuilt on each message 2.
     */
    JSONArray heartRateArray;
    JSONObject heartRateItem;
    JSONObject heartRatePayload;
    int heartRateFlag;


    /**
     * Scratch state of the blood-pressure case; the array and items are rebuilt on each message 3.
     */
    JSONObject bloodPressItem;
    JSONObject bloodPressPayload;
    JSONArray bloodPressData;
    int bloodPressFlag;

    /**
     * Handles sync replies sent within the app: an "ok" string extra for a kind marks that kind's
     * current list uploaded, like the listener's success callbacks, but uploadPending is left as
     * it is. Actions are matched with contains, in the order written.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            else if (action.contains("Syn_Step")) {
                //步数
                String synStep = intent.getStringExtra("SynStep");
                if ("ok".equals(synStep)) {
                    stepSync.markUploaded(stepList);
                    Log.i("DataLService", "synStep---->:" + synStep);
                }
            } else if (action.contains("Syn_Sleep")) {
                //睡眠
                String synSleep = intent.getStringExtra("SynSleep");
                if ("ok".equals(synSleep)) {
                    sleepSync.markUploaded(sleepList);
                }
            } else if (action.contains("Syn_HeartRate")) {
                //心跳
                String synHeartRate = intent.getStringExtra("SynHeartRate");
                if ("ok".equals(synHeartRate)) {
                    heartRateSync.markUploaded(heartRateList);
                }
            } else if (action.contains("Syn_BloodPrs")) {
                //血压
                String synBloodPrs = intent.getStringExtra("SynBloodPrs");
                if ("ok".equals(synBloodPrs)) {
                    bloodPressSync.markUploaded(bloodPressList);
                }
            } else if (action.contains("Syn_Track")) {
                // 定位追踪
                String synTrack = intent.getStringExtra("SynTrack");
            } else if (action.contains("Syn_TrackHis")) {
                // 定位 历史追踪
                String synTrack = intent.getStringExtra("SynTrackHis");
            }

        }
    };
}
