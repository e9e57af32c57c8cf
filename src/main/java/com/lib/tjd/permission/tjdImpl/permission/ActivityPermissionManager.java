/*
 * Sequences Android runtime permission requests for app features: camera with storage, Bluetooth
 * scanning (location), caller reminders (contacts, then phone state), SMS reminders, SMS sync
 * (SMS, then phone state), and single camera, storage, contacts or phone-state requests. Each
 * public entry method first checks the permissions with TJDPermissionUtils.hasPermissions; if they
 * are held, it reports true at once, and otherwise it hands off to a private step. Each step
 * installs a result callback on the caller's permission service, fills a TJDPermissionInfo with
 * the permission group, message and dialog texts, and then asks the service to request. Two-step
 * flows chain by starting the next step from the first step's onGranted handler, and the next step
 * installs its own callback on the same service. Results reach the caller's PermissionCallback as
 * onGetPermissionResult(true or false) or onDisagree.
 */
package com.lib.tjd.permission.tjdImpl.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import libs.tjd_module_base.log.core.TJDLog;
import com.lib.tjd.permission.R;
import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.core.TJDPermissionResultCallback;
import libs.tjd_module_base.permission.core.TJDSinglePermissionImpl;
import libs.tjd_module_base.permission.page.utils.PermissionPageUtils;
import libs.tjd_module_base.permission.utils.ResUtils;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Every member is static and the class keeps no state; the permission service passed into each
 * call carries the callback and the permission info from one step to the next.
 */
public class ActivityPermissionManager {


    /**
     * Sets the dialog title and the agree and disagree button texts from string resources. Every
     * step calls this after setting its own message, so all prompts share these three texts and
     * differ only in the message and the permission group.
     */
    private static void setDisAgreeAndAgree(Context context, TJDPermissionInfo permissionInfo){
        permissionInfo.setTitle(ResUtils.getString(context, R.string.permisison_title));
        permissionInfo.setAgreeText(ResUtils.getString(context, R.string.permission_agree));
        permissionInfo.setDisAgreeText(ResUtils.getString(context, R.string.permission_disAgree));
    }

