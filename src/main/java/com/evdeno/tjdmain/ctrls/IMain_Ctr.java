/*
 * Keeps one lazily created controller that holds the Application and binds IMainService through a
 * single shared ServiceConnection. The bound service appears in mIMainService once connected and
 * goes back to null on disconnect. SetApplication must run before IMainService_Init, which builds
 * its Intent from the static mApp.
 */
package com.evdeno.tjdmain.ctrls;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evdeno.tjdmainS2.server.IMainService;

public class IMain_Ctr {
	// ---------------------------- [ Static Area ] ----------------------------
	private static final String TAG = "IMain_Ctr";
	public static Application mApp = null;
	public static IMain_Ctr me_Ins = null;// Single Mode
	// -------------------------------------------------------------------------

	public IMainService mIMainService;

	// ---------------------------- [ Activity Area ] ----------------------------
	// ------------------
	IMain_Ctr() {
		Init_Default();
	}

	// ------------------
	public static IMain_Ctr getInstance() {
		// getInstance and getMe share this lazy creation and return the same static object.
		if (me_Ins == null)
			me_Ins = new IMain_Ctr();
		return me_Ins;
	}

	// ------------------
	public static IMain_Ctr getMe() {
		if (me_Ins == null)
			me_Ins = new IMain_Ctr();
		return me_Ins;
	}

	// ------------------
	private void Init_Default() {

	}

	// ------------------
	public void SetApplication(Application iApp) {
		mApp = iApp;
	}

	// ------------------
	public void IMainService_Init() {
		Intent bindIntent = new Intent(mApp, IMainService.class);
		mApp.bindService(bindIntent, Connection, Context.BIND_AUTO_CREATE);
	}
	// ------------------
		public void IMainService_bind(Activity iActivity) {
			Intent bindIntent = new Intent(iActivity, IMainService.class);
			// Binding through the application context ties the connection to the app rather than
			// to the activity's lifecycle.
			iActivity.getApplicationContext().bindService(bindIntent, Connection, Context.BIND_AUTO_CREATE);
		}

	// ------------------
	private ServiceConnection Connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIMainService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast expects the local MyServiceBinder, so this only works for a service in the
			// same process.
			mIMainService = ((IMainService.MyServiceBinder) service).getService();
		}
	};
}
