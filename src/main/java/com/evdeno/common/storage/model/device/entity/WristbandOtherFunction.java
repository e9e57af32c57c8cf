/*
 * Holds a further group of wristband feature flags on top of WristbandData, each in its own field
 * with a plain getter and setter and no validation. Every flag starts false through an explicit
 * initializer, which matches Java's default. toString reports all fourteen flags, in declaration
 * order, under one header. Most flags read true as supported, but isDisableBt3_0 and
 * isHideCallRemindSwitch read true as disable or hide. The class shares no state with
 * WristbandInfo, so a flag here is independent of any similar flag there.
 */
package com.evdeno.common.storage.model.device.entity;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * There is no constructor, so each instance starts with every flag false, as set by the field
 * initializers.
 */
public class WristbandOtherFunction extends WristbandData {

    /**
     * The = false initializers give the same value Java would assign by default. Removing them
     * would not change behaviour.
     */
    private boolean isSupportDeviceQrCode = false; //是否支持设备二维码接收，默认不支持
    private boolean isSupportMusicTransport = false;//是否支持音乐传输，默认不支持
    private boolean isSupportDoubleBakOTA = false;//是否可以使用 双备份OTA，默认不支持
    private boolean isSupportEndCallRemind = false;//是否支持挂断来电提醒，默认不支持
    private boolean isSupportWeather3Day = false;//是否支持3天天气，默认不支持

    private boolean isSupportJLTJDDialPush = false;//杰理平台 是否使用TJD的表盘推送，默认不支持
    private boolean isSupportModifyName = false;//是否能修改设备名称，默认不支持
    private boolean isSupportJLTJDWallPush = false;//杰理平台 是否使用TJD的壁纸推送，默认不支持
    private boolean isSupportJLContacts = false; //杰理平台 是否支持通讯录，默认不支持
    /**
     * This flag has inverted polarity compared with the Support flags. True means 3.0 pairing is
     * disabled, and false, the default, leaves it enabled.
     */
    private boolean isDisableBt3_0 = false;//是否禁用3.0配对，默认不去禁用
    /**
     * This is also an inverted flag. True means the call reminder switch is hidden, and the
     * default false shows it.
     */
    private boolean isHideCallRemindSwitch = false;//是否隐藏来电提醒开关显示
    private boolean isSupportHrMonitor = false;//是否支持心率监测，默认不支持
    /**
     * This flag is independent of isDisableBt3_0, so callers may set any combination of the two.
     * This class does not resolve conflicts between them.
     */
    private boolean isSupportSwitchBt3_0 = false;//是否支持打开/关闭蓝牙3.0
    private boolean isSupportUniqueId = false;//是否支持获取唯一标识

    public boolean isSupportDeviceQrCode() {
        return isSupportDeviceQrCode;
    }

    public void setSupportDeviceQrCode(boolean supportDeviceQrCode) {
        isSupportDeviceQrCode = supportDeviceQrCode;
    }

    public boolean isSupportMusicTransport() {
        return isSupportMusicTransport;
    }

    public void setSupportMusicTransport(boolean supportMusicTransport) {
        isSupportMusicTransport = supportMusicTransport;
    }

    public boolean isSupportDoubleBakOTA() {
        return isSupportDoubleBakOTA;
    }

    public void setSupportDoubleBakOTA(boolean supportDoubleBakOTA) {
        isSupportDoubleBakOTA = supportDoubleBakOTA;
    }

    public boolean isSupportEndCallRemind() {
        return isSupportEndCallRemind;
    }

    public void setSupportEndCallRemind(boolean supportEndCallRemind) {
        isSupportEndCallRemind = supportEndCallRemind;
    }

    public boolean isSupportWeather3Day() {
        return isSupportWeather3Day;
    }

    public void setSupportWeather3Day(boolean supportWeather3Day) {
        isSupportWeather3Day = supportWeather3Day;
    }

    public boolean isSupportJLTJDDialPush() {
        return isSupportJLTJDDialPush;
    }

    public void setSupportJLTJDDialPush(boolean supportJLTJDDialPush) {
        isSupportJLTJDDialPush = supportJLTJDDialPush;
    }

    public boolean isSupportModifyName() {
        return isSupportModifyName;
    }

