/*
 * Runs one Bluetooth LE GATT connection inside an Android bound service and relays traffic through
 * app-local broadcasts. connectBLE opens a GATT connection, either at once or after Delay_Connect
 * milliseconds through mDelayHandler. mGattCallback then discovers services, picks the write and
 * read characteristics from one of two UUID sets, enables notifications and reports each state as
 * an ACT_MSG broadcast. Outgoing strings arrive as BT_SendDATA broadcasts; sendMsgReceiver passes
 * them on a worker thread to send_data. Incoming data goes first to an optional OnBLEListener; if
 * the listener does not consume it, the data is reframed and broadcast as BT_InDATA. All
 * per-connection state lives in mBtSrvDatObj, where connect_st blocks new connections until Reset
 * or en_connect clears it.
 */
package com.evdeno.tjdmain.devices.btv1;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.LLog;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.GattAttributesCntt;
import com.evdeno.tjdmain.icentre.ICC_Contents;

import java.util.List;
import java.util.UUID;

public class DevBt_Service extends Service
{

	private final static String TAG = DevBt_Service.class.getSimpleName();
	/**
	 * Set to the latest created instance in init_data; DelayRun_connect uses it as the context for
	 * connectGatt.
	 */
	private static DevBt_Service mContext;
	/**
	 * Set true in init_data and false in unconfigure_data.
	 */
	private static boolean mIsMServiceActive = false;

	/**
	 * When false, connectBLE refuses to connect, Reset keeps the GATT object open, and
	 * initReceiver registers no send receiver.
	 */
	public static boolean 		EN_Connect = true;
	public static boolean 		EN_ReConnect = true;
	/**
	 * Delay in milliseconds; zero or negative connects inside connectBLE, positive values defer
	 * the connect to DelayRun_connect.
	 */
	public static int 			Delay_Connect = 0;
	/**
	 * Type-0 UUID set: 16-bit values placed on the Bluetooth base UUID; it has a single
	 * characteristic that is both written and notified.
	 */
	private static String Service_UUIDStr_MTK  = "000018B0" + "-0000-1000-8000-00805f9b34fb";
	private static String WChrt_UUIDStr__MTK  = "00002b01" + "-0000-1000-8000-00805f9b34fb";

	/**
	 * Type-1 UUID set, used when the type-0 service is absent, with separate read (notify) and
	 * write characteristics.
	 */
	private static String Service_UUIDStr  = "000018D0" + "-0000-1000-8000-00805f9b34fb";
	private static String RChrt_UUIDStr  = "00002D00" + "-0000-1000-8000-00805f9b34fb";
	private static String WChrt_UUIDStr  = "00002D01" + "-0000-1000-8000-00805f9b34fb";

	/**
	 * Values carried in the Act_MsgSeg0 extra of ACT_MSG broadcasts to report connection progress.
	 */
	private	static final String Act_0001	=	"start_Connect";
	private	static final String Act_0002	=	"Connecting";
	private	static final String Act_0003	=	"BLE_Gatt_OnOk";
	private	static final String Act_0004	=   "Disconn";
	private	static final String Act_0005	=   "close";
	private	static final String Act_0006	=   "ManualDisconn";

	/**
	 * Expects four hex digits per argument; for example, "18B0" becomes
	 * "000018B0-0000-1000-8000-00805f9b34fb". The new values only take effect when
	 * get_WCharacteristic looks the service up again, which happens while mWCharacteristic is
	 * null.
	 */
	public static void Set_DevType0_UUID(String Service_UUID,String WChrt_UUID)
	{
		Service_UUIDStr_MTK 	= 	"0000" + Service_UUID  + "-0000-1000-8000-00805f9b34fb";
		WChrt_UUIDStr__MTK  = 	"0000" + WChrt_UUID    + "-0000-1000-8000-00805f9b34fb";

	}

	/**
	 * Same expansion as Set_DevType1's type-0 counterpart; get_RCharacteristic and
	 * get_WCharacteristic read these on their next lookup.
	 */
	public static void Set_DevType1_UUID(String Service_UUID,String RChrt_UUID,String WChrt_UUID)
	{
		Service_UUIDStr  = 	"0000" + Service_UUID + "-0000-1000-8000-00805f9b34fb";
		RChrt_UUIDStr  = 	"0000" + RChrt_UUID    + "-0000-1000-8000-00805f9b34fb";
		WChrt_UUIDStr  = 	"0000" + WChrt_UUID    + "-0000-1000-8000-00805f9b34fb";
	}



