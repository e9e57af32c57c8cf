package libs.tjd_module_base.permission.tjdImpl.permission;

import android.app.Activity;

import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * Requests the permission group that the caller put into the service's TJDPermissionInfo, from an
 * activity. When every permission is held already, the callback gets true at once.
 */
public class ActivityPermissionManager {

    public static void requestPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback) {
        if (permissionService == null || activity == null) {
            return;
        }
        TJDPermissionInfo info = permissionService.getTjdPermissionInfo();
        if (info == null || TJDPermissionUtils.hasPermissions(activity, info.getPermissionGroup())) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
            return;
        }
        permissionService.setTjdPermissionResultCallback(new PermissionResultAdapter(activity, permissionCallback));
        permissionService.requestPermission(activity);
    }
}
