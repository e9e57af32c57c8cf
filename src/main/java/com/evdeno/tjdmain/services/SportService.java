/*
 * Records a sport track from fixes delivered by the AMap location client. Each start command
 * restarts the client at a 5000 ms high-accuracy interval with caching off and resets the
 * per-track state. Each fix goes through update_Data: GPS fixes are copied into mLocalData,
 * appended with their distance from the previous GPS point to the history for mTrackID, broadcast
 * to the app, and the history is saved every 12th GPS fix. Every fix, of any type, is also copied
 * into mLocalDatatemp for the temporary track. Bound clients set the track id through MyBinder.
 */
package com.evdeno.tjdmain.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.IC_Sport;

public class SportService extends Service implements AMapLocationListener {

	public interface onGPSAccuracyStatusChange {
		public void onChange(int GPS_Level);
	};

	private MyBinder binder = new MyBinder();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		configure_data(5000);

		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public IBinder onBind(Intent intent) {
 
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
 
		// Returning false means onRebind is not called for later bindings.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unconfigure_data();
	}

	// --------------------------------------------------------------------------------------------------
	// map location
	private String mTrackID;
	/**
	 * Metres between the last two GPS fixes from AMapUtils.calculateLineDistance; 0 until a second
	 * GPS fix arrives.
	 */
	private float TwoPointdistance;
	/**
	 * Last GPS point; null after configure so the first fix adds no distance.
	 */
	private LatLng lastLatLng;

	private AMapLocationClientOption mLocationOption = null;
	private AMapLocationClient mLocationClient = null;
	/**
	 * Counts GPS fixes since the last save and wraps at 12.
	 */
	private int HisSaveTick = 0;

	/**
	 * mLocalData holds only GPS fixes for the saved track; mLocalDatatemp holds the latest fix of
	 * any type.
	 */
	BData_Ext.LocalData mLocalData = new BData_Ext.LocalData();
	BData_Ext.LocalData mLocalDatatemp = new BData_Ext.LocalData();
	
	
	
	public void init_data() {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		update_Data(aMapLocation);
	}

	public void configure_data(long TickInterval) {

		// Tears down an existing client so repeated start commands do not leave two clients
		// reporting.
		if (mLocationClient != null) {
			unconfigure_data();
		}
		mLocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();

		mLocationClient.setLocationListener(SportService.this);
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(TickInterval);
		mLocationOption.setLocationCacheEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();

		// A restarted track measures no jump from the old last point.
		TwoPointdistance = 0;
		lastLatLng = null;
		mLocalData.Reset();
	}

	public void unconfigure_data() {
		mLocationClient.stopLocation();
		mLocationClient.onDestroy();
	}

	public void update_Data(AMapLocation aMapLocation) {

		if (aMapLocation != null) {
			// Cleared on each fix; only a GPS fix writes mLocalData again, so other fix types
			// publish signal level 0.
			mLocalData.SignalStrength = 0;
			mLocalDatatemp.SignalStrength = 0;
			if (aMapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				if (aMapLocation.getLocationType() == 1) {

					// Type 0 is stored as LocType even for this GPS fix; this call also computes
					// TwoPointdistance before UpdateTrackHis reads it.
					setData(0, mLocalData, aMapLocation);
					IC_Sport.UpdateTrackHis(mTrackID, mLocalData,TwoPointdistance);
					// the open map screens draw the track as it grows
					sendBroadcast(new Intent("Real_Time_Track").setPackage(getPackageName())
							.putExtra("Lat", IC_Sport.mUsrTrackHis.mLat).putExtra("Lon", IC_Sport.mUsrTrackHis.mLon));

					HisSaveTick++;
					// Every 12th GPS fix persists the history, about once a minute at the 5000 ms
					// interval.
					if (HisSaveTick >= 12) {
						HisSaveTick = 0;
						IC_Sport.SaveTrackHis();
					}
				}
			} else {
				// 定位失败
				Log.e("AmapError", "location Error, ErrCode:"
						+ aMapLocation.getErrorCode() + ", errInfo:"
						+ aMapLocation.getErrorInfo());
			}
			IC_Sport.SetSignalLevel(mLocalData.SignalStrength);

			// Runs for failed fixes too. For a GPS fix this second setData finds lastLatLng equal
			// to the same point, so TwoPointdistance drops to 0, which is why the history update
			// above must come first.
			setData(aMapLocation.getLocationType(), mLocalDatatemp,
					aMapLocation);
			IC_Sport.UpdateTrackTemp(mTrackID, mLocalDatatemp, 0);
		}

	}

	private void setData(int LocalType, BData_Ext.LocalData mLocalDat,
			AMapLocation aMapLocation) {
		mLocalDat.LocType = LocalType;

		mLocalDat.latD = aMapLocation.getLatitude();
		mLocalDat.lngD = aMapLocation.getLongitude();
		mLocalDat.HeightD = aMapLocation.getAltitude();
		mLocalDat.AngleF = aMapLocation.getBearing();
		mLocalDat.SpeedF = aMapLocation.getSpeed();

		mLocalDat.StartNumI = aMapLocation.getSatellites();

		mLocalDat.AccuracyF = aMapLocation.getAccuracy();
		// Maps GPS accuracy status -1, 0 and 1 to strength 0, 1 and 2; any other value leaves the
		// strength as set before the call.
		if (-1 == aMapLocation.getGpsAccuracyStatus()) {
			mLocalDat.SignalStrength = 0;
		} else if (aMapLocation.getGpsAccuracyStatus() == 0) {
			mLocalDat.SignalStrength = 1;
		} else if (1 == aMapLocation.getGpsAccuracyStatus()) {
			mLocalDat.SignalStrength = 2;
		}

		// Only GPS fixes move lastLatLng, so network fixes never add distance.
		if (aMapLocation.getLocationType() == 1) {

			LatLng latLng = new LatLng(aMapLocation.getLatitude(),
					aMapLocation.getLongitude());
			// distance from the previous GPS point
			if (null != lastLatLng) {
				TwoPointdistance = AMapUtils.calculateLineDistance(lastLatLng, latLng);
			}
			lastLatLng = latLng;
		}
	}

	public String getmTrackID() {
		return mTrackID;
	}

	public void setmTrackID(String mTrackID) {
		this.mTrackID = mTrackID;
	}

	public class MyBinder extends Binder {
		public SportService getService() {
			return SportService.this;
		}
	}

}