	@Override
	public void onCreate()
	{
		super.onCreate();
		LLog.d(TAG,"onCreate------");
		// Marks the service active, publishes the static instance and registers the send receiver.
		init_data();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		LLog.d(TAG,"onStartCommand------");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// unconfigure_data cancels any pending delayed connect, releases the GATT and unregisters
		// the receiver.
		unconfigure_data();
		LLog.d(TAG,"onDestroy------");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		LLog.d(TAG,"onBind------");
		// Returns a LocalBinder, so clients in the same process get this service object directly.
		return mBinder;
	}


	public class LocalBinder extends Binder
	{
		public DevBt_Service getService()
		{
			return DevBt_Service.this;
		}
	}
	private LocalBinder mBinder = new LocalBinder();





	/**
	 * Returns false when the system BluetoothManager or its adapter cannot be obtained.
	 */
	public boolean init_data_ex()
	{
		return mBtSrvDatObj.Init_Data();
	}


	public void init_data()
	{
		mIsMServiceActive = true;
		mContext = this;
		initReceiver();
	}

	public void configure_data()
	{


	}

	public void update_Data()
	{
	}

	public void unconfigure_data()
	{
		
		// Dropping the queued DelayRun_connect first stops a deferred connect from opening a new
		// GATT after close_Client.
		mDelayHandler.removeCallbacksAndMessages(null);
		close_Client();
		unReceiver();
		mIsMServiceActive = false;
	}
	/**
	 * Writes connect_st directly: 0 lets connectBLE proceed, while any other value makes it return
	 * false.
	 */
	public void en_connect(int en)
	{
		mBtSrvDatObj.connect_st = en;
	}

	/**
	 * 0 when the type-0 service was found, 1 otherwise. get_WCharacteristic decides this, and the
	 * value stays 0 before discovery.
	 */
	public int GetRemoteDeviceType()
	{
		return mBtSrvDatObj.RemoteDeviceType ;
	}

	/**
	 * Holds the adapter, GATT handle, cached characteristics and receive buffer that the methods
	 * and callbacks below share.
	 */
	private class DevBt_Service_DataOBJ
	{
		BluetoothManager 			mBtManager;
		BluetoothAdapter 			mBtAdapter;
		/**
		 * Stays 20 until onMtuChanged reports a negotiated value; get_GattMTU returns it.
		 */
		int							mMtuValue;
		BluetoothGatt 				mBtGatt;
		BluetoothGattCharacteristic mWCharacteristic;
		BluetoothGattCharacteristic mRCharacteristic;
		BluetoothGattService 		mGattService;
		String 						mBtDevAddress;

		/**
		 * Connection gate: connectBLE sets it to 1 and only Reset or en_connect sets it back to 0;
		 * a disconnect callback leaves it unchanged.
		 */
		int 					connect_st;
		int RemoteDeviceType;
		/**
		 * Set to 1 when a link drops while the adapter is off; the next connectBLE to the same
		 * address then closes the stale GATT instead of calling connect() on it.
		 */
		int btSwitchflg;


		String[] 				Msg_FrameG;
		/**
		 * Receive buffer: type-0 notification text builds up here until a '#' frame end. Read and
		 * type-1 paths use it only briefly before clearing it.
		 */
		String 					Msg;


		DevBt_Service_DataOBJ()
		{
			connect_st = 0;
			RemoteDeviceType = 0; 
			btSwitchflg = 0;
			// Taking the default adapter here lets isEnabled and connectBLE work before Init_Data
			// is called.
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			mMtuValue = 20; 
			mBtDevAddress = null;
			Msg = "";
			setDefault();

		}

		public boolean Init_Data() {
			if (mBtManager == null) {
				mBtManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				if (mBtManager == null) {
					LLog.e(TAG, "Unable to initialize BluetoothManager.");
					return false;
				}
			}

			mBtAdapter = mBtManager.getAdapter();
			if (mBtAdapter == null) {
				LLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
				return false;
			}

			return true;
		}


