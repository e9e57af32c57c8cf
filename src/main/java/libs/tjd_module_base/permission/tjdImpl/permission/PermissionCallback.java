package libs.tjd_module_base.permission.tjdImpl.permission;

/**
 * Result of a permission request for the screen that asked.
 */
public interface PermissionCallback {

    /** The system answered: true when every permission of the group is granted. */
    void onGetPermissionResult(boolean isAllAgree);

    /** The user refused in the explaining dialog; the system was not asked. */
    void onDisagree();
}
