/*
 * Keeps one sport track session in static fields shared by every caller. Reset must run first: it
 * picks the shared or a new summary record and history record, starts a new tick and zeroes the
 * totals. StartTrack then stamps the device code, ID, name and start time. Each UpdateTrackHis
 * call adds one point to the totals, formats it into the history record and refreshes the summary
 * through UpdateTrackInfo. UpdateTrackTemp only formats the live point, and the Save methods write
 * records through the DO classes.
 */
package com.evdeno.tjdmain.icentre;

import android.util.Log;

import com.google.gson.Gson;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.devices.DevicePara;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 *
 * use for reords infos 记录运动数据
 *
 */
public class IC_Sport {

    /**
     * Created in Reset; its ss_MSec is the track start, and End() in UpdateTrackInfo gives the
     * elapsed milliseconds.
     */
    static public TimeUtils.VtUpMTick mVtUpMTick;                 //计时
    /**
     * Written by UpdateTrackHis, UpdateTrackTemp and SetSignalLevel, and zeroed by Reset.
     */
    static public int mSignelLevl;							//轨迹信号强度

    /**
     * When BaseDataList already holds records, these fields point at those same objects, so reset
     * and updates change them in place.
     */
    static public  BaseDataList.UsrTrackInfo mTrackInfo;
    static public  BaseDataList.UsrTrackHis mUsrTrackHis;
    /**
     * The live point (every fix, GPS or not); Reset() gives it a fresh record.
     */
    static public  BaseDataList.UsrTrackHis mUsrTrackTemp;

    /**
     * Distance is in metres, as the km conversion and energy formula in UpdateTrackInfo assume;
     * the totals grow only in UpdateTrackHis.
     */
    static public float mDistacneSum;                  //运动总距离
    static public float mheightSum;                    //运动总高度
    static public float mPointSum;                     //运动总数

    /**
     * 0 when idle, 1 after StartTrack; Reset and FinishTrack set it back to 0.
     */
    static public int mSportSt	= 0;					//本地轨迹记录状态

    /* 清零 */
    public static void Reset()
    {
        // Reusing the shared instance means the reset below clears the very object other code
        // reads.
        if(BaseDataList.mUsrTrackInfo==null)
        {
            mTrackInfo = new BaseDataList.UsrTrackInfo();
        }else
        {
            mTrackInfo=BaseDataList.mUsrTrackInfo;
        }

        if(BaseDataList.mUsrTrackHis==null)
        {
            mUsrTrackHis = new BaseDataList.UsrTrackHis();
        }else
        {
            mUsrTrackHis=BaseDataList.mUsrTrackHis;
        }

        // A new tick for each session; StartTrack builds the track ID and start time from its
        // ss_MSec.
        mVtUpMTick = new TimeUtils.VtUpMTick();
        mUsrTrackTemp = new BaseDataList.UsrTrackHis();

        // Clears old contents whether the record was just created or reused from BaseDataList.
        mTrackInfo.reset();
        mUsrTrackHis.reset();

        mDistacneSum = 0;
        mheightSum = 0;
        mPointSum = 0;

        mSignelLevl = 0;

        mSportSt= 0;					//本地轨迹记录状态
    }

    /* ********************************************* */
    public static void StartTrack(String mTrackName)
    {
        String tempAddr;
        // On a TFit device the code is always empty; otherwise a null connected address also falls
        // back to "".
        if (!ICC_Contents.isTFitDev){
            tempAddr = DevicePara.GetConnectedAddr();
        }else {
            tempAddr = "";
        }

        Log.e("liuxiao","IC_Sport---查询的tempAddr:"+tempAddr);
        if(tempAddr!=null) {
            mTrackInfo.mAE_DevCode = tempAddr;
            Log.e("liuxiao","IC_Sport---111保存的 mTrackInfo.mAE_DevCode:"+mTrackInfo.mAE_DevCode);
        }else {
            mTrackInfo.mAE_DevCode = "";
            Log.e("liuxiao","IC_Sport---222保存的 mTrackInfo.mAE_DevCode:"+mTrackInfo.mAE_DevCode);
        }

        // Needs Reset first, or the tick and mTrackInfo are null; ss_MSec 123456 gives "ID123456".
        mTrackInfo.mTrackID = "ID" + mVtUpMTick.ss_MSec;

        // A null name gets a default from the last three digits, e.g. 123456 gives
        // "testLine_xx456".
        if(mTrackName == null)
            mTrackInfo.mTrackName = "testLine_xx"+mVtUpMTick.ss_MSec%1000 ;
        else
            mTrackInfo.mTrackName = mTrackName;

        mTrackInfo.mTrStartTim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mVtUpMTick.ss_MSec);

