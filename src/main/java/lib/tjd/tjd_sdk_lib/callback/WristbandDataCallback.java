package lib.tjd.tjd_sdk_lib.callback;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;

/**
 * Data from the watch, parsed, on the main thread: replies to commands and watch-initiated events
 * alike. onTimeOut tells that a command got no answer in time.
 */
public interface WristbandDataCallback {

    void onGetData(WristbandData wristbandData);

    void onTimeOut(WristbandTimeout timeout);
}
