/*
 * Shows a stored workout track on a Google map and, in live mode, keeps extending it and
 * refreshing its stats. onCreate restores saved state, requests the map asynchronously and reads
 * the intent extras in init_View; the "GM" extra also starts a one-second timer that posts to
 * mHandler, which updates the stat views on the main thread. When onMapReady delivers the map,
 * HisMap_Location draws the track with addPolyline ("S") or addPolyline_gm ("GM"). Both load
 * points through Health_FunData.inList and draw one segment per adjacent pair. Real_Time_Track
 * broadcasts and my-location clicks call addPolylineReal, which continues the line from
 * End_Lat/End_Lon.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.evdeno.tjdmainS2.utils.GradientHelper;
import com.evdeno.tjdmainS2.utils.MapFixUtil;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_HisGoogleMapActivity extends FragmentActivity implements GoogleMap.OnMyLocationClickListener,OnMapReadyCallback,View.OnClickListener {

	/**
	 * Set to true by getLocationPermission when the permission is already held, or by
	 * onRequestPermissionsResult; it gates the my-location layer and the last-location lookup.
	 */
	private boolean mLocationPermissionGranted;
	public static final String TAG = "PA_HisGoogleMapActivity";
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the answer to its own
	 * request.
	 */
	private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

	/**
	 * Null until onMapReady; every drawing method dereferences it, so drawing can only happen
	 * after the map callback, which is why the broadcast receiver checks it.
	 */
	private GoogleMap mgoogleMap = null;
	private ImageButton iBtn_left;//返回按钮
	private FusedLocationProviderClient mFusedLocationProviderClient;
	private Location mLastKnownLocation;
	/**
	 * Camera target used only when the last-location task fails.
	 */
	private final LatLng mDefaultLocation = new LatLng(-33.8523341, 151.2106085);
	private static final String KEY_CAMERA_POSITION = "camera_position";
	private static final String KEY_LOCATION = "location";
	/**
	 * Restored in onCreate from the KEY_CAMERA_POSITION entry that onSaveInstanceState writes.
	 */
	private CameraPosition mCameraPosition;
	/**
	 * Points of the track for "S" mode, filled by addPolyline.
	 */
	List<Health_FunData.TrackInfoHisDiz> AE_His_Diz=null;
	/**
	 * Points of the track for "GM" mode; addPolylineReal also reads its first point to place the
	 * start marker.
	 */
	List<Health_FunData.TrackInfoHisDiz> AE_His_gm_Diz=null;
	private String tempTrackID=null;
	private TextView tv_map_dis;//距离
	private TextView tv_map_speed;//配速
	private TextView tv_map_speed1;
	private TextView tv_map_speedname;//配速后边的速度
	private TextView tv_map_timelong;//运动时间
	private TextView tv_map_kcal;//消耗
	private TextView rl_map_disunit;//里程单位
	private ImageButton btn_map_left;
	private String unitStr;
	/**
	 * Value of the "inHis" extra; "S" selects addPolyline.
	 */
	private String string=null  ;
	/**
	 * Value of the "HisGMap" extra; "GM" selects addPolyline_gm, starts the refresh timer and
	 * makes onDestroy cancel it.
	 */
	private String gmtring=null  ;
	/**
	 * Last drawn point as strings, already passed through MapFixUtil.transform; an empty string
	 * means no point yet, so the next live segment has nothing to start from.
	 */
	private String End_Lon="";
	private String End_Lat="";
	/**
	 * Created in configure_view on the main thread; MyTimerTask sends it message 1 from the timer
	 * thread.
	 */
	private Handler mHandler=null;
	private Timer mapTimer;
	private String tempAddr;
	/**
	 * Stays true until the first live start marker is placed, so that marker is added only once.
	 */
	private  boolean valid=true;
	/**
	 * Latest live coordinates as received in the Real_Time_Track broadcast, before transform.
	 */
	private String serlat=null;
	private String serlon=null;
	private String dateStr;
	private String dateString;
	//渐变折线图
	GradientHelper gradientHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Applct.getInstance().addActivity(this);
		try{
			// Only present when the activity is recreated; both keys are absent if the map was
			// null at save time, and the lookups then give null.
			if(savedInstanceState != null) {
				mLastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION);
				mCameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
			}

			setContentView(R.layout.pa_hismap_google);
			mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
			// onMapReady reads string and gmtring, which init_View sets below.
			SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.google_map);
			//调用getMapAsync()方法使用我们的MapFragment注册OnMapReadyCallback接口。
			//当地图就绪且准备使用时，MapFragment的OnMapReadyCallback接口的onMapReady(GoogleMap)被调用。
			//在此回调中指定GoogleMap如何使用初始化设置，设置标记或覆盖。
			mapFragment.getMapAsync(this);

			init_View(savedInstanceState);
			// Paired with unReceiver in onDestroy.
			initReceiver();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	//保存地图的状态。
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is saved only once the map exists, because the camera position comes from the map.
		if(mgoogleMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mgoogleMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, mLastKnownLocation);
        }
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}
	
	@Override
	public void onDestroy(){	
		super.onDestroy();
		// The timer is only created in "GM" mode, so it is only cancelled then.
		if(!TextUtils.isEmpty(gmtring)){
			if(gmtring.equals("GM")){
				unconfigure_view();
			}
		}
		// unReceiver swallows any error from unregistering.
		unReceiver();
	}		

	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();

	}

	public void init_View(Bundle savedInstanceState){
		iBtn_left = (ImageButton)findViewById(R.id.btn_left);
		iBtn_left.setOnClickListener(this);
		// Read once here; each later display compares it with "CM KG" to choose kilometres or
		// miles.
		unitStr = L4M.GetUser_Unit();//获取当前单位
		tv_map_dis= (TextView)findViewById(R.id.rl_map_dis);//距离
		rl_map_disunit = (TextView)findViewById(R.id.rl_map_disunit);
		tv_map_speedname= (TextView)findViewById(R.id.tv_map_speedname);

		tv_map_speed= (TextView)findViewById(R.id.tv_map_speed);//配速
		tv_map_speed1= (TextView)findViewById(R.id.tv_map_speed1);

		tv_map_timelong= (TextView)findViewById(R.id.tv_map_timelong);//运动时间
		tv_map_kcal = (TextView)findViewById(R.id.tv_map_kcal);
		btn_map_left = (ImageButton)findViewById(R.id.btn_map_left);
		btn_map_left.setOnClickListener(this);
		string = getIntent().getStringExtra("inHis");

		gmtring = getIntent().getStringExtra("HisGMap");
		// Any value other than "GM" leaves the timer and handler uncreated.
		if(!TextUtils.isEmpty( gmtring)){
			if(gmtring.equals("GM")) {
				configure_view();
			}
		}
	}

	//历史地图
	private void HisMap_Location(){

		// When both extras are set, "S" wins and the GM path is not drawn.
		if(!TextUtils.isEmpty(string) && string.equals("S")){
			addPolyline();	  	

		}else if(!TextUtils.isEmpty( gmtring) && gmtring.equals("GM")){
			addPolyline_gm();

		}


	}	

	private void GradientHelper() {
		//渐变折线图
		int colorGradientNormal = Color.argb(127,135,89,214);
		int colorGradientMax = Color.argb(255,246,100,135);
		// A new helper is built on each drawing call, so the gradient starts over with each track
		// or live update.
		gradientHelper = new GradientHelper(30,colorGradientNormal,colorGradientMax);

	}

	/**
	 * Requires mgoogleMap to be non-null and position to be set; marker titles are fixed strings
	 * passed by callers.
	 */
	public void addMark(LatLng position, String title, String sip) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(position);
		markerOptions.title(title).snippet(sip);
		markerOptions.visible(true);
		mgoogleMap.addMarker(markerOptions);
	}
	private void stylePolyline(Polyline polyline) {
	    // Set the polyline's line cap style.
	    polyline.setStartCap(new RoundCap());
	    polyline.setEndCap(new RoundCap());

	    // Set the polyline width and color.
	    polyline.setWidth(10);
	    // getGradient is called once for each polyline styled, so every segment takes its colour
	    // from a separate call.
	    polyline.setColor(gradientHelper.getGradient());
	}
	//历史绘制地图
	public void addPolyline()
	{
		// Summary values come as display strings from the caller; mLon, mLat and the start and end
		// times are read but not used for drawing.
		Intent intent = getIntent();
		String mSumEnergy = intent.getStringExtra("mSumEnergy");
		String mAvrgSpeed = intent.getStringExtra("mAvrgSpeed");
		String mSumDist = intent.getStringExtra("mSumDist");
		String totalString = intent.getStringExtra("totalString");
		String spString = intent.getStringExtra("mLon");
		String latString = intent.getStringExtra("mLat");
		String trackid = intent.getStringExtra("inTrackID");
		String dateStrings = intent.getStringExtra("mStartTim");
		String dateSt = intent.getStringExtra("mEndTim");
		boolean bExistsData = false;

		// The stat views are filled only when all four summary extras are present.
		if((mSumEnergy != null) && (mSumDist != null) &&(totalString != null)&&(mAvrgSpeed != null))
		{
			if(unitStr.equals("CM KG")){
				tv_map_dis .setText(mSumDist);//距离
				rl_map_disunit .setText(getResources().getString(R.string.strId_km));

				tv_map_speedname .setText(R.string.strId_kil_minute);

			}else{
				// In the non-"CM KG" branch, mSumDist must be numeric; it is converted through
				// getUnit_km, rounded by decimalTo2 to 2 places and labelled in miles.
				double curdist =  Double.valueOf(mSumDist);
				Log.e("liuxiao","当前运动的总公里值为---" + curdist);
				tv_map_dis .setText("" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(curdist),2));//距离
				Log.e("liuxiao","当前运动的总英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(curdist),2));
				rl_map_disunit .setText(getResources().getString(R.string.strId_Mile));

				tv_map_speedname .setText(R.string.strId_mile_minute);

			}		
			tv_map_timelong .setText(totalString);//总的时间
			tv_map_kcal .setText(mSumEnergy);//总的卡路里数
			tv_map_speed .setText(mAvrgSpeed);//平均速度
		}
		if(trackid != null){
			// Without a track id the list keeps its previous value, null on first use, and nothing
			// is drawn.
			AE_His_Diz=Health_FunData.inList(trackid);//取出某条数据的详细数据LIST
		}
		GradientHelper();
		LatLng endLatLng = null;
		double nslat=0;
		double nslon = 0;
		// 逐段绘制相邻两个运动点之间的轨迹
		for (int i = 0; AE_His_Diz != null && i < AE_His_Diz.size()-1; i++) {
			// 坐标转换
			double[] sdoubles = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(i).mLat.replace(",", ".")),Double.parseDouble(AE_His_Diz.get(i).mLon.replace(",", ".")));

			// For n points the loop draws n-1 two-point segments, each from point i+1 back to
			// point i; three points give segments 1–0 and 2–1. A null, empty or one-point list
			// draws nothing. Commas are turned into dots so that decimal-comma strings parse.
			double  ttlat = sdoubles[0];
			double ttlon = sdoubles[1];

			double[] edoubles = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(i+1).mLat.replace(",", ".")),Double.parseDouble(AE_His_Diz.get(i+1).mLon.replace(",", ".")));
			 // After the loop these hold the transformed second-to-last point, which the camera
			 // centres on.
			 nslat = ttlat;
			 nslon = ttlon;
			 // Ends as the transformed last point, used below for the end marker.
			 endLatLng = new LatLng(edoubles[0], edoubles[1]);
			 LatLng cpwLatLng = new LatLng(ttlat, ttlon);
			PolylineOptions po=new PolylineOptions().add(endLatLng,cpwLatLng);
			Polyline polyline = mgoogleMap.addPolyline(po);
			stylePolyline(polyline);
			String start_longitude =AE_His_Diz.get(i).mLon;//起点经度
			String start_latitude =AE_His_Diz.get(i).mLat;//起点纬度


			bExistsData = true;
			// Overwritten on every pass, so the shared store ends holding the raw strings of the
			// second-to-last point.
			AppIC.SData().setStringData("mLon", start_longitude);
			AppIC.SData().setStringData("mLat", start_latitude);


		}
		// At least one segment means at least two points, so get(0) exists.
		if(bExistsData) {
			double[] sdoubles = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(0).mLat.replace(",", ".")),Double.parseDouble(AE_His_Diz.get(0).mLon.replace(",", ".")));

			double  ttlat = sdoubles[0];
			double ttlon = sdoubles[1];
			LatLng start_Point = new LatLng(ttlat ,ttlon );
			 addMark(start_Point, "起点", "");
			addMark(endLatLng, "终点", "");
			if(!TextUtils.isEmpty(String.valueOf(nslat))&&!TextUtils.isEmpty(String.valueOf(nslon))){
				// Zoom level 10 over the second-to-last point.
				mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( nslat,nslon),10));
			}
		}
		else{
			// With no segment drawn, the map falls back to the my-location layer and the device's
			// last known location.
			updateLocationUI();
			getDeviceLocation();
		}
	}
	//谷歌地图绘制历史
	public void addPolyline_gm(){
		Intent intent = getIntent();
		String spString = intent.getStringExtra("mLon");
		String latString = intent.getStringExtra("mLat");
		String tracidString = intent.getStringExtra("inTrackID");
		boolean bExistsData = false;

		if(tracidString != null)
		{
			// A null track id keeps the list as it was.
			AE_His_gm_Diz=Health_FunData.inList(tracidString);//取出某条数据的详细数据LIST
		}
		GradientHelper();
		LatLng endLatLng=null;
		double gmlat = 0.0d,gmlon = 0.0d;
		// 逐段绘制相邻两个运动点之间的轨迹
		if(AE_His_gm_Diz!=null&&AE_His_gm_Diz.size()>0){
			for (int i = 0; i < AE_His_gm_Diz.size()-1; i++) {

				double[] sdoubles = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(i).mLat.replace(",", ".")),Double.parseDouble(AE_His_gm_Diz.get(i).mLon.replace(",", ".")));
				double  ttlat = sdoubles[0];
				double ttlon = sdoubles[1];

				double[] edoubles = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(i+1).mLat.replace(",", ".")),Double.parseDouble(AE_His_gm_Diz.get(i+1).mLon.replace(",", ".")));
				gmlat = ttlat;
				gmlon = ttlon;
				endLatLng = new LatLng(edoubles[0], edoubles[1]);
				LatLng cpwLatLng = new LatLng(ttlat, ttlon);
				PolylineOptions po = new PolylineOptions().add(endLatLng, cpwLatLng);
				Polyline polyline = mgoogleMap.addPolyline(po);
				stylePolyline(polyline);
				String start_longitude = AE_His_gm_Diz.get(i).mLon;//起点经度
				String start_latitude = AE_His_gm_Diz.get(i).mLat;//起点纬度

				bExistsData = true;
				// Live drawing starts from here; after the loop these are the transformed
				// second-to-last point.
				End_Lon = String.valueOf(ttlon);
				End_Lat = String.valueOf(ttlat);
				AppIC.SData().setStringData("mLon", start_longitude);
				AppIC.SData().setStringData("mLat", start_latitude);


			}
			if(bExistsData) {
				double[] sdoubles = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(0).mLat.replace(",", ".")),Double.parseDouble(AE_His_gm_Diz.get(0).mLon.replace(",", ".")));

				double  ttlat = sdoubles[0];
				double ttlon = sdoubles[1];
				LatLng start_Point = new LatLng(ttlat, ttlon);
				addMark(start_Point, "起点", "");
				addMark(endLatLng, "终点", "");
				// The transformed first point is stored so that addPolylineReal can centre the
				// camera on the track start.
				AppIC.SData().setStringData("HisLat", String.valueOf(ttlat));
				AppIC.SData().setStringData("HisLon", String.valueOf(ttlon));
				if(!TextUtils.isEmpty(String.valueOf(gmlat))&&!TextUtils.isEmpty(String.valueOf(gmlon))){
					mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( gmlat,gmlon),10));
				}
			}
		}
		if(!bExistsData){
			updateLocationUI();
			getDeviceLocation();
		}
	}
	/**
	 * Extends the track with the newest live point in serlat/serlon. It draws a single-point line
	 * at the stored end, then a segment from that end to the new point, and moves End_Lat/End_Lon
	 * forward. The start marker is placed once, and the camera moves to the stored track start or
	 * else to the new point.
	 */
	public void addPolylineReal()
	{
		LatLng endLatLng=null;
		GradientHelper();

		if(!End_Lon.isEmpty()&&!End_Lat.isEmpty()){
			// End_Lat/End_Lon are already transformed, so they are only parsed here.
			double[] sdoubles = {Double.parseDouble(End_Lat.replace(",", ".")),Double.parseDouble(End_Lon.replace(",", "."))};

			double  ttlat = sdoubles[0];
			double ttlon = sdoubles[1];

			LatLng edLatLng = endLatLng = new LatLng( ttlat,ttlon);
			PolylineOptions dpo=new PolylineOptions().add(edLatLng);
			Polyline polyline = mgoogleMap.addPolyline(dpo);
			stylePolyline(polyline);
		}
		boolean bExistsData1=false;
		double dstartLat=0;
		double dstartLon=0;
		if(!TextUtils.isEmpty(serlat)&&!TextUtils.isEmpty(serlon)){
			// Live strings are parsed as given, with no comma replacement, then transformed.
			double[] sdoubles = MapFixUtil.transform(Double.parseDouble(serlat),Double.parseDouble(serlon));
			double  ttlat = sdoubles[0];
			double ttlon = sdoubles[1];
			LatLng pwLatLng = new LatLng(ttlat, ttlon);
			PolylineOptions po=new PolylineOptions();
			// With no previous end, the polyline holds the new point alone.
			if(endLatLng!=null){
				po.add(endLatLng);
			}
			po.add(pwLatLng);
			Polyline polyline = mgoogleMap.addPolyline(po);
			stylePolyline(polyline);
			endLatLng=pwLatLng;
			bExistsData1 = true;
			dstartLat=ttlat;
			dstartLon=ttlon;

			// The new point becomes the end for the next call; broadcasts A then B give segments
			// from the previous end to A, then from A to B.
			End_Lat=String.valueOf(ttlat);
			End_Lon=String.valueOf(ttlon);
		}
		if(bExistsData1){
			// The first live point draws the start marker at the stored track's first point, or at
			// itself if there is no track.
			if(valid){

				if(AE_His_gm_Diz!=null&& AE_His_gm_Diz.size()>0) {
					double[] sdoubles = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(0).mLat.replace(",", ".")),Double.parseDouble(AE_His_gm_Diz.get(0).mLon.replace(",", ".")));

					double ttlat = sdoubles[0];
					double ttlon = sdoubles[1];
					LatLng start_Point = new LatLng(ttlat, ttlon);

					addMark(start_Point, "起点", "");
				}else{
					addMark(endLatLng, "起点", "");
				}
				valid=false;
			}
			// Reads the track start saved by addPolyline_gm; the camera centres there, or on the
			// new point otherwise.
			String hislat = AppIC.SData().getStringData("HisLat");
			String hislon = AppIC.SData().getStringData("HisLon");
			if(!TextUtils.isEmpty(String.valueOf(hislat))&&!TextUtils.isEmpty(String.valueOf(hislon))){

				mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( Double.parseDouble(hislat.replace(",", ".")),Double.parseDouble(hislon.replace(",", "."))),10));
			}else{

				mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( dstartLat,dstartLon),10));
			}
		}
		else{
			// Without a live point this uses the same device-location fallback as the history
			// methods.
			updateLocationUI();
			getDeviceLocation();
		}
	}
	@Override
	public void onClick(View v) {
		// Only btn_left closes the screen; other ids do nothing.
		final int _viewID = v.getId();
		if(_viewID == R.id.btn_left){
			finish();
		}
	}
         

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mgoogleMap = googleMap;
		// Permission is checked before drawing so that the fallback in the drawing methods sees
		// the current flag.
		getLocationPermission();
		// Drawing runs only when one of the two mode extras was supplied.
		if(!TextUtils.isEmpty(string)||!TextUtils.isEmpty( gmtring)){
			HisMap_Location();
		}
		mgoogleMap.setOnMyLocationClickListener(this);

	}

	private void getDeviceLocation() {
		try {
			if (mLocationPermissionGranted) {
				// The last location comes back asynchronously; the listener is bound to this
				// activity, and the camera moves only when the task completes.
				Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
				locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
							@Override
							public void onComplete(Task<Location> task) {
								if (task.isSuccessful()) {
									// Set the map's camera position to the current location of the device.
									mLastKnownLocation = task.getResult();
									// A successful task with a null location leaves the camera
									// where it is.
									if (mLastKnownLocation != null) {//不为空
										mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
												new LatLng(mLastKnownLocation.getLatitude(),
														mLastKnownLocation.getLongitude()), 12));
									}
								} else {
									Log.d(TAG, "Current location is null. Using defaults.");
									// Called only on failure, and it assumes the task holds an
									// exception.
									TJDLog.log("Exception: %s", task.getException().getMessage());
									mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, 12));
									mgoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
								}
							}
						});
			}
		} catch(SecurityException e)  {
			Log.e("Exception: %s", e.getMessage());
		}
	}
	private void updateLocationUI() {
		// Permission results can arrive before the map is ready, so this returns until then.
		if (mgoogleMap == null) {//地图是否为空
			return;
		}
		try {
			if (mLocationPermissionGranted) {//控制用户的位置显示
				mgoogleMap.setMyLocationEnabled(true);//启用 “我的位置’ 图层，显示一个小蓝点，代表设备当前地理位置的蓝色点。
				mgoogleMap.getUiSettings().setMyLocationButtonEnabled(true);//启用 “我的位置’ 按钮，它启用用户单击地图返回设备当前位置。
			} else {
				mgoogleMap.setMyLocationEnabled(false);//禁用 “我的位置’ 图层
				mgoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// The cached location is dropped and permission requested again, so a later grant
				// re-runs this method through onRequestPermissionsResult.
				mLastKnownLocation = null;
				getLocationPermission();//请求位置权限
			}
		} catch (SecurityException e)  {
			Log.e("Exception: %s", e.getMessage());
		}
	}
	//检查是否可用位置权限，如果未授予，请求。
	private void getLocationPermission() {

		// Checks the application context; when granted the flag is set at once, otherwise the
		// answer comes later in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mLocationPermissionGranted = true;
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Reset first, so a denial, a cancelled request with empty arrays, or another request code
		// all leave it false.
		mLocationPermissionGranted = false;
		switch (requestCode) {
			case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					mLocationPermissionGranted = true;
				}
			}
		}
		// Always refreshes the location layer to match the new flag.
		updateLocationUI();
	}
	// 关闭定时器
	public void unconfigure_view(){
		// Requires configure_view to have created mapTimer.
		mapTimer.cancel();
	}
	public void configure_view(){

		// A no-argument Handler binds to the looper of the thread that creates it, the main thread
		// here, so view updates happen on the UI thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:

						// Speed, distance, time and energy are read from L4M.BTIcc_Sport only
						// while a track info exists; otherwise the tick changes nothing.
						if(L4M.BTIcc_Sport.mTrackInfo != null) {//显示
							// Commas become dots before parsing so that decimal-comma strings are
							// read as floats.
							String speed = L4M.BTIcc_Sport.mUsrTrackHis.mSpeed.replace(",", ".");
							float YM_Speed = Float.parseFloat(speed);//配速
							String m_Speed= L4M.BTIcc_Sport.SpeedToKMSpeepT(YM_Speed);//配速
							tv_map_speed .setText(m_Speed);
							if(unitStr.equals("CM KG")){
								tv_map_dis .setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);//
								rl_map_disunit .setText(getResources().getString(R.string.strId_km));
								tv_map_speedname .setText(R.string.strId_kil_minute);
							}else{
								double curdist =  Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
								Log.e("liuxiao","当前运动的总公里值为---" + curdist);
								tv_map_dis .setText("" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(curdist),2));//距离
								Log.e("liuxiao","当前运动的总英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(curdist),2));
								rl_map_disunit .setText(getResources().getString(R.string.strId_Mile));

								tv_map_speedname .setText(R.string.strId_mile_minute);

							}
							// Ticks are divided by 1000 into whole seconds and split into h:m:s;
							// 3725000 becomes 3725 s, then h=1, m=2, s=5, shown as "01:02:05".
							int n_months = 0;
							long nTimeTicks = L4M.BTIcc_Sport.mVtUpMTick.Update();
							n_months = (int)(nTimeTicks / 1000);
							int h = 0,m = 0,s = 0,temp = n_months;

							h = temp/3600;
							temp = temp - h*3600;
							m = temp/60;
							temp = temp - m*60;
							s = temp;

							// The "00" pattern pads each part to at least two digits.
							DecimalFormat decimalFormat=new DecimalFormat("00");
							tv_map_timelong .setText(decimalFormat.format(h)+":"+decimalFormat.format(m)+":"+decimalFormat.format(s));//总时间
							String mSumEnergy = L4M.BTIcc_Sport.mTrackInfo.mSumEnergy;
							tv_map_kcal .setText(mSumEnergy);//总卡路里
							}
						break;
				}
				super.handleMessage(msg);
			}
		};
		mapTimer = new Timer();  
        // First run after 100 ms, then every 1000 ms, on the Timer's own thread.
        mapTimer.schedule(new MyTimerTask(), 100, 1000);  
        
	}
	
	public class MyTimerTask extends TimerTask  
    {  
        public void run(){  
        	// Runs off the main thread, so it only posts message 1 and leaves all view work to
        	// mHandler.
        	Message message = new Message();
        	 message.what = 1; 
			mHandler.sendMessage(message);
        	
        }	
    }
	
	@Override
	public void onMyLocationClick(Location location) {
		// The camera moves to the clicked location only with permission and a ready map.
		if (mLocationPermissionGranted){//判断用户是否开启权限
			if(mgoogleMap!=null){//去判断map是否不为空
				mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
						location.getLongitude()),12));

				updateLocationUI();
			}
		}
		// Runs on every click whether or not permission is held, drawing from the latest broadcast
		// point if one has arrived.
		addPolylineReal();
	}

	private BroadcastReceiver DataReceiver = new BroadcastReceiver() {//接收广播

		@Override
		public void onReceive(Context arg0, Intent intent1) {
			String action=intent1.getAction();
			// Broadcasts without an action are ignored.
			if(action==null)
				return;
			if(action.contains("Real_Time_Track")){
				serlat = intent1.getStringExtra("Lat");
				serlon = intent1.getStringExtra("Lon");
				// Points that arrive before the map is ready are only stored, and are drawn on the
				// next call to addPolylineReal.
				if(mgoogleMap!=null){
					addPolylineReal();

				}
			}

		}};
	private void initReceiver(){
		// Listens only for the exact Real_Time_Track action.
		IntentFilter filter=new IntentFilter();
		filter.addAction("Real_Time_Track");
		registerReceiver(DataReceiver, filter);
	}



	private void unReceiver(){
		// Errors are ignored, including one thrown when the receiver was never registered because
		// onCreate failed.
		try {
			unregisterReceiver(DataReceiver);
		} catch (Exception e) {
		}
	}


}