    /**
     * The camera feature needs the camera and both storage permissions. If camera is missing, the
     * flow starts at the camera step, and that step's grant starts the storage step. If camera is
     * held but storage is not, only the storage step runs. If all are held, the callback gets true
     * before this method returns and no dialog is shown. A null callback is skipped on every path.
     */
    public static void requestCameraFunctionPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)){
            //先请求 相机（拍照）权限

            interRequest_CameraFunction_CameraPermission(permissionService,activity,permissionCallback);
        }else{


            // Read and write storage are checked in one call, and the storage step is reached from
            // here only when the camera is already held.
            if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)){
                //再请求 sd卡存储权限

                interRequest_CameraFunction_StoragePermission(permissionService,activity,permissionCallback);

            }else{
                //表示 “相机和外部存储” 已经都具有了
                if(null != permissionCallback){
                    // The result is delivered synchronously, so a caller must be ready for its
                    // callback to run during this call.
                    permissionCallback.onGetPermissionResult(true);
                }
            }
        }
    }

    /**
     * Camera step of the camera feature. The callback is installed before requestPermission so
     * that it is in place when the result comes back. A grant does not end the flow; it moves on
     * to storage.
     */
    private static void interRequest_CameraFunction_CameraPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                // When showRequestPermission is false, the user is sent to the app's system
                // details page. The caller's callback gets no call in that branch, so the flow
                // ends without a result or a disagree.
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        // Denial with showRequestPermission true, meaning the dialog can be shown
                        // again later. The caller gets false and can retry by calling the entry
                        // method again.
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            // Chains into the storage step without checking storage first, so the storage step is
            // started even when storage is already held. That step's callback then replaces this
            // one and gives the final result.
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“相机”权限
                interRequest_CameraFunction_StoragePermission(permissionService,activity,permissionCallback);
            }
            // A refusal made in the app's own dialog, before any system request. It is reported
            // with onDisagree and not as onGetPermissionResult(false), so callers can tell the two
            // apart.
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        // The cast means the service passed in must be a TJDSinglePermissionImpl; any other
        // implementation throws ClassCastException here, after the callback has already been set
        // on it.
        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_camera_camera));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            // The request is made last, after both the callback and the permission info are set on
            // the service, because the dialog text and the result handling come from those two
            // settings.
            permissionService.requestPermission(activity);
        }




    }
    /**
     * Storage step, shared by the camera feature and requestStoragePermission. Both paths
     * therefore show the camera-storage message. A grant reports true and ends the flow.
     */
    private static void interRequest_CameraFunction_StoragePermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        // Write and read storage are requested together as one group behind a single prompt.
        permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_camera_storage));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }





    }


    /**
     * Bluetooth scanning needs fine and coarse location together, and a single step handles them.
     * If both are already held, the callback gets true synchronously.
     */
    public static void requestBleScanFunctionPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCall){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
            interRequest_BleScanFunction_LocationPermission(permissionService,activity,permissionCall);
        }else{
            if(null != permissionCall){
                permissionCall.onGetPermissionResult(true);
            }
        }
    }

    /**
     * Location step for Bluetooth scanning. A grant reports true directly because no further step
     * follows; denial and disagree are handled the same way as in the other steps.
     */
    private static void interRequest_BleScanFunction_LocationPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCall){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCall){
                        permissionCall.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“位置”权限
                if(null != permissionCall){
                    permissionCall.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCall){
                    permissionCall.onDisagree();
                }
            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        // Fine and coarse location are asked for as one group, matching the pair checked in
        // requestBleScanFunctionPermission.
        permissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_ble_location));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }

    }

    /**
     * The caller reminder needs contacts, then phone state with the call log. For example, with
     * contacts missing and phone state held, the contacts dialog is shown and its grant still
     * starts the phone-state step, because the chain does not re-check. With contacts held, only
     * phone state and read call log are checked. If both are held, true is reported right away.
     */
    public static void requestCallerRemindFunctionPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_CONTACTS)){
            //先请求 读取联系人权限

            interRequest_CallerRemindFunction_ReadContactsPermission(permissionService,activity,permissionCallback);
        }else{
            // This check covers READ_PHONE_STATE and READ_CALL_LOG, while the phone-state step
            // also asks for WRITE_CALL_LOG. When the checked pair is held, the step is skipped
            // whatever the state of WRITE_CALL_LOG.
            if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG)){
                //再请求 获取电话状态权限

                interRequest_CallerRemindFunction_GetPhoneStatePermission(permissionService,activity,permissionCallback);

            }else{
                //表示 “联系人和电话状态” 已经都具有了
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
        }

    }

    /**
     * Contacts step of the caller reminder. Its grant chains into the phone-state step, whose
     * callback replaces this one and delivers the final true or false.
     */
    private static void interRequest_CallerRemindFunction_ReadContactsPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“阅读联系人信息”权限
                interRequest_CallerRemindFunction_GetPhoneStatePermission(permissionService,activity,permissionCallback);
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.READ_CONTACTS);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_caller_contacts));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }




    }
    /**
     * Phone-state step, shared by the caller reminder, both paths of SMS sync, and
     * requestReadPhonePermission. The message always comes from the caller-phone string resource.
     * A grant reports true and ends the flow.
     */
    private static void interRequest_CallerRemindFunction_GetPhoneStatePermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        // Three permissions are asked for here, one more than the two that the entry methods check
        // before coming here.
        permissionInfo.setPermissionGroup(Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_caller_phone));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }

    }


    /**
     * The SMS reminder needs read and receive SMS, handled in one step. If both are held, the
     * callback gets true synchronously.
     */
    public static void requestSmsRemindFunctionPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS)){
            //先请求 短信权限

            interRequest_SmsRemindFunction_SMSPermission(permissionService,activity,permissionCallback);
        }else{
            //表示 “短信” 权限已经具有了
            if(null != permissionCallback){
                permissionCallback.onGetPermissionResult(true);
            }
        }

    }

    /**
     * SMS step for reminders, using the fixed SMS message resource. A grant reports true with no
     * further step, unlike the SMS sync step, which goes on to phone state.
     */
    private static void interRequest_SmsRemindFunction_SMSPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“阅读短信”权限
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_sms_rw));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }




    }

    /**
     * message is the prompt text for the SMS step only. The phone-state step uses its own string
     * resource. With SMS already held, the flow goes on to phone state. When SMS is granted here,
     * the flow also goes on to phone state unless it is already held.
     */
    public static void requestSmsSyncFunctionPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback, String message){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS)){
            //先请求 短信权限

            interRequest_SmsSyncFunction_SMSPermission(permissionService,activity,permissionCallback,message);
        }else{

            // SMS is already held, so the flow goes straight to the shared phone-state step. The
            // caller's message is not used on this path, because that step uses its own resource.
            if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG)){
                //再请求 获取电话状态权限

                interRequest_CallerRemindFunction_GetPhoneStatePermission(permissionService,activity,permissionCallback);

            }else{
                //表示 “短信和电话状态” 已经都具有了
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
        }

    }

    /**
     * SMS step for sync. It requests the same group as the reminder SMS step, but the prompt text
     * comes from the caller's message argument.
     */
    private static void interRequest_SmsSyncFunction_SMSPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback, String message){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            // A grant chains into the phone-state step unless phone state is already held.
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“阅读短信”权限
                if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG)){
                    //再请求 获取电话状态权限
                    interRequest_CallerRemindFunction_GetPhoneStatePermission(permissionService,activity,permissionCallback);
                }else if(null != permissionCallback){
                    // Phone state was already held when SMS was granted, so the flow ends here
                    // with true and no second dialog.
                    permissionCallback.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS);
        // The caller's message is passed straight to the permission info; the dialog texts are
        // still filled in from resources by setDisAgreeAndAgree.
        permissionInfo.setMessage(message);
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }




    }

    /**
     * Camera alone. Unlike requestCameraFunctionPermission, this flow never goes on to storage;
     * the callback gets true once the camera is held or granted.
     */
    public static void requestCameraPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)){
            //先请求 相机（拍照）权限

            interRequest_Camera_CameraPermission(permissionService,activity,permissionCallback);
        }else{
            //表示 “相机” 权限已经具有了
            if(null != permissionCallback){
                permissionCallback.onGetPermissionResult(true);
            }
        }
    }



    /**
     * Same request and message as the camera-feature camera step, but a grant reports true instead
     * of chaining into storage.
     */
    private static void interRequest_Camera_CameraPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“相机”权限
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }
            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_camera_camera));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }




    }

    /**
     * Storage alone, reusing the camera-feature storage step. The prompt therefore shows the
     * camera-storage message, and a grant reports true.
     */
    public static void requestStoragePermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)){
            //请求 sd卡存储权限

            interRequest_CameraFunction_StoragePermission(permissionService,activity,permissionCallback);

        }else{
            //表示 “外部存储” 权限已经具有了
            if(null != permissionCallback){
                permissionCallback.onGetPermissionResult(true);
            }
        }
    }



    /**
     * Only contacts are asked for here; a grant, or contacts already held, reports true.
     */
    public static void requestContactsPermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_CONTACTS)){
            //先请求 读取联系人权限

            interRequest_Contacts_ReadContactsPermission(permissionService,activity,permissionCallback);
        }else{
            //表示 “联系人” 权限已经具有了
            if(null != permissionCallback){
                permissionCallback.onGetPermissionResult(true);
            }
        }
    }


    /**
     * Unlike the other steps, this one has package access rather than private, so other classes in
     * this package can start a contacts request directly. It uses the same message as the
     * caller-reminder contacts step.
     */
    static void interRequest_Contacts_ReadContactsPermission(final TJDBasePermissionService permissionService, final Activity activity, final PermissionCallback permissionCallback){
        permissionService.setTjdPermissionResultCallback(new TJDPermissionResultCallback() {
            @Override
            public void onDeny(int requestCode, boolean showRequestPermission,TJDPermissionInfo... deniedPermissions) {
                TJDLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                if(!showRequestPermission){
                    //权限被永久拒绝 ---> 跳转到系统应用详情页面，用户手动修改
                    PermissionPageUtils.jumpPermissionPage(activity);
                }else{
                    if(null != permissionCallback){
                        permissionCallback.onGetPermissionResult(false);
                    }
                }
            }
            @Override
            public void onGranted(int requestCode,TJDPermissionInfo... grantedPermissions) {
                //获取到“阅读联系人信息”权限
                if(null != permissionCallback){
                    permissionCallback.onGetPermissionResult(true);
                }

            }
            @Override
            public void onDisagree(TJDPermissionInfo... disagreePermissions) {
                //用户在请求权限之前就进行了"不同意"的确认
                if(null != permissionCallback){
                    permissionCallback.onDisagree();
                }

            }
        });

        TJDSinglePermissionImpl singlePermission = (TJDSinglePermissionImpl)permissionService;
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.READ_CONTACTS);
        permissionInfo.setMessage(ResUtils.getString(activity, R.string.permisison_caller_contacts));
        setDisAgreeAndAgree(activity,permissionInfo);
        singlePermission.setPermissionInfo(permissionInfo);
        singlePermission.setMustGetPermission(true);//必须请求到权限
        if(null != permissionService){
            permissionService.requestPermission(activity);
        }




    }


    /**
     * Phone state alone, through the shared phone-state step. The same two-permission check
     * decides whether to skip it, while the step requests three.
     */
    public static void requestReadPhonePermission(TJDBasePermissionService permissionService, Activity activity, PermissionCallback permissionCallback){
        if(!TJDPermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG)){
            //请求 获取电话状态权限

            interRequest_CallerRemindFunction_GetPhoneStatePermission(permissionService,activity,permissionCallback);

        }else{
            //表示 “电话状态” 权限已经具有了
            if(null != permissionCallback){
                permissionCallback.onGetPermissionResult(true);
            }
        }
    }




}