		/**
		 * With no adapter or no GATT this returns early and connect_st keeps its value. Otherwise,
		 * when EN_Connect is true, it disconnects, closes and forgets the GATT and both cached
		 * characteristics, so the next lookup searches services again.
		 */
		public void Reset()
		{
			if (mBtAdapter == null || mBtGatt == null) {
				LLog.w(TAG, "BluetoothAdapter not initialized");
				return;
			}
			LLog.i(TAG, "Reset mBtGatt.");
			if (EN_Connect == true) {
				mBtGatt.disconnect();
				mBtGatt.close();
				mBtGatt = null;
				mWCharacteristic = null;
				mRCharacteristic = null;
			}
			// Clearing the gate lets the next connectBLE start a fresh attempt.
			connect_st = 0;

		}

		private void setDefault() {

		}

	}

	public DevBt_Service_DataOBJ mBtSrvDatObj = new DevBt_Service_DataOBJ();

	/**
	 * The default methods do nothing. onIOData returning true means the listener consumed the
	 * data, and the read and notification paths then skip their own broadcast. Its methods are
	 * package-private, so implementations must live in this package.
	 */
	public abstract static class OnBLEListener {
		boolean onIOData(String typ, UUID SrvUUID,  UUID ChrtUUID, byte[] data, String msg)
		{return false;};
		void OnRssiChanged(int rssi) {};
		void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {};
	}



	public boolean isEnabled()
	{
		return ( mBtSrvDatObj.mBtAdapter != null && mBtSrvDatObj.mBtAdapter.isEnabled() == true);
	}


	/**
	 * Last reported signal strength. Only changes are forwarded; for example, 0 then -60 forwards
	 * -60, and a second -60 forwards nothing.
	 */
	protected  int mrssi = 0;




