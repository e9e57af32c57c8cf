/*
 * Starts a permission request from a fragment. It answers true at once when the group is already
 * held, and otherwise hands the result to a PermissionResultAdapter.
 */
package libs.tjd_module_base.permission.tjdImpl.permission;

import androidx.fragment.app.Fragment;

import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * Same as ActivityPermissionManager, for a fragment: the system's answer comes back to the
 * fragment's onRequestPermissionsResult.
 */
public class FragmentPermissionManager {

    public static void requestPermission(TJDBasePermissionService permissionService, Fragment fragment, PermissionCallback permissionCallback) {
        // An unattached fragment returns without calling the callback at all.
        if (permissionService == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        TJDPermissionInfo info = permissionService.getTjdPermissionInfo();
        // A null info counts as granted. So does an empty group, because hasPermissions finds no
        // ungranted entry.
        if (info == null || TJDPermissionUtils.hasPermissions(fragment.getActivity(), info.getPermissionGroup())) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
            return;
        }
        // The adapter gets the host activity so it can open the settings page. It must be set
        // before requestPermission, because the dialog and the dispatcher read it from the
        // service.
        permissionService.setTjdPermissionResultCallback(new PermissionResultAdapter(fragment.getActivity(), permissionCallback));
        permissionService.requestPermission(fragment);
    }
}
