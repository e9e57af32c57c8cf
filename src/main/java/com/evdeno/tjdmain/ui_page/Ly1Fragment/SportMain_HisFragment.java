/*
 * Shows one day's recorded GPS sport tracks, in four types (walk, cycle, run, climb), as routes on
 * an AMap map and as summary figures in text views. Each reload goes through update_View: the date
 * in tv_date, set by today's date, the previous/next buttons or the calendar result, is used with
 * the connected device's address to fetch that day's track summaries. Montion_Data then picks the
 * latest-starting track of each type, the addPolyline_* methods draw its points with start and end
 * markers, and the gps2_Data_* methods fill the shared text views and switch that type's popup
 * icon to its active form. The popup menu sets rg_montionType, which picks the type whose figures
 * are written last and which track the map button opens. init_View must run before any reload
 * because it assigns the views and mAmap. The Bluetooth receiver is registered in onCreate and
 * released in onDestroy.
 */
package com.evdeno.tjdmain.ui_page.Ly1Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.comm.views.PopMenu;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_HisMapActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_SportHistory_HActivity;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.BaseFragment;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.contr.Sport_Track;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.List;

/**
 * Implements AMapLocationListener to get fixes from its own location client, LocationSource so the
 * map hands it the listener that moves the location dot, and OnRefreshListener for the
 * pull-to-refresh gesture on the sport layout.
 */
