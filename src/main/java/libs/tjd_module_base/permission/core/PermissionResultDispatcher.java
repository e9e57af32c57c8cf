package libs.tjd_module_base.permission.core;

import android.content.pm.PackageManager;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Hands the system's answer to the service's callback: onGranted when every permission of the
 * group is granted, else onDeny with whether the system would still ask again.
 */
public final class PermissionResultDispatcher {

    public interface RationaleCheck {
        boolean shouldShowRequestPermissionRationale(String permission);
    }

    private PermissionResultDispatcher() {
    }

    public static void dispatch(TJDBasePermissionService service, int requestCode, String[] permissions,
                                int[] grantResults, RationaleCheck rationaleCheck) {
        if (!(service instanceof TJDSinglePermissionImpl)) {
            return;
        }
        TJDPermissionInfo info = service.getTjdPermissionInfo();
        TJDPermissionResultCallback callback = service.getTjdPermissionResultCallback();
        if (info == null || callback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            // Android answers with empty arrays when the request was interrupted (for instance by
            // a second request while one is pending): no answer from the user yet.
            TJDLog.log("权限请求被中断");
            return;
        }
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            TJDLog.log("授权该权限组下所有申请的权限，同意");
            callback.onGranted(requestCode, info);
            return;
        }
        boolean showRequestPermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            if (!rationaleCheck.shouldShowRequestPermissionRationale(permissions[i])) {
                showRequestPermission = false;
                break;
            }
        }
        TJDLog.log("授权，不同意, showRequestPermission:" + showRequestPermission);
        callback.onDeny(requestCode, showRequestPermission, info);
    }
}
