/*
 * Holds one wristband's capability flags and identity fields as mutable bean state on top of
 * WristbandData, and renders most of them as a readable report. Each field has a plain getter and
 * setter with no checks or side effects. Nothing here talks to a device or derives one field from
 * another, so a caller fills the object and later readers see whatever was last set. Unset fields
 * keep Java defaults: false for every flag, 0 for the three type codes, and null for the strings
 * and the platform. toString reads the fields directly and joins one labelled line per reported
 * field under a header.
 */
package com.evdeno.common.storage.model.device.entity;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

import com.evdeno.common.storage.enums.WristbandPlatformEnum;

/**
 * There is no constructor here, so a new instance starts with every field of this class at its
 * Java default until setters run.
 */
public class WristbandInfo extends WristbandData {

    /**
     * Bean tools that use the is/set naming rule see this as property supportPowerOff, because the
     * accessors drop the is prefix from the field name. The same holds for every is-prefixed flag
     * below.
     */
    private boolean isSupportPowerOff; //是否支持关机
    private boolean isSupportStep;  //是否支持获取计步
    private boolean isSupportHeart; //是否支持获取心率
    /**
     * The default of not supported comes only from Java's false default for boolean fields. No
     * initializer or constructor sets it.
     */
    private boolean isSupportBloodPressure; //是否支持获取血压，默认不支持
    private boolean isSupportHandLigth; //是否支持获取抬手亮屏，默认不支持
    private boolean isSupportLongSitRemind;//是否支持获取久坐提醒，默认不支持
    private boolean isSupportDrinkWaterRemind;//是否支持获取喝水提醒，默认不支持
    private boolean isSupportShakePhoto; //是否支持摇一摇拍照，默认不支持
    private boolean isSupportAntiLost; //是否支持智能防丢，默认不支持
    private boolean isSupportFindPhone; //是否支持寻找手机，默认不支持
    private boolean isSupportIosPushSwitch; //是否支持ios推送开关，默认不支持
    /**
     * The two ECG flags are set independently, so this class lets both be true, or both false, at
     * the same time.
     */
    private boolean isSupportFlaseECG; //是否支持假心电，默认不支持
    private boolean isSupportTrueECG; //是否支持真心电，默认不支持
    private boolean isSupportCommandBond;//是否支持指令绑定
    private boolean isSupportClock; //是否支持闹钟
    private boolean isSupportDialPush; //是否支持表盘推送，默认不支持
    private boolean isSupportBloodOxygen; //是否支持血氧，默认不支持
    private boolean isSupportWeather; //是否支持天气，默认不支持
    private boolean isSupportAncsNew;//是否支持ios的2个新消息类型，默认不支持
    private boolean isSupportWallPaper;//是否支持壁纸推送，默认不支持
    private boolean isSupport_P70_AppImageSpot;//是否支持p70的内置图片识别，默认不支持
    private boolean isSupportContacts;//是否支持联系人
    private boolean isSupport_F43V_AppImageSpot;//是否支持F43V的内置图片识别，默认不支持
    private boolean isSupportDeviceOpenAppCameraFlag;//是否支持手环启动相机，默认不支持
    /**
     * The plain and hex forms of the internal model are stored separately, and their setters do
     * not touch each other. A caller that changes one must update the other itself if the two are
     * to match.
     */
    private String deviceInternalModel;//设备内部型号字符串
    private String deviceInternalModelHex;//十六进制的设备内部型号
    /**
     * The three type codes are stored as raw ints, and the class gives them no range or meaning.
     * An unset code reads as 0 from its getter and prints as 0 in toString.
     */
    private int deviceInternalModel_Heart_Type;//设备内部型号，心率
    private int deviceInternalModel_Screen_Type;//设备内部型号，屏幕
    private int deviceInternalModel_Gsensor_Type;//设备内部型号，传感器

    /**
     * As with the internal model, the vendor number and its hex form are independent fields.
     * Nothing converts or checks one against the other.
     */
    private String vendorNumber;//厂商号
    private String vendorNumberHex;//厂商号16进制

    /**
     * The platform stays null until it is set. In toString, a null value prints as the text null
     * after its label, and any other value prints through the enum's toString.
     */
    private WristbandPlatformEnum wristbandPlatformEnum;//手环的平台

    private boolean isSupportAliPay; //是否支持阿里支付，默认不支持

    /**
     * These two flags drop the Support wording from their accessors, so the property names are
     * bloodSugar and temperature.
     */
    private boolean isBloodSugar; //是否支持测量血糖，默认不支持
    private boolean isTemperature; //是否支持测量体温，默认不支持

