package com.evdeno.tjdmain.icentre;

/**
 * The older version's records: a sport track (its summary), one point of its history, and a linked
 * watch. The shared track instances, when set, are reused by {@link IC_Sport#Reset()};
 * {@link #mAE_DevInfo} is the connected watch's record.
 */
public class BaseDataList {

    public static UsrTrackInfo mUsrTrackInfo;
    public static UsrTrackHis mUsrTrackHis;
    public static AE_DevInfo mAE_DevInfo;

    /** A linked watch: address, name, type (model) code, software version; null fields until it told them. */
    public static class AE_DevInfo {
        public String mAE_DevAddr;
        public String mAE_DevName;
        public String mDevType;
        public String mDevVer;
    }

    /** One track: watch address, id, name, start and end time, totals as text. */
    public static class UsrTrackInfo {
        public String mAE_DevCode;
        public String mTrackID;
        public String mTrackName;
        public String mTrStartTim;
        public String mTrEndTim;
        public String mTotalPoint;
        public String mSumDist;
        public String mAvrgSpeed;
        public String mAvrgHeight;
        public String mSumEnergy;

        public void reset() {
            mAE_DevCode = "";
            mTrackID = "";
            mTrackName = "";
            mTrStartTim = "";
            mTrEndTim = "";
            mTotalPoint = "0";
            mSumDist = "0";
            mAvrgSpeed = "0";
            mAvrgHeight = "0";
            mSumEnergy = "0";
        }
    }

    /** One recorded point of a track. */
    public static class UsrTrackHis {
        public String mAE_DevCode;
        public String mTrackID;
        public String mRcdTime;
        public String mLon;
        public String mLat;
        public String mSpeed;
        public String mHeight;
        public String mAngle;
        public String mStarNum;

        public void reset() {
            mAE_DevCode = "";
            mTrackID = "";
            mRcdTime = "";
            mLon = "0";
            mLat = "0";
            mSpeed = "0";
            mHeight = "0";
            mAngle = "0";
            mStarNum = "0";
        }
    }
}
