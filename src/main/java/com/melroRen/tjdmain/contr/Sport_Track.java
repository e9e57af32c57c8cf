package com.melroRen.tjdmain.contr;

import com.melroRen.tjdmain.L4M;

/**
 * The watch's own GPS workouts, synced into the track database. The older watch link carries no
 * GPS track transfer (none of its frames holds one), so a linked watch has none to give (-1) and
 * an unlinked one can't be asked (-3), as the sport history screens read the codes.
 */
public class Sport_Track {

    /** Asks the watch for its GPS workouts. */
    public static int SynchGpsInfo() {
        return L4M.Get_Connect_flag() == 2 ? -1 : -3;
    }

    /** Asks the watch for one workout's GPS points. */
    public static int SynchGpsHisData(String trackID) {
        return SynchGpsInfo();
    }
}
