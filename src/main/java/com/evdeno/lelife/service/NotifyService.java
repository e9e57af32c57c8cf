/*
 * Listens to posted status-bar notifications and phone broadcasts and forwards selected ones to a
 * connected wristband through WristbandMsgPushHelper. onNotificationPosted drops empty
 * notifications and builds a title:text string. For each known app package it then checks a stored
 * on/off preference, wraps the text in a WristbandMessage of the matching type and sends it via
 * pushCode, which picks a device-dependent push type. SMS notifications go through a main-looper
 * Handler into sendWristbandSMSMessageType, which drops a repeat of the same text within 20
 * seconds. A phone-state receiver pushes the caller's name or number, tracking the static
 * lastCallState. Receivers are registered in onCreate and removed, along with pending handler
 * messages, in onDestroy.
 */
package com.evdeno.lelife.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.main.device.DevUtils;
import com.evdeno.lelife.utils.ObjectUtils;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import com.evdeno.common.storage.enums.WristbandMessageType;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandMsgPushHelper;

import libs.tjd_module_base.log.core.TJDLog;

public class NotifyService extends NotificationListenerService {

    /**
     * lastSendSMS and lastSendSMSTime hold the text and wall-clock millis of the last SMS pushed,
     * so sendWristbandSMSMessageType can drop a repeat. They start as null and zero, so the first
     * non-empty SMS always passes the check.
     */
    private String lastSendSMS;
    private long lastSendSMSTime = 0L;
    /**
     * With zero delay, the SMS push still goes through the handler, so it runs on the main looper,
     * and a queued SMS that has not yet been handled is replaced by the newer one.
     */
    private static final int SEND_MMS_DELAY_TIME = 0;
    private static final int WHAT_SEND_MMS_2_DEVICES = 1;
    /**
     * These package names are matched against StatusBarNotification.getPackageName() in
     * onNotificationPosted and onNotificationRemoved; IN_CALL appears only in the removal switch.
     */
    public static final String KATANA = "com.facebook.katana";//facebook
    public static final String WHATSAPP = "com.whatsapp";//whatsapp
    public static final String WHATSAPP_W4B = "com.whatsapp.w4b";//whatsapp-b
    public static final String WX = "com.tencent.mm";// 微信
    public static final String QQ = "com.tencent.mobileqq";//QQ
    public static final String MMS = "com.android.mms";// 短信
    public static final String HONOR_MMS = "com.hihonor.mms";// Honor 短信
    public static final String SAMSUNG_MMS = "com.samsung.android.messaging";// 三星短信
    public static final String MESSAGES = "com.google.android.apps.messaging";// Android Messages
    public static final String MESSENGER = "org.telegram.messenger";//telegram
    public static final String IN_CALL = "com.android.incallui";// 来电
    public static final String TWITTER = "com.twitter.android";// twitter
    public static final String FACEBOOK = "com.facebook.orca";// facebook
    public static final String LINKEDIN = "com.linkedin.android";//linkedIn
    public static final String INSTAGRAM = "com.instagram.android";//instagram
    public static final String VKONTAKTE = "com.vkontakte.android";//VKONTAKTE
    public static final String NAVER_LINE = "jp.naver.line.android";//NAVER_LINE
    public static final String KAKAO_TALK = "com.kakao.talk";//KAKAO_TALK
    /**
     * Holds the call state seen on the previous phone-state broadcast. It is static, so every
     * instance of the service shares it. It is updated only when the call preference is on and the
     * broadcast carries a number.
     */
    private static int lastCallState;