public class SportMain_HisFragment extends BaseFragment implements
		AMapLocationListener, LocationSource, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Used as the log tag and also stored in MainActivity.SubfragmentName before the calendar is
	 * opened.
	 */
	public static final String TAG = "SportMain_HisFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and released in onDestroy, so the receiver covers the whole fragment
		// lifetime; both calls pass getActivity(), so the fragment must be attached.
		initReceiver();
	}

	/**
	 * 初始化View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sports_main_his, container, false);

		init_View(savedInstanceState, view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads whatever date tv_date shows, so a date set by onFmtRslt while the calendar was
		// open is loaded here when the fragment resumes; activity results are delivered before
		// onResume.
		update_View(tv_date.getText().toString(), true);
		// The MapView lifecycle calls here and in onPause, onSaveInstanceState and onDestroyView
		// forward the fragment's lifecycle to the map, as the AMap SDK requires.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mMapView.onSaveInstanceState(bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mMapView.onDestroy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client only exists if an addPolyline_* method created it for a day without track
		// points; it is stopped and destroyed only here.
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		unReceiver();
	}

	/**
	 * Picks one of three toasts from the connection flag: 1 gives strId_is_conn, 2 gives
	 * strId_bnormal, and any other value gives strId_not_conn.
	 */
	@SuppressLint("ShowToast")
	private void His_init() {
		if (L4M.Get_Connect_flag() == 1) {
			Vw_Toast.makeText(
					getResources().getString(R.string.strId_is_conn))
					.show();
		} else if (L4M.Get_Connect_flag() == 2) {
			Vw_Toast.makeText(getResources()
					.getString(R.string.strId_bnormal)).show();
		} else {
			Vw_Toast.makeText(getResources().getString(
					R.string.strId_not_conn)).show();
		}
	}

	/**
	 * Must run before update_View, which uses tv_date, the summary views and mAmap assigned here.
	 * The cast means the host activity has to be a MainActivity.
	 */
	public void init_View(Bundle savedInstanceState, View view) {
		mMainActivity = (MainActivity) getActivity();
		mFragmentManager = mMainActivity.getSupportFragmentManager();

		rl_circle_a = (RelativeLayout) view.findViewById(R.id.rl_circle_a);
		mRl_title_a1 = (RelativeLayout) view.findViewById(R.id.rl_title_a1);
		rl_func_map = (RelativeLayout) view.findViewById(R.id.rl_func_map);

		// Index order 0 to 3 matches icons_fail, the popup positions and the values of
		// rg_montionType.
		items[0] = getResources().getString(R.string.strId_marathon);
		items[1] = getResources().getString(R.string.strId_riding);
		items[2] = getResources().getString(R.string.strId_run_);
		items[3] = getResources().getString(R.string.strId_mountaineering);

		MyclickOnCl cl = new MyclickOnCl();

		btn_right = (ImageButton) view.findViewById(R.id.btn_right1);

		btn_left1 = (ImageButton) view.findViewById(R.id.btn_left1);

		iv_circle_a = (ImageView) view.findViewById(R.id.iv_circle_a);

		tv_date = (TextView) view.findViewById(R.id.tv_date);
		// Starts on today's date; later dates are derived from this text by the day buttons.
		tv_date.setText(L4DateUtils.getDate());
		tv_circle_distanceName = (TextView) view
				.findViewById(R.id.tv_circle_distanceName);
		tv_circle_distance = (TextView) view
				.findViewById(R.id.tv_circle_distance);

		tvId_TickCount = (TextView) view.findViewById(R.id.tvId_TickCount);
		tvId_Speed = (TextView) view.findViewById(R.id.tvId_Speed);
		tv_aver_speed = (TextView) view.findViewById(R.id.tv_aver_speed);

		tvId_energy = (TextView) view.findViewById(R.id.tvId_energy);
		tvId_height = (TextView) view.findViewById(R.id.tvId_height);
		tv_circle_distance = (TextView) view
				.findViewById(R.id.tv_circle_distance);
		tv_all_time = (TextView) view.findViewById(R.id.tv_all_time);
		tv_kcal = (TextView) view.findViewById(R.id.tv_kcal);
		tv_max_speed = (TextView) view.findViewById(R.id.tv_max_speed);
		tv_aver_altitude = (TextView) view.findViewById(R.id.tv_aver_altitude);
		tv_max_altitude = (TextView) view.findViewById(R.id.tv_max_altitude);

		mSwipLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout_sport);
		// A pull on the layout calls onRefresh, which starts a device sync when connected.
		mSwipLayout.setOnRefreshListener(this);

		rl_func_map.setOnClickListener(cl);
		tv_date.setOnClickListener(cl);
		rl_circle_a.setOnClickListener(cl);
		view.findViewById(R.id.btn_last).setOnClickListener(cl);
		view.findViewById(R.id.btn_next).setOnClickListener(cl);
		btn_right.setOnClickListener(cl);
		btn_left1.setOnClickListener(cl);

		mMapView = (MapView) view.findViewById(R.id.his_map);
		// The map must receive onCreate with the saved state before initMapLocation calls getMap.
		mMapView.onCreate(savedInstanceState);
		initMapLocation();
	}

	/**
	 * 初始化地图，设置位置资源
	 */
	private void initMapLocation() {
		// The first call just takes the map; a repeat call first clears its overlays, then
		// reapplies the settings.
		if (mAmap == null) {
			mAmap = mMapView.getMap();
			setUpMap();
		} else {
			mAmap.clear();
			mAmap = mMapView.getMap();
			setUpMap();
		}
		// The dot uses icon_cursor, and both the accuracy circle's border and fill are
		// transparent, so only the icon shows.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义系统定位蓝点
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_cursor));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		// 将自定义的 myLocationStyle 对象添加到地图上
		mAmap.setMyLocationStyle(myLocationStyle);
	}

	private void setUpMap() {
		// 设置UI属性
		UiSettings settings = mAmap.getUiSettings();

		// Registering this as the location source makes the map call activate with the listener
		// that onLocationChanged feeds.
		mAmap.setLocationSource(this);// 设置定位监听
		settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示,false不显示
		settings.setZoomControlsEnabled(false);

		// Turning on the location layer is what makes the map call activate.
		mAmap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
	}

	// 定位相关
	private AMapLocationClientOption mLocationOption = null;
	private AMapLocationClient mLocationClient = null;

	private LocationSource.OnLocationChangedListener mListener;

	/**
	 * Only the first successful fix moves the camera; nothing here sets this back to true, so
	 * later fixes only move the dot.
	 */
	private boolean isFirstLoc = true; // 是否首次定位

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are dropped while the map has deactivated the source, because mListener is then
		// null.
		if (amapLocation != null && mListener != null) {
			if (amapLocation.getErrorCode() == 0) {
				// 可在其中解析amapLocation获取相应内容
				// 定位类型
				amapLocation.getLocationType();
				// 纬度
				amapLocation.getLatitude();
				// 经度
				amapLocation.getLongitude();
				// 精度信息
				amapLocation.getAccuracy();

				mListener.onLocationChanged(amapLocation);
				// Zoom is set before the centre so the view ends at zoom 17 around the fix.
				if (isFirstLoc) {
					// 显示视野到当前定位点，地图显示比例尺，设置中心点，显示系统小蓝点
					mAmap.moveCamera(CameraUpdateFactory.zoomTo(17f));
					mAmap.moveCamera(CameraUpdateFactory
							.changeLatLng(new LatLng(amapLocation
									.getLatitude(), amapLocation
									.getLongitude())));
					mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

					isFirstLoc = false;// 设置表示已经定位过了
				}

			} else {
				// 显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Only keeps the map's listener; no location client is started here, that happens in the
		// addPolyline_* methods.
		mListener = listener;
	}

	@Override
	public void deactivate() {
		// After this, onLocationChanged ignores fixes until activate runs again.
		mListener = null;
	}

	// 地图相关
	private MapView mMapView; // 地图控件
	private AMap mAmap = null; // 地图对象

	private ImageButton btn_right, btn_left1;// 分享、历史记录按钮

	private RelativeLayout rl_circle_a;

	private RelativeLayout rl_func_map;

	private String[] items = new String[4];
	private ImageView iv_circle_a;
	private TextView tv_date;
	private TextView tv_circle_distanceName;
	private TextView tv_circle_distance;
	private PopMenu popMenu;

	/**
	 * Popup icon per type, in items order. update_View resets all four to the _fail drawables and
	 * the gps2_Data_* methods switch a type to its active drawable when its track has points; the
	 * array is then handed to a new PopMenu.
	 */
	private Integer[] icons_fail = { R.drawable.icon_striding_fail,
			R.drawable.icon_riding_fail, R.drawable.icon_run_i_fail,
			R.drawable.icon_mountaineering_fail };

	private TextView tvId_TickCount;
	private TextView tvId_Speed;
	private TextView tv_aver_speed;
	private TextView tvId_energy;
	private TextView tvId_height;

	private TextView tv_all_time;
	private TextView tv_max_speed;
	private TextView tv_kcal;
	private TextView tv_aver_altitude;
	private TextView tv_max_altitude;

	private TextView tv_sport_set;
	private RelativeLayout mRl_title_a1;

	private SwipeRefreshLayout mSwipLayout;

	private MainActivity mMainActivity;

	// ==============SQL=======================================
	List<Health_FunData.TrackInfoDiz> AE_Info_Diz = null; // 逐条
	private Health_FunData.TrackInfoDiz mTrackInfoDiz = null; // 逐条

	/**
	 * Point lists per type, each loaded with Health_FunData.inList from that type's chosen track
	 * ID.
	 */
	List<Health_FunData.TrackInfoHisDiz> AE_HisDiz_wal = null; // 完整算法
	List<Health_FunData.TrackInfoHisDiz> AE_HisDiz_cyc = null;
	List<Health_FunData.TrackInfoHisDiz> AE_HisDiz_run = null;
	List<Health_FunData.TrackInfoHisDiz> AE_HisDiz_cli = null;

	/**
	 * After a gps2_Data_* loop each holds the last point of its list; its mSpeed is what fills the
	 * speed and average speed views.
	 */
	private Health_FunData.TrackInfoHisDiz mUsrTrackHisDiz_wal = null; // 完整算法
	private Health_FunData.TrackInfoHisDiz mUsrTrackHisDiz_cyc = null;
	private Health_FunData.TrackInfoHisDiz mUsrTrackHisDiz_run = null;
	private Health_FunData.TrackInfoHisDiz mUsrTrackHisDiz_cli = null;

	/**
	 * Latest-starting summary of each type for the shown day, or null when the day has none;
	 * update_View clears them before each reload.
	 */
	private Health_FunData.TrackInfoDiz mTrackInfoDiz_wal = null;
	private Health_FunData.TrackInfoDiz mTrackInfoDiz_cyc = null;
	private Health_FunData.TrackInfoDiz mTrackInfoDiz_run = null;
	private Health_FunData.TrackInfoDiz mTrackInfoDiz_cli = null;

	// 选中是哪一种运动时候的数据 type：0 wal 1 cyc 2 run 3 cli
	private int rg_montionType = 0;

	/**
	 * Request code 0 matches the startActivityForResult call made from the date click. Only the
	 * date text is set here; the reload happens when onResume runs.
	 */
	MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
		@Override
		public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 0 && resultCode == mMainActivity.RESULT_OK) {
				String date = data.getStringExtra("Date");
				tv_date.setText(date);
			}
		}
	};

	private class MyclickOnCl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String newdate;
			Intent intent = null;
			intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_right1:
				// 分享
				MobShare.showShare(SportMain_HisFragment.this.getActivity());
				break;
			case R.id.btn_left1:// 运动历史记录
				intent.setClass(mMainActivity, PA_SportHistory_HActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_last:
				// Steps one day back from the date currently shown, then reloads with the new
				// text; btn_next does the same with +1.
				newdate = L4DateUtils.getDTStr_iToday(
						tv_date.getText().toString(), -1);

				tv_date.setText(newdate);
				update_View(tv_date.getText().toString(), true);
				break;
			case R.id.tv_date:
				// Both fields are set on MainActivity before the calendar opens, so the result can
				// be routed to onFmtRslt.
				mMainActivity.SubfragmentName = TAG;
				mMainActivity.subfragmentResult = onFmtRslt;

				intent = new Intent(mMainActivity, CalendarView.class);
				// The calendar opens on the date currently shown.
				intent.putExtra("date", tv_date.getText().toString());
				mMainActivity.startActivityForResult(intent, 0);
				break;
			case R.id.btn_next:
				newdate = L4DateUtils.getDTStr_iToday(
						tv_date.getText().toString(), 1);
				tv_date.setText(newdate);
				update_View(tv_date.getText().toString(), true);
				break;
			case R.id.rl_circle_a:
				// popMenu is built by update_View, which onResume runs first, so it already exists
				// when the ring is tapped.
				popMenu.showAsDropDown(v);
				break;
			case R.id.rl_func_map:
				intent = new Intent();
				intent.setClass(mMainActivity, PA_HisMapActivity.class);// 历史地图
				// Only the selected type's extras are added, with keys prefixed by that type, e.g.
				// run_inTrackID and run_montionType "2". If that type has no track for the day,
				// only inMontion "M" is sent.
				if (rg_montionType == 0) {
					if (null != mTrackInfoDiz_wal) {
						intent.putExtra("wal_inTrackID", mTrackInfoDiz_wal.mTrackID);
						intent.putExtra("wal_montionType", "0");
					}
				} else if (rg_montionType == 1) {
					if (null != mTrackInfoDiz_cyc) {
						intent.putExtra("cyc_inTrackID", mTrackInfoDiz_cyc.mTrackID);
						intent.putExtra("cyc_montionType", "1");
					}
				} else if (rg_montionType == 2) {
					if (null != mTrackInfoDiz_run) {
						intent.putExtra("run_inTrackID", mTrackInfoDiz_run.mTrackID);
						intent.putExtra("run_montionType", "2");
					}
				} else if (rg_montionType == 3) {
					if (null != mTrackInfoDiz_cli) {
						intent.putExtra("cli_inTrackID", mTrackInfoDiz_cli.mTrackID);
						intent.putExtra("cli_montionType", "3");
					}
				}
				intent.putExtra("inMontion", "M");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Popup clicks pass the row position, 0 to 3 in items order, which becomes rg_montionType.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			update_motion_patt(position);
			popMenu.dismiss();
		}

		/**
		 * update to UI layer 更新圆环上的数据显示
		 */
		private void update_motion_patt(final int position) {
			// Each case waits for the progress dialog's countdown of 3000 to end. A track whose
			// name contains "@NULL" has its points requested through Sport_Track.SynchGpsHisData;
			// any other track has its points loaded directly. Then the type, ring icon and name
			// are set and the day is reloaded.
			switch (position) {
			case 0:// wal
				Vw_Dialog_Progress.Start(getActivity(), null, 3000,
						new CDownTimer.OnFinishListener() {
							@Override
							public void OnEnd() {
								if (null != mTrackInfoDiz_wal) {
									if (mTrackInfoDiz_wal.mTrackName
											.contains("@NULL")) {
										Sport_Track
												.SynchGpsHisData(mTrackInfoDiz_wal.mTrackID);
									} else {
										AE_HisDiz_wal = Health_FunData
												.inList(mTrackInfoDiz_wal.mTrackID);
									}
								}
								rg_montionType = 0;// 查询数据的时候使用
								
								// Uses icons_fail as the previous update_View left it, so the ring
								// gets the active icon if this type had points, before update_View
								// rebuilds the array.
								iv_circle_a
										.setImageResource(icons_fail[position]);
								tv_circle_distanceName.setText(items[position]);
								update_View(tv_date.getText().toString(), true);
							}
						});
				break;
			case 1:// cyc
				Vw_Dialog_Progress.Start(getActivity(), null, 3000,
						new CDownTimer.OnFinishListener() {
							@Override
							public void OnEnd() {
								if (null != mTrackInfoDiz_cyc) {
									if (mTrackInfoDiz_cyc.mTrackName
											.contains("@NULL")) {
										Sport_Track
												.SynchGpsHisData(mTrackInfoDiz_cyc.mTrackID);
									} else {
										AE_HisDiz_cyc = Health_FunData
												.inList(mTrackInfoDiz_cyc.mTrackID);
									}
								}
								rg_montionType = 1;// 查询数据的时候使用
								
								iv_circle_a
										.setImageResource(icons_fail[position]);
								tv_circle_distanceName.setText(items[position]);
								update_View(tv_date.getText().toString(), true);
							}
						});
				break;
			case 2:// run
				Vw_Dialog_Progress.Start(getActivity(), null, 3000,
						new CDownTimer.OnFinishListener() {
							@Override
							public void OnEnd() {
								if (null != mTrackInfoDiz_run) {
									if (mTrackInfoDiz_run.mTrackName
											.contains("@NULL")) {
										Sport_Track
												.SynchGpsHisData(mTrackInfoDiz_run.mTrackID);
									} else {
										AE_HisDiz_run = Health_FunData
												.inList(mTrackInfoDiz_run.mTrackID);
									}
								}
								rg_montionType = 2;// 查询数据的时候使用
								
								iv_circle_a
										.setImageResource(icons_fail[position]);
								tv_circle_distanceName.setText(items[position]);
								update_View(tv_date.getText().toString(), true);
							}
						});
				break;
			case 3:// cli
				Vw_Dialog_Progress.Start(getActivity(), null, 3000,
						new CDownTimer.OnFinishListener() {
							@Override
							public void OnEnd() {
								if (null != mTrackInfoDiz_cli) {
									if (mTrackInfoDiz_cli.mTrackName
											.contains("@NULL")) {
										Sport_Track
												.SynchGpsHisData(mTrackInfoDiz_cli.mTrackID);
									} else {
										AE_HisDiz_cli = Health_FunData
												.inList(mTrackInfoDiz_cli.mTrackID);
									}
								}
								rg_montionType = 3;// 查询数据的时候使用
								
								iv_circle_a
										.setImageResource(icons_fail[position]);
								tv_circle_distanceName.setText(items[position]);
								update_View(tv_date.getText().toString(), true);
							}
						});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reloads the chosen walking track's points. With points, it draws a red line of width 10
	 * through them in list order, zooms to 15 centred on the last point, and marks the first and
	 * last points, e.g. points A, B, C give the line A-B-C, a start marker at A and an end marker
	 * at C. With one point, both markers sit on it. Coordinates are parsed from strings, so a
	 * non-numeric mLat or mLon throws NumberFormatException.
	 */
	public void addPolyline_wal() {
		boolean bFlag = false;
		if(null != mTrackInfoDiz_wal){
			AE_HisDiz_wal = Health_FunData
					.inList(mTrackInfoDiz_wal.mTrackID);
		}

		if (null!=AE_HisDiz_wal &&  AE_HisDiz_wal.size() > 0) {
			bFlag = true;
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(10).color(Color.RED);
			polylineOptions.visible(true);
			String lastDatalon = null;
			String latestDatalat = null;

			for (int i = 0; i < AE_HisDiz_wal.size(); i++) {
				polylineOptions

				.add(new LatLng(Float
						.parseFloat(AE_HisDiz_wal.get(i).mLat), Float
						.parseFloat(AE_HisDiz_wal.get(i).mLon)));

				lastDatalon = AE_HisDiz_wal.get(i).mLon;
				latestDatalat = AE_HisDiz_wal.get(i).mLat;
			}
			// 添加线
			mAmap.addPolyline(polylineOptions);

			// 中间点缩放级别和经纬度
			mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
			mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float
					.parseFloat(latestDatalat), Float.parseFloat(lastDatalon))));

			LatLng latLng_Start = new LatLng(Float
					.parseFloat(AE_HisDiz_wal.get(0).mLat), Float
					.parseFloat(AE_HisDiz_wal.get(0).mLon));
			LatLng latLng = new LatLng(Float.parseFloat(latestDatalat),
					Float.parseFloat(lastDatalon));

			addMark(latLng_Start, "起点", "");
			addMark(latLng, "终点", "");
		} else {
			bFlag = false;
		}

		// Location is only started when this type has no points and no client exists yet. Once
		// created, the client stays active until onDestroy, and later calls reuse it.
		if (!bFlag && null == mLocationClient) {
			// 没有数据就重新开始定位
			mLocationClient = new AMapLocationClient(mMainActivity);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置定位模式为高精度模
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000);
			// 设置是否开启缓存//false不需要缓存
			mLocationOption.setLocationCacheEnable(false);

			// 给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}

	/**
	 * Same drawing and location fallback as addPolyline_wal, for the cycling track.
	 */
	public void addPolyline_cyc() {
		boolean bFlag = false;
		if(null != mTrackInfoDiz_cyc){
			AE_HisDiz_cyc = Health_FunData
					.inList(mTrackInfoDiz_cyc.mTrackID);
		}

		if (null!=AE_HisDiz_cyc && AE_HisDiz_cyc.size() > 0) {
			bFlag = true;
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(10).color(Color.RED);
			polylineOptions.visible(true);
			String lastDatalon = null;
			String latestDatalat = null;

			for (int i = 0; i < AE_HisDiz_cyc.size(); i++) {
				polylineOptions

				.add(new LatLng(Float
						.parseFloat(AE_HisDiz_cyc.get(i).mLat), Float
						.parseFloat(AE_HisDiz_cyc.get(i).mLon)));

				lastDatalon = AE_HisDiz_cyc.get(i).mLon;
				latestDatalat = AE_HisDiz_cyc.get(i).mLat;
			}
			// 添加线
			mAmap.addPolyline(polylineOptions);

			// 中间点缩放级别和经纬度
			mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
			mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float
					.parseFloat(latestDatalat), Float.parseFloat(lastDatalon))));

			LatLng latLng_Start = new LatLng(Float
					.parseFloat(AE_HisDiz_cyc.get(0).mLat), Float
					.parseFloat(AE_HisDiz_cyc.get(0).mLon));
			LatLng latLng = new LatLng(Float.parseFloat(latestDatalat),
					Float.parseFloat(lastDatalon));

			addMark(latLng_Start, "起点", "");
			addMark(latLng, "终点", "");

		} else {
			bFlag = false;
		}

		if (!bFlag && null == mLocationClient) {
			// 没有数据就重新开始定位
			mLocationClient = new AMapLocationClient(mMainActivity);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置定位模式为高精度模
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000);
			// 设置是否开启缓存//false不需要缓存
			mLocationOption.setLocationCacheEnable(false);

			// 给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}

	/**
	 * Same as addPolyline_wal for the running track; the list loaded here is also the one
	 * gps2_Data_run reads.
	 */
	public void addPolyline_run() {
		boolean bFlag = false;
		if(null != mTrackInfoDiz_run){
			AE_HisDiz_run = Health_FunData
					.inList(mTrackInfoDiz_run.mTrackID);
		}

		if (null!=AE_HisDiz_run && AE_HisDiz_run.size() > 0) {
			bFlag = true;
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(10).color(Color.RED);
			polylineOptions.visible(true);
			String lastDatalon = null;
			String latestDatalat = null;

			for (int i = 0; i < AE_HisDiz_run.size(); i++) {
				polylineOptions

				.add(new LatLng(Float
						.parseFloat(AE_HisDiz_run.get(i).mLat), Float
						.parseFloat(AE_HisDiz_run.get(i).mLon)));

				lastDatalon = AE_HisDiz_run.get(i).mLon;
				latestDatalat = AE_HisDiz_run.get(i).mLat;
			}
			// 添加线
			mAmap.addPolyline(polylineOptions);

			// 中间点缩放级别和经纬度
			mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
			mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float
					.parseFloat(latestDatalat), Float.parseFloat(lastDatalon))));

			LatLng latLng_Start = new LatLng(Float
					.parseFloat(AE_HisDiz_run.get(0).mLat), Float
					.parseFloat(AE_HisDiz_run.get(0).mLon));
			LatLng latLng = new LatLng(Float.parseFloat(latestDatalat),
					Float.parseFloat(lastDatalon));

			addMark(latLng_Start, "起点", "");
			addMark(latLng, "终点", "");
		} else {
			bFlag = false;
		}

		if (!bFlag && null == mLocationClient) {
			// 没有数据就重新开始定位
			mLocationClient = new AMapLocationClient(mMainActivity);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置定位模式为高精度模
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000);
			// 设置是否开启缓存//false不需要缓存
			mLocationOption.setLocationCacheEnable(false);

			// 给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}

	/**
	 * Same as addPolyline_wal for the climbing track. Montion_Data calls the four in the order
	 * wal, cyc, run, cli, so the camera ends on the last type that has points.
	 */
	public void addPolyline_cli() {
		boolean bFlag = false;
		if(null != mTrackInfoDiz_cli){
			AE_HisDiz_cli = Health_FunData
					.inList(mTrackInfoDiz_cli.mTrackID);
		}

		if (null!=AE_HisDiz_cli && AE_HisDiz_cli.size() > 0) {
			bFlag = true;
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(10).color(Color.RED);
			polylineOptions.visible(true);
			String lastDatalon = null;
			String latestDatalat = null;

			for (int i = 0; i < AE_HisDiz_cli.size(); i++) {
				polylineOptions

				.add(new LatLng(Float
						.parseFloat(AE_HisDiz_cli.get(i).mLat), Float
						.parseFloat(AE_HisDiz_cli.get(i).mLon)));

				lastDatalon = AE_HisDiz_cli.get(i).mLon;
				latestDatalat = AE_HisDiz_cli.get(i).mLat;
			}
			// 添加线
			mAmap.addPolyline(polylineOptions);

			// 中间点缩放级别和经纬度
			mAmap.moveCamera(CameraUpdateFactory.zoomTo(15));
			mAmap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Float
					.parseFloat(latestDatalat), Float.parseFloat(lastDatalon))));

			LatLng latLng_Start = new LatLng(Float
					.parseFloat(AE_HisDiz_cli.get(0).mLat), Float
					.parseFloat(AE_HisDiz_cli.get(0).mLon));
			LatLng latLng = new LatLng(Float.parseFloat(latestDatalat),
					Float.parseFloat(lastDatalon));

			addMark(latLng_Start, "起点", "");
			addMark(latLng, "终点", "");
		} else {
			bFlag = false;
		}

		if (!bFlag && null == mLocationClient) {
			// 没有数据就重新开始定位
			mLocationClient = new AMapLocationClient(mMainActivity);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置定位模式为高精度模
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000);
			// 设置是否开启缓存//false不需要缓存
			mLocationOption.setLocationCacheEnable(false);

			// 给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}

	/**
	 * Adds a visible marker with the default icon; the title and snippet only show when the
	 * marker's info window opens.
	 */
	public void addMark(LatLng latLng, String title, String snippet) {

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title(title).snippet(snippet);
		markerOptions.visible(true);
		mAmap.addMarker(markerOptions);
	}

	// ----------------------get View data---------------------------
	public void update_View(String rcdDat, boolean successful) {
		rcdDat = L4DateUtils.getDate_1to01(rcdDat); // 2016-06-20 or
													// 2016-6-20 to
													// 2016-06-20
		if (successful) {
			String tempAddr = L4M.GetConnectedMAC();
			Log.i("SportMain_HisFragment", "tempAddr=====>:" + tempAddr);
			
			if (null != tempAddr) {
				// Fetches the summaries for the connected device's address on the normalised date.
				AE_Info_Diz = Health_FunData.GetFun(tempAddr, rcdDat).mTrackInfoDiz;
			}
		}

		// The previous day's overlays, chosen tracks and icons are cleared before the reload.
		mAmap.clear();
		mTrackInfoDiz_wal = null;
		mTrackInfoDiz_cyc = null;
		mTrackInfoDiz_run = null;
		mTrackInfoDiz_cli = null;
		icons_fail[0] = R.drawable.icon_striding_fail;
		icons_fail[1] = R.drawable.icon_riding_fail;
		icons_fail[2] = R.drawable.icon_run_i_fail;
		icons_fail[3] = R.drawable.icon_mountaineering_fail;
		Montion_Data();

		/**
		 * 弹出菜单 根据数据更新 menu 设置为灰色
		 */
		popMenu = new PopMenu(getActivity());
		popMenu.addItems(items);
		popMenu.addIcons(icons_fail);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
	}

	/**
	 * Picks, per type, the entry with the latest start time, then draws and summarises it. The
	 * type comes from a substring of mTrackName, tested in the order wal, cyc, run, cli, so a name
	 * containing several goes to the first. Start times compare as strings, which is chronological
	 * only when they share one fixed-width format, e.g. "2016-06-20 08:05" < "2016-06-20 09:00".
	 * Tracks chosen on earlier calls are cleared by update_View first. All four types write to the same
	 * TextViews, so the type summarised last sets the values shown.
	 */
	private void Montion_Data() {
		String lastrun = "";
		String lastwal = "";
		String lastcyc = "";
		String lastcli = "";
		// With a null or empty list nothing below runs, so no track is drawn and the text views
		// keep their previous values.
		if (null != AE_Info_Diz && AE_Info_Diz.size() > 0) {
			int run_idx = -1;
			int wal_idx = -1;
			int cyc_idx = -1;
			int cli_idx = -1;

			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfoDiz = AE_Info_Diz.get(i);
				if (mTrackInfoDiz.mTrackName.contains("wal")) {
					// The first entry of a type, or a later one that starts strictly later,
					// becomes the chosen track; it is drawn and summarised after the loop.
					if (-1 == wal_idx) {
						lastwal = mTrackInfoDiz.mTrStartTim;
						wal_idx = i;
						mTrackInfoDiz_wal = AE_Info_Diz.get(wal_idx);
					} else {
						if (lastwal.compareTo(mTrackInfoDiz.mTrStartTim) < 0) {
							lastwal = mTrackInfoDiz.mTrStartTim;
							wal_idx = i;
							mTrackInfoDiz_wal = AE_Info_Diz.get(wal_idx);
						}
					}
				} else if (mTrackInfoDiz.mTrackName.contains("cyc")) {
					if (-1 == cyc_idx) {
						lastcyc = mTrackInfoDiz.mTrStartTim;
						cyc_idx = i;
						mTrackInfoDiz_cyc = AE_Info_Diz.get(cyc_idx);
					} else {
						if (lastcyc.compareTo(mTrackInfoDiz.mTrStartTim) < 0) {
							lastcyc = mTrackInfoDiz.mTrStartTim;
							cyc_idx = i;
							mTrackInfoDiz_cyc = AE_Info_Diz.get(cyc_idx);
						}
					}
				} else if (mTrackInfoDiz.mTrackName.contains("run")) {
					if (-1 == run_idx) {
						lastrun = mTrackInfoDiz.mTrStartTim;
						run_idx = i;
						mTrackInfoDiz_run = AE_Info_Diz.get(run_idx);
					} else {
						if (lastrun.compareTo(mTrackInfoDiz.mTrStartTim) < 0) {
							lastrun = mTrackInfoDiz.mTrStartTim;
							run_idx = i;
							mTrackInfoDiz_run = AE_Info_Diz.get(run_idx);
						}
					}
				} else if (mTrackInfoDiz.mTrackName.contains("cli")) {
					if (-1 == cli_idx) {
						lastcli = mTrackInfoDiz.mTrStartTim;
						cli_idx = i;
						mTrackInfoDiz_cli = AE_Info_Diz.get(cli_idx);
					} else {
						if (lastcli.compareTo(mTrackInfoDiz.mTrStartTim) < 0) {
							lastcli = mTrackInfoDiz.mTrStartTim;
							cli_idx = i;
							mTrackInfoDiz_cli = AE_Info_Diz.get(cli_idx);
						}
					}
				}
			}// end for
			// Each type present is drawn and summarised in turn. The summaries overwrite the same
			// views, so only the final one stays visible.
			if (-1 != wal_idx) {
				addPolyline_wal();
				// 计算界面数据
				gps2_Data_wal();
			}
			if (-1 != cyc_idx) {
				addPolyline_cyc();
				// 计算界面数据
				gps2_Data_cyc();
			}
			if (-1 != run_idx) {
				addPolyline_run();
				// 计算界面数据
				gps2_Data_run();
			}
			if (-1 != cli_idx) {
				addPolyline_cli();
				// 计算界面数据
				gps2_Data_cli();
			}
			// The type chosen in popMenu is summarised last, so the shared views show it.
			if (0 == rg_montionType && -1 != wal_idx) {
				gps2_Data_wal();
			} else if (1 == rg_montionType && -1 != cyc_idx) {
				gps2_Data_cyc();
			} else if (2 == rg_montionType && -1 != run_idx) {
				gps2_Data_run();
			} else if (3 == rg_montionType && -1 != cli_idx) {
				gps2_Data_cli();
			} else {
				setText_fail();
			}
		}
	}

	/**
	 * Reset by each gps2_Data_* call, so each holds the largest speed of the track summarised
	 * last. Starting from "", the first speed replaces it.
	 */
	private String speed_wal = "";
	private String speed_cyc = "";
	private String speed_run = "";
	private String speed_cli = "";

	/**
	 * Reloads the points, then finds the largest speed and the duration of the chosen walking
	 * track. The duration is getLongTime of the start and end times divided by 1000, then
	 * formatted by setText. Speeds compare as floats, e.g. "3.2", "10.5", "9.8" give "10.5", where
	 * a string compare would pick "9.8". Both the speed and average speed views show the last
	 * point's speed.
	 */
	private void gps2_Data_wal() {
		long TickCount = 0;
		if(null != mTrackInfoDiz_wal){
			AE_HisDiz_wal = Health_FunData
					.inList(mTrackInfoDiz_wal.mTrackID);
		}
		

		if (null != AE_HisDiz_wal && AE_HisDiz_wal.size() > 0) {
			icons_fail[0] = R.drawable.icon_striding;
			speed_wal = "";
			for (int i = 0; i < AE_HisDiz_wal.size(); i++) {
				mUsrTrackHisDiz_wal = AE_HisDiz_wal.get(i);
				// The maximum compares the speeds as numbers.
				if (speed_wal.length() == 0 || Float.parseFloat(speed_wal) < Float
						.parseFloat(mUsrTrackHisDiz_wal.mSpeed)) {
					speed_wal = mUsrTrackHisDiz_wal.mSpeed;
				}
			}
			TickCount = L4DateUtils.getLongTime(mTrackInfoDiz_wal.mTrStartTim,
					mTrackInfoDiz_wal.mTrEndTim) / 1000;
			tv_circle_distance.setText(mTrackInfoDiz_wal.mSumDist);
			tvId_TickCount.setText(setText(TickCount));
			tvId_energy.setText(mTrackInfoDiz_wal.mSumEnergy);
			tvId_height.setText(mTrackInfoDiz_wal.mAvrgHeight);
			tv_all_time.setText(setText(TickCount));
			tv_kcal.setText(mTrackInfoDiz_wal.mSumEnergy);
			tv_aver_altitude.setText(mTrackInfoDiz_wal.mAvrgHeight);
			tvId_Speed.setText(mUsrTrackHisDiz_wal.mSpeed);
			tv_aver_speed.setText(mUsrTrackHisDiz_wal.mSpeed);
			tv_max_speed.setText(speed_wal);
		} else {
			// With no points, the icon stays in its _fail form and the views are left as they
			// were.
			icons_fail[0] = R.drawable.icon_striding_fail;
		}
	}

	/**
	 * Same summary as gps2_Data_wal for the cycling track, also logging each point's record time.
	 */
	private void gps2_Data_cyc() {
		long TickCount = 0;
		if(null != mTrackInfoDiz_cyc){
			AE_HisDiz_cyc = Health_FunData
					.inList(mTrackInfoDiz_cyc.mTrackID);
		}
		if (null != AE_HisDiz_cyc && AE_HisDiz_cyc.size() > 0) {
			icons_fail[1] = R.drawable.icon_riding;
			speed_cyc = "";
			for (int i = 0; i < AE_HisDiz_cyc.size(); i++) {
				mUsrTrackHisDiz_cyc = AE_HisDiz_cyc.get(i);
				Log.i(TAG,"cli_RcdTime:"+mUsrTrackHisDiz_cyc.mRcdTime);
				if (speed_cyc.length() == 0 || Float.parseFloat(speed_cyc) < Float
						.parseFloat(mUsrTrackHisDiz_cyc.mSpeed)) {
					speed_cyc = mUsrTrackHisDiz_cyc.mSpeed;
				}
			}
			TickCount = L4DateUtils.getLongTime(mTrackInfoDiz_cyc.mTrStartTim,
					mTrackInfoDiz_cyc.mTrEndTim) / 1000;
			tv_circle_distance.setText(mTrackInfoDiz_cyc.mSumDist);
			tvId_TickCount.setText(setText(TickCount));
			tvId_energy.setText(mTrackInfoDiz_cyc.mSumEnergy);
			tvId_height.setText(mTrackInfoDiz_cyc.mAvrgHeight);
			tv_all_time.setText(setText(TickCount));
			tv_kcal.setText(mTrackInfoDiz_cyc.mSumEnergy);
			tv_aver_altitude.setText(mTrackInfoDiz_cyc.mAvrgHeight);
			tvId_Speed.setText(mUsrTrackHisDiz_cyc.mSpeed);
			tv_aver_speed.setText(mUsrTrackHisDiz_cyc.mSpeed);
			tv_max_speed.setText(speed_cyc);
		} else {
			icons_fail[1] = R.drawable.icon_riding_fail;
		}
	}

	private void gps2_Data_run() {
		long TickCount = 0;
		// Unlike the wal and cyc versions, this does not reload the points; it reads AE_HisDiz_run
		// as loaded by addPolyline_run, so it must be called after it.
		Health_FunData.TrackInfoDiz mGPSInfoDiz_run = mTrackInfoDiz_run;
		if (null != AE_HisDiz_run && AE_HisDiz_run.size() > 0) {
			icons_fail[2] = R.drawable.icon_run_i;
			speed_run = "";
			for (int i = 0; i < AE_HisDiz_run.size(); i++) {
				mUsrTrackHisDiz_run = AE_HisDiz_run.get(i);
				if (speed_run.length() == 0 || Float.parseFloat(speed_run) < Float
						.parseFloat(mUsrTrackHisDiz_run.mSpeed)) {
					speed_run = mUsrTrackHisDiz_run.mSpeed;
				}
			}
			TickCount = L4DateUtils.getLongTime(mGPSInfoDiz_run.mTrStartTim,
					mGPSInfoDiz_run.mTrEndTim) / 1000;
			tv_circle_distance.setText(mGPSInfoDiz_run.mSumDist);
			tvId_TickCount.setText(setText(TickCount));
			tvId_energy.setText(mGPSInfoDiz_run.mSumEnergy);
			tvId_height.setText(mGPSInfoDiz_run.mAvrgHeight);
			tv_all_time.setText(setText(TickCount));
			tv_kcal.setText(mGPSInfoDiz_run.mSumEnergy);
			tv_aver_altitude.setText(mGPSInfoDiz_run.mAvrgHeight);
			tvId_Speed.setText(mUsrTrackHisDiz_run.mSpeed);
			tv_aver_speed.setText(mUsrTrackHisDiz_run.mSpeed);
			tv_max_speed.setText(speed_run);
		} else {
			icons_fail[2] = R.drawable.icon_run_i_fail;
		}
	}

	private void gps2_Data_cli() {
		long TickCount = 0;
		// Like gps2_Data_run, this relies on addPolyline_cli having just loaded AE_HisDiz_cli.
		Health_FunData.TrackInfoDiz mGPSInfoDiz_cli = mTrackInfoDiz_cli;
		if (null != AE_HisDiz_cli && AE_HisDiz_cli.size() > 0) {
			icons_fail[3] = R.drawable.icon_mountaineering;
			speed_cli = "";
			for (int i = 0; i < AE_HisDiz_cli.size(); i++) {
				mUsrTrackHisDiz_cli = AE_HisDiz_cli.get(i);
				if (speed_cli.length() == 0 || Float.parseFloat(speed_cli) < Float
						.parseFloat(mUsrTrackHisDiz_cli.mSpeed)) {
					speed_cli = mUsrTrackHisDiz_cli.mSpeed;
				}
			}
			TickCount = L4DateUtils.getLongTime(mGPSInfoDiz_cli.mTrStartTim,
					mGPSInfoDiz_cli.mTrEndTim) / 1000;
			tv_circle_distance.setText(mGPSInfoDiz_cli.mSumDist);
			tvId_TickCount.setText(setText(TickCount));
			tvId_energy.setText(mGPSInfoDiz_cli.mSumEnergy);
			tvId_height.setText(mGPSInfoDiz_cli.mAvrgHeight);
			tv_all_time.setText(setText(TickCount));
			tv_kcal.setText(mGPSInfoDiz_cli.mSumEnergy);
			tv_aver_altitude.setText(mGPSInfoDiz_cli.mAvrgHeight);
			tvId_Speed.setText(mUsrTrackHisDiz_cli.mSpeed);
			tv_aver_speed.setText(mUsrTrackHisDiz_cli.mSpeed);
			tv_max_speed.setText(speed_cli);
		} else {
			icons_fail[3] = R.drawable.icon_mountaineering_fail;
		}

	}

	/**
	 * Writes one point's speed to both the speed and average speed views, and the given maximum to
	 * the max speed view.
	 */
	private void setText_gps2(Health_FunData.TrackInfoHisDiz mGPSInfoDiz, String maxSpeed) {
		tvId_Speed.setText(mGPSInfoDiz.mSpeed);
		tv_aver_speed.setText(mGPSInfoDiz.mSpeed);
		tv_max_speed.setText(maxSpeed);
	}

	/**
	 * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
	 * gives hour 1, minute (3725 - 3600) / 60 = 2 and second 3725 % 60 = 5, so "01:02:05". Hours
	 * of 100 or more print with more digits, e.g. 360000 gives "100:00:00".
	 */
	@SuppressLint("DefaultLocale")
	private String setText(long tickCount) {
		String txt = "";
		long tempTickCount = tickCount;
		int hour = (int) (tempTickCount / (60 * 60));
		int minute = (int) ((tempTickCount - hour * 60 * 60) / 60);
		int second = (int) (tempTickCount % 60);

		txt = String.format("%02d", hour) + ":"
				+ String.format("%02d", minute) + ":"
				+ String.format("%02d", second);
		return txt;
	}

	/**
	 * Fills the summary views with zero placeholders when the selected type has no track for the
	 * day.
	 */
	private void setText_fail() {
		tv_circle_distance.setText("0.00");
		tvId_Speed.setText("0.00");
		tvId_TickCount.setText("00:00:00");
		tv_all_time.setText("00");
		tvId_energy.setText("00");
		tvId_height.setText("+0");

		tv_aver_speed.setText("00");
		tv_max_speed.setText("00");
		tv_kcal.setText("00");
		tv_aver_altitude.setText("00");
	}

	private void setText_view() {

	}

	@SuppressLint("ShowToast")
	@Override
	public void onRefresh() {
		/*
		 * 每次刷新时同步设备上的运动数据，更新相关界面控件数据
		 */
		if (L4M.Get_Connect_flag() == 1) {
			Vw_Toast.makeText(getResources().getString(
					R.string.strId_is_conn)).show();
			mSwipLayout.setRefreshing(false);
		} else if (L4M.Get_Connect_flag() == 2) {
			Data_syn();
		} else {
			Vw_Toast.makeText(getResources().getString(
					R.string.strId_not_conn)).show();
			mSwipLayout.setRefreshing(false);
		}
	}

	/**
	 * 同步运动轨迹数据
	 */
	private void Data_syn() {
		// Stays 0 unless GetRemoteType() is 0, and a 0 result leaves the spinner running until
		// mBTResultListenr sees a matching result.
		int syn_his = 0;
		if (L4M.GetRemoteType() == 0) {
			syn_his = Sport_Track.SynchGpsInfo();
		}
		// -3 and -4 give the strId_ble_bnormal toast, -2 the strId_tongbu_shu toast, and -1 only
		// stops the spinner; any other code waits for the listener.
		if (syn_his == -3 || syn_his == -4) {
			mSwipLayout.setRefreshing(false);
			Vw_Toast.makeText(
					getResources().getString(R.string.strId_ble_bnormal))
					.show();
		}
		if (syn_his == -2) {
			mSwipLayout.setRefreshing(false);
			Vw_Toast.makeText(
					getResources().getString(R.string.strId_tongbu_shu))
					.show();
		}
		if (syn_his == -1) {
			mSwipLayout.setRefreshing(false);
		}
		// The listener is registered after the sync call in every case, even when an error code
		// was returned.
		L4M.SetResultListener(mBTResultListenr);
	}

	/**
	 * Results are handled on the UI thread because they touch views. Only content containing
	 * "X1,GPS1" stops the spinner and reloads the date currently shown.
	 */
	L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr() {

		@Override
		public void On_Result(String type, final String content, Object sdkResMsg) {
			final Activity activity = getActivity();
			// The fragment may already be detached when the result arrives.
			if (null == activity) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (content.contains("X1,GPS1")) {
						mSwipLayout.setRefreshing(false);
						String temp_date = tv_date.getText().toString();
						update_View(temp_date, true);
					}
				}
			});
		}
	};

	/**
	 * Broadcast content containing "Update_GPS_His_View" reloads the shown date; null content is
	 * ignored, and any exception from the reload is caught and printed rather than passed up.
	 */
	private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {

		@Override
		public void OnRec(String type, String content) {
			if (null == content) {
				return;
			}

			try {
				if (null != content) {
					if (content.contains("Update_GPS_His_View")) {
						String temp_date = tv_date.getText().toString();
						update_View(temp_date, true);
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	};

	/**
	 * Pairs with unReceiver; both need an attached activity, which holds during onCreate and
	 * onDestroy.
	 */
	private void initReceiver() {
		L4M.registerBTStReceiver(getActivity(), DataReceiver);
	}

	private void unReceiver() {
		L4M.unregisterBTStReceiver(getActivity(), DataReceiver);
	}
}
