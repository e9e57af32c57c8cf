package libs.tjd_module_base.permission.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Holds the request in progress (its info and result callback) for one screen. The screen's
 * onRequestPermissionsResult hands the system's answer back to the callback.
 */
public abstract class TJDBasePermissionService {

    /** Request code of the system permission request. */
    public static final int REQUEST_CODE_PERMISSION = 0x6A1;

    private TJDPermissionInfo tjdPermissionInfo;
    private TJDPermissionResultCallback tjdPermissionResultCallback;

    public TJDPermissionInfo getTjdPermissionInfo() {
        return tjdPermissionInfo;
    }

    public void setTjdPermissionInfo(TJDPermissionInfo tjdPermissionInfo) {
        this.tjdPermissionInfo = tjdPermissionInfo;
    }

    public TJDPermissionResultCallback getTjdPermissionResultCallback() {
        return tjdPermissionResultCallback;
    }

    public void setTjdPermissionResultCallback(TJDPermissionResultCallback tjdPermissionResultCallback) {
        this.tjdPermissionResultCallback = tjdPermissionResultCallback;
    }

    /** Explains the request, then asks the system from the activity. */
    public abstract void requestPermission(Activity activity);

    /** Explains the request, then asks the system from the fragment. */
    public abstract void requestPermission(Fragment fragment);
}
