/*
 * Shows the sport tracks stored for the connected device as a list plus three totals (a daily
 * average, total distance and total energy), filtered by one of four motion types and by a week,
 * month or year period. update_View fetches the device's track list from Health_FunData by the
 * connected MAC. It then uses rg_montionType and rg_chartType to pick one of twelve methods, each
 * of which clears the adapter, filters tracks by a name substring and a start-time substring,
 * lists the matches and calls setText_view. The pop menu sets the motion type, the radio group
 * sets the period, and onResume, the date result, the sync result listener and the broadcast
 * receiver all reload through update_View. Pull-to-refresh asks the device for a GPS sync and
 * stops the spinner on an error code or when the "X1,GPS1" reply arrives.
 */
package com.evdeno.tjdmain.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.comm.views.PopMenu;
import com.evdeno.comm.views.Step_listView;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_History_HAdapter;
import com.evdeno.comm.views.Vw_History_HAdapter.HistoryData;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.L4M.BTResultListenr;
import com.melroRen.tjdmain.L4M.BTStReceiver;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.contr.Health_FunData.TrackInfoDiz;
import com.melroRen.tjdmain.contr.Sport_Track;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

//运动历史
public class PA_SportHistory_HActivity extends Activity implements OnClickListener, OnRefreshListener {
	public static final String TAG = PA_SportHistory_HActivity.class.getSimpleName();
	private Step_listView listView_sport_his;// 运动历史
	private ImageButton btn_right_share;// 历史分享
	private ImageButton home_left;
	private RadioGroup rg;
	private TextView tv_title, tv_date, tt_lim, tt_dis_d, tt_amount,tt_all_acti,tv_sport_tip;

	/**
	 * Filled from string resources in init_View. Its order (walk, ride, run, climb) must match
	 * icons and the positions handled by update_motion_patt, because the pop menu position is what
	 * selects the motion type.
	 */
	private String[] items = new String[4];
	/**
	 * Drawable ids shown next to the same-index entries of items in the pop menu.
	 */
	private Integer[] icons = { R.drawable.icon_striding, R.drawable.icon_riding, R.drawable.icon_run_i, R.drawable.icon_mountaineering };

	// listview适配器
	private List<HistoryData> mdata = null;
	/**
	 * Wraps mdata. The twelve period methods clear and refill it on each reload.
	 */
	private Vw_History_HAdapter madapter = null;// 自定义适配器
	
	/**
	 * Replaced on each update_View call made while a device MAC is reported. When no MAC is
	 * reported it keeps the list from the previous call.
	 */
	List<TrackInfoDiz> AE_Info_Diz = null;
	/**
	 * Each of these twelve fields is the loop cursor of exactly one week, month or year method and
	 * is left holding the last track that method inspected. No other method reads them.
	 */
	private TrackInfoDiz mTrackInfo_wal_w_Diz = null;
	private TrackInfoDiz mTrackInfo_cyc_w_Diz = null;
	private TrackInfoDiz mTrackInfo_run_w_Diz = null;
	private TrackInfoDiz mTrackInfo_cli_w_Diz = null;
	private TrackInfoDiz mTrackInfo_wal_m_Diz = null;
	private TrackInfoDiz mTrackInfo_cyc_m_Diz = null;
	private TrackInfoDiz mTrackInfo_run_m_Diz = null;
	private TrackInfoDiz mTrackInfo_cli_m_Diz = null;
	private TrackInfoDiz mTrackInfo_wal_y_Diz = null;
	private TrackInfoDiz mTrackInfo_cyc_y_Diz = null;
	private TrackInfoDiz mTrackInfo_run_y_Diz = null;
	private TrackInfoDiz mTrackInfo_cli_y_Diz = null;