    /**
     * Both version fields are free-form strings. They are never parsed or compared here.
     */
    private String hardwareVersion; //硬件版本
    private String softwareVersion;//软件版本

    public boolean isSupportPowerOff() {
        return isSupportPowerOff;
    }

    /**
     * The new value overwrites the old one without any check, so repeated calls keep only the last
     * value.
     */
    public void setSupportPowerOff(boolean supportPowerOff) {
        isSupportPowerOff = supportPowerOff;
    }

    public boolean isSupportStep() {
        return isSupportStep;
    }

    public void setSupportStep(boolean supportStep) {
        isSupportStep = supportStep;
    }

    public boolean isSupportHeart() {
        return isSupportHeart;
    }

    public void setSupportHeart(boolean supportHeart) {
        isSupportHeart = supportHeart;
    }

    public boolean isSupportBloodPressure() {
        return isSupportBloodPressure;
    }

    public void setSupportBloodPressure(boolean supportBloodPressure) {
        isSupportBloodPressure = supportBloodPressure;
    }

    public boolean isSupportHandLigth() {
        return isSupportHandLigth;
    }

    public void setSupportHandLigth(boolean supportHandLigth) {
        isSupportHandLigth = supportHandLigth;
    }

    public boolean isSupportLongSitRemind() {
        return isSupportLongSitRemind;
    }

    public void setSupportLongSitRemind(boolean supportLongSitRemind) {
        isSupportLongSitRemind = supportLongSitRemind;
    }

    public boolean isSupportDrinkWaterRemind() {
        return isSupportDrinkWaterRemind;
    }

    public void setSupportDrinkWaterRemind(boolean supportDrinkWaterRemind) {
        isSupportDrinkWaterRemind = supportDrinkWaterRemind;
    }

    public boolean isSupportShakePhoto() {
        return isSupportShakePhoto;
    }

    public void setSupportShakePhoto(boolean supportShakePhoto) {
        isSupportShakePhoto = supportShakePhoto;
    }

    public boolean isSupportAntiLost() {
        return isSupportAntiLost;
    }

    public void setSupportAntiLost(boolean supportAntiLost) {
        isSupportAntiLost = supportAntiLost;
    }

    public boolean isSupportFindPhone() {
        return isSupportFindPhone;
    }

    public void setSupportFindPhone(boolean supportFindPhone) {
        isSupportFindPhone = supportFindPhone;
    }

    public boolean isSupportIosPushSwitch() {
        return isSupportIosPushSwitch;
    }

    public void setSupportIosPushSwitch(boolean supportIosPushSwitch) {
        isSupportIosPushSwitch = supportIosPushSwitch;
    }

    public boolean isSupportFlaseECG() {
        return isSupportFlaseECG;
    }

    public void setSupportFlaseECG(boolean supportFlaseECG) {
        isSupportFlaseECG = supportFlaseECG;
    }

    public boolean isSupportTrueECG() {
        return isSupportTrueECG;
    }

    public void setSupportTrueECG(boolean supportTrueECG) {
        isSupportTrueECG = supportTrueECG;
    }

    public boolean isSupportCommandBond() {
        return isSupportCommandBond;
    }

    public void setSupportCommandBond(boolean supportCommandBond) {
        isSupportCommandBond = supportCommandBond;
    }

    public boolean isSupportClock() {
        return isSupportClock;
    }

    public void setSupportClock(boolean supportClock) {
        isSupportClock = supportClock;
    }

    public boolean isSupportDialPush() {
        return isSupportDialPush;
    }

    public void setSupportDialPush(boolean supportDialPush) {
        isSupportDialPush = supportDialPush;
    }

    public boolean isSupportBloodOxygen() {
        return isSupportBloodOxygen;
    }

    public void setSupportBloodOxygen(boolean supportBloodOxygen) {
        isSupportBloodOxygen = supportBloodOxygen;
    }

    public boolean isSupportWeather() {
        return isSupportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        isSupportWeather = supportWeather;
    }

    public boolean isSupportAncsNew() {
        return isSupportAncsNew;
    }

    public void setSupportAncsNew(boolean supportAncsNew) {
        isSupportAncsNew = supportAncsNew;
    }

    public boolean isSupportWallPaper() {
        return isSupportWallPaper;
    }

    public void setSupportWallPaper(boolean supportWallPaper) {
        isSupportWallPaper = supportWallPaper;
    }

