/*
 * Base activity that creates a SimplePermissionRequester in onCreate and turns the system's
 * permission results into a granted or denied callback on it. Results are logged as JSON and then
 * reduced to whether every entry was granted. On denial, the rationale check separates a permanent
 * refusal from one that can still be asked again. This outcome decides which message is logged and
 * is passed to onDenied.
 */
package com.evdeno.tjdmainS2.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.lib.tjd.log.core.LogUtil;
import com.lib.tjd.permission.core.PermissionItem;
import com.lib.tjd.permission.core.PermissionRequester;
import com.lib.tjd.permission.core.SimplePermissionRequester;

import vendor.outline.generated.helper.OutlineHelper;

public class CheckPermissionActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionRequester=new SimplePermissionRequester();
    }

    /**
     * Protected so subclasses can use or replace it; it is null until onCreate runs, and results
     * arriving while it is null are ignored.
     */
    protected PermissionRequester permissionRequester=null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.log("requestCode:" + new Gson().toJson(requestCode));
        LogUtil.log("grantResults:" + new Gson().toJson(grantResults));
        LogUtil.log("permissions:" + new Gson().toJson(permissions));

        if(permissionRequester==null)return;
        // Only SimplePermissionRequester is handled, because the callback needs its getPermission
        // and isRequired.
        if(permissionRequester instanceof SimplePermissionRequester ){



                // Starts true only for a non-empty array, so an empty result, as from an
                // interrupted request, counts as denied.
                boolean isAllGranted = grantResults.length > 0;
                SimplePermissionRequester requester=(SimplePermissionRequester)permissionRequester;
                // 判断是否所有的权限都已经授予了
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                if (isAllGranted) {
                    // 所有的权限都授予了, 通知回调
                    LogUtil.log("授权该权限组下所有申请的权限，同意");
                    if (permissionRequester.getCallback() != null)
                        permissionRequester.getCallback().onGranted(requestCode, new PermissionItem[]{requester.getPermission()});
                } else {
                    LogUtil.log("授权，不同意");
                    // Stays true if the loop finds nothing to check, as with an empty array.
                    // Example: results {GRANTED, DENIED} where the second permission has no
                    // rationale gives false.
                    boolean showRequestPermission = true;

                    // 检查是否还会再次弹出权限请求框
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
                        // This returns false once the user picked "don't ask again", so the first
                        // such denied permission ends the loop.
                        showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!showRequestPermission) { // 表示用户选择了（拒绝 不再提醒）
                            break;
                        }
                    }
                    LogUtil.log("showRequestPermission:" + showRequestPermission);
                    // A required permission with no dialog left can only be granted manually, so
                    // this branch just logs that; either path still reaches onDenied.
                    if (requester.isRequired() && !showRequestPermission) {
                        LogUtil.log("必须权限，需要手动去授权了");
                    } else {
                        OutlineHelper.outline("非必须权限，已经拒绝，下次会申请会弹框吗:", showRequestPermission);
                    }
                    if (permissionRequester.getCallback() != null)
                        permissionRequester.getCallback().onDenied(requestCode, showRequestPermission, new PermissionItem[]{requester.getPermission()});
                }

        }
    }
}
