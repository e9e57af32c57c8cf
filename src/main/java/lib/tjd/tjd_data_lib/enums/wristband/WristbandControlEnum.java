package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * Control requests the wristband sends on its own (find phone, music keys, camera).
 */
public enum WristbandControlEnum {
    FindPhone,
    CtrMusicStartPause,
    CtrMusicPrevious,
    CtrMusicNext,
    VOLUME_UP,
    VOLUME_DOWN,
    Open_Phone_Camera,
    Device_TakePhoto,
    Close_Phone_Camera,
    CameraOption_Success,
    CameraOption_Fail
}