	/**
	 * Returns true once a connection has been started, reused or scheduled; the outcome arrives
	 * later through mGattCallback broadcasts.
	 */
	public boolean connectBLE(String Address)
	{
		if(EN_Connect == false)
		{
			return  false;
		}

		
		// connect_st is set before the address checks. If the adapter is missing or the address is
		// empty, the call returns false with the gate still at 1, and later calls stay blocked
		// until Reset or en_connect(0).
		if (mBtSrvDatObj.connect_st != 0) {
			return false;
		}
		mBtSrvDatObj.connect_st = 1;
		// A null address falls back to the address stored by DevicePara.
		if (null == Address) {
			Address = DevicePara.GetConnectedAddr() ;
		}
		
			LLog.d(TAG,"Address=" + Address);

			
		if (mBtSrvDatObj.mBtAdapter == null || Address == null  || TextUtils.isEmpty(Address)  ) {
			LLog.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		
		broadcast_UpdateACT( null, Act_0001);


		// Same address with a live GATT: reuse it rather than create a second connection object.
		if (mBtSrvDatObj.mBtDevAddress != null
				&& Address.equals(mBtSrvDatObj.mBtDevAddress)
				&& mBtSrvDatObj.mBtGatt != null) {
			LLog.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
			// After the adapter was switched off, the old GATT is closed (EN_Connect is true here)
			// and control falls through to open a new one. Reset has already cleared connect_st at
			// this point.
			if(mBtSrvDatObj.btSwitchflg != 0)
			{
				mBtSrvDatObj.Reset();
				mBtSrvDatObj.btSwitchflg = 0;
			}
			else
			{

				// A successful reconnect request on the existing object is reported as Act_0002
				// right away.
				if (mBtSrvDatObj.mBtGatt.connect()) {

					broadcast_UpdateACT( null, Act_0002);
					return true;
				} else {
					return false;
				}

			}
		}



		if ( Delay_Connect <= 0 ) {
			final BluetoothDevice device = mBtSrvDatObj.mBtAdapter.getRemoteDevice(Address);
		/* connect to the GATT server on the device */
			if (device == null) {
				LLog.w(TAG, "Device not found.  Unable to connect.");
				return false;
			}
			// autoConnect is false, so this is a direct attempt. The address is kept so a later
			// call can reuse this GATT.
			mBtSrvDatObj.mBtGatt = device.connectGatt(this, false, mGattCallback);
			mBtSrvDatObj.mBtDevAddress = Address;
		}
		else {
			// Only one deferred connect is kept: a new call cancels the previous one, and the last
			// address wins.
			mDelayHandler.removeCallbacksAndMessages(null);
			mDelayHandler.postDelayed(DelayRun_connect, Delay_Connect);
			mDelayAddress = Address;
		}
		return true;
	}


	public void close_Client()
    {
		// Broadcasts Act_0005 even when Reset had nothing to close.
		mBtSrvDatObj.Reset();
		broadcast_UpdateACT( null, Act_0005);

    }

	/**
	 * Keeps the GATT object, so connectBLE can later reconnect it with connect().
	 */
	public void disconnect_Gatt() {
		if (mBtSrvDatObj.mBtAdapter == null || mBtSrvDatObj.mBtGatt == null) {
			return;
		}
		mBtSrvDatObj.mBtGatt.disconnect();
	}

	/**
	 * Releases the GATT but leaves the cached characteristics and connect_st untouched.
	 */
	public void close_Gatt() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return;
		}
		mBtSrvDatObj.mBtGatt.close();
		mBtSrvDatObj.mBtGatt = null;
	}

	/**
	 * Stores the bytes in the characteristic before queuing the write; the result arrives in
	 * onCharacteristicWrite.
	 */
	public void wirte_Characteristic(BluetoothGattCharacteristic characteristic, byte[] Data) {
		if (mBtSrvDatObj.mBtAdapter == null || mBtSrvDatObj.mBtGatt == null) {
			LLog.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		characteristic.setValue(Data);
		mBtSrvDatObj.mBtGatt.writeCharacteristic(characteristic);

	}

	/**
	 * Writes whatever value the characteristic already holds; send_data sets it beforehand.
	 */
	public void wirte_Characteristic(BluetoothGattCharacteristic characteristic) {
		if (mBtSrvDatObj.mBtAdapter == null || mBtSrvDatObj.mBtGatt == null) {
			LLog.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBtSrvDatObj.mBtGatt.writeCharacteristic(characteristic);
	}

	public void read_Characteristic(BluetoothGattCharacteristic characteristic) {
		if (mBtSrvDatObj.mBtAdapter == null || mBtSrvDatObj.mBtGatt == null) {
			LLog.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Only the request result is logged; the data itself arrives in onCharacteristicRead.
		if(mBtSrvDatObj.mBtGatt.readCharacteristic(characteristic))
		{
			LLog.w(TAG, "readCharacteristic true");
		}
		else
		{
			LLog.w(TAG, "readCharacteristic false");
		}
    	
	}

	/**
	 * Enables local delivery and, when the characteristic has the client configuration descriptor,
	 * writes that descriptor so the peer starts notifying. Without the descriptor, only the local
	 * step happens.
	 */
	public void En_CharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBtSrvDatObj.mBtAdapter == null || mBtSrvDatObj.mBtGatt == null) {
			LLog.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBtSrvDatObj.mBtGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributesCntt.CLIENT_CHARACTERISTIC_CONFIG));
		LLog.w(TAG, "set Characteristic：" + characteristic.getUuid() + " Notification");
		if (descriptor != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBtSrvDatObj.mBtGatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * Returns null before any connection; otherwise returns the services known after discovery.
	 */
	public List<BluetoothGattService> get_SupportedGattServices() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}

		return mBtSrvDatObj.mBtGatt.getServices();
	}

	/**
	 * -1 means there is no GATT connection.
	 */
	public int get_GattMTU() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return -1;
		}
		return mBtSrvDatObj.mMtuValue;
	}

	public BluetoothGatt get_Gatt() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}
		return mBtSrvDatObj.mBtGatt;
	}


	public BluetoothGattService get_GattService(String ServiceUUID) {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}
		return mBtSrvDatObj.mBtGatt.getService(UUID.fromString(ServiceUUID));
	}

	/**
	 * Returns null when there is no GATT or the service is missing; a malformed UUID string makes
	 * UUID.fromString throw.
	 */
	public BluetoothGattCharacteristic get_GattServiceCharacteristic(String ServiceUUID, String CharacteristicUUID) {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}
		BluetoothGattService possibleGattService = mBtSrvDatObj.mBtGatt.getService(UUID.fromString(ServiceUUID));
		if (possibleGattService != null) {
			return possibleGattService.getCharacteristic(UUID.fromString(CharacteristicUUID));
		}
		return null;
	}

	/**
	 * Scans every service and enables notifications on each matching characteristic, returning the
	 * last match. The case-insensitive compare lets upper-case UUID strings match the lower-case
	 * UUID text.
	 */
	public BluetoothGattCharacteristic find_CharInGattServices(List<BluetoothGattService> gattSupportedServices, String CharUUID) {
		if (gattSupportedServices == null) {
			return null;
		}
		BluetoothGattCharacteristic mGattDefCharacteristic = null;
		for (BluetoothGattService gattService : gattSupportedServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			for (BluetoothGattCharacteristic gattCharacteristic :  gattCharacteristics) {
				if (CharUUID.equalsIgnoreCase(gattCharacteristic.getUuid().toString())) {
					En_CharacteristicNotification(gattCharacteristic,true);
					mGattDefCharacteristic = gattCharacteristic;
				}
			}
		}
		return mGattDefCharacteristic;
	}

	/**
	 * Notify wins over read: properties NOTIFY|READ give 2, READ alone gives 1, and neither gives
	 * -1.
	 */
	public int get_GattDefProperties(BluetoothGattCharacteristic gattCharacteristic) {
		int charaProp = gattCharacteristic.getProperties();
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			return 2;
		} else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
			return 1;
		}
		return -1;
	}

	/**
	 * Looks the characteristic up once and caches it. As a side effect it sets mGattService and
	 * RemoteDeviceType: 0 when the type-0 service exists, otherwise 1. If neither service is
	 * found, mGattService ends up null.
	 */
	public BluetoothGattCharacteristic get_WCharacteristic() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}

		if (mBtSrvDatObj.mWCharacteristic == null)
		{

			mBtSrvDatObj.mGattService = mBtSrvDatObj.mBtGatt.getService(UUID.fromString(Service_UUIDStr_MTK));
			if (null != mBtSrvDatObj.mGattService)
			{
				mBtSrvDatObj.RemoteDeviceType = 0;
				mBtSrvDatObj.mWCharacteristic = mBtSrvDatObj.mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr__MTK));
			}
			else
			{
				mBtSrvDatObj.RemoteDeviceType = 1;
				mBtSrvDatObj.mGattService = mBtSrvDatObj.mBtGatt.getService(UUID.fromString(Service_UUIDStr));
				if (null != mBtSrvDatObj.mGattService)
				{
					mBtSrvDatObj.mWCharacteristic = mBtSrvDatObj.mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr));
				}
			}
		}
		return mBtSrvDatObj.mWCharacteristic;
	}

	/**
	 * Uses the type-1 service and caches the result in mRCharacteristic until Reset clears it.
	 */
	public BluetoothGattCharacteristic get_RCharacteristic() {
		if (mBtSrvDatObj.mBtGatt == null) {
			return null;
		}

		if (mBtSrvDatObj.mRCharacteristic == null)
		{
			mBtSrvDatObj.mGattService = mBtSrvDatObj.mBtGatt.getService(UUID.fromString(Service_UUIDStr));
			mBtSrvDatObj.mRCharacteristic = mBtSrvDatObj.mGattService.getCharacteristic(UUID.fromString(RChrt_UUIDStr));
		}

		return mBtSrvDatObj.mRCharacteristic;
	}

	private void broadcast_UpdateACT(final String act) {
		final Intent intent = new Intent(act);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * setPackage limits delivery to receivers in this app's package.
	 */
	private void broadcast_UpdateACT( final String address_, final String act) {
		final Intent intent = new Intent(ICC_Contents.ACT_MSG);
		intent.putExtra(ICC_Contents.Act_MsgSeg0, act);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * Delivers one received frame or hex string in the BT_InDATA_D0 extra.
	 */
	private void broadcast_UpdateData(final String address_, final String strInfo) {
		final Intent intent = new Intent(ICC_Contents.BT_InDATA);
		intent.putExtra(ICC_Contents.BT_InDATA_D0, strInfo);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}



    /**
     * Reports how many characters of a partial frame are waiting in the receive buffer.
     */
    public int GetBufDataLen()
    {
        return mBtSrvDatObj.Msg.length();
    }




	private void sendMessageHandle(String msg)
	{
	}


	/**
	 * When the UUID matches targetUUID, reads an integer at offset 1, 16-bit if the BROADCAST
	 * property bit is set and 8-bit otherwise. For any other characteristic it turns the raw bytes
	 * into a String in the platform charset. It returns null when a non-matching value is empty.
	 */
	private String format_CharttValue(final BluetoothGattCharacteristic characteristic, String targetUUID)
	{
		String strValue = null;
		if(targetUUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
			int formatType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0 ?
					BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
			Integer charValue = characteristic.getIntValue(formatType, 1);
			strValue = String.valueOf(charValue.intValue());

		}else {
			final byte[] valueBytes = characteristic.getValue();
			if (valueBytes != null && valueBytes.length > 0) {
				final StringBuilder sb = new StringBuilder(valueBytes.length);
				strValue = new String(valueBytes);
			}
		}

		return strValue;
	}

	/**
	 * Type 0 writes the text as the characteristic's string value; type 1 converts the hex
	 * characters to bytes first. Exceptions are caught so a failing send does not end the
	 * receiver's worker thread.
	 */
	public void send_data(String data) {

		try {
			LLog.SystemOut("","Send: "+data);
			if( mBtSrvDatObj.RemoteDeviceType == 0)
			{
				if (mBtSrvDatObj.mWCharacteristic != null) {
					mBtSrvDatObj.mWCharacteristic.setValue(data);
				}
			}
			else
			{

				mBtSrvDatObj.mWCharacteristic.setValue(Hex.HexChars2Bytes(data.toCharArray()));
			}

			if(mBtSrvDatObj.mWCharacteristic != null)
			{
				wirte_Characteristic(mBtSrvDatObj.mWCharacteristic);
			}


		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private Handler ShowMsg_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};





	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Maps each connection state to a broadcast; a successful connect continues with
			// service discovery.
			if (newState == BluetoothProfile.STATE_CONNECTING) {
				broadcast_UpdateACT( null, Act_0002);
			}
			else if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Discovery uses the stored GATT; its result arrives in onServicesDiscovered.
				LLog.i(TAG, "Connected to GATT server.");
				// Attempts to discover services after successful connection.
				LLog.i(TAG, "Attempting to start service discovery:" +
						mBtSrvDatObj.mBtGatt.discoverServices());
			}
			else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				LLog.i(TAG, "Disconnected from GATT server.");
				
				// DevBt_Mgr's manual-disconnect flag picks Act_0006 over Act_0004; connect_st is
				// not cleared in either case.
				if(DevBt_Mgr.getMe().ManualDisconn_Get() == true)
				{
					broadcast_UpdateACT(null, Act_0006);
				}
				else
				{
					broadcast_UpdateACT(null, Act_0004);
					// A disconnect caused by turning Bluetooth off marks the GATT as stale for
					// connectBLE.
					if( isEnabled() == false)
					{
						mBtSrvDatObj.btSwitchflg = 1;
					}
				}

			}
			else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
				broadcast_UpdateACT( null, "disconnecting");

			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				LLog.w(TAG ,"onServicesDiscovered received: " + status);

				// Called first so the device type and mGattService are known before notifications
				// are enabled.
				get_WCharacteristic();
				if (mBtSrvDatObj.mGattService == null)
				{
					LLog.w(TAG, "onServicesDiscovered: expected service not found");
					return;
				}
				// Type 0 is notified on its write characteristic; type 1 uses its separate read
				// characteristic.
				if( mBtSrvDatObj.RemoteDeviceType == 0)
				{
					En_CharacteristicNotification(get_WCharacteristic(), true);
				}
				else
				{
					En_CharacteristicNotification(get_RCharacteristic(), true);
				}

				// Act_0003 tells listeners the link is ready for send_data.
				broadcast_UpdateACT( null, Act_0003);



			} else {
				LLog.w(TAG, "onServicesDiscovered received: " + status);
			}
			
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				
				final UUID SrvUUID = characteristic.getService().getUuid();
				final UUID ChrtUUID = characteristic.getUuid();
				final byte[] data = characteristic.getValue();

				// If the listener does not take it, the value is hex-formatted, broadcast and the
				// buffer is cleared.
				if(_exOnIO("onCharacteristicRead",SrvUUID,ChrtUUID,data,"OK") == false)
				{

					mBtSrvDatObj.Msg = Hex.Bytes2HexStr_f(characteristic.getValue());
					LLog.w(TAG, "onCharacteristicRead received<<" + status + " UUID: " + characteristic.getUuid().toString() + " Data: " + mBtSrvDatObj.Msg);
					broadcast_UpdateData(null, mBtSrvDatObj.Msg);
					mBtSrvDatObj.Msg="";
				}
			}
			else
			{
				final UUID SrvUUID = characteristic.getService().getUuid();
				final UUID ChrtUUID = characteristic.getUuid();
				// A failed read reaches only the listener, with null data and "Error"; nothing is
				// broadcast.
				_exOnIO("onCharacteristicRead",SrvUUID,ChrtUUID,null,"Error");
			}

		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				final byte[] data = characteristic.getValue();
				final UUID SrvUUID = characteristic.getService().getUuid();
				final UUID ChrtUUID = characteristic.getUuid();
				// The listener's return value is ignored here; the rest only logs the written
				// data.
				_exOnIO("onCharacteristicWrite",SrvUUID,ChrtUUID,data,"OK");
				if( mBtSrvDatObj.RemoteDeviceType == 0)
				{
					if(data != null)
					{
						try {
							LLog.w(TAG, "onCharacteristicWrite >>" + status + "  Data: " + new String(data));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				else
				{
					if(data != null)
					{
						try {
							LLog.w(TAG, "onCharacteristicWrite >>" + status + "  Data: " + Hex.Bytes2HexStr_f(data));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			else
			{
				final UUID SrvUUID = characteristic.getService().getUuid();
				final UUID ChrtUUID = characteristic.getUuid();
				_exOnIO("onCharacteristicWrite",SrvUUID,ChrtUUID,null,"Error");
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

			final byte[] data = characteristic.getValue();
			final UUID SrvUUID = characteristic.getService().getUuid();
			final UUID ChrtUUID = characteristic.getUuid();
			final boolean exFg = _exOnIO("onCharacteristicChanged",SrvUUID,ChrtUUID,data,"OK");
			if (data != null && exFg == false)
			{
				// Type 0 sends text that may span several notifications, so chunks are joined in
				// Msg and split on '#'.
				if( mBtSrvDatObj.RemoteDeviceType == 0)
				{
					final String dstr = new String(data);
					LLog.w(TAG, "onCharacteristicChanged <<" + dstr);

					mBtSrvDatObj.Msg = mBtSrvDatObj.Msg + dstr;

					if( mBtSrvDatObj.Msg.contains("#")) {

						int End_Index = mBtSrvDatObj.Msg.indexOf("#");

						// At most one frame leaves per notification. With "AB#CD", End_Index is 2,
						// "AB#" is broadcast and "CD" is kept. With "AB#" or "#AB", the whole
						// buffer is broadcast and cleared. With "A#B#", "A#" is sent and "B#"
						// waits for the next chunk.
						if(End_Index > 0
							&& End_Index + 1 < mBtSrvDatObj.Msg.length()) {


							String En_Data = mBtSrvDatObj.Msg.substring(0, End_Index+1);
							LLog.SystemOut("", "onCharacteristicChanged data 11>>:" + En_Data );
							broadcast_UpdateData(null, En_Data);
							mBtSrvDatObj.Msg = mBtSrvDatObj.Msg.substring(End_Index + 1);

						}
						else {

							LLog.SystemOut("", "onCharacteristicChanged data 22>>:" + mBtSrvDatObj.Msg );
							broadcast_UpdateData(null, mBtSrvDatObj.Msg);
							mBtSrvDatObj.Msg = "";
						}
					}
					else if(mBtSrvDatObj.Msg.equals("NULL")) {
						mBtSrvDatObj.Msg = "";
					}
					else if(mBtSrvDatObj.Msg.equals("$LHBT TJD_Dev TJD_AP")) {
						if(BTPP_WKR.DatLink_Step != 129)
						{
							BTPP_WKR.DatLink_Step = 128;
						}
						mBtSrvDatObj.Msg = "";
					}
				}
				else
				{
					// Type 1 notifications are not buffered: each is broadcast as its own hex
					// string.
					mBtSrvDatObj.Msg = Hex.Bytes2HexStr_f(characteristic.getValue());
					LLog.SystemOut("", "onCharacteristicChanged data <<" + mBtSrvDatObj.Msg);
					broadcast_UpdateData(null, mBtSrvDatObj.Msg);
					mBtSrvDatObj.Msg="";
				}

			}
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorRead(gatt, descriptor, status);

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if(rssi != mrssi) {
					mrssi = rssi;
					_exOnRssiChanged(mrssi);
				}
			}
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			super.onMtuChanged(gatt, mtu, status);
			LLog.w(TAG, "onMtuChanged mtu=" + mtu);
			// Stored for get_GattMTU before the listener is told.
			mBtSrvDatObj.mMtuValue = mtu;
			if(mForOutside_LeListenerCB != null)
			{
				mForOutside_LeListenerCB.onMtuChanged(gatt, mtu, status);
			}
		}
	};


	/**
	 * Created with no looper argument, so it runs DelayRun_connect on the looper of the thread
	 * that builds the service.
	 */
	Handler mDelayHandler = new Handler();
	String mDelayAddress  = "";
	private Runnable DelayRun_connect = new Runnable() {
		@Override
		public void run() {
			// Runs after Delay_Connect ms with the address saved by connectBLE; connect_st is
			// already 1 from that call.
			final BluetoothDevice device = mBtSrvDatObj.mBtAdapter.getRemoteDevice(mDelayAddress);
		/* connect to the GATT server on the device */
			if (device == null) {
				LLog.w(TAG, "Device not found.  Unable to connect.");
				return ;
			}
			mBtSrvDatObj.mBtGatt = device.connectGatt(mContext, false, mGattCallback);
			mBtSrvDatObj.mBtDevAddress = mDelayAddress;

		}
	};




	private class clientThread extends  Thread
	{




	}

	private class readThread extends  Thread
	{



	}


	/**
	 * Each broadcast is handled on a new thread. Locking the service keeps batches from separate
	 * broadcasts from interleaving. Items in a batch are 2000 ms apart with no pause after the
	 * last, so three items take about 4 s.
	 */
	private BroadcastReceiver sendMsgReceiver = new BroadcastReceiver() {


		@Override
        public void onReceive(Context context, Intent intent) {
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					String[] sTrsData = intent.getStringArrayExtra(ICC_Contents.BT_SendDATA_D0);
					synchronized (DevBt_Service.this) {


					for(int i = 0;i < sTrsData.length;i++)
					{
						send_data(sTrsData[i]);

						if(sTrsData.length > 1) {

							if(i < sTrsData.length-1) {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
					}

				}
			}).start();

        }
    };

	/**
	 * On Android 13 and later the receiver is not exported; earlier versions require senders to
	 * hold BT_SendDATA_PERMISSION. With EN_Connect false, nothing is registered.
	 */
	private void initReceiver(){
		if(EN_Connect == true) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ICC_Contents.BT_SendDATA);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(sendMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(sendMsgReceiver, filter, ICC_Contents.BT_SendDATA_PERMISSION, null);
			}
		}
	}


	/**
	 * Errors are swallowed, for example when EN_Connect kept the receiver from ever being
	 * registered.
	 */
	private void unReceiver(){
		try {
			unregisterReceiver(sendMsgReceiver);
		}catch (Exception e){}
	}

	/**
	 * Only one listener is kept; setCallback replaces it, and null removes it.
	 */
	public OnBLEListener mForOutside_LeListenerCB ;
	/**
	 * Without a listener this returns false, so the service handles and broadcasts the data
	 * itself.
	 */
	protected  boolean _exOnIO(String typ, UUID SrvUUID, UUID ChrtUUID, byte[] data,String msg)
	{
		if( mForOutside_LeListenerCB != null)
		{
			return mForOutside_LeListenerCB.onIOData(typ, SrvUUID, ChrtUUID, data,  msg);
		}
		return false;
	}
	protected void _exOnRssiChanged(int rssi)
	{
		if( mForOutside_LeListenerCB != null)
		{
			mForOutside_LeListenerCB.OnRssiChanged(rssi);
		}
	}
	public void setCallback(OnBLEListener callback)
	{
		mForOutside_LeListenerCB = callback;
	}

}
