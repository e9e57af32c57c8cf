/*
 * Builds on the Nordic Android BLE library's LegacyBleManager as a base for a concrete device
 * manager. Public methods enqueue connect, disconnect, MTU, notification, read and write requests,
 * and results come back through abstract hooks that subclasses implement. Connection events reach
 * connCallback, which logs them and turns connecting, ready, disconnected and error into
 * BtConnState values for onConnectStateChange. GattCallback keeps the BluetoothGatt found during
 * service discovery, and connCallback then hands that object to onDiscoveredServices. Requests run
 * one at a time in the library's queue, in the order they were enqueued.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.UUID;

import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpBleCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpDataReceivedCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpDataSentCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpFailCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpSuccessCallback;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BleAbsConnManager extends LegacyBleManager<NpBleCallback> {

	/**
	 * Filled in by GattCallback.isRequiredServiceSupported during service discovery; null before
	 * the first discovery.
	 */
	private BluetoothGatt gatt;

	/**
	 * Created on first use in getGattCallback, so the library always gets the same instance.
	 */
	private BleManager.BleManagerGattCallback gattCallback;
	/**
	 * Only four events change state. Connecting gives CONNECTING, ready gives CONNECTED, and
	 * disconnected and error both give CONNEXCEPTION. Bonding, link loss and the other events are
	 * only logged.
	 */
	private NpBleCallback connCallback = new NpBleCallback() {

		@Override
		public void onBonded(BluetoothDevice device) {
			BtLogManager.log("onBonded : " + device.getAddress());
		}

		@Override
		public void onBondingFailed(BluetoothDevice device) {
			BtLogManager.log("onBondingFailed : " + device.getAddress());
		}

		@Override
		public void onBondingRequired(BluetoothDevice device) {
			BtLogManager.log("onBondingRequired : " + device.getAddress());
		}

		@Override
		public void onDeviceConnected(BluetoothDevice device) {
			BtLogManager.log("onDeviceConnected : " + device.getAddress() + "=====>连接成功");
		}

		@Override
		public void onDeviceConnecting(BluetoothDevice device) {
			BtLogManager.log("onDeviceConnecting : " + device.getAddress() + "======>连接中");
			onConnectStateChange(BtConnState.CONNECTING);
		}

		@Override
		public void onDeviceDisconnected(BluetoothDevice device) {
			BtLogManager.log("onDeviceDisconnected:" + device.getAddress());
			// Every disconnect reports CONNEXCEPTION, including one requested through
			// disConnectDevice.
			onConnectStateChange(BtConnState.CONNEXCEPTION);
		}

		@Override
		public void onDeviceDisconnecting(BluetoothDevice device) {
			BtLogManager.log("onDeviceDisconnecting : " + device.getAddress());
		}

		@Override
		public void onDeviceNotSupported(BluetoothDevice device) {
			BtLogManager.log("onDeviceNotSupported : " + device.getAddress());
		}

		@Override
		public void onDeviceReady(BluetoothDevice device) {
			BtLogManager.log("onDeviceReady : " + device.getAddress());
			// CONNECTED is reported only at ready, which the library signals after service
			// discovery and initialization, not at the earlier connected event.
			onConnectStateChange(BtConnState.CONNECTED);
		}

		@Override
		public void onError(BluetoothDevice device, String message, int errorCode) {
			BtLogManager.log("onError : " + device.getAddress() + "==========>连接异常");
			onConnectStateChange(BtConnState.CONNEXCEPTION);
		}

		@Override
		public void onLinkLossOccurred(BluetoothDevice device) {
			BtLogManager.log("onLinkLossOccurred : " + device.getAddress());
		}

		@Override
		public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
			BtLogManager.log("onServicesDiscovered : " + device.getAddress());
			// The gatt field passed on here is filled in by
			// GattCallback.isRequiredServiceSupported during the same discovery.
			onDiscoveredServices(gatt);
		}
	};

	public BleAbsConnManager(Context context) {
		super(context);
		// Registers connCallback as the receiver of all of the library's connection and bonding
		// events.
		setGattCallbacks(connCallback);
	}

	/** The GATT of the connected device, once its services are found (else null). */
	public BluetoothGatt getGatt() {
		return gatt;
	}

	/**
	 * 加载配置
	 */
	protected abstract void loadCfg();

	/**
	 * Left empty, so the library's internal log messages are discarded. This class logs through
	 * BtLogManager instead.
	 */
	@Override
	public void log(int priority, String message) {

	}

	@Override
	protected boolean shouldClearCacheWhenDisconnected() {
		// Returning true asks the library to refresh the device's service cache on disconnect, so
		// services are discovered again on the next connection.
		return true;
	}

	/**
	 * 连接设备
	 * @param device
	 */
	public void connDevice( BluetoothDevice device ){
		connectCode(device);
	}

	protected void connectCode( BluetoothDevice device){

		// retry(1, 500) allows one more attempt 500 ms after a failed first try.
		// useAutoConnect(false) makes a direct connection instead of waiting in the background for
		// the device.
		connect(device)
				.retry(1, 500)
				.useAutoConnect(false)
				.enqueue();
	}

	/**
	 * 断开设备
	 */
	public void disConnectDevice(){
		// When nothing is connected, no request is enqueued and neither log callback runs.
		if (isConnected()) {
			disconnect().fail(( device, status ) -> {
				logDisconnectFailure(device, status);
			}).done( device -> {
				logDisconnectSuccess(device);
			}).enqueue();
		}
	}

	private static void logDisconnectSuccess( BluetoothDevice device){
		BtLogManager.log("disConnectDevice -> onRequestCompleted = " + device.getAddress());
	}

	private static void logDisconnectFailure(BluetoothDevice device, int status) {
		BtLogManager.log("disConnectDevice -> onRequestFailed = " + device.getAddress() + ",status = " + status);
	}

	@Override
	protected BleManagerGattCallback getGattCallback() {
		if (gattCallback == null) gattCallback = new GattCallback();
		return gattCallback;
	}

	/**
	 * 请求 MTU
	 * @param mtu
	 */
	public void requestMTU( int mtu ){
		// onMTUChanged receives the negotiated MTU, which can be smaller than the requested value
		// when the device supports less.
		super.requestMtu(mtu).with(new MtuCallback() {
			@Override
			public void onMtuChanged(BluetoothDevice device, int mtu) {
				BtLogManager.logBle("onMtuChanged : { " + mtu + " }");
				onMTUChanged(mtu);
			}
		}).enqueue();
	}

	/**
	 * 关闭监听数据
	 * @param characteristic
	 */
	public void disableNotification( BluetoothGattCharacteristic characteristic ){
		// The library writes the characteristic's notification descriptor, and this callback logs
		// once that write has been sent.
		disableNotifications(characteristic).with(new NpDataSentCallback(characteristic) {
			@Override
			public void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data) {
				BtLogManager.logBle("onDataSent : " + characteristic.getUuid().toString() + "{ disableNotifications }");
			}
		}).enqueue();
	}

	/**
	 * 开启监听数据
	 * @param characteristic
	 */
	public void enableNotification( BluetoothGattCharacteristic characteristic ){
		enableNotifications(characteristic).with(new NpDataSentCallback(characteristic) {
			@Override
			public void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data) {
				BtLogManager.logBle("onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");
			}
		}).enqueue();
	}

	/**
	 * 写数据
	 */
	public void write(final BluetoothGattCharacteristic characteristic ){
		// The bytes come from characteristic.getValue() at call time, so the caller must set the
		// value before calling. The service UUID is read from the characteristic when the request
		// starts.
		final UUID characteristicUUID = characteristic.getUuid();

		final byte[] data = characteristic.getValue();

		// The hooks fire in request order: onBeforeWriteData when the request starts, a log line
		// for the bytes sent, then onDataWriteSuccess on completion or onDataWriteFail with the
		// GATT status.
		super.writeCharacteristic(characteristic, data).with(new NpDataSentCallback(characteristic) {
			@Override
			public void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data) {
				BtLogManager.logBle("Write : " + characteristicUUID.toString() + "{ " + BtUtil.byte2HexStr(data) + " }");
			}
		}).before(new BeforeCallback() {
			@Override
			public void onRequestStarted(BluetoothDevice device) {
				BleAbsConnManager.this.onBeforeWriteData( characteristic.getService().getUuid(),
						characteristicUUID,
						data );
			}
		}).done(new NpSuccessCallback(characteristic,data) {
			@Override
			public void onRequestCompleted(BluetoothGattCharacteristic w, byte[] data) {
				BleAbsConnManager.this.onDataWriteSuccess(w, data);
			}
		}).fail(new NpFailCallback(characteristicUUID, data) {
			@Override
			public void onRequestFailed(UUID characteristicUUID, byte[] value, int status) {
				BleAbsConnManager.this.onDataWriteFail(characteristic,value,status);
			}
		}).enqueue();
	}

	/**
	 * 让characteristic监听设备的变化
	 */
	public void setCharacteristicNotificationCallback( BluetoothGattCharacteristic characteristic){
		// Only registers a handler and enqueues nothing. Data arrives only after
		// enableNotification. onDataChanged always receives 0 as its third argument instead of the
		// library's dataState.
		setNotificationCallback(characteristic).with(new NpDataReceivedCallback(characteristic) {
			@Override
			public void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] data, int dataState) {
				BleAbsConnManager.this.onDataChanged(characteristic, data,0);
			}
		});
	}

	public void removeNotificationCallback( BluetoothGattCharacteristic characteristic){
		// Passing null removes the handler, so later notifications on this characteristic no
		// longer reach onDataChanged.
		setNotificationCallback(characteristic).with(null);
	}

	/**
	 * 读
	 * @param characteristic
	 */
	public void read( BluetoothGattCharacteristic characteristic){
		super.readCharacteristic(characteristic).with(new DataReceivedCallback() {
			@Override
			public void onDataReceived(BluetoothDevice device, Data data) {
				// The Data wrapper is unpacked to its raw bytes before being handed to onDataRead.
				BleAbsConnManager.this.onDataRead(characteristic, data.getValue());
			}
		}).enqueue();
	}

	protected abstract void onMTUChanged( int mtu );

	/**
	 * 连接状态
	 * @param connState
	 */
	protected abstract void onConnectStateChange( BtConnState connState );

	/**
	 * 连接后发现设备的提供的服务
	 * @param gatt
	 */
	protected abstract void onDiscoveredServices( BluetoothGatt gatt );

	/**
	 * 读取数据
	 * @param characteristic
	 * @param data
	 */
	protected abstract void onDataRead(BluetoothGattCharacteristic characteristic, byte[] data);

	/**
	 * 数据变化调用监听的回调
	 * @param characteristic
	 */
	protected abstract void onDataChanged( BluetoothGattCharacteristic characteristic, byte[] data, int deviceState );

	/**
	 * 写数据
	 */
	protected abstract void onBeforeWriteData( UUID serviceUUID, UUID characteristicUUID, byte[] data );

	/**
	 * 写数据成功
	 * @param w
	 * @param data
	 */
	protected abstract void onDataWriteSuccess(BluetoothGattCharacteristic w, byte[] data );

	/**
	 * 写数据失败
	 * @param w
	 * @param data
	 */
	protected abstract void onDataWriteFail(BluetoothGattCharacteristic w, byte[] data, int status );

	/**
	 * Library-side callback that the library obtains through getGattCallback.
	 */
	class GattCallback extends BleManagerGattCallback {

		@Override
		protected void initialize() {
			BtLogManager.log("initialize");
		}

		@Override
		public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
			// Returning true accepts any device whatever its services. The call is used only to
			// keep the gatt for getGatt and onDiscoveredServices.
			BleAbsConnManager.this.gatt = gatt;
			return true;
		}

		@Override
		protected void onDeviceDisconnected() {
			BtLogManager.log("onDeviceDisconnected-->mGattCallback");
		}

		@Override
		protected void onServicesInvalidated() {
		}
	}

}
