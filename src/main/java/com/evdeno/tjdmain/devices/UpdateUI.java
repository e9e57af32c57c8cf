/*
 * Keeps a static registry of UI listeners keyed by name and pushes data updates to them, either to
 * one named page or broadcast by data type. A new listener is inactive and receives nothing until
 * EnUpdateUiListener sets it to 1. Its wanted type decides which dispatch path reaches it: a
 * listener left at -1 gets only page dispatch, and any other value gets only data dispatch.
 * Registering under an existing key replaces the earlier listener.
 */
package com.evdeno.tjdmain.devices;

import java.util.HashMap;

import libs.tjd_module_base.log.core.TJDLog;

public class UpdateUI {
	private static final String TAG = UpdateUI.class.getSimpleName();

	public static final String UI_PageDATA_HEALTH = "Ui_PageData_Health";
	public static final String UI_PageDATA_HEARTRATE = "Ui_PageData_Heartrate";
	public static final String UI_PageDATA_PEDO = "Ui_PageData_Pedo";
	public static final String UI_PageDATA_MAIN = "Ui_PageData_Main";
	public static final String UI_PageDATA_TODAY = "Ui_PageData_Today";
	public static final String UI_PageDATA_SLEEP = "Ui_PageData_Sleep";
	public static final String UI_PageDATA_BLOODPRESS = "Ui_PageData_Bloodpress";
	public static final String UI_PageDATA_BLOODOXYGEN = "Ui_PageData_BloodOxygen";

	public static final int UI_DATA_PEDO = 1;
	public static final int UI_DATA_SLEEP = 2;
	public static final int UI_DATA_HEARTRATE = 3;
	public static final int UI_DATA_BLOODPRESS = 4;
	public static final int UI_DATA_BLOODOXYGEN = 5;
	public static final int UI_DATA_SyncProgress = 200;

	private static HashMap<String, UpdateUiListener> UpUiListenerHsM = new HashMap<String, UpdateUI.UpdateUiListener>();

	public static void SetUpdateUiListener(String keyName, UpdateUiListener Upm) {
		UpUiListenerHsM.put(keyName, Upm);
	}

	/**
	 * A wanted type of 0 accepts every data type, and a positive value such as UI_DATA_SLEEP
	 * accepts only that type.
	 */
	public static void SetUpdateUiListener(String keyName, UpdateUiListener Upm, int NeedDataType) {
		Upm.WantDataType = NeedDataType;
		UpUiListenerHsM.put(keyName, Upm);
	}

	public static void EnUpdateUiListener(UpdateUiListener Upm, int isActive) {
		Upm.isActive = isActive;
	}

	public static UpdateUiListener GetUpdateUiListener(String keyName) {
		UpdateUiListener keyObj = UpUiListenerHsM.get(keyName);
		if (keyObj == null)
			return null;

		return keyObj;
	}

	public static void UpdateUi_ForPage(String PageXName, int DataType, String StrData) {
		TJDLog.log("PageName=" + PageXName + " DataType=" + DataType);
		UpdateUiListener keyObj = GetUpdateUiListener(PageXName);
		if (keyObj == null)
			return;

		// Reaches the listener only while its wanted type is still the default -1, so a listener
		// registered with a data type is skipped here even when its key matches.
		if ((keyObj.isActive == 1) && (keyObj.WantDataType == -1))
			keyObj.UpdateUiDo(DataType, StrData);
	}

	public static void UpdateUi_ForData(int DataType, String StrData) {
		TJDLog.log("通知更新数据DataType = " + DataType + ",StrData = " + StrData);
		for (String key : UpUiListenerHsM.keySet()) {
			UpdateUiListener keyObj = UpUiListenerHsM.get(key);
			if (keyObj == null)
				continue;
			if (keyObj.isActive != 1)
				continue;
			if (keyObj.WantDataType == -1)
				continue;
			// A listener wanting 0 takes every update, and a DataType of 0 goes to every typed
			// listener; otherwise the types must match. For example, a listener wanting 3 receives
			// DataType 3 or 0 but not 1.
			if ((keyObj.WantDataType == 0) || (DataType == 0)) {
				keyObj.UpdateUiDo(DataType, StrData);
				continue;
			}

			if (keyObj.WantDataType == DataType) {
				keyObj.UpdateUiDo(DataType, StrData);
				continue;
			}
		}

		TJDLog.log("通知更新数据END");
	}

	public static abstract class UpdateUiListener {
		/**
		 * The enclosing UpdateUI methods set and read these private fields, which Java permits for
		 * a nested class; 1 means active.
		 */
		private int isActive = 0;
		private int WantDataType = -1;

		public abstract void UpdateUiDo(int DataType, String StrData);
	}

}
