package com.evdeno.tjdmainS2.utils.phyota.firware;

/**
 * Progress of a firmware upgrade of a FengJiaWei (PHY) watch: progress in percent, completion, or
 * an error code (1006 the watch could not be linked, 1007 the link dropped during the transfer,
 * 1001 the file could not be read, 1002 the watch refused a packet).
 */
public interface UpdateFirewareCallBack {
    void onError(int code);

    void onProcess(float process);

    void onUpdateComplete();
}