    public boolean isSupport_P70_AppImageSpot() {
        return isSupport_P70_AppImageSpot;
    }

    /**
     * The underscores in the field name carry into the accessor names, so bean tools see the
     * property support_P70_AppImageSpot.
     */
    public void setSupport_P70_AppImageSpot(boolean support_P70_AppImageSpot) {
        isSupport_P70_AppImageSpot = support_P70_AppImageSpot;
    }

    public boolean isSupportContacts() {
        return isSupportContacts;
    }

    public void setSupportContacts(boolean supportContacts) {
        isSupportContacts = supportContacts;
    }

    public boolean isSupport_F43V_AppImageSpot() {
        return isSupport_F43V_AppImageSpot;
    }

    public void setSupport_F43V_AppImageSpot(boolean support_F43V_AppImageSpot) {
        isSupport_F43V_AppImageSpot = support_F43V_AppImageSpot;
    }

    public boolean isSupportDeviceOpenAppCameraFlag() {
        return isSupportDeviceOpenAppCameraFlag;
    }

    public void setSupportDeviceOpenAppCameraFlag(boolean supportDeviceOpenAppCameraFlag) {
        isSupportDeviceOpenAppCameraFlag = supportDeviceOpenAppCameraFlag;
    }

    /**
     * This returns the last string set, or null if none was set. It is never filled from
     * deviceInternalModelHex.
     */
    public String getDeviceInternalModel() {
        return deviceInternalModel;
    }

    public void setDeviceInternalModel(String deviceInternalModel) {
        this.deviceInternalModel = deviceInternalModel;
    }

    /**
     * This returns the stored code as set. An unset code returns 0, which cannot be told apart
     * from an explicit 0.
     */
    public int getDeviceInternalModel_Heart_Type() {
        return deviceInternalModel_Heart_Type;
    }

    public void setDeviceInternalModel_Heart_Type(int deviceInternalModel_Heart_Type) {
        this.deviceInternalModel_Heart_Type = deviceInternalModel_Heart_Type;
    }

    public int getDeviceInternalModel_Screen_Type() {
        return deviceInternalModel_Screen_Type;
    }

    public void setDeviceInternalModel_Screen_Type(int deviceInternalModel_Screen_Type) {
        this.deviceInternalModel_Screen_Type = deviceInternalModel_Screen_Type;
    }

    public int getDeviceInternalModel_Gsensor_Type() {
        return deviceInternalModel_Gsensor_Type;
    }

    public void setDeviceInternalModel_Gsensor_Type(int deviceInternalModel_Gsensor_Type) {
        this.deviceInternalModel_Gsensor_Type = deviceInternalModel_Gsensor_Type;
    }

    /**
     * This returns the last value given to setVendorNumber. The hex form is read separately
     * through getVendorNumberHex.
     */
    public String getVendorNumber() {
        return vendorNumber;
    }

    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getDeviceInternalModelHex() {
        return deviceInternalModelHex;
    }

    public void setDeviceInternalModelHex(String deviceInternalModelHex) {
        this.deviceInternalModelHex = deviceInternalModelHex;
    }

    public String getVendorNumberHex() {
        return vendorNumberHex;
    }

    public void setVendorNumberHex(String vendorNumberHex) {
        this.vendorNumberHex = vendorNumberHex;
    }

    /**
     * This returns null until setWristbandPlatformEnum has been called with a value.
     */
    public WristbandPlatformEnum getWristbandPlatformEnum() {
        return wristbandPlatformEnum;
    }

    public void setWristbandPlatformEnum(WristbandPlatformEnum wristbandPlatformEnum) {
        this.wristbandPlatformEnum = wristbandPlatformEnum;
    }

    public boolean isSupportAliPay() {
        return isSupportAliPay;
    }

    public void setSupportAliPay(boolean supportAliPay) {
        isSupportAliPay = supportAliPay;
    }

    public boolean isBloodSugar() {
        return isBloodSugar;
    }

    public void setBloodSugar(boolean bloodSugar) {
        isBloodSugar = bloodSugar;
    }

    public boolean isTemperature() {
        return isTemperature;
    }

    public void setTemperature(boolean temperature) {
        isTemperature = temperature;
    }

