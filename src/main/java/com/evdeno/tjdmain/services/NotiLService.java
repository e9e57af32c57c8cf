/*
 * Forwards selected phone events to a Bluetooth remote device when BTManager.Me().GetRemoteType()
 * returns 1, as arrays of hex-string frames built by BtPP_CH and sent with BTManager.Me().OCmd(0,
 * "", frames, 3000). Notifications from five fixed packages become a header frame whose eight-byte
 * flag array marks the source, and content frames carry at most 15 characters of text plus "..."
 * as UTF-8 hex. Incoming calls push the caller's contact name or number while ringing. Incoming
 * SMS schedule a provider query 2 seconds later that pushes the newest unread message from the
 * last ten minutes. Per-source switches come from ICC_APPData integers that must equal 1, and the
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.evdeno.tjdmain.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.evdeno.tjdmainS2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs as a notification listener service and also hosts the phone-state and SMS broadcast
 * receivers, so all forwarding stops when the service is destroyed.
 */
public class NotiLService extends NotificationListenerService{


	public NotiLService() {
	}
	
	private static final String TAG = "NotiLService";	
    /**
     * Prefix that logNLS adds to every line, giving messages of the form "[NotiLService] text"
     * under TAG.
     */
    private static final String TAG_PRE = "[" + NotiLService.class.getSimpleName() + "] ";	
	/**
	 * The only action CancelNotificationReceiver accepts, and also the only action in the filter
	 * it is registered with.
	 */
	public static final String ACTION_NLS_CONTROL = "com.evdeno.tjdmain.services.NotiLService";
	
    /**
     * Public static so it can be read without a service instance; PostNotification sets it on the
     * remote type 1 path only.
     */
    public static StatusBarNotification mPostedNotification;
    /**
     * Set by onNotificationRemoved, again only when the remote type is 1.
     */
    public static StatusBarNotification mRemovedNotification;
    
	private CancelNotificationReceiver mReceiver = new CancelNotificationReceiver();
	
	/**
	 * The only message code mMonitorHandler acts on.
	 */
	private static final int EVENT_UPDATE_CURRENT_NOS = 0;
		

	// 保存当前通知信息的StatusBarNotification数组
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<StatusBarNotification[]>();

    // 当前通知数量
    public static int mCurrentNotificationsCounts = 0;
    
