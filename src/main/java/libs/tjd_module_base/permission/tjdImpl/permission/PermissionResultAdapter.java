/*
 * Turns the service's three results into the screen's two callbacks. onGranted becomes true and
 * onDisagree passes through unchanged. onDeny becomes false, unless the permission is must-have
 * and the system will not ask again. In that case the settings page opens and the screen's
 * callback is not called.
 */
package libs.tjd_module_base.permission.tjdImpl.permission;

import android.app.Activity;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.core.TJDPermissionResultCallback;
import libs.tjd_module_base.permission.page.utils.PermissionPageUtils;

/**
 * Turns the service's result into the screen's PermissionCallback. A must-have permission that the
 * system will not ask for again sends the user to the settings page instead.
 */
class PermissionResultAdapter implements TJDPermissionResultCallback {

    /**
     * Used only to open the settings page. When it is null, a denial always goes to the callback.
     */
    private final Activity activity;
    private final PermissionCallback permissionCallback;

    PermissionResultAdapter(Activity activity, PermissionCallback permissionCallback) {
        this.activity = activity;
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onGranted(int requestCode, TJDPermissionInfo... grantedPermissions) {
        if (permissionCallback != null) {
            permissionCallback.onGetPermissionResult(true);
        }
    }

    @Override
    public void onDeny(int requestCode, boolean showRequestPermission, TJDPermissionInfo... deniedPermissions) {
        TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
        // Only the first info decides. Null, empty or a null first entry count as not must-have.
        boolean must = deniedPermissions != null && deniedPermissions.length > 0
                && deniedPermissions[0] != null && deniedPermissions[0].isMustGetPermission();
        // Example: must-have with showRequestPermission false opens settings. Must-have with true,
        // meaning the system may still ask, reports false.
        if (must && !showRequestPermission && activity != null) {
            //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
            PermissionPageUtils.jumpPermissionPage(activity);
        } else if (permissionCallback != null) {
            permissionCallback.onGetPermissionResult(false);
        }
    }

    @Override
    public void onDisagree(TJDPermissionInfo... disagreePermissions) {
        if (permissionCallback != null) {
            permissionCallback.onDisagree();
        }
    }
}
