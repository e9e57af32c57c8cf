/*
 * Fragment version of the permission-result handling. onCreate creates a TJDSinglePermissionImpl.
 * Subclasses store request info and a result callback in it before asking, and
 * onRequestPermissionsResult turns the outcome into onGranted or onDeny on that callback.
 * Rationale checks run against the host activity, and createPermissionStencilInfo supplies the
 * shared dialog texts.
 */
package com.evdeno.tjdmainS2.ui_page.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evdeno.tjdmainS2.R;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.core.TJDSinglePermissionImpl;
import libs.tjd_module_base.permission.utils.ResUtils;

public class CheckPermissionFragment extends Fragment {
    /**
     * Created in onCreate; results are routed only while it is a TJDSinglePermissionImpl.
     */
    protected TJDBasePermissionService basePermissionService = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePermissionService = new TJDSinglePermissionImpl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.basePermissionService == null) {
            return;
        }
        if (this.basePermissionService instanceof TJDSinglePermissionImpl) {
            // Read when the result arrives, so it must still hold the info stored for this
            // request, not that of a later one.
            TJDPermissionInfo info = this.basePermissionService.getTjdPermissionInfo();
            // An empty grantResults means the request was interrupted and does not count as
            // granted.
            if (grantResults.length > 0 && isAllGetGroupPermission(grantResults)) {
                TJDLog.log("授权该权限组下所有申请的权限，同意");
                if (this.basePermissionService.getTjdPermissionResultCallback() != null) {
                    this.basePermissionService.getTjdPermissionResultCallback().onGranted(requestCode, info);
                }
            } else {
                TJDLog.log("授权，不同意");
                // The flag is false if any denied permission would show no rationale, and onDeny
                // passes it on so the callback knows whether asking again can show the system
                // dialog.
                boolean showRequestPermission = isShowRequestPermission(permissions, grantResults);
                TJDLog.log("showRequestPermission:" + showRequestPermission);
                // Both branches only log; what to do next is left to the callback.
                if (info.isMustGetPermission() && !showRequestPermission) {
                    TJDLog.log("必须权限，需要手动去授权了");
                } else {
                    TJDLog.log("非必须权限，已经拒绝，下次会申请会弹框吗:" + showRequestPermission);
                }
                if (this.basePermissionService.getTjdPermissionResultCallback() != null) {
                    this.basePermissionService.getTjdPermissionResultCallback().onDeny(requestCode, showRequestPermission, info);
                }
            }
        }
    }


    /**
     * An empty array returns true here; the caller's length check keeps that case on the deny
     * path.
     */
    private boolean isAllGetGroupPermission(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks against the host activity. Returns false as soon as one denied permission would not
     * show a rationale, so true means all would.
     */
    private boolean isShowRequestPermission(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            // Uses getActivity() as the context, so the fragment must be attached to its host
            // activity when results arrive.
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
            if (!showRequestPermission) {
                return showRequestPermission;
            }
        }
        return true;
    }

    /**
     * 创建自定义的dialog所需要的内容
     */
    protected TJDPermissionInfo createPermissionStencilInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle(ResUtils.getString(getContext(), R.string.permision_title_friendly));
        info.setAgreeText(ResUtils.getString(getContext(), R.string.permission_agree));
        info.setDisAgreeText(ResUtils.getString(getContext(), R.string.permission_disAgree));
        return info;
    }
}