    // QQ未读计数
    public static int QQCounts = 0;
    // 微信未读计数
    public static int WeChatCounts = 0;

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * constructs the service; messages with any other what value are ignored.
	 */
	private Handler mMonitorHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case EVENT_UPDATE_CURRENT_NOS:
				updateCurrentNotifications();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		logNLS("onCreate...................................");
		System.out.println("onCreate...................................");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NLS_CONTROL);
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only this
		// app and the system can deliver ACTION_NLS_CONTROL to it; older releases use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
		
		// The update is queued instead of called directly, so it runs after onCreate returns, on
		// mMonitorHandler's looper.
		mMonitorHandler.sendMessage(mMonitorHandler.obtainMessage(EVENT_UPDATE_CURRENT_NOS));
		
        // Registers phoneReceiver and smsReceiver; onDestroy undoes this through
        // unConfig_Reciever_PhCall_SMS.
        Config_Reciever_PhCall_SMS();   
		
        // mServiceHandler runs on the main looper, so start requests are handled on the main
        // thread; it has to exist here because onStartCommand uses it without a null check.
        mServiceLooper = Looper.getMainLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		
		// Only remote type 1 forwards anything. Every other type just logs the id, package and
		// tag. A NullPointerException raised while building frames is caught and logged, so one
		// bad notification does not stop the listener.
		if (BTManager.Me().GetRemoteType() == 1)
		{
			updateCurrentNotifications();
			logNLS("onNotificationPosted..." + sbn.getPackageName());
			logNLS("have " + mCurrentNotificationsCounts+ " active notifications");		
			try{
				PostNotification(sbn);	
			} catch (NullPointerException e) {
			    e.printStackTrace(); 
			    Log.e(TAG, "onNotificationPosted --------------- return");
			} 			
		}
		else
		{
			try{
			Log.i(TAG, "Notification Posted, ID: " + sbn.getId() + ", Package: " + sbn.getPackageName());  
			
			Log.d(TAG, "sdk version is " + Build.VERSION.SDK_INT);  
			// Notification listeners arrived in API 18, so older platforms log and return.
			if(Build.VERSION.SDK_INT < 18) {  
				Log.i(TAG, "Android platform version is lower than 18.");  
				return;  
			}  
			    
			Notification mNotification = sbn.getNotification();  
			if (mNotification == null) {  
				Log.e(TAG, "Notification is null, return");  
				return;  
			}  
			    
			Log.i(TAG, "packagename = " + sbn.getPackageName() + "tag = " + sbn.getTag() + "Id = " + sbn.getId());  	
			
			}
			
			catch (NullPointerException e) {
			    e.printStackTrace(); 
			} 		
		}

	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		
		// Same split as for posting: type 1 refreshes and stores the removed notification, and
		// other types only log.
		if (BTManager.Me().GetRemoteType() == 1)
		{	
			updateCurrentNotifications();
			logNLS("removed...");
			logNLS("have " + mCurrentNotificationsCounts+ " active notifications");
			mRemovedNotification = sbn;		
		}
		else
		{
			try{
				Log.i(TAG, "Notification Removed, ID: " + sbn.getId() + ", Package: " + sbn.getPackageName());  
			
				if(Build.VERSION.SDK_INT < 18)
				{  
					Log.i(TAG, "Android platform version is lower than 18.");
				} 
				else
				{  				    
					Notification mNotification = sbn.getNotification();  
					if (mNotification == null)
					{  
						Log.e(TAG, "Notification is null, return");  
					}  
				}
				  
			}
			catch (NullPointerException e) {
			    e.printStackTrace(); 
			} 
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		    
		Log.i(TAG, "onStartCommand()");
		
		// The start id goes in arg1 and the intent in obj. ServiceHandler only logs the intent's
		// "msgid" extra.
		Message msg = mServiceHandler.obtainMessage(); 
		msg.arg1 = startId;  
		msg.obj = intent;  
		mServiceHandler.sendMessage(msg);  
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.i(TAG, "onUnbind()");		
		
		// Returning false means onRebind is not called when clients bind again.
		return false;				
	}	

	@Override
	public void onDestroy() {	
		super.onDestroy();
		// Each unregister call must match a registration made in onCreate, or unregisterReceiver
		// throws IllegalArgumentException.
		unregisterReceiver(mReceiver);
 	    unConfig_Reciever_PhCall_SMS();
	}

	@Override
	public IBinder onBind(Intent intent) {
		logNLS("onBind...");
		return super.onBind(intent);
	}
		
	/**
	 * Reads the "command" extra. "cancel_last" cancels the entry at index
	 * mCurrentNotificationsCounts - 1 of the array from getCurrentNotifications, "cancel_all"
	 * cancels every notification the listener may cancel, and any other or null command does
	 * nothing because TextUtils.equals accepts nulls.
	 */
	class CancelNotificationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent == null || intent.getAction() == null || !intent.getAction().equals(ACTION_NLS_CONTROL)) {
				return;
			}
			String command = intent.getStringExtra("command");
			if(TextUtils.equals(command, "cancel_last")) {
				// A count of at least 1 keeps the computed index from going negative.
				if (mCurrentNotifications != null && mCurrentNotificationsCounts >= 1) {
					StatusBarNotification sbnn = getCurrentNotifications()[mCurrentNotificationsCounts - 1];
					cancelNotification(sbnn.getPackageName(), sbnn.getTag(), sbnn.getId());
				}
			} else if(TextUtils.equals(command, "cancel_all")) {
				cancelAllNotifications();
			}
		}

	}
		
    /**
     * Builds and sends frames for one notification, choosing the branch by package name; packages
     * outside the five checked below send nothing. The annotation suppresses lint API-level
     * warnings for calls in this method.
     */
    @SuppressLint("NewApi")
	private void PostNotification(StatusBarNotification sbn) {
		
		// Stored before any package check, so it holds the latest notification that reached this
		// method, whatever its package.
		mPostedNotification = sbn;	
		Bundle extras = sbn.getNotification().extras;
		String notificationPkg = sbn.getPackageName(); //包名
		String notificationText = null;
		
		if (notificationPkg.equals("com.tencent.mobileqq") || notificationPkg.equals("com.tencent.mm")) {
			// A missing title becomes the four-character string "null" through String.valueOf,
			// which is only logged. A missing text extra leaves notificationText null.
			// Other packages leave notificationText null.
			String notificationTitle = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
			CharSequence textExtra = extras.getCharSequence(Notification.EXTRA_TEXT);
			notificationText = textExtra == null ? null : textExtra.toString();
			
            Log.i(TAG, "PostNotification <<" + notificationTitle + " & " + notificationText);
		}

		// In every branch `me` starts as the header array from O_PP_Brlt(CMD_Brlt_NotiInfo, flag
		// hex + count "01"), and content frames are appended only when there is text.
		if (sbn.getPackageName()
				.equals("com.tencent.mobileqq")) {

			String Count = "01";
			String Str_out = null;
			String[] me;

			// The switch is read on every notification. Any value other than 1 sends nothing for
			// this package, not even the header.
			int sw_flg = ICC_APPData.GetInstance().getIntData("pushMsg_QQ");
			if (sw_flg == 1) {
				// 标志字节：第2位表示QQ
				byte[] notiFlags = new byte[8];
				// Flag index 2 marks this source. Hex.SetByte8G and Hex.GetOneValueHexStr turn the
				// array into the hex text that precedes the count.
				notiFlags[2] = 1;
				me = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo,
						Hex.GetOneValueHexStr(Hex.SetByte8G(notiFlags))+Count);
				if (!TextUtils.isEmpty(notificationText)) {
					// Truncation example: a 20-character text keeps its first 15 characters plus
					// "...", 18 characters in all, and a text of exactly 15 characters is sent
					// unchanged.
					if (notificationText.length() >15){
						notificationText = notificationText.substring(0,15);
						notificationText = notificationText + "...";
					}
						
					Str_out = Hex.SUcs2toHexStrUTF8(notificationText);
					byte[] pushFlags = new byte[8];
					pushFlags[2] = 1;
					// The command argument is the part of CMD_Brlt_PushContent before its first
					// "@", or the whole string if it has none. The call returns one or more
					// frames.
					String[] me2 = BtPP_CH.Build_BrltFrameDivPkg("AB",
							BtPP_CH.CMD_Brlt_PushContent.split("@")[0],
							Hex.GetOneValueHexStr(Hex.SetByte8G(pushFlags)),
							Str_out);
					// Only the first header frame me[0] is kept, followed by every content frame,
					// so three content frames give a four-element array.
					String[] nwCMDStr = new String[me2.length + 1];
					nwCMDStr[0] = me[0];
					
					for(int i = 0;i < me2.length;i++){
						nwCMDStr[i+1] = me2[i];
					}

					me = nwCMDStr;
				}
					// Sent with or without content: when the text is empty, the header array from
					// O_PP_Brlt goes out alone.
					BTManager.Me().OCmd(0, "", me, 3000);
			}
		}
		else if (sbn.getPackageName()
				.equals("com.tencent.mm")) {

			String Count = "01";
			String Str_out = null;
			String[] me;
			// Separate switch for the second package; the value must be 1 for anything to be sent.
			int sw_flg = ICC_APPData.GetInstance().getIntData("pushMsg_Wx");
			if (sw_flg == 1) {
			// 标志字节：第3位表示微信
			byte[] notiFlags = new byte[8];
			// Flag index 3 marks this source; the rest of the branch mirrors the previous one.
			notiFlags[3] = 1;
			me = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo,
					Hex.GetOneValueHexStr(Hex.SetByte8G(notiFlags))+Count);
				if (!TextUtils.isEmpty(notificationText)) {
					if (notificationText.length() >15){
						notificationText = notificationText.substring(0,15);
						notificationText = notificationText + "...";	
					}
						
					Str_out = Hex.SUcs2toHexStrUTF8(notificationText);
					byte[] pushFlags = new byte[8];
					pushFlags[3] = 1;
					String[] me2 = BtPP_CH.Build_BrltFrameDivPkg("AB",
							BtPP_CH.CMD_Brlt_PushContent.split("@")[0],
							Hex.GetOneValueHexStr(Hex.SetByte8G(pushFlags)),
							Str_out);
					String[] nwCMDStr = new String[me2.length + 1];
					nwCMDStr[0] = me[0];
					
					for(int i = 0;i < me2.length;i++){
						nwCMDStr[i+1] = me2[i];
					}

					me = nwCMDStr;
				} 
				// Sends the header-only or merged array, as in the previous branch.
				BTManager.Me().OCmd(0, "", me, 3000);
			}
		}
      else if (sbn.getPackageName().equals("com.facebook.katana")) { //fb

       	logNLS("get msg from com.facebook.katana");

          // Unlike the first two packages, this branch and the two after it read no ICC_APPData
          // switch, so the header is always sent. Title and text are read here through
          // String.valueOf instead of the shared notificationText.
          String notificationTitle = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
          String notificationText11 = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)); 
          Log.i(TAG, "PostNotification <<" + notificationTitle + " & " + notificationText11);

          String Count = "01";
          String Str_out = null;
          String me[];
          // 标志字节：第4位表示其他应用，具体应用由msgCMD区分
          byte[] notiFlags = new byte[8];
          // Index 4 is shared by the last three packages. msgCMD tells them apart, with values 01,
          // 02 and 04 in this order.
          notiFlags[4] = 1;
          String PushCMD_Brlt_NotiInfo = Hex.GetOneValueHexStr(Hex.SetByte8G(notiFlags)); 
          String msgCMD = "01";
          
          // The header payload is the flag hex, then count "01", then msgCMD.
          me = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, PushCMD_Brlt_NotiInfo+Count+msgCMD);

          if (!TextUtils.isEmpty(notificationText11))
          {
          	if (notificationText11.length() >15){
          	notificationText11 = notificationText11.substring(0,15);
          	notificationText11 = notificationText11 + "...";	
          }
          	
          	Str_out = Hex.SUcs2toHexStrUTF8(notificationText11);

           // Build_BrltFrameDivPkg2 also takes msgCMD, so the content frames carry the source code
           // too.
           String me2[] =BtPP_CH.Build_BrltFrameDivPkg2("AB", BtPP_CH.CMD_Brlt_PushContent.split("@")[0],PushCMD_Brlt_NotiInfo,msgCMD,Str_out);

           String[] nwCMDStr = new String[me2.length + 1];
           nwCMDStr[0] = me[0];

           for(int i = 0;i < me2.length;i++){
           	nwCMDStr[i+1] = me2[i];
           }
           me = nwCMDStr;
       }
           // Sent whether or not content frames were added.
           BTManager.Me().OCmd(0, "", me, 3000);
       }
      else if (sbn.getPackageName().equals("com.twitter.android")) { //twitter

       	logNLS("get msg from com.twitter.android");

          String notificationTitle = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
          String notificationText11 = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)); 
          Log.i(TAG, "PostNotification <<" + notificationTitle + " & " + notificationText11);

          String Count = "01";
          String Str_out = null;
          String me[];
          byte[] notiFlags = new byte[8];
          notiFlags[4] = 1;
          String PushCMD_Brlt_NotiInfo = Hex.GetOneValueHexStr(Hex.SetByte8G(notiFlags)); 
          // Second of the three shared-flag sources; only msgCMD differs from the branch above.
          String msgCMD = "02";
          
          me = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, PushCMD_Brlt_NotiInfo+Count+msgCMD);

          if (!TextUtils.isEmpty(notificationText11))
          {
          	if (notificationText11.length() >15){
          	notificationText11 = notificationText11.substring(0,15);
          	notificationText11 = notificationText11 + "...";	
          }
          	
          	Str_out = Hex.SUcs2toHexStrUTF8(notificationText11);

           // Same content framing as above, with msgCMD "02".
           String me2[] =BtPP_CH.Build_BrltFrameDivPkg2("AB", BtPP_CH.CMD_Brlt_PushContent.split("@")[0],PushCMD_Brlt_NotiInfo,msgCMD,Str_out);

           String[] nwCMDStr = new String[me2.length + 1];
           nwCMDStr[0] = me[0];

           for(int i = 0;i < me2.length;i++){
           	nwCMDStr[i+1] = me2[i];
           }
           me = nwCMDStr;
       }
           BTManager.Me().OCmd(0, "", me, 3000);
       }
   
      else if (sbn.getPackageName().equals("com.whatsapp")) { //whatsapp

       	logNLS("get msg from com.whatsapp");

          String notificationTitle = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
          String notificationText11 = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)); 
          Log.i(TAG, "PostNotification <<" + notificationTitle + " & " + notificationText11);

          String Count = "01";
          String Str_out = null;
          String me[];
          byte[] notiFlags = new byte[8];
          notiFlags[4] = 1;
          String PushCMD_Brlt_NotiInfo = Hex.GetOneValueHexStr(Hex.SetByte8G(notiFlags)); 
          // Third shared-flag source, with msgCMD "04"; the rest is identical.
          String msgCMD = "04";
          
          me = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, PushCMD_Brlt_NotiInfo+Count+msgCMD);

          if (!TextUtils.isEmpty(notificationText11))
          {
          	if (notificationText11.length() >15){
          	notificationText11 = notificationText11.substring(0,15);
          	notificationText11 = notificationText11 + "...";	
          }
          	
          	Str_out = Hex.SUcs2toHexStrUTF8(notificationText11);

           String me2[] =BtPP_CH.Build_BrltFrameDivPkg2("AB", BtPP_CH.CMD_Brlt_PushContent.split("@")[0],PushCMD_Brlt_NotiInfo,msgCMD,Str_out);

           String[] nwCMDStr = new String[me2.length + 1];
           nwCMDStr[0] = me[0];

           for(int i = 0;i < me2.length;i++){
           	nwCMDStr[i+1] = me2[i];
           }
           me = nwCMDStr;
       }
           BTManager.Me().OCmd(0, "", me, 3000);
       }                 
	
	}

	//QQ count
    String GetQQCount(Bundle extras){
    	// Extracts an unread count from the title, or else the text, using the resource strings
    	// noti_key_a and noti_key_c. It stores the count in QQCounts and returns it as two
    	// lowercase hex digits. When no marker is found the count is 1, and non-numeric count text
    	// makes Integer.valueOf throw NumberFormatException.
    	String conent = "";
    	String strTemp = "";
    	String strTemp2[];
    	String notificationTitle = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
    	
    	// Title path: removing noti_key_a followed by ")" turns "name(5" + noti_key_a + ")" into
    	// "name(5", and the piece after the first "(" gives 5.
    	if(notificationTitle.contains(getString(R.string.noti_key_a))){
    		strTemp = notificationTitle.replace((getString(R.string.noti_key_a) + ")"), "");
    		strTemp2 = strTemp.split("\\(");
    		conent = strTemp2[1];
    		
    		if(!TextUtils.isEmpty(conent)){
    			QQCounts = Integer.valueOf(conent);
    		}else{
    			QQCounts = 1;	
    		}
    	}else{
    		// Text path: noti_key_a is removed, then the text is split on noti_key_c as a regular
    		// expression, and the second piece is the count.
    		String notificationText = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT));
    		if(notificationText.contains(getString(R.string.noti_key_a))){
    			strTemp = notificationText.replace(getString(R.string.noti_key_a), "");
    			strTemp2 = strTemp.split(getString(R.string.noti_key_c));
    			conent = strTemp2[1];
    			
    			if(!TextUtils.isEmpty(conent)){
    				QQCounts = Integer.valueOf(conent);
    			}else{
    				QQCounts = 1;
    			}
    		}else{
    			QQCounts = 1;
    		}
    	}

    	// Counts of 99 or more are capped at "63", which is hex for 99. Smaller ones are
    	// zero-padded, so 5 gives "05" and 12 gives "0c".
    	if(QQCounts >= 99){
    		conent = "63";
    	}else{
    		
    		conent = Integer.toHexString(QQCounts);
    		if (conent.length()==1) {
    			conent = "0" + conent;
    		}
    	}
    	
    	return conent;
    }
    
    //Wechat Counting
    String GetWeiXinCount(Bundle extras){
    	String conent = "";
    	String strTemp = "";
    	String strTemp2[];
    	// Reads the count from the text before noti_key_b, or else before the first "]", with "["
    	// stripped; for example "[3]hi" gives 3 and returns "03". The count is 1 when neither
    	// marker appears, and it is stored in WeChatCounts.
    	String notificationText = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT));
    	
       	if(notificationText.contains(getString(R.string.noti_key_b))){
    		// split treats noti_key_b as a regular expression, and only the first piece is used.
    		strTemp2 = notificationText.split(getString(R.string.noti_key_b));
    		strTemp = strTemp2[0].replace("[", "");
    		
    		if(!TextUtils.isEmpty(strTemp)){
    			WeChatCounts = Integer.valueOf(strTemp);
    		}else{
    			WeChatCounts = 1;
    		}
    	}else if(notificationText.contains("]")){
    		strTemp2 = notificationText.split("]");
    		strTemp = strTemp2[0].replace("[", "");
    		
    		 
    		if(!TextUtils.isEmpty(strTemp)){
    			WeChatCounts = Integer.valueOf(strTemp);
    		}else{
    			WeChatCounts = 1;
    		}
    	}else{
    		WeChatCounts = 1;
    	}
    	
     	
       	// Same cap as GetQQCount: 120 unread returns "63", and 10 returns "0a".
       	if(WeChatCounts >= 99){
    		conent = "63";
    	}else{
    		conent = Integer.toHexString(WeChatCounts);
    		if (conent.length()==1) {
    			conent = "0" + conent;
    		}
    	}
    	
    	return conent;
    }
    
    // 空实现：当前通知列表未被维护
	private void updateCurrentNotifications() {
	}	
	
	/**
	 * Static so that getCurrentNotifications, which is static, can use it too.
	 */
	private static void logNLS(Object object) {
		Log.i(TAG, TAG_PRE + object);
	}
	
    /**
     * Returns only the first array in the list, and null rather than an empty array when the list
     * is empty.
     */
    public static StatusBarNotification[] getCurrentNotifications() {
        int N = mCurrentNotifications.size();
        if (N == 0) {        
            logNLS("mCurrentNotifications size is ZERO!!");
            return null;
        } 
        return mCurrentNotifications.get(0);
    }
    
    /**
     * Both filters get the maximum priority, which places these receivers first when the system
     * delivers the broadcast in order.
     */
    public void Config_Reciever_PhCall_SMS() {    	
    	IntentFilter IntentFilter_b = new IntentFilter();
    	IntentFilter_b.addAction("android.intent.action.PHONE_STATE");
    	IntentFilter_b.setPriority(Integer.MAX_VALUE);
    	registerReceiver(phoneReceiver, IntentFilter_b); 
    	
    	IntentFilter IntentFilter_c = new IntentFilter();
    	IntentFilter_c.addAction("android.provider.Telephony.SMS_RECEIVED");
    	IntentFilter_c.setPriority(Integer.MAX_VALUE);
    	registerReceiver(smsReceiver, IntentFilter_c);   	    	
    }
    
    /**
     * Requires both receivers to be registered; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void unConfig_Reciever_PhCall_SMS() {    
    	unregisterReceiver(phoneReceiver);
    	unregisterReceiver(smsReceiver);
    }
    
    /**
     * On PHONE_STATE with remote type 1, it resolves the caller's contact name. While the phone is
     * ringing, and when pushMsg_call is 1, it pushes that name or, failing that, the number.
     */
    private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			 String action=intent.getAction();
			 String Str_phone;
			 try{
			  // A null action throws NullPointerException here, which the outer catch logs.
			  if(action.equals("android.intent.action.PHONE_STATE") && (BTManager.Me().GetRemoteType() == 1)) {
				
				  String phoneNumber=intent.getStringExtra("incoming_number");
				  
				  String Name = "";
				  // An IllegalArgumentException from the lookup leaves Name as "", so the number
				  // is sent instead.
				  try {
					  Name = getContactNameFromPhoneBook(phoneNumber);
				  }
				  catch (IllegalArgumentException e) {
					  e.printStackTrace();

				  }
				  
				  // The call state picks a log line. The push further down is sent only for a
				  // phone-state broadcast that carries a number while the phone is ringing.
				  if(!TextUtils.isEmpty(phoneNumber)){
					  TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				      
					  // The state comes from TelephonyManager at the moment of receipt, not from
					  // the broadcast's own state extra.
					  int state = telephony.getCallState();

				      switch (state) {
				          case TelephonyManager.CALL_STATE_RINGING:
				        	  Log.i("NotiLService", "[Broadcast]等待接电话=" + phoneNumber);
				            break;

				          case TelephonyManager.CALL_STATE_OFFHOOK:
				        	  Log.i("NotiLService", "[Broadcast]通话中=" + phoneNumber);
				            break;

				          case TelephonyManager.CALL_STATE_IDLE:
				        	  Log.i("NotiLService", "[Broadcast]电话挂断=" + phoneNumber);
				            break;
				        }		         
				      
						  // A null or empty contact name falls back to the number; otherwise the
						  // name is encoded.
						  if (Name==null) {
						     Str_phone = Hex.SUcs2toHexStrUTF8(phoneNumber);						  	
						 	} 
						 	else if (Name.equals(""))		 		
						 	{
						 		Str_phone = Hex.SUcs2toHexStrUTF8(phoneNumber);
						 	} 
						    else
						    {			    			    	 	
						     Str_phone = Hex.SUcs2toHexStrUTF8(Name);			    	 		
						 }
				      
						// Flag index 0 marks a call. A single Build_BrltFrameDivPkg call is sent
						// with no O_PP_Brlt header frame, unlike the notification path.
						if (state == TelephonyManager.CALL_STATE_RINGING && ICC_APPData.GetInstance().getIntData("pushMsg_call") == 1)
						{
						// 标志字节：第0位表示来电
						byte[] pushFlags = new byte[8];
						pushFlags[0] = 1;
						String[] me = BtPP_CH.Build_BrltFrameDivPkg("AB", BtPP_CH.CMD_Brlt_PushContent.split("@")[0],Hex.GetOneValueHexStr(Hex.SetByte8G(pushFlags)),Str_phone);	
						BTManager.Me().OCmd(0, "", me, 3000);
						  }
					}
				}

			}catch (NullPointerException e) {
			    e.printStackTrace(); 
			    Log.e(TAG, "phoneReceiver --------------- return");						
        }
        }
    };
	
    /**
     * On SMS_RECEIVED with remote type 1 and pushMsg_Sms equal to 1, it schedules getSmsFromPhone
     * for 2000 ms later instead of reading the broadcast's extras.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			 String action=intent.getAction();
		try{
			 System.out.println("smsReceiver");
			 if(action.equals("android.provider.Telephony.SMS_RECEIVED") && (BTManager.Me().GetRemoteType() == 1)) {	
		
				// getNewSmsCount runs a provider query each time it is called, so this block
				// queries twice. It produces two lowercase hex digits, for example 10 unread gives
				// "0a".
				if (getNewSmsCount() < 99)
				{
					 String Count = Integer.toHexString(getNewSmsCount());
					 if (Count.length()==1) {
					 		Count = "0" + Count;
				
					 }
				}
				
				  int sw_flg = ICC_APPData.GetInstance().getIntData("pushMsg_Sms");
				  if (sw_flg == 1) 
				  {
					  // mGetRun runs on mGetHandler's looper. A second SMS within the delay queues
					  // a second run.
					  mGetHandler.postDelayed(mGetRun, 2000); 					 
				  }	
			}
			}
			catch (NullPointerException e) {
			    e.printStackTrace(); 
			    Log.e(TAG, "smsReceiver --------------- return");						
   }		
		}
    };
	    
    /**
     * Looks up the number through the PhoneLookup filter URI and returns the display name of the
     * first match. It returns "" when the query throws SecurityException, the cursor is null or
     * nothing matches, and it can return null if the matched name column is null.
     */
    public String getContactNameFromPhoneBook(String phoneNum) {
		String contactName = "";
    	ContentResolver cr = getContentResolver();
		Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNum).build();
		Cursor pCur;
		try {
			pCur = cr.query(uri, null, null, null, null);
		} catch (SecurityException e) {
			return contactName;
		}
		
	    if (pCur == null) return contactName;
	    if (pCur.moveToFirst()) {
	    	contactName = pCur.getString(pCur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
	    }
	    pCur.close(); 
	    return contactName;
    }
    
