/*
 * Carries one health record, or a period's statistics, as a type, a time, a watch mac and name,
 * and a map of named values. The create methods fix which keys each kind uses, for example
 * value_bp_low and value_bp_high for blood pressure, and getValue reads any key back as an int.
 * HiDataManager stores only the map as JSON beside type, time, mac and name. It rebuilds records
 * through the package-private constructor and setValues, so source and detailList do not survive a
 * save and query.
 */
package com.evdeno.component.module.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One health record of a watch: its type, its time (seconds), the watch's mac and name, and its
 * values by name.
 */
public class HealthData {

    public static final int TYPE_STEP = 10000;
    public static final int TYPE_HEART_RATE = 10001;
    public static final int TYPE_BLOOD_PRESSURE = 10002;
    public static final int TYPE_BLOOD_OXYGEN = 10003;
    public static final int TYPE_BLOOD_SUGAR = 10004;
    public static final int TYPE_SLEEP = 10005;
    public static final int TYPE_TEMPERATURE = 10007;
    public static final int TYPE_URIC_ACID = 10008;
    public static final int TYPE_BLOOD_FAT = 10009;

    private int type;
    private long time;
    private String mac;
    private String devName;
    /**
     * LinkedHashMap keeps insertion order, so the JSON that HiDataManager writes lists the keys in
     * the order the create method put them.
     */
    private Map<String, Object> values = new LinkedHashMap<>();
    private int source;
    private List<HealthItem> detailList = new ArrayList<>();

    /**
     * Package-private: HiDataManager uses it to rebuild a row before setValues swaps in the stored
     * map.
     */
    HealthData(int type, long time, String mac, String devName) {
        this.type = type;
        this.time = time;
        this.mac = mac;
        this.devName = devName;
    }

    /**
     * Statistics of a period from its start time: the totals by name and one item per point of
     * the chart; source says where they come from.
     */
    public HealthData(long time, int type, String mac, JSONObject total, String devName, int source,
                      List<HealthItem> detailList) {
        this(type, time, mac, devName);
        // Copies each key of the totals; opt returns the raw JSON value, so nested objects and
        // JSONObject.NULL land in the map unchanged.
        for (Iterator<String> keys = total.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, total.opt(key));
        }
        this.source = source;
        // The caller's list is kept as is, so later changes to it show through getDetailList.
        this.detailList = detailList;
    }

    /**
     * Returns this so the create methods can chain several puts.
     */
    private HealthData put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** A record of one value ("value"). */
    public static HealthData create(int type, long time, String mac, Number value, String devName) {
        // A null value is kept as a null entry, which getValue reads as 0.
        return new HealthData(type, time, mac, devName).put("value", value);
    }

    /**
     * The type comes from the caller rather than being fixed, unlike createUA and createBF.
     */
    public static HealthData createBP(int type, long time, String mac, int low, int high, int heartRate, String devName) {
        return new HealthData(type, time, mac, devName)
                .put("value_bp_low", low).put("value_bp_high", high).put("value_heart_rate", heartRate);
    }

    public static HealthData createStep(int type, long time, String mac, String devName, int steps, int calorie) {
        return new HealthData(type, time, mac, devName).put("value_step_total", steps).put("value_calorie", calorie);
    }

    /** One sleep segment: its type (1 light, 2 deep, 3 awake) and duration in minutes. */
    public static HealthData createSleep(int type, long time, String mac, String devName, int sleepType, int duration) {
        return new HealthData(type, time, mac, devName).put("value_sleep_type", sleepType).put("value_duration", duration);
    }

    /**
     * remark and upload are strings, so getValue parses them as numbers: an upload of "1" reads as
     * 1, and a non-numeric remark reads as 0.
     */
    public static HealthData createUA(long time, int uricAcid, int status, String mac, int physicalState,
                                      String remark, String upload, String devName) {
        return new HealthData(TYPE_URIC_ACID, time, mac, devName).put("value", uricAcid).put("status", status)
                .put("physicalState", physicalState).put("remark", remark).put("upload", upload);
    }

    /**
     * The lipid values are floats, and getValue truncates them, so a cholesterol of 5.8 reads as
     * 5.
     */
    public static HealthData createBF(long time, float cholesterol, float triglyceride, float highCholesterol,
                                      float lowCholesterol, int status, String mac, String upload, String devName) {
        return new HealthData(TYPE_BLOOD_FAT, time, mac, devName).put("cholesterol", cholesterol)
                .put("triglyceride", triglyceride).put("highCholesterol", highCholesterol)
                .put("lowCholesterol", lowCholesterol).put("status", status).put("upload", upload);
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getMac() {
        return mac;
    }

    public String getDevName() {
        return devName;
    }

    public List<HealthItem> getDetailList() {
        return detailList;
    }

    Map<String, Object> getValues() {
        return values;
    }

    /**
     * Replaces the map itself. After a Gson read, its numbers are Doubles, which getValue still
     * handles through Number.
     */
    void setValues(Map<String, Object> values) {
        this.values = values;
    }

    /** The named value as a whole number, 0 when the record has none. */
    public int getValue(String key) {
        Object v = values.get(key);
        // intValue drops any fraction, so a stored 36.7 reads as 36.
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                // Numeric strings go through Float, so "98.6" gives 98; other strings, booleans
                // and missing keys fall through to 0.
                return (int) Float.parseFloat((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