    /**
     * The report is built with plain string concatenation. Every piece begins with a newline, so
     * the result starts with a newline and has no trailing one. For example, a fresh instance
     * produces lines such as 是否支持关机：false and 设备内部型号：null, with its type codes shown as 0.
     */
    @Override
    public String toString() {
        // Concatenating a boolean gives the text true or false, and concatenating a null String or
        // enum gives the text null. Neither case throws.
        String support_power_off = "\n是否支持关机：" + isSupportPowerOff;
        String support_step = "\n是否支持计步：" + isSupportStep;
        String support_heart = "\n是否支持心率：" + isSupportHeart;
        String support_blood_pressure = "\n是否支持血压：" + isSupportBloodPressure;
        String support_hand_ligth = "\n是否支持抬手亮屏：" + isSupportHandLigth;
        String support_long_sit_remind = "\n是否支持久坐提醒：" + isSupportLongSitRemind;
        String support_drink_water_remind = "\n是否支持喝水提醒：" + isSupportDrinkWaterRemind;
        String support_shake_photo = "\n是否支持摇一摇拍照：" + isSupportShakePhoto;
        String support_anti_lost = "\n是否支持智能防丢：" + isSupportAntiLost;
        String support_find_phone = "\n是否支持寻找手机：" + isSupportFindPhone;
        String support_ios_push_switch = "\n是否支持ios推送开关：" + isSupportIosPushSwitch;
        String support_flase_ecg = "\n是否支持假心电：" + isSupportFlaseECG;
        String support_true_ecg = "\n是否支持真心电：" + isSupportTrueECG;
        String support_command_bond = "\n是否支持指令绑定：" + isSupportCommandBond;
        String support_clock = "\n是否支持闹钟：" + isSupportClock;
        String support_dial_push = "\n是否支持表盘推送：" + isSupportDialPush;
        String support_blood_oxygen = "\n是否支持血氧：" + isSupportBloodOxygen;
        String support_weather="\n是否支持天气："+ isSupportWeather;
        String support_ancs_new="\n是否支持ios的2个新消息类型："+ isSupportAncsNew;
        String support_wall_paper="\n是否支持壁纸推送："+ isSupportWallPaper;
        String support_p70_image="\n是否支持p70的内置图片识别："+ isSupport_P70_AppImageSpot;
        // Despite the local variable's name, this line reports only isSupportContacts.
        String support_contacts_dialpush=  "\n是否支持 联系人："+ isSupportContacts;
        String support_f43v_image=  "\n是否支持 F43V的内置图片识别："+ isSupport_F43V_AppImageSpot;
        String support_open_camera=  "\n是否支持手环启动相机："+ isSupportDeviceOpenAppCameraFlag;

        // In the report, the hex form comes before the plain model string, which reverses the
        // order in which the fields are declared.
        String device_17_model_hex="\n设备内部型号16进制："+deviceInternalModelHex;
        String device_17_model="\n设备内部型号："+deviceInternalModel;
        String device_17_heart_type="\n心率传感器类型："+deviceInternalModel_Heart_Type;
        String device_17_screen_type="\n屏幕类型："+deviceInternalModel_Screen_Type;
        String device_17_gsensor_type="\n传感器类型："+deviceInternalModel_Gsensor_Type;
        String device_hardware_version="\n硬件版本："+hardwareVersion;
        String device_software_version="\n软件版本："+softwareVersion;
        String device_vendor_number="\n厂商号："+vendorNumber;
        String device_vendor_number_hex="\n厂商号十六进制："+vendorNumberHex;
        // This prints the enum's string form when a platform is set, and the text null when it is
        // not.
        String device_platform="\n设备的平台："+wristbandPlatformEnum;
        String support_ali_pay="\n是否支持阿里支付："+ isSupportAliPay;
        // The order of terms in this expression, not the order of the local variables, sets the
        // line order of the report. isBloodSugar and isTemperature are not part of it.
        return "\n ---------设备基础配置信息-----------" + support_power_off
                + support_step + support_heart + support_blood_pressure + support_hand_ligth + support_long_sit_remind
                +support_drink_water_remind+support_shake_photo+support_anti_lost+support_find_phone+support_ios_push_switch
                +support_flase_ecg+support_true_ecg+support_command_bond+support_clock+support_dial_push+support_blood_oxygen
                +support_weather+support_ancs_new+support_wall_paper+support_p70_image+support_contacts_dialpush+support_f43v_image+support_open_camera
                +device_17_model_hex+device_17_model+device_17_heart_type+device_17_screen_type+device_17_gsensor_type
                +device_hardware_version+device_software_version
                +device_vendor_number+device_vendor_number_hex+device_platform+support_ali_pay
                ;

    }
}
