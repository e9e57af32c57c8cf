package lib.tjd.tjd_sdk_lib.callback;

/**
 * Progress and outcome of a QR code push (WristbandQrCodePushHelper).
 */
public interface WristbandQrCodePushCallback {

    void onProgress(float progress);

    void onSuccess();

    void onFailure(int errorCode, String msg);
}