public String getDisplayNameByNumber(Context context, String number) {
       String displayName = "";
       Cursor cursor = null;
       try {
            context.getContentResolver();
            return displayName;
      } catch (Exception e) {
            e.printStackTrace();                 
      } finally{
           if(cursor!=null){
                  cursor.close();
           }              
     }        
       return displayName;
   }
   
    /**
     * A no-argument Handler, so delayed runs go to the looper of the thread that built the
     * service.
     */
    private Handler mGetHandler = new Handler();
    // 延时读取新短信
    private Runnable mGetRun = new Runnable() {
		
		@Override
		public void run() {
			getSmsFromPhone();				
		}
    };	   

    /**
     * Counts inbox rows (type 1) that are still unread (read 0) in the SMS provider; it returns 0
     * when the query gives a null cursor.
     */
    public int getNewSmsCount() {
		int result = 0;
    	final String SMS_WHERE = "type = 1 and read = 0";

		Uri SMS_INBOX = Uri.parse("content://sms");
		Cursor csr = this.getContentResolver().query(SMS_INBOX, null, SMS_WHERE, null, null);
		if (csr != null) {
			result = csr.getCount();
	    	csr.close();
		}

		return result;
    }
    
    /**
     * Finds unread inbox messages from the last ten minutes, newest first, logs them, and pushes
     * the newest one prefixed with the sender's contact name when there is one.
     */
    public void getSmsFromPhone()
    {
    	ContentResolver smsContent = getContentResolver();
    	String[] projection=new String[]{"address","person","body"};
    	
    	// 最近10分钟内的未读收件短信
    	String where = " type = 1 AND read = 0 AND date >  "+(System.currentTimeMillis()-10*60*1000);
      
      Cursor cur=smsContent.query(Uri.parse("content://sms"), 
              projection,
              where,null,"date desc");

        if(cur!=null){
        	if(cur.moveToFirst()) {
           	  String SegStr;
			  String phNum = cur.getString(cur.getColumnIndex("address"));
			  String Name = getContactNameFromPhoneBook(phNum);
			  
        	  Log.i(TAG, "getSmsFromPhone 1 address <<" + phNum);
        	  Log.i(TAG, "getSmsFromPhone 1 name <<" + Name);
        	  Log.i(TAG, "getSmsFromPhone 1 person<<" + cur.getString(cur.getColumnIndex("person")));
        	  Log.i(TAG, "getSmsFromPhone 1<<" + cur.getString(cur.getColumnIndex("body")));   	  
        	  
              // After moveToFirst this loop logs the bodies of the remaining rows; moveToNext
              // returns false past the last row, so extra iterations log nothing.
              for(int i=0;i<cur.getCount();i++){
            	  if(cur.moveToNext()) {
                	  Log.i(TAG, "getSmsFromPhone 2<<" + cur.getString(cur.getColumnIndex("body")));
            	  }           	  
              }        	  
        		
        	  // Rewinds to the newest row, since the logging loop left the cursor at the end.
        	  if(cur.moveToFirst()) {
        	  
        	  String SMSPushStr = cur.getString(cur.getColumnIndex("body"));
        	  String SMSPhone = cur.getString(cur.getColumnIndex("address"));
			  String SendStr;	
			  String SendStrName = getContactNameFromPhoneBook(SMSPhone);
			  // A non-empty name gives "name&body". For example "Home" and "On my way now" give
			  // the 18-character "Home&On my way now", which is sent as "Home&On my way ...".
			  String SendStr_phone = SendStrName;			 
			  
    		  Log.i(TAG, "getSmsFromPhone 1 address <<" + SMSPhone);
    		  Log.i(TAG, "getSmsFromPhone 1 name <<" + SendStrName);
    		  Log.i(TAG, "getSmsFromPhone 1 person<<" + cur.getString(cur.getColumnIndex("person")));
    		  Log.i(TAG, "getSmsFromPhone 1<<" + cur.getString(cur.getColumnIndex("body")));   	  
    		  
			  String Str_out = null;			
        	  
        	  if (!TextUtils.isEmpty(SendStr_phone))
        	  {
        		  SendStr = SendStr_phone + "&" + SMSPushStr;  
        			 
        	  }
        	  else
        	  {
        		  SendStr = SMSPushStr;
        	  }     
        	  
        	  if (SendStr.length() >15){
              	SegStr = SendStr.substring(0,15);
              	SegStr = SegStr + "...";	
              }
        	  
              else {        	    	  
            	  SegStr = SendStr;
              }
        	 
        	Str_out = Hex.SUcs2toHexStrUTF8(SegStr);					
			// 标志字节：第1位表示短信
			byte[] pushFlags = new byte[8];
			// Flag index 1 marks an SMS; as with calls, only content frames are sent, with no
			// header frame.
			pushFlags[1] = 1;
			String me[] = BtPP_CH.Build_BrltFrameDivPkg("AB", BtPP_CH.CMD_Brlt_PushContent.split("@")[0],Hex.GetOneValueHexStr(Hex.SetByte8G(pushFlags)),Str_out);	
			BTManager.Me().OCmd(0, "", me, 3000);
        	}     	  
          }   	
        	// Closed whether or not any row matched.
        	cur.close();
        }
    }
    
    /**
     * Logs each inbox message, newest first, with the contact name, photo id and contact id looked
     * up by its address. Any exception, including a null cursor, is caught and logged.
     */
    public void TestSMS_1(){
        try {

    		ContentResolver cr = getContentResolver();
            String[] projection = new String[] { "_id", "address", "person","body", "date", "type" };
            Uri uri = Uri.parse("content://sms/inbox");
			Cursor cur = cr.query(uri, projection, null, null, "date desc");

            while (cur.moveToNext()) {
                int nameIndex = cur.getColumnIndex("person");
                int addressIndex = cur.getColumnIndex("address");
                int smsbodyIndex = cur.getColumnIndex("body");
                int dateIndex = cur.getColumnIndex("date");
                int typeIndex = cur.getColumnIndex("type");

                String nameId = cur.getString(nameIndex);

                String address = cur.getString(addressIndex);

                String smsbody = cur.getString(smsbodyIndex);

                // The date column holds epoch milliseconds. The "hh" pattern gives a 12-hour clock
                // with no AM/PM marker.
                Date d = new Date(Long.parseLong(cur.getString(dateIndex)));

                SimpleDateFormat dformat = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");

                String date = dformat.format(d);
                String typeId = cur.getString(typeIndex);
                
                String name = "";
                long photoid = 0;
                long contactid = 0;
                // withAppendedPath encodes the address as one path segment of the lookup URI.
                Uri personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, address);
                Cursor localCursor = cr.query(personUri,
                        new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_ID, ContactsContract.PhoneLookup._ID }, null, null,
                        null);
                System.out.println(localCursor.getCount());
    			if (localCursor.getCount() != 0) {
    				localCursor.moveToFirst();
    				name = localCursor.getString(localCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
    				photoid = localCursor.getLong(localCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_ID));
    				contactid = localCursor.getLong(localCursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
    			}
    			localCursor.close();
                
                Log.d(TAG, "getSms test1 name=" + name + " photoid=" + photoid+ " contactid=" + contactid);
                Log.d(TAG, "getSms test1 person=" + nameId);
                Log.d(TAG, "getSms test1 address=" + address);
                Log.d(TAG, "getSms test1 date=" + date);
                Log.d(TAG, "getSms test1 type=" + typeId);
                Log.d(TAG, "getSms test1 body=" + smsbody);
            }
            cur.close();
         } catch (Exception e) {
        	 e.printStackTrace();
             Log.e(TAG, "TestSMS --------------- return");
       }
        
    }
    
    /**
     * Logs body, address, _id and thread_id for every message in the provider, newest first.
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
     */
    public void TestSMS_2(){
    	final String SMS_URI_ALL   = "content://sms/";
    	
    	Uri SMS_INBOX =Uri.parse(SMS_URI_ALL); 
        String[] projection=new String[]{"*"};  
        
        Cursor c =this.getContentResolver().query(SMS_INBOX, projection, null, null, "date desc"); 
        // Both arrays are sized to the row count, so their index stays in step with the loop
        // counter.
        String[] smsbody = new String[c.getCount()];
        String[] address = new String[c.getCount()];
        int i = 0;
        if(c.moveToFirst())  
        { 
        	for(i=0;i<c.getCount();i++)
        	{
	        	
	        	smsbody[i]= (c.getString(c.getColumnIndexOrThrow("body"))).toString();
	        	address[i]= (c.getString(c.getColumnIndexOrThrow("address"))).toString();
	
	        	String ID = (c.getString(c.getColumnIndexOrThrow("_id"))).toString();
	        	String THREAD_ID = (c.getString(c.getColumnIndexOrThrow("thread_id"))).toString();
	
	        	Log.d(TAG, "getSms address-" + i + " " + address[i]);
	        	Log.d(TAG, "getSms body-" + i + " " + smsbody[i]);
	        	Log.d(TAG, "getSms _id-" + i + " " + ID);
	        	Log.d(TAG, "getSms thread_id-" + i + " " + THREAD_ID);
	        	Log.d(TAG, "getSms --------");
	        	
	        	// Advances at the end of each iteration, so every pass reads the current row
	        	// before moving on.
	        	c.moveToNext();	
        	} 
        }

        if(c.moveToFirst())  
        {

            for(i=0;i<c.getCount();i++){

                smsbody[i]= (c.getString(c.getColumnIndexOrThrow("body"))).toString();

                c.getString(c.getColumnIndex("type")).equalsIgnoreCase("1");

            }

        }
    
    }
    
    /**
     * Handles start messages on the looper given in onCreate.
     */
    private final class ServiceHandler extends Handler {  
        public ServiceHandler(Looper looper) {  
            super(looper);  
        }  
          
        @Override  
        public void handleMessage(Message msg) {  
            Intent intent = (Intent) msg.obj;  
            if (intent != null) {  
                // -1 is logged when the intent has no "msgid" extra.
                int id = intent.getIntExtra("msgid", -1);  
                Log.e(TAG, "handleMessage,id = " + id);   
            }  
            super.handleMessage(msg);  
        } 
    } 
    /**
     * Assigned in onCreate, not at declaration, so they are null until the service is created.
     */
    private Looper mServiceLooper;  
    private ServiceHandler mServiceHandler;   

}