        mSportSt = 1;						//本地轨迹记录状态

    }


    /**
     * Returns null until Reset has created mTrackInfo.
     */
    public static String GetTrackID_now()
    {
        if(mTrackInfo != null)
            return mTrackInfo.mTrackID;
        else
            return null;
    }

    /* ********************************************* */
    public static long UpdateTrackInfo()
    {
        // The US locale keeps '.' as the decimal separator in every stored figure.
        Locale locale = new Locale("en", "US");
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        df.applyPattern("0.00");
        DecimalFormat df1 = (DecimalFormat) NumberFormat.getNumberInstance(locale);//Decimal number format object
        df1.applyPattern("0.0");

        // End() returns elapsed milliseconds and fills ee_MSec, which is formatted as the end time
        // next.
        long timeTemp = mVtUpMTick.End();  //ms

        mTrackInfo.mTrEndTim = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US)).format(mVtUpMTick.ee_MSec);
        // mPointSum is a float, so three points are stored as "3.0".
        mTrackInfo.mTotalPoint = "" + mPointSum;
        // Metres to kilometres, e.g. 2500 becomes "2.50".
        mTrackInfo.mSumDist = df.format(mDistacneSum/1000);
        // timeTemp/1000 is long division to whole seconds, giving m/s: 2500 m over 1250000 ms is
        // 1250 s, so "2.00"; under one second it is 0.
        mTrackInfo.mAvrgSpeed = df.format(timeTemp >= 1000 ? mDistacneSum/(timeTemp/1000) : 0);
        // Mean height over points counted by UpdateTrackHis, e.g. 300 over 3 points gives "100.0".
        mTrackInfo.mAvrgHeight= df1.format(mheightSum/mPointSum);

        // Energy is distance in metres times 0.06, so 2500 m gives "150.0".
        mTrackInfo.mSumEnergy = df1.format(mDistacneSum * 0.06);//dis m

        return timeTemp;
    }
    /* 保存记录 .................*/
    public static void SaveTrackInfo()
    {
        UsrTrackInfoDO mSaveTrack = new UsrTrackInfoDO();

        if(mTrackInfo != null){

            TJDLog.log("即将保存的运动数据："+new Gson().toJson(mTrackInfo));

            mSaveTrack.save(mTrackInfo);
        }
    }
    /**
     * Saves the given record instead of the current one; null is ignored.
     */
    public static void SaveTrackInfo(BaseDataList.UsrTrackInfo dt)
    {
        UsrTrackInfoDO mSaveTrack = new UsrTrackInfoDO();

        if(dt != null){
            mSaveTrack.save(dt);
        }
    }

    public static BaseDataList.UsrTrackInfo GetTrackInfo(String deviceID,String trackID)
    {
        return new UsrTrackInfoDO().get(deviceID,trackID);
    }

    /* ********************************************* */
    public static void UpdateTrackHis(String rcdat, BData_Ext.LocalData latlng, float distance)
    {
        // Each call counts one point and adds its distance and height to the totals that
        // UpdateTrackInfo turns into the summary.
        mPointSum++;
        mDistacneSum +=distance;
        mheightSum +=latlng.HeightD;

        Locale locale = new Locale("en", "US");
        DecimalFormat dflatLng		= (	DecimalFormat	)
                NumberFormat.getNumberInstance(locale);
        dflatLng.applyPattern("0.000000");

        DecimalFormat dfDis = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        dfDis.applyPattern("0.00");

        DecimalFormat dfAll = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        dfAll.applyPattern("0.0");

        DecimalFormat dfInt	= (	DecimalFormat	)
                NumberFormat.getNumberInstance(locale);
        dfInt.applyPattern("0");

        // Device code and track ID tie each history point to the current summary record.
        mUsrTrackHis.mAE_DevCode = mTrackInfo.mAE_DevCode;
        mUsrTrackHis.mTrackID		= mTrackInfo.mTrackID	;
        // The record time is the clock at the call, not a time carried by the fix.
        mUsrTrackHis.mRcdTime =	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis())	;
        // Six decimal places for longitude and latitude.
        mUsrTrackHis.mLon = 		dflatLng.format(latlng.lngD);
        mUsrTrackHis.mLat =			dflatLng.format(latlng.latD);
        mUsrTrackHis.mSpeed  =		dfDis.format(latlng.SpeedF);
        mUsrTrackHis.mHeight =		dfAll.format(latlng.HeightD);
        mUsrTrackHis.mAngle  =		dfAll.format(latlng.AngleF);
        mUsrTrackHis.mStarNum =		dfInt.format(latlng.StartNumI);

        mSignelLevl = latlng.SignalStrength;

        // Keeps the summary current after every point, which also moves its end time.
        UpdateTrackInfo();						//更新运动统计信息
    }
    /* ********************************************* */
    public static void UpdateTrackTemp(String rcdat, BData_Ext.LocalData latlng, float distance)
    {

        // Same formatting as UpdateTrackHis but into mUsrTrackTemp, with no change to the totals
        // or the summary.
        Locale locale = new Locale("en", "US");
        DecimalFormat dflatLng		= (	DecimalFormat	)
                NumberFormat.getNumberInstance(locale);
        dflatLng.applyPattern("0.000000");

        DecimalFormat dfDis = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        dfDis.applyPattern("0.00");

        DecimalFormat dfAll = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        dfAll.applyPattern("0.0");

        DecimalFormat dfInt	= (	DecimalFormat	)
                NumberFormat.getNumberInstance(locale);
        dfInt.applyPattern("0");

        mUsrTrackTemp.mAE_DevCode = mTrackInfo.mAE_DevCode;
        mUsrTrackTemp.mTrackID		= mTrackInfo.mTrackID	;
        mUsrTrackTemp.mRcdTime =	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis())	;
        mUsrTrackTemp.mLon = 		dflatLng.format(latlng.lngD);
        mUsrTrackTemp.mLat =			dflatLng.format(latlng.latD);
        mUsrTrackTemp.mSpeed  =		dfDis.format(latlng.SpeedF);
        mUsrTrackTemp.mHeight =		dfAll.format(latlng.HeightD);
        mUsrTrackTemp.mAngle  =		dfAll.format(latlng.AngleF);
        mUsrTrackTemp.mStarNum =		dfInt.format(latlng.StartNumI);

        mSignelLevl = latlng.SignalStrength;


    }

    /* ********************************************* */
    public static void SaveTrackHis()
    {
        UsrTrackHisDO mSaveHis = new UsrTrackHisDO();

        // One history object is reused, so each save writes whatever the last UpdateTrackHis call
        // left in it.
        if (mUsrTrackHis != null) {
            mSaveHis.save(mUsrTrackHis);
        }
    }
    public static void SaveTrackHis(BaseDataList.UsrTrackHis dh)
    {
        //save to db
        UsrTrackHisDO mSaveHis = new UsrTrackHisDO();
        if (dh != null) {
            mSaveHis.save(dh);
        }
    }

    /* ********************************************* */
    public static void FinishTrack()
    {
        // Only clears the state; the summary and history are not saved here.
        mSportSt= 0;					//本地轨迹记录状态
    }

    public static void SetSignalLevel(int s)
    {
        mSignelLevl = s;
    }




    //速度 转 每公里用时
    public static String SpeedToKMSpeepT(float s)
    {
        //公里所需时间(秒) =  1000/(速度m/秒)
        float lossec = 0;
        // s is in m/s; zero or negative leaves 0 and yields 0'0". For s = 4, 1000/4 = 250 s,
        // giving 4'10".
        if(s>0)
            lossec	= 1000/s;

        int m = (int)(lossec / 60);
        int ms = (int)(lossec % 60);

        return ""+m+"'"+ms+"\"";

    }



}
