/*
 * Forwards ECG packets from the BTManager singleton to one static listener and sends ECG start and
 * stop commands. Register_ECG stores the listener and installs IO and data-notify callbacks in
 * slot 0; unRegister_ECG clears both callbacks by passing null. Register should come before
 * Start_ECG so that returning packets have a receiver.
 */
package com.melroRen;

import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;

public class BTData_Ctr {
	private static final String TAG = "BLE_Ctr";
	/**
	 * A single static slot, so a second Register_ECG call replaces the earlier listener.
	 */
	private static ECGDATA_Callback ecgData_cb = null;
	public static void Register_ECG(ECGDATA_Callback in_ECGDATA_Callback){
		ecgData_cb = in_ECGDATA_Callback;
		BTManager.Me().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
			@Override
			public boolean onIOData(String IOName, byte[] data) {
				String TempStr = Hex.Bytes2HexStr_f(data);
				Log.w(TAG, "onIOData:" + IOName +  "  " + TempStr);
				if(IOName.equals("Notify")){
					// ECG waveform (0x19), ECG heart rate / blood pressure (0x18), or 0x55 packets
					if((data[2] == 0x19) || (data[2] == 0x18) || (data[1] == 0x55)){
						if(ecgData_cb != null)
							ecgData_cb.onEcgData(data);
					}
				}
				// Returns true for every IO event, whether or not the packet was forwarded.
				return true;
			}

			@Override
			public void onIOFailure(String IOName) {
				Log.w(TAG, "onIOFailure:" + IOName);

			}

			@Override
			public void onIOSuccess(String IOName) {
				Log.w(TAG, "onIOSuccess:" + IOName);
			}
		});
		
		// The data-notify callback only logs its data and returns false.
		BTManager.Me().SetOnDataNotifyCallback(0, null, new BTManager.BTMDataNotifyCallback() {
			@Override
			public boolean onRecieve(byte[] data) {
				Log.w(TAG, "onRecieve:" + Hex.Bytes2HexStr_f(data));
				return false;
			}
			@Override
			public boolean onNotify(byte[] data) {
				Log.w(TAG, "onNotify:" + Hex.Bytes2HexStr_f(data));
				return false;
			}
		});
	}
	
	public static void unRegister_ECG(){
		BTManager.Me().SetOnIOCallback(0, null, null);
		BTManager.Me().SetOnDataNotifyCallback(0, null, null);
	}
	
	public static void Start_ECG(){
        // 2 = connected
        if(BTManager.Me().Get_Connect_flag() == 2){
        	// O_PP_Brlt returns an array, and only its first element is sent; nothing is sent
        	// unless the connect flag equals 2.
        	String[] sendStr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_ECG_START, "");
        	BTManager.Me().mRemoteLeAEDev.send_dataStr(sendStr[0]);
        }
	}
	
	public static void Stop_ECG(){
        if(BTManager.Me().Get_Connect_flag() == 2){
        	String[] sendStr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_ECG_STOP, "");
        	BTManager.Me().mRemoteLeAEDev.send_dataStr(sendStr[0]);
        }
	}

	
	public interface ECGDATA_Callback
	{
		/**
		 * Receives the raw packet unparsed, header bytes included.
		 */
		public void onEcgData(byte[] EcgData);
	}

}
