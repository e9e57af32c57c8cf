/*
 * Base activity that registers itself with the app's activity list and with ObjObserver, handles
 * observer events on the UI thread and turns runtime permission results into callbacks. Before a
 * request, the permission info is stored in basePermissionService; onRequestPermissionsResult
 * reads it back and calls onGranted or onDeny on that service's result callback. Observer events
 * open the find-phone or privacy dialog, request camera permissions and start the camera screen,
 * show toasts, or close the loading dialog. onDestroy unregisters from the observer and closes the
 * dialogs this class opened. It also has loading dialog helpers and a connection check on L4M's
 * flag.
 */
package com.evdeno.tjdmainS2.ui_page.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import basecamera.module.activity.BaseCameraTakePhotoActivity;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.fix.DocCheckUpdate;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.utils.FindPlay;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.viewFix.FindPhoneDialog;
import com.evdeno.tjdmainS2.viewFix.LoadingDialog;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Privacy;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.core.TJDSinglePermissionImpl;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.ResUtils;

public class CheckPermissionActivity extends FragmentActivity implements ObjObserver.ObjCallback {
    /**
     * Created in onCreate as a TJDSinglePermissionImpl; permission results are routed only while
     * it is that type. The CAMERA_ACTION branch stores its request info here before requesting.
     */
    protected TJDBasePermissionService basePermissionService = null;
    /**
     * Set to this in onCreate and used as the context inside the observer's anonymous callbacks.
     */
    private Activity activity = null;
    private LoadingDialog loadingDialog;
    /**
     * Handed to FindPlay in onCreate; its callback closes this activity's find-phone dialog once
     * the phone rings, and it ignores all other call states.
     */
    private PhoneStateListener phoneStateListener = null;
    private FindPhoneDialog findPhoneDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        basePermissionService = new TJDSinglePermissionImpl();
        Applct.getInstance().addActivity(this);
        // Registration pairs with unRegisterCallback in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        ObjObserver.getInstance().registerCallback(this);
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    TJDLog.log("PhoneStateListener, new state=" + state);
                    if (state == TelephonyManager.CALL_STATE_RINGING) { //电话状态为响铃，即亮屏并有电话，表面用户可以接听，可以停止找手机
                        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                            findPhoneDialog.dismiss();
                        }
                    }
                }
            };
            FindPlay.getInstance().setPhoneStateListener(phoneStateListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both loops only log each requested permission and its result code.
        for (String per : permissions) {
            TJDLog.log("per->:" + per);
        }
        for (int i : grantResults) {
            TJDLog.log("i--->:" + i);
        }
        if (this.basePermissionService == null) {
            return;
        }
        if (this.basePermissionService instanceof TJDSinglePermissionImpl) {
            // With no stored info, neither onGranted nor onDeny is called, so the caller gets no
            // answer for this request.
            TJDPermissionInfo info = this.basePermissionService.getTjdPermissionInfo();
            if (info == null) {
                return;
            }
            // An empty grantResults means the request was interrupted, so it is handled as not
            // granted.
            if (grantResults.length > 0 && isAllGetGroupPermission(grantResults)) {
                TJDLog.log("授权该权限组下所有申请的权限，同意");
                if (this.basePermissionService.getTjdPermissionResultCallback() != null) {
                    this.basePermissionService.getTjdPermissionResultCallback().onGranted(requestCode, info);
                }
            } else {
                TJDLog.log("授权，不同意");
                // False if any denied permission in the group would not show a rationale, which
                // happens when it was never asked or was denied with "don't ask again".
                boolean showRequestPermission = isShowRequestPermission(permissions, grantResults);
                TJDLog.log("showRequestPermission:" + showRequestPermission);
                // Both branches only log; the callback receives showRequestPermission through
                // onDeny and decides what to do itself.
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
     * Returns true for an empty array, which is why the caller checks the length first.
     */
    private boolean isAllGetGroupPermission(@NonNull int[] grantResults) {
        TJDLog.log("isAllGetGroupPermission:");
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only if every denied permission would still show a rationale. An empty array gives
     * true.
     */
    private boolean isShowRequestPermission(String[] permissions, int[] grantResults) {
        // Example: permissions {CAMERA, STORAGE} with results {GRANTED, DENIED} checks only
        // STORAGE; if no rationale would be shown for it, the result is false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            // Index i is used for both arrays, because the framework delivers them with matching
            // lengths and order.
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            if (!showRequestPermission) {
                return showRequestPermission;
            }
        }
        return true;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onObserver(ObjType objType, Object object) {
        // All handling is posted to the UI thread because it creates dialogs and toasts; if the
        // caller is already on that thread, runOnUiThread runs it at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (objType == ObjType.START_FIND_PHONE) {
                    // In the background FindPlay starts the find sequence; in the foreground a
                    // dialog is shown instead, created on first use and reused after that.
                    if (!Applct.getInstance().isRunForeground()) {
                        FindPlay.getInstance().startFind();
                    } else { // 如果APP 在前台
                        if (findPhoneDialog == null) {
                            findPhoneDialog = new FindPhoneDialog(activity);
                        }
                        findPhoneDialog.startShow();
                    }
                } else if (objType == ObjType.SHOW_PRIVACY) {
                    // SHOW_PRIVACY carries a DocCheckResult, which may be null; the OK handler
                    // checks for that.
                    DocCheckUpdate.DocCheckResult docCheckResult = (DocCheckUpdate.DocCheckResult) object;
                    // Any earlier privacy dialog is cancelled first, so only one is ever open.
                    if (tDialog_MakeSur != null) {
                        tDialog_MakeSur.cancel();
                    }
                    tDialog_MakeSur = new Vw_Dialog_Privacy(CheckPermissionActivity.this);
                    tDialog_MakeSur.setOnCancelClickListener(new Vw_Dialog_Privacy.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            // Declining clears the stored policy version and privacy flag, then
                            // finishes the activity and ends the process.
                            SharedPreferenceUtil util = new SharedPreferenceUtil(CheckPermissionActivity.this);
                            util.setPolicyDocVersion("");
                            util.setPrivacyEnable(false);
                            CheckPermissionActivity.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    tDialog_MakeSur.setOnOKClickListener(new Vw_Dialog_Privacy.OnOKClickListener() {
                        @Override
                        public void click() {
                            SharedPreferenceUtil util = new SharedPreferenceUtil(CheckPermissionActivity.this);
                            // Accepting sets the privacy flag and stores the new policy version
                            // only when a check result came with the event.
                            util.setPrivacyEnable(true);
                            if (docCheckResult != null) {
                                util.setPolicyDocVersion(docCheckResult.NewVer);
                            }
                        }
                    });
                    tDialog_MakeSur.showUpdate();
                    // Outside touches and back cannot close the dialog, so the user must pick one
                    // of its two buttons.
                    tDialog_MakeSur.setCanceledOnTouchOutside(false);
                    tDialog_MakeSur.setCancelable(false);
                } else if (objType == ObjType.CAMERA_ACTION) {
                    // Only the exact string "startUp" marks a camera start. Any other value,
                    // including null, first sends CameraCap_Respone and may later trigger a photo
                    // broadcast.
                    boolean isStartUp = "startUp".equals((String) object);
                    TJDLog.log("是否是启动相机的逻辑：" + isStartUp);
                    if (!isStartUp) {
                        L4Command.CameraCap_Respone();
                    }
                    TJDPermissionInfo permissionStencilInfo = createPermissionStencilInfo();
                    permissionStencilInfo.setMessage(getResources().getString(R.string.camera_storage_permission_for_camera));
                    // Camera, write storage and read storage are requested together as one group,
                    // with the camera-specific message.
                    permissionStencilInfo.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    basePermissionService.setTjdPermissionInfo(permissionStencilInfo);
                    ActivityPermissionManager.requestPermission(basePermissionService, activity, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isGranted) {
                            if (isGranted) {
                                // If the camera screen is not open, CameraOn is sent and the
                                // screen is started. If it is open, only a non-startup event
                                // broadcasts takePhoto, so a repeated start does nothing.
                                if (!BaseCameraTakePhotoActivity.isStartUI) {
                                    Intent intent = new Intent(activity, BaseCameraTakePhotoActivity.class);
                                    L4Command.CameraOn();
                                    startActivity(intent);
                                } else {
                                    if (!isStartUp) {
                                        Intent broad = new Intent("com.simpleCamera.takePhoto");
                                        sendBroadcast(broad);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                } else if (objType == ObjType.CAMERA_SAVE_PATH) {
                    String path = (String) object;
                    String text = getResources().getString(R.string.camera_save_path) + path;
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                } else if (objType == ObjType.CAMERA_FAILURE) {
                    Toast.makeText(activity, R.string.camera_failure, Toast.LENGTH_LONG).show();
                } else if (objType == ObjType.HIDE_LOADING) {
                    // HIDE_LOADING and BLE_DISCONNECT both close the loading dialog; any other
                    // type is ignored.
                    dismissLoading();
                } else if (objType == ObjType.BLE_DISCONNECT) {
                    dismissLoading();
                }
            }
        });

    }

    /**
     * 创建自定义的dialog所需要的内容
     */
    protected TJDPermissionInfo createPermissionStencilInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle(ResUtils.getString(this, R.string.permision_title_friendly));
        info.setAgreeText(ResUtils.getString(this, R.string.permission_agree));
        info.setDisAgreeText(ResUtils.getString(this, R.string.permission_disAgree));
        return info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObjObserver.getInstance().unRegisterCallback(this);
        if (tDialog_MakeSur != null) {
            tDialog_MakeSur.cancel();
        }
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }
        dismissLoading();
    }

    /**
     * The privacy dialog currently on screen; it is replaced on each SHOW_PRIVACY event and
     * cancelled in onDestroy.
     */
    Vw_Dialog_Privacy tDialog_MakeSur;

    public void showLoading() {
        // The previous dialog is cancelled before a new one is created, so repeated calls leave a
        // single loading dialog on screen.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
    }

    /**
     * Does nothing if showLoading was never called. The reference is kept, so a later call cancels
     * the same dialog again.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    protected boolean isConnected() {
        return isConnected(false);
    }

    protected boolean isConnected(boolean isToast) {
        boolean result = false;
        // Only a connect flag of exactly 2 counts as connected; any other value gives false.
        if (L4M.Get_Connect_flag() == 2) {
            result = true;
        }
        // The toast appears only when the result is false and isToast is set; the no-argument
        // overload never shows it.
        if (!result && isToast) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
        }
        return result;
    }
}