    public void setSupportModifyName(boolean supportModifyName) {
        isSupportModifyName = supportModifyName;
    }

    public boolean isSupportJLTJDWallPush() {
        return isSupportJLTJDWallPush;
    }

    public void setSupportJLTJDWallPush(boolean supportJLTJDWallPush) {
        isSupportJLTJDWallPush = supportJLTJDWallPush;
    }

    public boolean isSupportJLContacts() {
        return isSupportJLContacts;
    }

    public void setSupportJLContacts(boolean supportJLContacts) {
        isSupportJLContacts = supportJLContacts;
    }

    /**
     * Bean tools see this pair as property disableBt3_0, because the is prefix is dropped from the
     * field name.
     */
    public boolean isDisableBt3_0() {
        return isDisableBt3_0;
    }

    public void setDisableBt3_0(boolean disableBt3_0) {
        isDisableBt3_0 = disableBt3_0;
    }

    /**
     * This returns the hide flag as stored. Callers must treat true as hide, not as support.
     */
    public boolean isHideCallRemindSwitch() {
        return isHideCallRemindSwitch;
    }

    public void setHideCallRemindSwitch(boolean hideCallRemindSwitch) {
        isHideCallRemindSwitch = hideCallRemindSwitch;
    }

    public boolean isSupportHrMonitor() {
        return isSupportHrMonitor;
    }

    public void setSupportHrMonitor(boolean supportHrMonitor) {
        isSupportHrMonitor = supportHrMonitor;
    }

    public boolean isSupportSwitchBt3_0() {
        return isSupportSwitchBt3_0;
    }

    public void setSupportSwitchBt3_0(boolean supportSwitchBt3_0) {
        isSupportSwitchBt3_0 = supportSwitchBt3_0;
    }

    /**
     * This returns false until setSupportUniqueId(true) has been called.
     */
    public boolean isSupportUniqueId() {
        return isSupportUniqueId;
    }

    public void setSupportUniqueId(boolean supportUniqueId) {
        isSupportUniqueId = supportUniqueId;
    }

    /**
     * The report is built by plain concatenation, and each boolean prints as true or false. A
     * fresh instance prints false on all fourteen lines.
     */
    @Override
    public String toString() {
        String support_qrcode=  "\n二维码推送："+ isSupportDeviceQrCode;
        String support_music_transport=  "\n音乐传输："+ isSupportMusicTransport;
        String support_double_ota=  "\n双备份OTA："+ isSupportDoubleBakOTA;
        String support_end_call_remind="\n挂断来电："+ isSupportEndCallRemind;
        String support_weather3day="\n3天天气："+ isSupportWeather3Day;
        String support_jieli_tjd_dialpush=  "\n杰理平台 使用TJD表盘推送协议："+ isSupportJLTJDDialPush;
        String support_modify_name="\n修改名称："+ isSupportModifyName;
        String support_jieli_tjd_wallpush=  "\n杰理平台 使用TJD壁纸推送协议："+ isSupportJLTJDWallPush;
        String support_jieli_contacts=  "\n杰理通讯录："+ isSupportJLContacts;
        String support_disable_3_0=  "\n是否禁用3.0配对："+ isDisableBt3_0;
        String support_hide_call_remind_switch=  "\n是否隐藏来电提醒开关显示："+ isHideCallRemindSwitch;
        String is_support_hr_monitor=  "\n是否支持心率监测："+ isSupportHrMonitor;
        String is_support_switch_30_ble=  "\n是否支持打开/关闭蓝牙3.0："+ isSupportSwitchBt3_0;
        String is_support_get_unique_id=  "\n是否支持获取唯一标识："+ isSupportUniqueId;
        // Each piece starts with a newline, so this report begins on a fresh line even when
        // appended directly after another string, and it has no trailing newline.
        return "\n --------设备其他功能配置信息----------"+support_qrcode
                +support_music_transport+support_double_ota+support_end_call_remind +support_weather3day+support_jieli_tjd_dialpush+
                support_modify_name+support_jieli_tjd_wallpush+support_jieli_contacts+support_disable_3_0+support_hide_call_remind_switch
                +is_support_hr_monitor
                +is_support_switch_30_ble
                +is_support_get_unique_id;
    }
}
