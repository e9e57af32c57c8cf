/*
 * Shows a recorded exercise track on an AMap map, or the device's current location when no track
 * is found. onCreate inflates the layout and calls init_View, which binds the labels, creates the
 * map view, sets up the map's location layer, and then picks a drawing path from intent extras.
 * Both drawing paths load points with Health_FunData.inList, draw a red polyline with start and
 * end markers, and centre the camera on the last point. With no points, they start a location
 * client whose fixes reach the map through the listener handed to activate. MapView depends on the
 * lifecycle calls forwarded in onCreate, onResume, onPause and onDestroy.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_HisMapActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, LocationSource {
    public static final String TAG = "PA_HisMapActivity";
    private MapView mMapView;
    private Timer mapTimer;
    private TextView tv_map_dis;
    private TextView rl_map_disunit;
    private TextView tv_map_speedname;
    private TextView tv_map_speed;
    private TextView tv_map_timelong;
    private TextView tv_map_kcal;
    private ImageButton iBtn_left;
    /**
     * Track points from Health_FunData.inList. This stays null until a track ID extra is found,
     * and both drawing methods treat null or empty as no track.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;

    private AMap mAmap = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    private OnLocationChangedListener mListener = null;
    /**
     * Stays true until the first successful fix recentres the camera. It is never reset, so later
     * fixes only move the location marker.
     */
    private boolean isFirstLoc = true;
    private Handler mHandler = null;
    /**
     * Read in init_View before either drawing method runs. addPolyline compares it with "CM KG" to
     * choose between kilometre and mile labels.
     */
    private String unitStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_hismap_main);
        init_View(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mAmap.removecache();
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
        // MapView relies on the host forwarding pause and resume, which keeps its rendering in
        // step with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    public void init_data() {
    }

    public void configure_data() {

    }

    /**
     * The order matters here: mMapView.onCreate must run before initMapLocation calls getMap.
     * initMapLocation must run before the drawing methods, which use mAmap. unitStr must be set
     * before addPolyline reads it.
     */
    public void init_View(Bundle savedInstanceState) {
        iBtn_left = (ImageButton) this.findViewById(R.id.btn_left);
        iBtn_left.setOnClickListener(this);
        tv_map_dis = (TextView) this.findViewById(R.id.rl_map_dis);
        rl_map_disunit = (TextView) this.findViewById(R.id.rl_map_disunit);
        tv_map_speedname = (TextView) this.findViewById(R.id.tv_map_speedname);
        tv_map_speed = (TextView) this.findViewById(R.id.tv_map_speed);
        tv_map_timelong = (TextView) this.findViewById(R.id.tv_map_timelong);
        tv_map_kcal = (TextView) this.findViewById(R.id.tv_map_kcal);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        initMapLocation();
        unitStr = L4M.GetUser_Unit();
        String inMontion_str = getIntent().getStringExtra("inMontion");
        String inHis_str = getIntent().getStringExtra("inHis");
        // If "inMontion" is "M", that path wins even when "inHis" is "S". If neither matches,
        // nothing is drawn and no location client is started.
        if (!TextUtils.isEmpty(inMontion_str) && inMontion_str.equals("M")) {
            addPolyline_Montion();
        } else if (!TextUtils.isEmpty(inHis_str) && inHis_str.equals("S")) {
            addPolyline();
        }
    }

    /**
     * Chooses a track ID from per-type extras, then draws that track or falls back to live
     * location. Unlike addPolyline, it fills none of the summary labels.
     */
    private void addPolyline_Montion() {
        Intent mIntent = getIntent();
        String wal_intent_str = mIntent.getStringExtra("wal_montionType");
        String cyc_intent_str = mIntent.getStringExtra("cyc_montionType");
        String run_intent_str = mIntent.getStringExtra("run_montionType");
        String cli_intent_str = mIntent.getStringExtra("cli_montionType");
        String trackID_str = null;
        // The four type extras are tested in a fixed order, each against its own code from "0" to
        // "3", and the first match decides which track-ID extra is read. For example,
        // cyc_montionType "1" reads cyc_inTrackID even if run_montionType is also "2".
        if (wal_intent_str != null && wal_intent_str.equals("0")) {
            trackID_str = mIntent.getStringExtra("wal_inTrackID");
        } else if (cyc_intent_str != null && cyc_intent_str.equals("1")) {
            trackID_str = mIntent.getStringExtra("cyc_inTrackID");
        } else if (run_intent_str != null && run_intent_str.equals("2")) {
            trackID_str = mIntent.getStringExtra("run_inTrackID");
        } else if (cli_intent_str != null && cli_intent_str.equals("3")) {
            trackID_str = mIntent.getStringExtra("cli_inTrackID");
        }
        // With no matching type, trackID_str stays null, AE_His_Diz stays null, and the location
        // fallback below runs.
        if (trackID_str != null)
            AE_His_Diz = Health_FunData.inList(trackID_str);
        boolean hasTrack = false;

        if (AE_His_Diz != null) {
            if (AE_His_Diz.size() > 0) {
                hasTrack = true;
                PolylineOptions mOverlayOptions = new PolylineOptions();
                mOverlayOptions.width(10); //宽度
                mOverlayOptions.color(Color.RED); //颜色
                mOverlayOptions.visible(true);
                String lon = null, lat = null;
                // Each point is parsed with Float.parseFloat and passed as (lat, lon), so a null
                // or non-numeric coordinate throws. lon and lat are overwritten on every pass and
                // hold the last point after the loop.
                for (int i = 0; i < AE_His_Diz.size(); i++) {
                    mOverlayOptions.add(new LatLng(
                            Float.parseFloat(AE_His_Diz.get(i).mLat),
                            Float.parseFloat(AE_His_Diz.get(i).mLon)));
                    lon = AE_His_Diz.get(i).mLon;
                    lat = AE_His_Diz.get(i).mLat;
                }
                mAmap.addPolyline(mOverlayOptions);
                // Zoom level 15 is applied first, then the camera centre moves to the last
                // recorded point.
                mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
                mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(lat), Float.parseFloat(lon))));
                // The first point gets the start marker and the last point gets the end marker. A
                // one-point track puts both markers at the same place.
                LatLng mChuLatLng = new LatLng(
                        Float.parseFloat(AE_His_Diz.get(0).mLat),
                        Float.parseFloat(AE_His_Diz.get(0).mLon));
                LatLng mMoLatLng = new LatLng(Float.parseFloat(lat), Float.parseFloat(lon));
                addMark(mChuLatLng, "起点", "");
                addMark(mMoLatLng, "终点", "");
            }
        }
        // No recorded track: fall back to showing the current location
        if (hasTrack == false) {
            // Requests a high-accuracy fix every 1000 ms with caching off, so each callback
            // carries a fresh fix. Results arrive in onLocationChanged.
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(1000);
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Adds a visible marker. The title and snippet are shown in the marker's info window, and
     * callers here pass an empty snippet.
     */
    public void addMark(LatLng mLatLng, String strTitle, String strSispp) {
        MarkerOptions mOverlayOptions = new MarkerOptions();
        mOverlayOptions.position(mLatLng);
        mOverlayOptions.title(strTitle).snippet(strSispp);
        mOverlayOptions.visible(true);
        mAmap.addMarker(mOverlayOptions);
    }

    public PolylineOptions GetPolylineOptions() {
        List<BitmapDescriptor> mListBitmap = new ArrayList<BitmapDescriptor>();
        BitmapDescriptor redTexture = BitmapDescriptorFactory.fromResource(R.drawable.mapline0);
        BitmapDescriptor greenTexture = BitmapDescriptorFactory.fromResource(R.drawable.mapline1);
        BitmapDescriptor yellowTexture = BitmapDescriptorFactory.fromResource(R.drawable.mapline2);
        mListBitmap.add(redTexture);
        mListBitmap.add(greenTexture);
        mListBitmap.add(yellowTexture);
        List<Integer> mListIndex = new ArrayList<Integer>();
        mListIndex.add(0);
        mListIndex.add(1);
        mListIndex.add(2);
        PolylineOptions ooPolyline = new PolylineOptions();
        ooPolyline.width(7);
        return ooPolyline;
    }

    /**
     * Fills the summary labels from intent extras, then draws the track named by "inTrackID" or
     * falls back to live location.
     */
    public void addPolyline() {
        Intent mIntent = getIntent();
        String mSumEnergy_str = mIntent.getStringExtra("mSumEnergy"); //卡路里
        String mAvrgSpeed_str = mIntent.getStringExtra("mAvrgSpeed");
        String mSumDist_str = mIntent.getStringExtra("mSumDist"); //里程
        String totalString_str = mIntent.getStringExtra("totalString"); //时长
        mIntent.getStringExtra("mRcdTime");
        String mLon_str = mIntent.getStringExtra("mLon");
        String mLat_str = mIntent.getStringExtra("mLat");
        mIntent.getStringExtra("mSpeed");
        mIntent.getStringExtra("mHeight");
        mIntent.getStringExtra("mAngle");
        mIntent.getStringExtra("mStarNum");
        String inTrackID_str = mIntent.getStringExtra("inTrackID");
        // The labels are filled only when all four summary extras are present. Otherwise they keep
        // their layout defaults.
        if (mSumEnergy_str != null && mAvrgSpeed_str != null && mSumDist_str != null && totalString_str != null) {
            // In metric mode the distance is shown exactly as received. Otherwise it is parsed
            // with Double.valueOf, which throws on non-numeric text, converted with
            // ConvertUtils.getUnit_km, and rounded to two decimals with decimalTo2.
            if (unitStr.equals("CM KG")) {
                tv_map_dis.setText(mSumDist_str);
                rl_map_disunit.setText(getResources().getString(R.string.strId_km));
                tv_map_speedname.setText(R.string.strId_kil_minute);
            } else {
                double dS = Double.valueOf(mSumDist_str);// 换算成英里
                TJDLog.log("当前运动的总公里值为---" + dS);
                tv_map_dis.setText("" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(dS),2));
                TJDLog.log("当前运动的总英里值为---" +  ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(dS),2));
                rl_map_disunit.setText(getResources().getString(R.string.strId_Mile));
                tv_map_speedname.setText(R.string.strId_mile_minute);
            }
            // Speed, duration and energy are shown as received in both unit modes. Only the speed
            // caption changes with the unit.
            tv_map_speed.setText(mAvrgSpeed_str);
            tv_map_timelong.setText(totalString_str);
            tv_map_kcal.setText(mSumEnergy_str);
        }
        boolean hasTrack = false;
        if (inTrackID_str != null)
            AE_His_Diz = Health_FunData.inList(inTrackID_str);
        if (AE_His_Diz != null) {
            if (AE_His_Diz.size() > 0) {
                hasTrack = true;
                PolylineOptions mOverlayOptions = new PolylineOptions();
                mOverlayOptions.width(10); //宽度
                mOverlayOptions.color(Color.RED); //颜色
                mOverlayOptions.visible(true);
                for (int i = 0; i < AE_His_Diz.size(); i++) {

                    mOverlayOptions.add(new LatLng(
                            Float.parseFloat(AE_His_Diz.get(i).mLat),
                            Float.parseFloat(AE_His_Diz.get(i).mLon)));
                    // These overwrite the mLon and mLat extras, so the camera and end marker
                    // always use the last track point and never the passed-in coordinates.
                    mLon_str = AE_His_Diz.get(i).mLon;
                    mLat_str = AE_His_Diz.get(i).mLat;

                }
                mAmap.addPolyline(mOverlayOptions);
                mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
                mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(mLat_str), Float.parseFloat(mLon_str))));
                LatLng mChuLatLng = new LatLng(
                        Float.parseFloat(AE_His_Diz.get(0).mLat),
                        Float.parseFloat(AE_His_Diz.get(0).mLon));
                LatLng mMoLatLng = new LatLng(Float.parseFloat(mLat_str), Float.parseFloat(mLon_str));

                addMark(mChuLatLng, "起点", "");
                addMark(mMoLatLng, "终点", "");
            }
        }
        // No recorded track: fall back to showing the current location
        if (hasTrack == false) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(1000);
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Registers this activity as the map's LocationSource. setMyLocationEnabled(true) then makes
     * the map call activate with the listener that onLocationChanged feeds. The accuracy circle is
     * made transparent, so only the cursor icon shows.
     */
    private void initMapLocation() {
        mAmap = mMapView.getMap();
        UiSettings mUiSettings = mAmap.getUiSettings();
        mAmap.setLocationSource(this);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mAmap.setMyLocationEnabled(true);
        MyLocationStyle mStyle = new MyLocationStyle();
        mStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_cursor));
        mStyle.radiusFillColor(Color.TRANSPARENT);
        mStyle.strokeColor(Color.TRANSPARENT);
        mAmap.setMyLocationStyle(mStyle);
    }

    /**
     * Error code 0 means a valid fix. Any other code is only logged, and nothing moves on the map.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();
                aMapLocation.getLatitude();
                aMapLocation.getLongitude();
                aMapLocation.getAccuracy();
                // mListener is whatever activate last supplied and becomes null after deactivate.
                mListener.onLocationChanged(aMapLocation);
                // On the first valid fix only, the camera zooms to 17 and centres on the fix.
                if (isFirstLoc) {
                    mAmap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                            aMapLocation.getLatitude(), aMapLocation
                            .getLongitude())));
                    mListener.onLocationChanged(aMapLocation);
                    isFirstLoc = false;
                }
            } else {
                TJDLog.log("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this after location display is enabled, supplying the callback that draws
        // the location marker.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        // Clearing the listener stops further fixes from reaching the map.
        mListener = null;
    }

    public void unconfigure_view() {
        mapTimer.cancel();
    }

    /**
     * The back button clears the summary labels before finishing, and the activity then runs its
     * normal teardown in onDestroy.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            tv_map_dis.setText("");
            tv_map_speed.setText("");
            tv_map_timelong.setText("");
            tv_map_kcal.setText("");
            finish();
        }
    }
}
