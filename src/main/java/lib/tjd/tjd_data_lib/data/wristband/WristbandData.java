package lib.tjd.tjd_data_lib.data.wristband;

/**
 * Base type of every value that goes to or comes from the wristband: packer inputs, task
 * arguments and the objects the parsers hand to WristbandDataCallback.onGetData.
 */
public abstract class WristbandData {
}
