/*
 * Shows the GPS sport tracks recorded on one chosen day and opens a map screen for a tapped track.
 * update_View loads the track list for the connected device, keeps only the tracks whose start
 * time falls on the shown date, and fills the adapter. takeLastPoint copies the final history
 * point into the shared string fields, and the item click then puts those fields into the map
 * Intent. The shown date changes through the previous/next buttons and the calendar result, and a
 * Bluetooth message containing "Update_GPS_His_View" reloads the same day. update_View, the item
 * click and takeLastPoint all read and overwrite mTrackInfo_Diz, AE_His_Diz and the string fields,
 * so the order of calls decides what they hold.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.views.Vw_HistoryAdapter;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.melroRen.tjdmain.contr.Sport_Track;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.LinkedList;
import java.util.List;

import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class PA_SportHistoryActivity extends CheckPermissionActivity
        implements View.OnClickListener{
    public static final String TAG=PA_SportHistoryActivity.class.getSimpleName();
    private ListView listView_sport_history;
    private TextView tv_sport_tip,tv_date;
    private ImageButton iBtn_left;// 定义back键
    private List<Vw_HistoryAdapter.HistoryData> mdata = null;
    private Vw_HistoryAdapter madapter = null;
    /**
     * All tracks for the connected device. It is reloaded only when update_View runs with first
     * true and a MAC is connected; otherwise the earlier list is kept.
     */
    List<Health_FunData.TrackInfoDiz> AE_Info_Diz = null;
    /**
     * Point history of one track. Each call to Health_FunData.inList replaces it.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private Health_FunData.TrackInfoDiz mTrackInfo_Diz = null;
    private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;
    /**
     * Shared scratch values. After update_View they hold the data of the last track in
     * AE_Info_Diz; the item click overwrites them before building the Intent.
     */
    private String inTrackID,mAvrgSpeed,totalString,mSumDist,mSumEnergy,mRcdTime, mLon, mLat, mSpeed, mHeight, mAngle, mStarNum;
    private ImageButton btn_right_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_history);
        init_View();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReceiver();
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
        // Reloads whatever date is currently shown. On the first start that is today's date, set
        // in init_View.
        update_View(tv_date.getText().toString(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the calendar launch in onClick.
        if (requestCode == 0) {
            doReseult(requestCode, resultCode, data);
        }
    }

    public void init_View() {
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        listView_sport_history = (ListView) findViewById(R.id.tv_sport_history);
        mdata = new LinkedList<Vw_HistoryAdapter.HistoryData>();
        // The cast holds because mdata was created as a LinkedList on the line above.
        madapter = new Vw_HistoryAdapter((LinkedList<Vw_HistoryAdapter.HistoryData>) mdata, this);
        listView_sport_history.setAdapter(madapter);
        listView_sport_history.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据不同的表格客户端点击响应事件，id从0开始
                View linearlayout = view;//获得点击的table项

                TextView tt_hour_time = (TextView) linearlayout.findViewById(R.id.tt_hour_time);
                TextView tt_distance_st = (TextView) linearlayout.findViewById(R.id.tt_distance_st);
                TextView tt_num = (TextView) linearlayout.findViewById(R.id.tt_num);

                // These are the row's display strings, so the map screen receives formatted text,
                // for example a duration of "01:02:03".
                totalString = tt_hour_time.getText().toString();
                mSumDist = tt_distance_st.getText().toString();
                mSumEnergy = tt_num.getText().toString();

                if((AE_Info_Diz != null) && (AE_Info_Diz.size() > 0))
                 {
                    // the rows list only the shown day's tracks: the tapped row's track by its start time
                    Vw_HistoryAdapter.HistoryData tapped = (Vw_HistoryAdapter.HistoryData) parent.getItemAtPosition(position);
                    // Rows carry only a start time, so the track is found by matching mTrStartTim.
                    // If several tracks share that time, the last one in the list wins.
                    for (Health_FunData.TrackInfoDiz t : AE_Info_Diz) if (tapped != null && t.mTrStartTim.equals(tapped.startTime)) mTrackInfo_Diz = t;
                 }
                // average speed and last GPS point of the tapped track
                mAvrgSpeed = mTrackInfo_Diz.mAvrgSpeed;
                // Clears the point fields so that a track with no history points does not pass on
                // the previous track's point. takeLastPoint leaves them untouched when the list is
                // empty.
                mRcdTime = mLon = mLat = mSpeed = mHeight = mAngle = mStarNum = null;
                AE_His_Diz = Health_FunData.inList(mTrackInfo_Diz.mTrackID);
                takeLastPoint();
                Intent intent=new Intent();

                // Chinese locales open PA_HisMapActivity; all others open PA_HisGoogleMapActivity.
                if(ConvertUtils.isCNLangNew())
                    intent.setClass(PA_SportHistoryActivity.this, PA_HisMapActivity.class);
                else
                    intent.setClass(PA_SportHistoryActivity.this, PA_HisGoogleMapActivity.class);
                intent.putExtra("mSumEnergy", mSumEnergy);
                intent.putExtra("mAvrgSpeed", mAvrgSpeed);
                intent.putExtra("mSumDist", mSumDist);
                intent.putExtra("totalString", totalString);
                intent.putExtra("mRcdTime", mRcdTime);
                intent.putExtra("mLon", mLon);
                intent.putExtra("mLat", mLat);
                intent.putExtra("mSpeed", mSpeed);
                intent.putExtra("mHeight", mHeight);
                intent.putExtra("mAngle", mAngle);
                intent.putExtra("mStarNum", mStarNum);
                intent.putExtra("inTrackID", mTrackInfo_Diz.mTrackID);
                intent.putExtra("inHis", "S");
                // A name containing "@NULL" marks a track that has not been synced. A tap on it
                // only asks for the sync and opens no map.
                if(mTrackInfo_Diz.mTrackName.contains("@NULL")) { // 运动名称中包含 @NULL
                    //如果没有同步 ，先同步
                    Sport_Track.SynchGpsHisData(mTrackInfo_Diz.mTrackID);
                }else {
                    startActivity(intent);
                }
            }
        });

        iBtn_left.setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_sport_tip = (TextView) findViewById(R.id.tv_sport_tip);
        btn_right_share = (ImageButton) findViewById(R.id.btn_right);
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(this);
        btn_right_share.setOnClickListener(this);
        // btn_last and btn_next move the shown date back or forward by one day, handled in
        // onClick.
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    public void doReseult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode==RESULT_OK) {
                // The calendar returns the picked date in the "Date" extra. With RESULT_OK, data
                // is read without a null check.
                String date_str = data.getStringExtra("Date");
                tv_date.setText(date_str);
                update_View(tv_date.getText().toString(), true);
            }
        }
    }
    /**
     * Every caller passes first as true, so the list is reloaded from the device each time. The
     * day filter below reads tv_date directly.
     */
    public void update_View(String date, boolean first) {
        int i = 0;
        date = L4DateUtils.getDate_1to01(date);
        String inMAC = null;

        if(first){
            inMAC = L4M.GetConnectedMAC();
            if (inMAC != null) {
                AE_Info_Diz = Health_FunData.userInList(inMAC);
            }
        }

        // Clears the adapter before refilling it, so the rows show only the tracks of this pass.
        madapter.clear();
        if (AE_Info_Diz != null) {
            for(i=0;i<AE_Info_Diz.size();i++) {
                mTrackInfo_Diz = AE_Info_Diz.get(i);
                inTrackID = mTrackInfo_Diz.mTrackID;
                mAvrgSpeed = mTrackInfo_Diz.mAvrgSpeed;

                // The time span divided by 1000 is used as seconds. For example, 3723 gives hour
                // 1, minute (3723-3600)/60 = 2 and second 3723%60 = 3, which formats as
                // "01:02:03".
                long mTotalTime = L4DateUtils.getLongTime(mTrackInfo_Diz.mTrStartTim, mTrackInfo_Diz.mTrEndTim)/1000;
                int hour = (int)(mTotalTime/3600);
                int minute = (int)((mTotalTime-(hour*3600))/60);
                int second = (int)(mTotalTime%60);
                totalString = String.format("%02d", hour)+":"+String.format("%02d", minute)+":"+String.format("%02d", second);

                // Compares the first ten characters of the start time with the normalized shown
                // date. Tracks from other days still pass through the loop but get no row.
                if(mTrackInfo_Diz.mTrStartTim.substring(0,10).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))) {
                    // Unsynced tracks get a fixed Chinese label in place of the localized run
                    // name.
                    if(!mTrackInfo_Diz.mTrackName.contains("@NULL"))
                        madapter.add(new Vw_HistoryAdapter.HistoryData(mTrackInfo_Diz.mTrStartTim, getResources().getString(R.string.strId_run), getResources().getString(R.string.strId_long), getResources().getString(R.string.strId_distance), getResources().getString(R.string.strId_on_consume), totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy));
                    else
                        madapter.add(new Vw_HistoryAdapter.HistoryData(mTrackInfo_Diz.mTrStartTim, "未同步", getResources().getString(R.string.strId_long), getResources().getString(R.string.strId_distance), getResources().getString(R.string.strId_on_consume), totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy));
                }

                // Overwritten on every iteration, so after the loop it holds the points of the
                // last track in AE_Info_Diz, whatever its date. That is the track takeLastPoint
                // then reads.
                AE_His_Diz= Health_FunData.inList(inTrackID);
            }
        }
        takeLastPoint();
    }

    /**
     * Each element overwrites the fields, so they end up holding the values of the last point in
     * AE_His_Diz. A null or empty list leaves them unchanged.
     */
    private void takeLastPoint() {
        if((AE_His_Diz != null) && (AE_His_Diz.size() > 0)) {
            int i;
            for(i=0;i<AE_His_Diz.size();i++) {
                mUsrTrackHis_Diz = AE_His_Diz.get(i);

                mRcdTime = mUsrTrackHis_Diz.mRcdTime;
                mLon = mUsrTrackHis_Diz.mLon;
                mLat = mUsrTrackHis_Diz.mLat;
                mSpeed = mUsrTrackHis_Diz.mSpeed;
                mHeight = mUsrTrackHis_Diz.mHeight;
                mAngle = mUsrTrackHis_Diz.mAngle;
                mStarNum = mUsrTrackHis_Diz.mStarNum;
            }
        }
    }
    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // Sharing first asks for storage read and write. The share sheet opens only when
                // the callback reports a grant; onDisagree does nothing.
                TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_share));
                tjdPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                ActivityPermissionManager.requestPermission(basePermissionService,
                        PA_SportHistoryActivity.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if(result) {
                                MobShare.showShare(PA_SportHistoryActivity.this);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
                break;
            case R.id.btn_last:
                tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                if (madapter != null) {
                    madapter.clear();
                    // Shows a single null entry while loading. update_View clears the adapter
                    // again, so this entry lasts only until the reload.
                    madapter.add(null);
                }
                update_View(tv_date.getText().toString(), true);

                break;
            case R.id.btn_next:
                // The next button works only while the shown date is before today. The check is a
                // String compareTo on the two normalized date strings.
                if(L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))< 0) {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                    if (madapter != null) {
                        madapter.clear();
                        madapter.add(null);
                    }
                    update_View(tv_date.getText().toString(), true);
                }
                break;
            case R.id.tv_date:
                // Starts the calendar at the shown date. The picked date comes back through
                // onActivityResult with code 0.
                intent = new Intent(this, CalendarView.class);
                intent.putExtra("date", tv_date.getText().toString());
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    private void initReceiver(){

        // Registered in onCreate and unregistered in onDestroy, so updates arrive for the whole
        // life of the activity.
        L4M.registerBTStReceiver(this, DataReceiver);

    }
    private void unReceiver() {

        L4M.unregisterBTStReceiver(this, DataReceiver);

    }
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String InStr, String InInfor) {
            if (InInfor == null)
                return;
            // Any message containing "Update_GPS_His_View" reloads the shown day. Exceptions are
            // printed and caught here, so a failed reload does not escape the receiver.
            try {
                    if (InInfor != null) {
                        if (InInfor.contains("Update_GPS_His_View")) {
                            update_View(tv_date.getText().toString(), true);
                        }
                    }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