	private PopMenu popMenu;
	/**
	 * Written only by the radio group listener and read by update_View to choose the period
	 * method.
	 */
	private int rg_chartType = 0;// 0-week,1-month,2-year
	/**
	 * Written only in the OnEnd callbacks of update_motion_patt. A value outside 0–3 makes
	 * update_View do nothing.
	 */
	private int rg_montionType = 0;// 0-走路，1-骑车，2-跑步，3-爬山
	private SwipeRefreshLayout mSwipLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_history_h);
		init_View();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
		// Reloads with the date text on every resume, so data synced while the screen was hidden
		// shows up when it returns.
		String tDate = tv_date.getText().toString();
		update_View(tDate, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled; doReseult checks the code again together with RESULT_OK.
		if (requestCode == 0) {
			doReseult(requestCode, resultCode, data);
		}
	}

	// 初始化
	public void init_View() {
		listView_sport_his = (Step_listView) findViewById(R.id.tv_sport_history);
		mdata = new LinkedList<HistoryData>();
		// The cast succeeds because mdata was just created as a LinkedList, which is the type this
		// adapter constructor takes.
		madapter = new Vw_History_HAdapter((LinkedList<HistoryData>) mdata, this);
		listView_sport_his.setAdapter(madapter);
		listView_sport_his.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping any history row closes this screen.
				PA_SportHistory_HActivity.this.finish();
				listView_sport_his.getChildAt(position);
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		home_left = (ImageButton) findViewById(R.id.home_left);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sport_tip = (TextView) findViewById(R.id.tv_sport_tip);
		btn_right_share = (ImageButton) findViewById(R.id.btn_right);

		rg = (RadioGroup) findViewById(R.id.rg);
		tt_lim = (TextView) findViewById(R.id.tt_lim);
		tt_dis_d = (TextView) findViewById(R.id.tt_dis_d);
		tt_amount = (TextView) findViewById(R.id.tt_amount);
		tt_all_acti = (TextView) findViewById(R.id.tt_all_acti);
		
		// The text set here is what onResume, the radio group and every other reload pass to
		// update_View.
		tv_date.setText(L4DateUtils.getDate());
		items[0] = getResources().getString(R.string.strId_marathon);
		items[1] = getResources().getString(R.string.strId_riding);
		items[2] = getResources().getString(R.string.strId_run_);
		items[3] = getResources().getString(R.string.strId_mountaineering);
		// Menu entries and icons must be added before the menu is shown from home_left in onClick.
		popMenu = new PopMenu(this);
		popMenu.addItems(items);
		popMenu.addIcons(icons);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		tv_date.setOnClickListener(this);
		btn_right_share.setOnClickListener(this);
		home_left.setOnClickListener(this);
		// These two arrow buttons and tv_date go to onClick, which has cases only for btn_right
		// and home_left.
		findViewById(R.id.btn_last).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		mSwipLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout_spot);
		mSwipLayout.setOnRefreshListener(this);
		// Registered last, after rg has been looked up in this method.
		init_rg();
	}

	// 切换时间时进行radiogroup判断
	private void init_rg() {
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case stores the period before reloading, because update_View reads
				// rg_chartType rather than taking it as an argument.
				switch (checkedId) {
				case R.id.rbtn_week:
					rg_chartType = 0;
					update_View(tv_date.getText().toString(), true);
					break;
				case R.id.rbtn_month:
					rg_chartType = 1;
					update_View(tv_date.getText().toString(), true);
					break;
				case R.id.rbtn_year:
					rg_chartType = 2;
					update_View(tv_date.getText().toString(), true);
					break;
				}
			}
		});
	}
	
	public void doReseult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// When the result is RESULT_OK, data must be non-null and carry a "Date" string,
			// otherwise this line throws or tv_date is set from a null extra.
			String tDate = data.getStringExtra("Date");
			tv_date.setText(tDate);
			update_View(tv_date.getText().toString(), true);
		}
	}
	
	//更新界面
	public void update_View(String mdate, boolean tip) {
		L4DateUtils.getDate_1to01(mdate);
		// With tip false nothing is reloaded. All callers in this class pass true.
		if (tip) {
			// 与设备连接时，才显示相关数据
			String syn_mac = L4M.GetConnectedMAC();
			// With no connected MAC the list and the three totals keep whatever they last showed.
			if (syn_mac != null) {
				//获取数据库表中所有信息
				AE_Info_Diz = Health_FunData.userInList(syn_mac);
				
				// The motion type picks the name key ("wal", "cyc", "run", "cli") and the period
				// picks the date filter. Every combination in 0–3 × 0–2 has its own method.
				if (rg_montionType == 0) {// 走路
					if (rg_chartType == 0) {// 周记录
						week_Data_wal();
					} else if (rg_chartType == 1) {// 月记录
						month_Data_wal();
					} else if (rg_chartType == 2) {// 年记录
						year_Data_wal();
					}
				} else if (rg_montionType == 1) {// 骑车
					if (rg_chartType == 0) {// 周记录
						week_Data_cyc();
					} else if (rg_chartType == 1) {// 月记录
						month_Data_cyc();
					} else if (rg_chartType == 2) {// 年记录
						year_Data_cyc();
					}
				} else if (rg_montionType == 2) {
					if (rg_chartType == 0) {// 周记录
						week_Data_run();
					} else if (rg_chartType == 1) {// 月记录
						month_Data_run();
					} else if (rg_chartType == 2) {// 年记录
						year_Data_run();
					}
				} else if (rg_montionType == 3) {
					if (rg_chartType == 0) {// 周记录
						week_Data_cli();
					} else if (rg_chartType == 1) {// 月记录
						month_Data_cli();
					} else if (rg_chartType == 2) {// 年记录
						year_Data_cli();
					}
				}
			}
		}
	}
	
	//更新每项数据：平均数，总数，卡路里：爬山：年，月，周
	private void year_Data_cli() {
		// An empty or null list leaves the adapter and totals unchanged, because clear runs only
		// inside this check.
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			// Clearing first stops rows from piling up across reloads, since each method only
			// adds.
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cli_y_Diz = AE_Info_Diz.get(i);
				// contains is a substring match, so a track name holding more than one key would
				// be listed under each matching motion type.
				if (!mTrackInfo_cli_y_Diz.mTrackName.contains("cli")) {
					continue;
				}

				// The year filter limits both the totals and the list below. The match is a
				// substring test on the start time against L4DateUtils.getYear().
				if (mTrackInfo_cli_y_Diz.mTrStartTim.contains(L4DateUtils.getYear())) {
					// Stored distances and energies are strings. A value that is not a number
					// makes parseDouble throw NumberFormatException, ending the method after the
					// adapter was cleared and before the totals are written.
					sum_dist += Double.parseDouble(mTrackInfo_cli_y_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_cli_y_Diz.mSumEnergy) ; 
				} else {
					continue;
				}

				// A track is listed only when it passed both the name and the period filter; the
				// else branch above skips this add.
				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_mountaineering), mTrackInfo_cli_y_Diz.mTrStartTim,
						mTrackInfo_cli_y_Diz.mTrEndTim, mTrackInfo_cli_y_Diz.mSumDist));
			}
			// The year average divides by 12 × 30 = 360 days whatever the date. For example, 720
			// km gives an average of 720 / 360 = 2.0.
			setText_view(sum_dist / (12 * 30), sum_dist, sum_amount);
		}
	}

	private void month_Data_cli() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cli_m_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_cli_m_Diz.mTrackName.contains("cli")) {
					continue;
				}

				// Month membership is a substring test of the start time against
				// L4DateUtils.getYearMonth().
				if (mTrackInfo_cli_m_Diz.mTrStartTim.contains(L4DateUtils.getYearMonth())) {
					sum_dist += Double.parseDouble(mTrackInfo_cli_m_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_cli_m_Diz.mSumEnergy);
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_mountaineering), mTrackInfo_cli_m_Diz.mTrStartTim,
						mTrackInfo_cli_m_Diz.mTrEndTim, mTrackInfo_cli_m_Diz.mSumDist));
			}
			// Divides by a fixed 30 days, so 45 km in any month shows 1.5.
			setText_view(sum_dist / 30, sum_dist, sum_amount);
		}
	}

	private void week_Data_cli() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double amount_1 = 0, amount_2 = 0, amount_3 = 0, amount_4 = 0, amount_5 = 0, amount_6 = 0, amount_7 = 0;
			double dist_1 = 0, dist_2 = 0, dist_3 = 0, dist_4 = 0, dist_5 = 0, dist_6 = 0, dist_7 = 0;
			// The loop scans the whole device list every time. The name and period tests pick out
			// the week's climbs.
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cli_w_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_cli_w_Diz.mTrackName.contains("cli")) {
					continue;
				}

				// The week covers today and the six days before it (getPastDate(0) to
				// getPastDate(6)). Tracks started outside it add nothing to the totals and are
				// not listed.
				if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(0))) {
					// Each day adds up every track that starts on it, so two climbs on one day
					// both count.
					dist_7 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_7 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(6))) {
					// Bucket numbers do not follow the calendar: dist_7 is today, dist_6 is six
					// days back and dist_1 is yesterday. Only their sum is used, so the order of
					// tests just matters for a start time that could contain two of the date
					// strings.
					dist_6 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_6 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(5))) {
					dist_5 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_5 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(4))) {
					dist_4 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_4 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(3))) {
					dist_3 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_3 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(2))) {
					dist_2 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_2 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cli_w_Diz.mTrStartTim.contains(getPastDate(1))) {
					dist_1 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumDist);
					amount_1 += Double.parseDouble(mTrackInfo_cli_w_Diz.mSumEnergy);
				} else {
					// Start times older than six days, or in the future, are neither summed nor
					// listed.
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_mountaineering), mTrackInfo_cli_w_Diz.mTrStartTim,
						mTrackInfo_cli_w_Diz.mTrEndTim, mTrackInfo_cli_w_Diz.mSumDist));
			}
			// The seven day buckets are folded into one total before the average is computed.
			double sum_dist = dist_7 + dist_6 + dist_5 + dist_4 + dist_3 + dist_2 + dist_1;
			double sum_amount = amount_7 + amount_6 + amount_5 + amount_4 + amount_3 + amount_2 + amount_1;
			// Always divides by 7, even when fewer days have activity. For example, 14 km on one
			// day shows an average of 2.0.
			setText_view(sum_dist / 7, sum_dist, sum_amount);
		}
	}
	//跑步：年，月，周的数据
	private void year_Data_run() {
		// Same as the climbing year: totals and list cover this year only. The average uses 360
		// days.
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			// Cleared only after the list is known to be non-empty, like the other period methods.
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_run_y_Diz = AE_Info_Diz.get(i);
				// Only names containing "run" pass.
				if (!mTrackInfo_run_y_Diz.mTrackName.contains("run")) {
					continue;
				}

				// The year string comes from L4DateUtils, not from the mdate passed to
				// update_View.
				if (mTrackInfo_run_y_Diz.mTrStartTim.contains(L4DateUtils.getYear())) {
					sum_dist += Double.parseDouble(mTrackInfo_run_y_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_run_y_Diz.mSumEnergy) ; 
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_run_), mTrackInfo_run_y_Diz.mTrStartTim,
						mTrackInfo_run_y_Diz.mTrEndTim, mTrackInfo_run_y_Diz.mSumDist));
			}
			// 360-day divisor, the same as the other year views.
			setText_view(sum_dist / (12 * 30), sum_dist, sum_amount);
		}
	}

	private void month_Data_run() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_run_m_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_run_m_Diz.mTrackName.contains("run")) {
					continue;
				}

				// Start times must contain the year-month string from L4DateUtils.getYearMonth().
				if (mTrackInfo_run_m_Diz.mTrStartTim.contains(L4DateUtils.getYearMonth())) {
					sum_dist += Double.parseDouble(mTrackInfo_run_m_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_run_m_Diz.mSumEnergy);
				} else {
					continue;
				}

				// Rows show the running label, the start and end times and the distance string
				// exactly as stored.
				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_run_), mTrackInfo_run_m_Diz.mTrStartTim,
						mTrackInfo_run_m_Diz.mTrEndTim, mTrackInfo_run_m_Diz.mSumDist));
			}
			// Fixed 30-day month average.
			setText_view(sum_dist / 30, sum_dist, sum_amount);
		}
	}

	/**
	 * Same as the climbing week: today and the six days before it, all tracks of a day summed,
	 * divided by 7.
	 */
	private void week_Data_run() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double amount_1 = 0, amount_2 = 0, amount_3 = 0, amount_4 = 0, amount_5 = 0, amount_6 = 0, amount_7 = 0;
			double dist_1 = 0, dist_2 = 0, dist_3 = 0, dist_4 = 0, dist_5 = 0, dist_6 = 0, dist_7 = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_run_w_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_run_w_Diz.mTrackName.contains("run")) {
					continue;
				}

				// The seven getPastDate calls are made anew for each run track, so the day window
				// is computed against the clock at each test.
				if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(0))) {
					dist_7 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_7 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(6))) {
					dist_6 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_6 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(5))) {
					dist_5 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_5 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(4))) {
					dist_4 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_4 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(3))) {
					dist_3 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_3 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(2))) {
					dist_2 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_2 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else if (mTrackInfo_run_w_Diz.mTrStartTim.contains(getPastDate(1))) {
					dist_1 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumDist);
					amount_1 += Double.parseDouble(mTrackInfo_run_w_Diz.mSumEnergy);
				} else {
					// Tracks outside the seven days are dropped from both the totals and the list.
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_run_), mTrackInfo_run_w_Diz.mTrStartTim,
						mTrackInfo_run_w_Diz.mTrEndTim, mTrackInfo_run_w_Diz.mSumDist));
			}
			double sum_dist = dist_7 + dist_6 + dist_5 + dist_4 + dist_3 + dist_2 + dist_1;
			double sum_amount = amount_7 + amount_6 + amount_5 + amount_4 + amount_3 + amount_2 + amount_1;
			// For example, 21 km over the week shows 3.0 as the average.
			setText_view(sum_dist / 7, sum_dist, sum_amount);
		}
	}
	//骑车：年，月，周的数据
	private void year_Data_cyc() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cyc_y_Diz = AE_Info_Diz.get(i);
				// Only names containing "cyc" pass.
				if (!mTrackInfo_cyc_y_Diz.mTrackName.contains("cyc")) {
					continue;
				}

				// Year match by substring, as in the other year methods.
				if (mTrackInfo_cyc_y_Diz.mTrStartTim.contains(L4DateUtils.getYear())) {
					sum_dist += Double.parseDouble(mTrackInfo_cyc_y_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_cyc_y_Diz.mSumEnergy); 
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_riding), mTrackInfo_cyc_y_Diz.mTrStartTim,
						mTrackInfo_cyc_y_Diz.mTrEndTim, mTrackInfo_cyc_y_Diz.mSumDist));
			}
			// 360-day divisor.
			setText_view(sum_dist / (12 * 30), sum_dist, sum_amount);
		}
	}

	private void month_Data_cyc() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cyc_m_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_cyc_m_Diz.mTrackName.contains("cyc")) {
					continue;
				}

				// Same year-month substring test as the other month views.
				if (mTrackInfo_cyc_m_Diz.mTrStartTim.contains(L4DateUtils.getYearMonth())) {
					sum_dist += Double.parseDouble(mTrackInfo_cyc_m_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_cyc_m_Diz.mSumEnergy);
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_riding), mTrackInfo_cyc_m_Diz.mTrStartTim,
						mTrackInfo_cyc_m_Diz.mTrEndTim, mTrackInfo_cyc_m_Diz.mSumDist));
			}
			// Fixed 30-day divisor.
			setText_view(sum_dist / 30, sum_dist, sum_amount);
		}
	}

	/**
	 * Same as the climbing week, for names containing "cyc". All tracks of a day are summed.
	 */
	private void week_Data_cyc() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double amount_1 = 0, amount_2 = 0, amount_3 = 0, amount_4 = 0, amount_5 = 0, amount_6 = 0, amount_7 = 0;
			double dist_1 = 0, dist_2 = 0, dist_3 = 0, dist_4 = 0, dist_5 = 0, dist_6 = 0, dist_7 = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_cyc_w_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_cyc_w_Diz.mTrackName.contains("cyc")) {
					continue;
				}
				// Today is tested first. A start time containing today's date lands in dist_7 and
				// never reaches the older-day tests.
				if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(0))) {
					dist_7 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_7 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(6))) {
					dist_6 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_6 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(5))) {
					dist_5 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_5 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(4))) {
					dist_4 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_4 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(3))) {
					dist_3 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_3 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(2))) {
					dist_2 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_2 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else if (mTrackInfo_cyc_w_Diz.mTrStartTim.contains(getPastDate(1))) {
					dist_1 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumDist);
					amount_1 += Double.parseDouble(mTrackInfo_cyc_w_Diz.mSumEnergy);
				} else {
					// Rides outside the window are neither summed nor listed.
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_riding), mTrackInfo_cyc_w_Diz.mTrStartTim,
						mTrackInfo_cyc_w_Diz.mTrEndTim, mTrackInfo_cyc_w_Diz.mSumDist));
			}
			double sum_dist = dist_7 + dist_6 + dist_5 + dist_4 + dist_3 + dist_2 + dist_1;
			double sum_amount = amount_7 + amount_6 + amount_5 + amount_4 + amount_3 + amount_2 + amount_1;
			// Seven-day average, the same as the other week views.
			setText_view(sum_dist / 7, sum_dist, sum_amount);
		}
	}
	//走路：年，月，周的数据
	private void year_Data_wal() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_wal_y_Diz = AE_Info_Diz.get(i);
				// Only names containing "wal" pass. This motion type is labelled with
				// strId_marathon in the list rows.
				if (!mTrackInfo_wal_y_Diz.mTrackName.contains("wal")) {
					continue;
				}

				// Year filter by substring of L4DateUtils.getYear().
				if (mTrackInfo_wal_y_Diz.mTrStartTim.contains(L4DateUtils.getYear())) {
					sum_dist += Double.parseDouble(mTrackInfo_wal_y_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_wal_y_Diz.mSumEnergy) ; 
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_marathon), mTrackInfo_wal_y_Diz.mTrStartTim,
						mTrackInfo_wal_y_Diz.mTrEndTim, mTrackInfo_wal_y_Diz.mSumDist));
			}
			// 360-day divisor.
			setText_view(sum_dist / (12 * 30), sum_dist, sum_amount);
		}
	}

	private void month_Data_wal() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double sum_dist = 0;
			double sum_amount = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_wal_m_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_wal_m_Diz.mTrackName.contains("wal")) {
					continue;
				}

				// Month filter by substring of L4DateUtils.getYearMonth().
				if (mTrackInfo_wal_m_Diz.mTrStartTim.contains(L4DateUtils.getYearMonth())) {
					sum_dist += Double.parseDouble(mTrackInfo_wal_m_Diz.mSumDist);
					sum_amount += Double.parseDouble(mTrackInfo_wal_m_Diz.mSumEnergy);
				} else {
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_marathon), mTrackInfo_wal_m_Diz.mTrStartTim,
						mTrackInfo_wal_m_Diz.mTrEndTim, mTrackInfo_wal_m_Diz.mSumDist));
			}
			// Fixed 30-day divisor.
			setText_view(sum_dist / 30, sum_dist, sum_amount);
		}
	}

	/**
	 * Same as the climbing week, for names containing "wal". Today's tracks are summed.
	 */
	private void week_Data_wal() {
		if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
			madapter.clear();
			double amount_1 = 0, amount_2 = 0, amount_3 = 0, amount_4 = 0, amount_5 = 0, amount_6 = 0, amount_7 = 0;
			double dist_1 = 0, dist_2 = 0, dist_3 = 0, dist_4 = 0, dist_5 = 0, dist_6 = 0, dist_7 = 0;
			for (int i = 0; i < AE_Info_Diz.size(); i++) {
				mTrackInfo_wal_w_Diz = AE_Info_Diz.get(i);
				if (!mTrackInfo_wal_w_Diz.mTrackName.contains("wal")) {
					continue;
				}
				// Same day buckets as the other week views: today in dist_7, then six down to one
				// days back.
				if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(0))) {
					dist_7 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_7 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(6))) {
					dist_6 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_6 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(5))) {
					dist_5 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_5 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(4))) {
					dist_4 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_4 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(3))) {
					dist_3 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_3 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(2))) {
					dist_2 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_2 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else if (mTrackInfo_wal_w_Diz.mTrStartTim.contains(getPastDate(1))) {
					dist_1 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumDist);
					amount_1 += Double.parseDouble(mTrackInfo_wal_w_Diz.mSumEnergy);
				} else {
					// Walks started outside the seven days are skipped here.
					continue;
				}

				madapter.add(new HistoryData("深圳市", getResources().getString(R.string.strId_marathon), mTrackInfo_wal_w_Diz.mTrStartTim,
						mTrackInfo_wal_w_Diz.mTrEndTim, mTrackInfo_wal_w_Diz.mSumDist));
			}
			double sum_dist = dist_7 + dist_6 + dist_5 + dist_4 + dist_3 + dist_2 + dist_1;
			double sum_amount = amount_7 + amount_6 + amount_5 + amount_4 + amount_3 + amount_2 + amount_1;
			// Average over a fixed 7 days.
			setText_view(sum_dist / 7, sum_dist, sum_amount);
		}
	}

	/**
	 * Writes the average, total distance and total energy with one decimal place. The double
	 * arguments are autoboxed by the callers.
	 */
	private void setText_view(Double lim_ng, Double dis_tan, Double amg_unt) {
		// The pattern "0.0" keeps at least one integer digit and exactly one fraction digit, so 0
		// prints "0.0" and 3.14 prints "3.1".
		DecimalFormat decimalFormat_00 = new DecimalFormat("0.0");// 保留一位小数
		tt_lim.setText(decimalFormat_00.format(lim_ng));
		tt_dis_d.setText(decimalFormat_00.format(dis_tan));
		tt_amount.setText(decimalFormat_00.format(amg_unt));
	}

	private void setText_fail() {
		// Writes "00" into all three totals instead of formatted numbers.
		tt_lim.setText("00");
		tt_dis_d.setText("00");
		tt_amount.setText("00");
	}

	// 得到几天前的时间
	public String getPastDate(int past) {
		// Returns the date past days before now as "yyyy-MM-dd", the form the week views look for
		// inside track start times.
		Calendar calendar = Calendar.getInstance();

		// The default calendar is lenient, so a day-of-year below 1 rolls back into the previous
		// year. For example, day 3 minus 6 gives -3, which normalises to the last days of the
		// previous year.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
		Date today = calendar.getTime();
		// The pattern uses a two-digit month and day, so a stored start time must use the same
		// zero-padded form to match.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		String result = format.format(today);
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the share button and home_left have cases. Other ids sent here fall through with no
		// effect.
		switch (v.getId()) {
		case R.id.btn_right:// 分享
			MobShare.showShare(PA_SportHistory_HActivity.this);
			break;
		case R.id.home_left:
			// Opens the motion-type menu anchored below the home_left button.
			popMenu.showAsDropDown(v);
			break;
		}
	}

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads the label from the menu's own adapter, so the title shows the same text as the
			// chosen entry.
			Adapter adapter = parent.getAdapter();
			tv_title.setText((String) adapter.getItem(position));
			// The menu position is the motion index, which relies on items being added in walk,
			// ride, run, climb order.
			update_motion_patt(position);
			popMenu.dismiss();
		}
	};

	private void update_motion_patt(int item) {
		switch (item) {
		case 0://走路
			// The motion type, label and data change only when the dialog's countdown ends, not at
			// the moment the item is picked.
			Vw_Dialog_Progress.Start(this, null, 3000, new CDownTimer.OnFinishListener() {
				@Override
				public void  OnEnd() {
					// Set before update_View because the dispatch reads this field.
					rg_montionType = 0;
					tt_all_acti.setText(getResources().getString(R.string.strId_walking));
					update_View(tv_date.getText().toString(), true);
				}
			});
			break;
		case 1:// 骑车
			Vw_Dialog_Progress.Start(this, null, 3000, new CDownTimer.OnFinishListener() {
				@Override
				public void  OnEnd() {
					rg_montionType = 1;
					tt_all_acti.setText(getResources().getString(R.string.strId_cycling));
					update_View(tv_date.getText().toString(), true);
				}
			});
			break;
		case 2:// 跑步
			Vw_Dialog_Progress.Start(this, null, 3000, new CDownTimer.OnFinishListener() {
				@Override
				public void  OnEnd() {
					rg_montionType = 2;
					tt_all_acti.setText(getResources().getString(R.string.strId_runing));
					update_View(tv_date.getText().toString(), true);
				}
			});
			break;
		case 3:// 爬山
			Vw_Dialog_Progress.Start(this, null, 3000, new CDownTimer.OnFinishListener() {
				@Override
				public void  OnEnd() {
					rg_montionType = 3;
					tt_all_acti.setText(getResources().getString(R.string.strId_climbing));
					update_View(tv_date.getText().toString(), true);
				}
			});
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Flag 1 is handled as connecting and 2 as connected; every other value is reported as not
		// connected.
		if (L4M.Get_Connect_flag() == 1)// 正在连接
		{
			Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
			// The spinner must be stopped by hand, otherwise it stays visible after the swipe.
			mSwipLayout.setRefreshing(false);
		} else if (L4M.Get_Connect_flag() == 2)// 已连接
		{
			// Only in the connected state is a sync attempted. Data_syn decides when the spinner
			// stops.
			Data_syn();
		} else {
			Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
			mSwipLayout.setRefreshing(false);
		}
	}

	private void Data_syn() {
		// Starts at 0 so that when no sync is requested, none of the error branches below run.
		int result = 0;
		// The sync is requested only when GetRemoteType() is 0. Otherwise the spinner is stopped
		// at once.
		if (L4M.GetRemoteType() == 0) {
			// Negative codes -1 to -4 each stop the spinner below. For any other code the spinner
			// keeps running until mBTResultListenr sees the reply.
			result = Sport_Track.SynchGpsInfo();
		} else {
			mSwipLayout.setRefreshing(false);
		}
		// Codes -3 and -4 share the same toast.
		if (result == -3 || result == -4) {
			mSwipLayout.setRefreshing(false);
			Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
		}
		if (result == -2) {
			mSwipLayout.setRefreshing(false);
			Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
		}
		// -1 stops the spinner without a message.
		if (result == -1) {
			mSwipLayout.setRefreshing(false);
		}
		// The listener is set after the request, including when no sync was requested, and
		// replaces whatever listener L4M held before.
		L4M.SetResultListener(mBTResultListenr);
	}

	// 首先一个监听器,接收来自设备的通知回调
	BTResultListenr mBTResultListenr = new BTResultListenr() {
		// Called by L4M with the device reply. Only tStrDat is inspected.
		public void On_Result(final String key, final String tStrDat, Object data) {
			// Stopping the spinner and refilling the list touch views, so the work is posted to
			// the UI thread whatever thread delivers the callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Substring match: any reply containing "X1,GPS1" ends the refresh and reloads
					// the list.
					if (tStrDat.contains("X1,GPS1")) {
						mSwipLayout.setRefreshing(false);
						update_View(tv_date.getText().toString(), true);
					}
				}
			});
		}
	};

	private void initReceiver() {
		// The same DataReceiver instance must be passed to unReceiver so that L4M can remove it.
		L4M.registerBTStReceiver(this, DataReceiver);
	}

	private void unReceiver() {
		// Removes the receiver that initReceiver registered.
		L4M.unregisterBTStReceiver(this, DataReceiver);
	}

	private BTStReceiver DataReceiver = new BTStReceiver() {
		// Reacts only to messages containing "Update_GPS_His_View" by reloading the current view.
		// The type argument is ignored.
		public void OnRec(String type, final String msg) {
			// A null message returns at once, so the null branch inside the try never runs.
			if (msg == null)
				return;
			try {
				if (msg == null) {
				} else if (msg.contains("Update_GPS_His_View")) {
					update_View(tv_date.getText().toString(), true);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
