package lib.tjd.tjd_data_lib.data.wristband.findPhoneResp;

/**
 * The phone's answers to a find-phone request: found (ringing) or finished.
 */
public enum FindPhoneResponse {
    SUCCESS,
    FIND_END
}
