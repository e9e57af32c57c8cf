package libs.tjd_module_base.permission.core;

/**
 * What became of a request: granted or denied by the system dialog, or refused by the user in the
 * explaining dialog before the system was asked.
 */
public interface TJDPermissionResultCallback {

    void onGranted(int requestCode, TJDPermissionInfo... grantedPermissions);

    /**
     * @param showRequestPermission false when the system will not ask again (denied for good)
     */
    void onDeny(int requestCode, boolean showRequestPermission, TJDPermissionInfo... deniedPermissions);

    void onDisagree(TJDPermissionInfo... disagreePermissions);
}
