/*
 * Displays a workout track on an AMap map together with live workout figures. On creation it sets
 * up the map and a location client, draws a stored track taken from the launching intent (or
 * starts locating when there is none), and starts a one-second timer. The timer's handler
 * refreshes distance, speed, elapsed time and energy from L4M.BTIcc_Sport. A receiver for
 * "Real_Time_Track" broadcasts extends the drawn line one segment at a time, continuing from
 * End_Lat/End_Lon, which both the stored-track drawing and the live extension keep updated.
 * onDestroy must release the map view, location client, receiver and timer.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PA_MapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource{
	public static final String TAG="PA_MapActivity";
    
    /**
     * Track points parsed from the "inTrackID" extra; stays null when that extra is absent.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null; 
    
    private Timer mapTimer;
    
    private MapView mMapView;
    private ImageButton iBtn_left;
    private TextView tv_map_dis, tv_map_speedname,tv_map_speed, tv_map_timelong , tv_map_kcal, rl_map_disunit;
    
    /**
     * Last plotted point, kept as strings; while empty, addPolylineReal has no earlier point to
     * start a segment from.
     */
    private String End_Lon = "";
    private String End_Lat = "";
    /**
     * Read once in init_View; the handler compares it with "CM KG" to choose metric or mile
     * labels.
     */
    private String unitStr;
   
    private AMap mAmap = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    /**
     * Supplied by the map through activate and cleared by deactivate; location fixes reach the
     * map's location layer only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener = null;  
    
    /**
     * Makes only the first successful fix move the camera, so later fixes do not keep pulling the
     * view back.
     */
    private boolean isFirstLoc = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_map_main);
        // init_View runs first so that mAmap exists before any broadcast can reach
        // addPolylineReal.
        init_View(savedInstanceState);
        initReceiver();
    }
    
    @Override
    public void onDestroy() {
        // Everything released here was created in init_View; unconfigure_view stops the refresh
        // timer.
        super.onDestroy();
        
        mMapView.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        unReceiver();
        unconfigure_view();
    }
    
    @Override
	protected void onStop() {
		super.onStop();
	}
    
    @Override
	protected void onStart() {
		super.onStart();
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView does not follow the activity on its own, so each lifecycle step is passed on
        // to it.
        mMapView.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    
    
	/**
	 * The order matters: the MapView gets onCreate before initMapLocation calls getMap, mAmap is
	 * set before addPolyline draws on it, and the timer starts last.
	 */
	public void init_View(Bundle savedInstanceState){
		iBtn_left = (ImageButton)findViewById(R.id.btn_left);
		iBtn_left.setOnClickListener(this);
		unitStr = L4M.GetUser_Unit();
        
        tv_map_dis = (TextView)findViewById(R.id.rl_map_dis);
        rl_map_disunit = (TextView)findViewById(R.id.rl_map_disunit);
        tv_map_speedname = (TextView)findViewById(R.id.tv_map_speedname);
        tv_map_speed = (TextView)findViewById(R.id.tv_map_speed);
        tv_map_timelong = (TextView)findViewById(R.id.tv_map_timelong);
        tv_map_kcal = (TextView)findViewById(R.id.tv_map_kcal);
        
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);

		initMapLocation();
		addPolyline();
		configure_view();
    }
  	
    /**
     * Adds one visible marker with a title and snippet; used for the start and end points of a
     * stored track.
     */
    public void addMark(LatLng latLng , String title , String sDetails){
        MarkerOptions markOptiopns = new MarkerOptions();  
        LatLng markerLatlng = latLng;
        markOptiopns.position(markerLatlng);  
        markOptiopns.title(title).snippet(sDetails);  
        
        markOptiopns.visible(true);  
        mAmap.addMarker(markOptiopns); 
    }
    
    /**
     * Draws the stored track when the "inTrackID" extra parses to at least one point: a red line
     * of width 10, the camera at zoom 15 on the last point, and markers on the first and last
     * points. With no usable track it restarts location instead.
     */
    public void addPolyline(){
    	String sLon = "", sLat = "";
    	
		Intent intent = getIntent();
		sLon = intent.getStringExtra("mLon");
		sLat = intent.getStringExtra("mLat");
		String sHis = intent.getStringExtra("inTrackID");
		
		boolean bTrackOk = false;
    	if(sHis != null)
    		AE_His_Diz = Health_FunData.inList(sHis);
		
    	bTrackOk = (AE_His_Diz != null) && (AE_His_Diz.size() > 0);
        if(bTrackOk == true){
        	PolylineOptions oPolyLine;
        	
        	oPolyLine = new PolylineOptions();
    		oPolyLine.width(10); 
    		oPolyLine.color(Color.RED);
    		oPolyLine.visible(true); 
        	
        	for(int i = 0 ; i < AE_His_Diz.size(); i++){
        		// LatLng takes latitude first. Values are parsed as float, so about seven
        		// significant digits survive, and a non-numeric string throws
        		// NumberFormatException.
        		oPolyLine.add(new LatLng(Float.parseFloat(AE_His_Diz.get(i).mLat),Float.parseFloat(AE_His_Diz.get(i).mLon)));
        		sLon = AE_His_Diz.get(i).mLon;
         		sLat = AE_His_Diz.get(i).mLat;
         		
         		// Overwritten on every pass, so after the loop these hold the final point, which
         		// addPolylineReal later continues from.
         		End_Lon = sLon;
         		End_Lat = sLat;
        	} 
        
        	mAmap.addPolyline(oPolyLine);
        	mAmap.moveCamera(CameraUpdateFactory.zoomTo(15)); 
     	    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(sLat), Float.parseFloat(sLon)))); 

     	    // Element 0 is the start; for a one-point track the start and end markers coincide.
     	    LatLng StartPoint = new LatLng(Float.parseFloat(AE_His_Diz.get(0).mLat), Float.parseFloat(AE_His_Diz.get(0).mLon));
    		LatLng EndPoint = new LatLng(Float.parseFloat(sLat), Float.parseFloat(sLon));
     	    
    		addMark(StartPoint , "起点"  ,""); 
    		addMark(EndPoint , "终点"  ,""); 
    		
        }
        
        if(bTrackOk == false)
        	locationClient();
    }
    
    /**
     * Adds one segment from the stored end point to the new point, then advances the end point.
     * Example: with End = (30.1, 120.2) and a broadcast of (30.2, 120.3), a line joins the two and
     * End becomes 30.2/120.3. If End is still empty, the polyline holds only the new point. An
     * empty or null coordinate draws nothing and restarts location.
     */
    public void addPolylineReal(String sLat , String sLon){
    	boolean bTrackOk = true;
    	PolylineOptions oPolyLine;
    	
    	oPolyLine = new PolylineOptions();
		oPolyLine.width(10); 
		oPolyLine.color(Color.RED);
		oPolyLine.visible(true); 
    	
		
		if((End_Lon.isEmpty() == false) &&( End_Lat.isEmpty() == false))
			oPolyLine.add(new LatLng(Float.parseFloat(End_Lat), Float.parseFloat(End_Lon)));

		if((TextUtils.isEmpty(sLat) == false) && (TextUtils.isEmpty(sLon) == false)){
			oPolyLine.add(new LatLng(Float.parseFloat(sLat), Float.parseFloat(sLon)));
			End_Lat = sLat;
			End_Lon = sLon;
			
			mAmap.addPolyline(oPolyLine);
			mAmap.moveCamera(CameraUpdateFactory.zoomTo(15)); 
			mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(End_Lat), Float.parseFloat(End_Lon)))); 
        }else{
        	bTrackOk = false;
        }
        
		
        if(bTrackOk == false)
        	locationClient();
    }
    
    /**
     * Stops and destroys any existing client before building a new one, so only one client reports
     * to this listener. The options match initMapLocation: high accuracy, a 1000 ms interval and
     * no cache.
     */
    private void locationClient(){
    	if(mLocationClient != null){
    		mLocationClient.stopLocation();
    		mLocationClient.onDestroy();
    	}
    	mLocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		mLocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(1000);  
		mLocationOption.setLocationCacheEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		
		mLocationClient.startLocation();
    }
    
    /**
     * Registers this activity as the map's location source, hides the my-location button and zoom
     * controls, and shows a custom cursor with a transparent accuracy circle. It then starts the
     * first location client, which runs whether or not a track is drawn later.
     */
    private void initMapLocation(){
    	
    	mAmap = mMapView.getMap();
		UiSettings mUiSettings = mAmap.getUiSettings();
		mAmap.setLocationSource(this);
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setZoomControlsEnabled(false);
		mAmap.setMyLocationEnabled(true);
	     
		MyLocationStyle myLocationStyle = new MyLocationStyle();  
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_cursor));  
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		myLocationStyle.strokeColor(Color.TRANSPARENT);

		mAmap.setMyLocationStyle(myLocationStyle);  
		
		mLocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		mLocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(1000);  
		mLocationOption.setLocationCacheEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
    }
    
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// An error code of 0 marks a successful fix; any other code is logged with its
				// error info and otherwise ignored.
				if (amapLocation.getErrorCode() == 0) {
					amapLocation.getLocationType();
					amapLocation.getLatitude();
					amapLocation.getLongitude();
					amapLocation.getAccuracy();
					
					if (mListener != null)
						mListener.onLocationChanged(amapLocation);
					// This also runs after a stored track was drawn, because the initial client
					// always starts, so the first fix re-centres the camera on the device at zoom
					// 17.
					if (isFirstLoc) {
					
						mAmap.moveCamera(CameraUpdateFactory.zoomTo(17)); 
		     	        mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))); 
		     	        if (mListener != null)
		     	        	mListener.onLocationChanged(amapLocation);
						isFirstLoc = false;
					}	
					
				} else {
					Log.e("AmapError","location Error, ErrCode:"+ amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
				}
			}
	}
	
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
	}
	
	@Override
	public void deactivate() {
		mListener = null;
	}
	   
    /**
     * The Handler is created here on the UI thread, so its text updates run there even though the
     * Timer fires on its own thread. The first tick comes after 100 ms, then one every 1000 ms.
     */
    public void configure_view(){
    	mHandler = new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		if (msg.what == 1) {
        			try{
        				// Figures update only once mTrackInfo exists. Any exception, such as an
        				// unparsable mSpeed or mSumDist, silently skips that tick.
        				if(L4M.BTIcc_Sport.mTrackInfo != null){
        					float fSpeed = Float.parseFloat(L4M.BTIcc_Sport.mUsrTrackHis.mSpeed);
							tv_map_speed.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(fSpeed));
							
							// In metric mode mSumDist is shown as stored, with the km label.
							// Otherwise it is passed through ConvertUtils.getUnit_km and
							// decimalTo2 and shown with the mile label.
							if (unitStr.equals("CM KG")) {
								tv_map_dis.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
								rl_map_disunit.setText(getResources().getString(R.string.strId_km));
								tv_map_speedname.setText(R.string.strId_kil_minute);
								
							} else {
								double dis = Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
								Log.e("devuser","当前运动的总公里值为---"+dis);
								tv_map_dis.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(dis),2)+"");
								Log.e("devuser","当前运动的总英里值为---"+ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(dis),2));
								
								rl_map_disunit.setText(getResources().getString(R.string.strId_Mile));
								tv_map_speedname.setText(R.string.strId_mile_minute);
							}
							
							long lRunTime = L4M.BTIcc_Sport.mVtUpMTick.Update();
							
							// Example: lRunTime 3,725,000 ms gives 3725 s, which is 1 h, 125 s
							// left, then 2 min and 5 s, shown as "01:02:05"; the "00" pattern pads
							// but does not cap, so 100 hours shows three digits.
							int nTotlaTime = (int)(lRunTime / 1000L);
							int nHoure = nTotlaTime / 3600;
							int nMin = (nTotlaTime - (nHoure * 3600)) / 60;
							int nSec = nTotlaTime - nHoure * 3600 - nMin * 60;
							
							DecimalFormat df = new DecimalFormat("00");
				    		String sTime = df.format(nHoure) + ":" +  df.format(nMin) + ":" + df.format(nSec);
							tv_map_timelong.setText(sTime);
							tv_map_kcal.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);
        				}
        			}catch(Exception e){
        				
        			}
        		}
        	}
        };
        
        mapTimer = new Timer();
        mapTimer.schedule(new MyTimerTask(),100, 1*1000);
    }
    
    public void configure_data(){
    	
    }
    
    /**
     * Called from onDestroy; cancelling stops new ticks, but messages already queued may still be
     * handled.
     */
    public void unconfigure_view(){
		mapTimer.cancel();
    }
    
    public void init_data(){
    	
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    		case R.id.btn_left:
    			finish();
    			break;
    	}
    }
    
    /**
     * Runs on the Timer's thread and only posts message 1, leaving all view work to mHandler.
     */
    public class MyTimerTask extends TimerTask{
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}
    
    /**
     * Null until configure_view, which assigns it before scheduling the timer, so run never sees
     * it null.
     */
    private Handler mHandler = null;
	
    private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Real_Time_Track");
		registerReceiver(DataReceiver, filter);
	}
	
    /**
     * Exceptions are swallowed, for example when the receiver is not registered.
     */
    private void unReceiver() {
        try {
        	unregisterReceiver(DataReceiver);
        } catch (Exception e) {
        }
    }
    
	private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String sAction = intent.getAction();
			if(sAction == null)
				return;
			
			if (sAction.contains("Real_Time_Track")) {
				// Either extra may be missing; addPolylineReal checks both with TextUtils.isEmpty.
				String sLat = intent.getStringExtra("Lat");
				String sLon = intent.getStringExtra("Lon");
				addPolylineReal(sLat , sLon);
			}
		}
	};
}