    /**
     * Runs on the main looper. The only message handled is WHAT_SEND_MMS_2_DEVICES, whose obj is
     * the combined title:text string from onNotificationPosted. Returning true marks every message
     * as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SEND_MMS_2_DEVICES:
                    String info = ObjectUtils.cast(msg.obj);
                    sendWristbandSMSMessageType(info);
                    break;
            }
            return true;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // Receivers are registered here and unregistered in onDestroy, which pairs each
        // registration with one unregistration over the service's life.
        registerReceivers();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Nothing is read while the band link is down, so notifications posted during a
        // disconnection are dropped, not queued.
        if (!isBtConnected(false)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName(); //包名
        // String.valueOf turns a missing title or text into the literal string "null", which
        // filterContent then rejects.
        String title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
        String content = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT));
        TJDLog.log("zcq onNotificationPosted 1 title=" + title + "-content=" + content + "-packageName=" + notificationPkg);
        if (filterContent(title, content)) {
            return;
        }

        String packageName = notificationPkg;
        String originalContent = content;
        // Every forwarded message takes the form title:text, so title "Group" and text "hi" become
        // "Group:hi". originalContent keeps the bare text only for the log line below.
        content = title + ":" + content;
        WristbandMessage msg;//存储消息类型和消息内容
        TJDLog.log("zcq onNotificationPosted 2 title=" + content + "-content=" + originalContent);

        // Each app branch forwards only when its own preference key equals 1. The default of 0
        // means an app stays off until the setting is stored. Packages not listed fall to default
        // and are ignored.
        switch (packageName) {
            case WHATSAPP://whatsapp
                TJDLog.log("收到WHATSAPP通知");
                if (Preferences.getInt("TJD_NOTIFY_WHATSAPP", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeWhatsApp);
                    pushCode(msg);
                }
                break;
            case WHATSAPP_W4B://whatsapp b
                TJDLog.log("收到WHATSAPP_W4B通知");
                if (Preferences.getInt("TJD_NOTIFY_WHATSAPP_W4B", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeWhatsApp);
                    pushCode(msg);
                }
                break;
            case WX: //微信
                TJDLog.log("收到微信消息");
                if (Preferences.getInt("TJD_NOTIFY_WEIXIN", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeWechat);
                    pushCode(msg);
                }
                break;
            case QQ: //QQ
                TJDLog.log("收到QQ消息");
                if (Preferences.getInt("TJD_NOTIFY_QQ", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeQQ);
                    pushCode(msg);
                }
                break;
            case TWITTER: //Twitter
                TJDLog.log("收到TWITTER通知");
                if (Preferences.getInt("TJD_NOTIFY_TWITTER", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeTwitter);
                    pushCode(msg);
                }
                break;
            case FACEBOOK:// facebook
                TJDLog.log("收到FACEBOOK通知");
                if (Preferences.getInt("TJD_NOTIFY_FACEBOOK", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeFacebook);
                    pushCode(msg);
                }
                break;
            case KATANA:// facebook
                TJDLog.log("收到KATANA通知");
                if (Preferences.getInt("TJD_NOTIFY_KATANA", 0) == 1) {
                    // not forwarded to the device
                }
                break;
            case LINKEDIN:// linkedin
                TJDLog.log("收到LINKEDIN通知");
                if (Preferences.getInt("TJD_NOTIFY_LINKEDIN", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeLinkin);
                    pushCode(msg);
                }
                break;
            case MESSENGER:// telegram
                TJDLog.log("收到TELEGTAM通知");
                if (Preferences.getInt("TJD_NOTIFY_MESSENGER", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeTelegram);
                    pushCode(msg);
                }
                break;
            case INSTAGRAM:
                TJDLog.log("收到INSTAGRAM通知");
                if (Preferences.getInt("TJD_NOTIFY_INSTAGRAM", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeInstagram);
                    pushCode(msg);
                }
                break;
            case KAKAO_TALK:
                TJDLog.log("收到KAKAO_TALK通知");
                if (Preferences.getInt("TJD_NOTIFY_KAKAO_TALK", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeKakaoTalk);
                    pushCode(msg);
                }
                break;
            case NAVER_LINE:
                TJDLog.log("收到NAVER_LINE通知");
                if (Preferences.getInt("TJD_NOTIFY_NAVER_LINE", 0) == 1) {
                    // not forwarded to the device
                }
                break;
            case VKONTAKTE:
                TJDLog.log("收到VKONTAKTE通知");
                if (Preferences.getInt("TJD_NOTIFY_VKONTAKTE", 0) == 1) {
                    msg = new WristbandMessage();
                    msg.setMessageContent(content);
                    msg.setWristbandMessageType(WristbandMessageType.MsgTypeVK);
                    pushCode(msg);
                }
                break;
            // These SMS packages share one preference key and are not pushed directly. They go
            // through the handler so that sendWristbandSMSMessageType can filter duplicates.
            case MMS: // 短信
            case MESSAGES:// android message
            case HONOR_MMS:// honor message
            case SAMSUNG_MMS: // 三星短信
                TJDLog.log("收到短信通知 内容=" + content);
                if (Preferences.getInt("TJD_NOTIFY_SMS", 0) == 1) {
                    sendMessageDelayed(WHAT_SEND_MMS_2_DEVICES, content, SEND_MMS_DELAY_TIME);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears any queued message with the same what before queueing the new one. At most one
     * pending message of each kind exists, so only the latest info is delivered.
     */
    private void sendMessageDelayed(int what, Object info, long delay) {
        handler.removeMessages(what);
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = info;
        handler.sendMessageDelayed(msg, delay);
    }

