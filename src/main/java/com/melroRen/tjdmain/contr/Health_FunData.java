package com.melroRen.tjdmain.contr;

import com.evdeno.tjdmain.db.UsrTrackHisDO;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;

import java.util.ArrayList;
import java.util.List;

/** The sport page's data: the tracks recorded for a watch and their points, from the track database. */
public class Health_FunData {

    /** A recorded track (its summary). */
    public static class TrackInfoDiz extends BaseDataList.UsrTrackInfo {
    }

    /** A recorded point of a track. */
    public static class TrackInfoHisDiz extends BaseDataList.UsrTrackHis {
    }

    /** The watch's tracks, oldest first. */
    public static List<TrackInfoDiz> userInList(String mac) {
        return new UsrTrackInfoDO().list(mac, TrackInfoDiz::new);
    }

    /** A day's sport data of a watch: its tracks that began that day ("yyyy-MM-dd"). */
    public static class FunDay {
        public final List<TrackInfoDiz> mTrackInfoDiz = new ArrayList<>();
    }

    public static FunDay GetFun(String mac, String date) {
        FunDay day = new FunDay();
        for (TrackInfoDiz t : userInList(mac)) if (t.mTrStartTim != null && t.mTrStartTim.startsWith(date)) day.mTrackInfoDiz.add(t);
        return day;
    }

    /** A track's points, in order. */
    public static List<TrackInfoHisDiz> inList(String trackID) {
        return new UsrTrackHisDO().list(trackID, TrackInfoHisDiz::new);
    }
}