    private void sendWristbandSMSMessageType(String message) {
        TJDLog.log("zcq sendWristbandSMSMessageType=" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The link is checked again here because this runs later from the handler, and the
        // connection may have dropped in between.
        if (!isBtConnected(false)) {
            return;
        }
        // Worked case: an SMS with text T pushed at time 0 sets lastSendSMSTime. The same T
        // arriving 15000 ms later is dropped. T at 25000 ms, or any different text, is pushed and
        // resets the timer.
        long currentTime = System.currentTimeMillis();
        // skip the same SMS if it was already sent within the last 20 seconds
        if (TextUtils.equals(message, lastSendSMS) && currentTime - lastSendSMSTime < 20 * 1000) {
            return;
        }
        TJDLog.log("zcq sendWristbandSMSMessageType success");
        lastSendSMS = message;
        lastSendSMSTime = System.currentTimeMillis();
        WristbandMessage msg;
        msg = new WristbandMessage();
        msg.setMessageContent(message);
        msg.setWristbandMessageType(WristbandMessageType.MsgTypeSMS);
        pushCode(msg);
    }

    /**
     * Returns true when the notification should be dropped. That happens for an empty title or
     * text, or when either one equals "null" ignoring case and surrounding spaces, the value
     * String.valueOf produces for a missing extra.
     */
    private boolean filterContent(String title, String content) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return true;
        }
        if ("null".equalsIgnoreCase(title.trim())) {
            return true;
        }
        if ("null".equalsIgnoreCase(content.trim())) {
            return true;
        }
        return false;
    }

    private void pushCode(WristbandMessage msg) {
        // The type starts at 4 and changes only when DevUtils.isJL_DEVICE() is true and the band's
        // internal model hex is known. A prefix of 4131 gives 7, 4132 gives 10, and anything else
        // keeps 4. The chosen type is passed with the message to WristbandMsgPushHelper.pushMsg.
        int type = 4; //默认
        if (DevUtils.isJL_DEVICE()) {
            WristbandInfo baseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
            if (null != baseInfo) {
                if (!TextUtils.isEmpty(baseInfo.getDeviceInternalModelHex())) {
                    String hex = baseInfo.getDeviceInternalModelHex();
                    TJDLog.log("hex--> " + hex);
                    if (hex.startsWith("4131")) {
                        type = 7;
                    } else if (hex.startsWith("4132")) {
                        type = 10;
                    }
                }
            }
        }
        WristbandMsgPushHelper.getInstance().pushMsg(msg, type);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Removal only logs per package and sends nothing to the band. Packages outside the listed
        // cases do nothing, since the switch has no default.
        String packageName = sbn.getPackageName();
        switch (packageName) {
            case WHATSAPP://
                TJDLog.log("移除WHATSAPP通知");
                break;
            case WHATSAPP_W4B://
                TJDLog.log("移除WHATSAPP_W4B通知");
                break;
            case WX: // 移除微信
                TJDLog.log("移除微信消息");
                break;
            case QQ:
                TJDLog.log("移除QQ消息");
                break;
            case TWITTER:
                TJDLog.log("移除TWITTER通知");
                break;
            case FACEBOOK:
                TJDLog.log("移除FACEBOOK通知");
                break;
            case KATANA:
                TJDLog.log("移除KATANA通知");
                break;
            case LINKEDIN:
                TJDLog.log("移除LINKEDIN通知");
                break;
            case MESSENGER:
                TJDLog.log("移除MESSENGER通知");
                break;
            case INSTAGRAM:
                TJDLog.log("移除INSTAGRAM通知");
                break;
            case VKONTAKTE:
                TJDLog.log("移除VKONTAKTE通知");
                break;
            case NAVER_LINE:
                TJDLog.log("移除NAVER_LINE通知");
                break;
            case KAKAO_TALK:
                TJDLog.log("移除KAKAO_TALK通知");
                break;
            case MMS: // 短信
            case MESSAGES:// android message
            case HONOR_MMS:// honor message
                TJDLog.log("移除短信");
                break;
            case IN_CALL:// 来电
                TJDLog.log("移除来电");
                break;
        }
    }

    @Override
    public void onListenerDisconnected() {
        // 监听断开时请求重新绑定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists from API 24 onward; on older versions this callback does
            // nothing.
            requestRebind(new ComponentName(this, NotifyService.class));
        }
    }

    /**
     * Reads the link state from BtManager. The toast appears only when showToast is true and the
     * link is down, and every call in this class passes false.
     */
    public boolean isBtConnected(boolean showToast) {
        boolean isConnected = BtManager.getInstance().isBtConnected();
        if (!isConnected && showToast) {
            Toast.makeText(NotifyService.this, R.string.strId_not_conn, Toast.LENGTH_SHORT).show();
        }
        return isConnected;
    }

    // 根据手机号从通讯录获取联系人姓名
    public String getContactNameFromPhoneBook(String phoneNumber)
    {
        // Returns an empty string when the query gives no cursor or no matching row. Only the
        // first matching row's display name is used.
        String contactName = "";
        // 获得ContentResolver
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNumber).build(),
                null, null, null, null);
        if (cursor == null) {
            return contactName;
        }
        if (cursor.moveToFirst())
        {
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            //通过读取ContactsContract.PhoneLookup.DISPLAY_NAME字段中内容，获取联系人姓名
            contactName = cursor.getString(nameFieldColumnIndex);
        }
        cursor.close();
        return contactName;
    }

    //获取短信内容 发送者姓名
    public String getSmsFromPhone() {
        // Reads the newest unread inbox SMS (type 1, read 0, sorted by date descending). It
        // returns name:body when the sender's number matches a contact, otherwise the bare body.
        // It returns an empty string when the query gives no cursor or no row.
        ContentResolver cr = getContentResolver();
        String[] projection = new String[] { "address", "person", "body", "date" };
        String where = "type = 1 AND read = 0";
        Cursor cursor = cr.query(Uri.parse("content://sms"), projection, where, null, "date desc"); //  "date desc"
        if (null == cursor) {
            return "";
        }

        if (cursor.moveToFirst()) { // must check the result to prevent exception

            String smsbody = cursor.getString(cursor.getColumnIndex("body"));
            String phoneNumber = cursor.getString(cursor.getColumnIndex("address"));//短信发送者手机号
            String dateStr = cursor.getString(cursor.getColumnIndex("date"));

            String name = "";
            // A contacts lookup without the needed permission throws SecurityException. Catching
            // it lets the body still be returned, just without a name.
            try {
                name = getContactNameFromPhoneBook(phoneNumber);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            TJDLog.log("zcq 短信phNum=" + phoneNumber + "-Name=" + name + "-body=" +smsbody + "-dateStr=" + dateStr);

            String result = "";
            if (!TextUtils.isEmpty(name)) {
                result = name + ":" +smsbody;
            } else {
                result = smsbody;
            }
            cursor.close();
            return result;
        } else {
            cursor.close();
            return "";
        }
    }

    private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isBtConnected(false)) {
                return;
            }
            // The number comes from the incoming_number extra. When it is empty, the broadcast is
            // ignored and lastCallState is left unchanged.
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TJDLog.log("监听到来电变化");
                String phoneNumber = intent.getStringExtra("incoming_number");
                if (Preferences.getInt("TJD_NOTIFY_CALL", 0) == 1 && !TextUtils.isEmpty(phoneNumber)) {
                    String name = "";
                    try {
                        name = getContactNameFromPhoneBook(phoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The contact's display name is sent when one is found, otherwise the raw
                    // number.
                    String phNum = name;
                    if (name == null || name.equals("")) {
                        phNum = phoneNumber;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    WristbandMessage msg;//存储消息类型和消息内容
                    // Trace: RINGING pushes the caller and stores RINGING, and a later IDLE then
                    // pushes a second time. If the call was answered, OFFHOOK is stored instead,
                    // so the IDLE that follows pushes nothing.
                    int callState = telephonyManager.getCallState();
                    // notify on ringing, and again when a ringing call ends
                    if ((callState == TelephonyManager.CALL_STATE_RINGING) || (lastCallState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_IDLE)) {
                        msg = new WristbandMessage();
                        msg.setMessageContent(phNum);
                        msg.setWristbandMessageType(WristbandMessageType.MsgTypeCall);
                        pushCode(msg);
                    }
                    lastCallState = callState;
                }
            }
        }
    };

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isBtConnected(false)) {
                return;
            }
            // When a new SMS arrives with the preference on, this receiver reads and logs the
            // newest unread inbox message. Only the notification path above sends SMS content to
            // the band.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                int switchState = Preferences.getInt("TJD_NOTIFY_SMS", 0);
                TJDLog.log("zcq smsReceiver监听到新短信 TJD_NOTIFY_SMS(1要下发)=" + switchState);
                if (switchState == 1) {
                    String sendMessage = getSmsFromPhone();
                    TJDLog.log("zcq smsReceiver监听到新短信 内容："+sendMessage);
                }
            }
        }
    };

    private void registerReceivers() {
        // 注册电话监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Integer.MAX_VALUE is the highest priority, placing this receiver first among
        // ordered-broadcast receivers registered for the same action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(phoneReceiver, intentFilter);

        // 注册监听短信接收广播
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter1.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(smsReceiver, intentFilter1);
    }

    private void unregisterReceivers() {
        this.unregisterReceiver(phoneReceiver);
        this.unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        // Dropping queued handler messages here keeps a pending SMS from being pushed after the
        // service has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
