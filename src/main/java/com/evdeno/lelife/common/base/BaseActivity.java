/*
 * Base screen that the app's activities extend. It ties each screen to the watch connection, the
 * image picker, and one-key phone login. Every instance subscribes to the shared BleObservable for
 * its whole life. It reacts to sync, camera-control, find-phone and connection-error messages,
 * using isActivityTop so that mostly the screen in front shows dialogs. Image picking runs in this
 * order: chooseImg sets shared fields, then permission request, Matisse, optional UCrop, Luban
 * compression, and finally onImageSelect. Login goes through preLogin, then showOneKeyLoginDialog,
 * loginYJYZ and netApiLogin, falling back to UserLoginActivity on most non-success paths.
 */
package com.evdeno.lelife.common.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.utils.MediaPlayerHelper;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.main.device.CaptureActivity;
import com.evdeno.lelife.main.device.DevUtils;
import com.evdeno.lelife.main.dialMarket2.dialog.OneKeyLoginDialog;
import com.evdeno.lelife.main.login.UserLoginActivity;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;
import com.evdeno.lelife.netMoudle.requestBean.SdkLoginRequestBean;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.CountryLanUtils;
import com.evdeno.lelife.utils.UserUtils;
import com.evdeno.lelife.widget.BottomTipDialog;
import com.evdeno.lelife.widget.FindDialog;
import com.evdeno.lelife.widget.Glide4Engine;
import com.evdeno.lelife.widget.LoadingDialog;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.FindPhoneResponse;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_base.activity.TjdBaseActivity;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.ResUtils;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

import privinex.sdk.diff.onekeylogin.LoginResultFix;
import privinex.sdk.diff.onekeylogin.OneKeyLoginImpl;
import privinex.sdk.diff.onekeylogin.PreLoginResultFix;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Observer of the Bluetooth event bus. Subclasses override onUpdate for messages this class does
 * not consume, and override onImageSelect, onLogin and onCancelLogin for the image and login
 * flows.
 */
public abstract class BaseActivity extends TjdBaseActivity implements Observer {

    /**
     * Assigned in onCreate before super.onCreate, so code reached during the superclass setup can
     * already use it. It stays null until then, which is why showLoadingDialog(int) and
     * showFindDialog check it.
     */
    public Context mContext;
    /**
     * Built during construction on the main thread, so runnables posted here run on the UI thread.
     * stopFind clears every pending runnable on it, not only the find-phone ones.
     */
    private final Handler mHandler = new Handler();
    private MediaPlayerHelper mPlayerHelper;
    private FindDialog mFindDialog;

    /**
     * Maximum number of pictures Matisse may return. Only the two chooseImg overloads without crop
     * arguments write it.
     */
    private int count = 1;
    /**
     * Caller's tag for the current pick, passed back in onImageSelect. One field serves all picks,
     * so a new chooseImg call before results arrive replaces the tag of the earlier one.
     */
    private int code;
    /**
     * Chooses between cropping and straight compression for each picked file in onActivityResult.
     */
    private boolean crop;
    private int width;
    private int height;
    /**
     * Request codes that onActivityResult uses to tell a Matisse result from a UCrop result.
     */
    private static final int REQUEST_CODE_CHOOSE_IMG = 1001;
    private static final int REQUEST_CODE_CROP = 1002;
    protected static final int REQUEST_CODE_SEL_DATE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Registers with the singleton bus. onDestroy removes it again, because the bus would
        // otherwise keep a reference to this finished activity.
        BleObservable.getInstance().addObserver(this);
    }


    @Override
    protected int loadLayoutId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front shows the net module's error toasts.
        NetManager.getNetManager().setBaseActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }




    //开关主题
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    /**
     * Reads the class name of the top activity in the first running task and compares it with
     * cls's full name. Every live BaseActivity receives the same bus messages, so update passes
     * getClass() here to let only the visible screen react.
     */
    public boolean isActivityTop(Class<?> cls) {
        @SuppressWarnings("deprecation")
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp ;
        cmpNameTemp = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        return cmpNameTemp.equals(cls.getName());
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof BleObservable) {
            // Bus messages carry an IMessage. The cast would fail for any other argument type from
            // a BleObservable.
            IMessage msg = (IMessage) arg;
            // Only CONNEXCEPTION and unlisted types reach onUpdate. The sync, camera and
            // find-phone cases are consumed here, and subclasses never see them.
            switch (msg.type) {
                case CONNEXCEPTION:
                    dismissLoadingDialog();
                    TJDLog.log("zcqq BaseActivity 连接异常");
                    onUpdate(o, arg);
                    break;

                case SYNC_START:
                    TJDLog.log("开始同步");
                    // Checking the top screen keeps background activities from each opening their
                    // own sync dialog.
                    if (isActivityTop(getClass())) {
                        showLoadingDialog(R.string.is_sync_data);
                    }
                    break;
                case SYNC_PROGRESS:
                    // Progress arrives as a float percentage. It only updates a dialog already on
                    // screen and never opens one.
                    float progress = (float) msg.obj;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        // Locale.US forces a dot as the decimal separator. For example, 37.5f
                        // gives "37.50", and the tip reads the sync text plus " : 37.50%".
                        String format = String.format(Locale.US, "%.2f", progress);
                        loadingDialog.setTips(getString(R.string.is_sync_data) + " : " + format + "%");
                    }
                    break;
                case SYNC_SUCCESS:
                    TJDLog.log("同步成功");
                    dismissLoadingDialog();
                    break;
                case SYNC_FAILD:
                    TJDLog.log("同步失败");
                    dismissLoadingDialog();
                    break;
                case CTRL_CAMERA_START:
                    // Nothing happens when no permission service exists or when this is not the
                    // front screen. The request below needs both.
                    if (basePermissionService == null || !isActivityTop(getClass())) return;
                    TJDPermissionInfo permissionInfo= createPermissionStencilInfo();
                    permissionInfo.setMessage(getResources().getString(R.string.camera_permission));
                    String permission= Manifest.permission.CAMERA;
                    String permission1= Manifest.permission.READ_EXTERNAL_STORAGE;
                    String permission2= Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    permissionInfo.setPermissionGroup(permission,permission1,permission2);
                    basePermissionService.setTjdPermissionInfo(permissionInfo);
                    // The camera screen opens only when all three permissions are granted. A
                    // refusal is silently ignored.
                    ActivityPermissionManager.requestPermission(basePermissionService, BaseActivity.this,new PermissionCallback(){
                        @Override
                        public void onGetPermissionResult(boolean success) {
                            if(success) {
                                CaptureActivity.start(mContext);
                            }
                        }
                        @Override
                        public void onDisagree() {

                        }
                    });
                    break;
                case CTRL_FIND_PHONE:
                    // Only the front screen starts the ring, so exactly one dialog and one sound
                    // start per request.
                    if (isActivityTop(getClass())) {
                        startFind();
                    }
                    break;
                // Stop is not gated on the top screen, so any instance can silence a running ring.
                case STOP_FIND_PHONE:
                    stopFind();
                    break;
                default:
                    onUpdate(o, arg);
                    break;
            }
        }
    }



    /**
     * Rings the phone for the watch's find request. If the sound is already playing, the call
     * returns early, which keeps repeated requests from stacking dialogs and timers.
     */
    private void startFind() {
        mPlayerHelper = MediaPlayerHelper.getInstance();
        if (mPlayerHelper.isPlaying()) {
            return;
        }

        // Answers the watch with FIND_END before the dialog and sound start.
        WristbandFindPhoneResponse resp = new WristbandFindPhoneResponse(FindPhoneResponse.FIND_END);
        WristbandCommandManager.responseFindPhone(resp);

        showFindDialog();
        // The sound starts one second after the dialog appears, and a second timer then stops it
        // after ten more seconds. Both run on mHandler, so stopFind cancels whichever timer is
        // still pending, even before the sound has begun.
        mHandler.postDelayed(() -> {
            mPlayerHelper.start();
            //自动停止,十秒
            mHandler.postDelayed(() -> stopFind(), 10 * 1000);
        }, 1000);

    }

    /**
     * Ends ringing from three sources: the timer, the dialog button or a STOP_FIND_PHONE message.
     * Removing the handler's callbacks first keeps a pending start from restarting the sound after
     * it was stopped.
     */
    private void stopFind() {

        mHandler.removeCallbacksAndMessages(null);
        MediaPlayerHelper.getInstance().stop();
        if (null != mFindDialog) {
            mFindDialog.dismiss();
        }
    }

    /**
     * Hook for bus messages this class does not handle itself, including connection exceptions
     * after the loading dialog is dismissed. The default does nothing.
     */
    protected void onUpdate(Observable o, Object arg) {
    }

    /**
     * The dialog is built lazily once per activity and reused. Action 1 from the dialog stops the
     * ring.
     */
    private void showFindDialog() {
        if (mFindDialog == null && mContext != null) {
            mFindDialog = new FindDialog(mContext, mContext.getString(R.string.find_alarm), action -> {
                if (action == 1) {
                    stopFind();
                }
            });
        }
        if (null != mFindDialog) {
            mFindDialog.show();
        }
    }

    /**
     * A single loading dialog per activity, shared by both show overloads, the sync handler and
     * the login flow.
     */
    private LoadingDialog loadingDialog;

    /**
     * If the dialog does not exist yet, it is created with an empty tip. If it exists, its current
     * tip is kept.
     */
    protected void showLoadingDialog() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, "");
        }
        loadingDialog.show();
    }

    /**
     * The text is used only when this call creates the dialog. If an earlier call already built
     * it, the old text stays, so sync progress tips replace it through setTips instead.
     */
    public void showLoadingDialog(int strId) {
        if (mContext == null) {
            return;
        }
        TJDLog.log(this.mContext.getClass().toString() + "--> showLoadingDialog");
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, this.getString(strId));
        }
        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown. It only dismisses a dialog that is showing.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        BleObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Holds the shared title and button texts for permission prompts. Callers still add the
     * message and the permission group before requesting.
     */
    protected TJDPermissionInfo createPermissionStencilInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle(ResUtils.getString(this,R.string.permision_title_friendly));
        info.setAgreeText(ResUtils.getString(this,R.string.permission_agree));
        info.setDisAgreeText(ResUtils.getString(this,R.string.permission_disAgree));
        return info;
    }


    /**
     * Returns the live connection state from BtManager. When isHasTips is true and there is no
     * link, it also shows the not-connected toast.
     */
    public boolean isBtConnected(boolean isHasTips) {
        boolean isConnected = BtManager.getInstance().isBtConnected();
        if (!isConnected && isHasTips) {
            showToast(R.string.strId_not_conn);
        }
        return isConnected;
    }

    public void showBottomTip(int strId) {
        showBottomTip(getResources().getString(strId));
    }

    /**
     * Builds a new BottomTipDialog on every call. Nothing keeps a reference to the earlier ones.
     */
    public void showBottomTip(String msg) {
        BottomTipDialog bottomTipDialog = new BottomTipDialog(mContext, msg);
        bottomTipDialog.show();
    }


    /**
     * True when the stored TJD_SYS_ZS value is 0. A missing key also counts as 0.
     */
    public boolean isCN() {
        int zs = Preferences.getInt("TJD_SYS_ZS", 0);
        return zs == 0;
    }

    /**
     * 选择图片 返回一张压缩图
     *
     * @param code 标识本次选择图片的code 用于接收回调的时候判断
     */
    protected void chooseImg(int code) {
        // Resets count to 1 and turns cropping off, so leftovers from an earlier multi-select or
        // crop call cannot leak into this pick.
        this.code = code;
        this.count = 1;
        this.crop = false;
        selectImg();
    }

    /**
     * 选择图片 返回压缩图
     *
     * @param code  标识本次选择图片的code 用于接收回调的时候判断
     * @param count 最多可选择的图片数量
     */
    protected void chooseImg(int code, int count) {
        this.code = code;
        this.count = count;
        this.crop = false;
        selectImg();
    }

    /**
     * @param code   : code 标识本次选择图片的code 用于接收回调的时候判断
     * @param crop   : 是否裁剪
     * @param width  : 裁剪的宽度
     * @param height : 裁剪的高度
     */
    protected void chooseImg(int code, boolean crop, int width, int height) {
        // Sets only code, crop and the size. count keeps whatever value an earlier call left, and
        // Matisse uses it as the selection limit.
        this.code = code;
        this.crop = crop;
        this.width = width;
        this.height = height;
        selectImg();
    }

    /**
     * Shared step of all chooseImg overloads. It asks for camera and storage access, because
     * Matisse may also take a photo. It opens the picker only on success and does nothing on
     * refusal.
     */
    private void selectImg() {
        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
        String permission = Manifest.permission.CAMERA;
        String permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionInfo.setPermissionGroup(permission,permission1,permission2);
        permissionInfo.setMessage(getResources().getString(R.string.camera_permission));
        // basePermissionService is dereferenced without a null check here, unlike the
        // camera-control branch in update.
        basePermissionService.setTjdPermissionInfo(permissionInfo);
        ActivityPermissionManager.requestPermission(basePermissionService, BaseActivity.this,new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean success) {
                if(success) {
                    openMatisse();
                }
            }

            @Override
            public void onDisagree() {

            }

        });
    }



    /**
     * Called once per finished image with the caller's code and the compressed file path.
     * Subclasses override it. The default only logs the path.
     */
    protected void onImageSelect(int code, String imgPath) {
        TJDLog.log(imgPath);
    }

    /**
     * Opens an image-only grid with in-app capture enabled, portrait only, and no preview. It
     * allows at most count pictures and returns through REQUEST_CODE_CHOOSE_IMG.
     */
    private void openMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.evdeno.tjdmainS2.provider"))
                .countable(false)
                .showPreview(false)
                .maxSelectable(count)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE_IMG);
    }

    /**
     * Writes the crop to a new JPEG in the app's external files directory, so nothing overwrites
     * an earlier result. The result returns through REQUEST_CODE_CROP and then goes to
     * compression.
     */
    private void toUCrop(Uri uri, int width, int height) {
        File picDir = new File(getExternalFilesDir(null).getAbsolutePath()
                + "/tjd_lefun" + "/image/");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        // The file name uses the current millisecond time, for example "tjdimg_" plus the time
        // plus ".jpg".
        String filePath = picDir.getAbsolutePath() + File.separator + "tjdimg_" + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);//隐藏下边控制栏
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//压缩格式
        options.setCompressionQuality(100);//压缩比例
        options.setFreeStyleCropEnabled(false);//自由拉伸
        options.setShowCropGrid(false);//隐藏裁剪框
        // width and height serve both as the aspect ratio and as the maximum output size. For
        // example, 200 by 200 gives a square of at most 200 by 200 pixels.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file))
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .withOptions(options);
        uCrop.start(getActivity(), REQUEST_CODE_CROP);
    }

    /**
     * Compresses one image asynchronously into getPath() and reports each result through
     * onImageSelect. With several picked images, results may arrive in any order, each tagged with
     * the same code.
     */
    private void toCompress(Uri img) {
        // ignoreBy(100) makes Luban skip compressing images under its 100 KB threshold. The filter
        // decides which paths get compressed at all, leaving out empty paths and GIFs.
        Luban.with(BaseActivity.this)
                .load(img)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The code field is read when compression finishes, not when it started.
                        onImageSelect(code, file.getAbsolutePath());
                    }

                    // On failure onImageSelect is not called for that image; the error is logged.
                    @Override
                    public void onError(Throwable e) {
                        TJDLog.log(e.getMessage());
                    }
                }).launch();
    }


    /**
     * Returns the Pictures/Luban folder under the app's external files directory and creates it on
     * first use.
     */
    private String getPath() {
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Luban";
        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * Handles both stages of the image flow. A Matisse result fans out to cropping or compression
     * for each path. A crop result goes on to compression. Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMG) {
                List<String> result = Matisse.obtainPathResult(data);
                // Each selected file goes through the same path. With crop on and several files,
                // one crop screen starts per file.
                for (String s : result) {
                    Uri uri = Uri.fromFile(new File(s));
                    if (crop) {
                        toUCrop(uri, width, height);
                    } else {
                        toCompress(uri);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                // UCrop.getOutput returns the file URI given in toUCrop, and that file is then
                // compressed.
                Uri resultUri = UCrop.getOutput(data);
                toCompress(resultUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure is only logged. No onImageSelect call follows it.
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                TJDLog.log(cropError.getMessage());
            }
        }
    }

    /**
     * Reconnects to the last device saved by BleDeviceUtil. It does nothing when no device is
     * stored or when a link already exists.
     */
    protected void connectDevice() {
        BleDevice lastBleDevice = BleDeviceUtil.getInstance().getBleDevice();
        if (lastBleDevice == null) return;
        if (BtManager.getInstance().isBtConnected()) {
            return;
        }
        BtManager.getInstance().connectDevice(lastBleDevice.getMac());
    }


    /**
     * Result codes for one-key login: 1 for success, 2 when the user cancels the dialog, 3 when
     * the operator login is unavailable or another method is chosen.
     */
    public interface OneKeyLoginCallback {
        final int TYPE_LOGIN_SUCCESS = 1;
        final int TYPE_LOGIN_CANCEL = 2;
        final int TYPE_LOGIN_FAILURE = 3;

        void onResult(int type);
    }

    protected void preLogin(int loginFlag) {
        preLogin(loginFlag,null);
    }

    /**
     * Starts one-key login. Outside a Chinese-language locale it goes straight to
     * UserLoginActivity and the callback is never invoked. Otherwise it shows the loading dialog
     * and asks the SDK whether one-key login is possible.
     */
    protected void preLogin(int loginFlag, OneKeyLoginCallback callback) {
        if (!CountryLanUtils.isCN_ZH()) {
            //非中文环境，直接用户登录页面登陆
            TJDLog.log("非中文环境 ，用户登录页面登录=====>");
            startActivity(UserLoginActivity.class);
            return;
        } else {
            TJDLog.log("中文环境 ，预登录=====>");
        }
        showLoadingDialog();
        OneKeyLoginImpl.getInstance().preLogin((isSuccess, isOneKeyLoginEnable, data) -> {
            // The SDK answer is moved onto the UI thread before the dialog is dismissed or a
            // screen is opened.
            runOnUiThread(() -> {
                dismissLoadingDialog();
                if (isSuccess) {
                    // Three outcomes follow. A usable result shows the confirm dialog. A working
                    // SDK with no one-key support reports failure and then opens the login page.
                    // An SDK failure opens the login page without telling the callback.
                    if (isOneKeyLoginEnable) {
                        //弹出一键登录弹框
                        showOneKeyLoginDialog(data, loginFlag, callback);
                    } else {
                        //非支持运营商登陆的卡 用户登录页面登录
                        if (callback != null) {
                            callback.onResult(OneKeyLoginCallback.TYPE_LOGIN_FAILURE);
                        }
                        startActivity(UserLoginActivity.class);
                    }
                } else {
                    startActivity(UserLoginActivity.class);
                }
            });
        });
    }

    /**
     * Shows the SDK's masked phone number and its privacy link, and maps the dialog's three
     * buttons to the next login step.
     */
    public void showOneKeyLoginDialog(PreLoginResultFix data, final int loginFlag, OneKeyLoginCallback callback) {
        String phone = data.securityPhone;
        new OneKeyLoginDialog(getActivity()) {
            @Override
            protected void onConfirm() {
                super.onConfirm();
                // Confirm moves on to the SDK login. The callback is passed along, and only
                // netApiLogin reports success.
                BaseActivity.this.loginYJYZ(callback);
            }

            @Override
            protected void onOtherType() {
                super.onOtherType();
                if (callback != null) {
                    callback.onResult(OneKeyLoginCallback.TYPE_LOGIN_FAILURE);
                }
                // Choosing another method reports failure before opening the normal login page.
                BaseActivity.this.startActivity(UserLoginActivity.class);
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                // The cancel hook runs first with the caller's flag, then the callback receives
                // TYPE_LOGIN_CANCEL.
                BaseActivity.this.onCancelLogin(loginFlag);
                if (callback != null) {
                    callback.onResult(OneKeyLoginCallback.TYPE_LOGIN_CANCEL);
                }
            }
        }.show(phone, data.uiElement.privacyName, data.uiElement.privacyUrl);
    }

    /**
     * Runs the SDK login. On success with one-key enabled, the returned tokens go to the server.
     * Otherwise it falls back to the login page, reporting failure only in the not-enabled case.
     */
    protected void loginYJYZ(OneKeyLoginCallback callback) {
        OneKeyLoginImpl.getInstance().login((isSuccess, isOneKeyLoginEnable, data) -> {
            if (isSuccess) {
                if (isOneKeyLoginEnable) {
                    netApiLogin(data, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(OneKeyLoginCallback.TYPE_LOGIN_FAILURE);
                    }
                    startActivity(UserLoginActivity.class);
                }
            } else {
                startActivity(UserLoginActivity.class);
            }
        });
    }

    /**
     * Exchanges the SDK tokens for an app session on the server. It saves the session locally and
     * notifies the rest of the app.
     */
    protected void netApiLogin(LoginResultFix data, OneKeyLoginCallback callback) {
        //调用服务端一键登录接口，获取用户信息
        SdkLoginRequestBean sdkLoginRequestBean = new SdkLoginRequestBean();
        sdkLoginRequestBean.opToken = data.opToken;
        sdkLoginRequestBean.operator = data.operator;
        // The timestamp is the send time in milliseconds, set just before the request.
        sdkLoginRequestBean.timestamp = System.currentTimeMillis();
        sdkLoginRequestBean.token = data.token;
        NetManager.getNetManager().oneKeyLogin(sdkLoginRequestBean, new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(TJDRespData<LoginUserData> loginRespData) {
                // The server reply is handled on the UI thread because it notifies observers and
                // runs subclass hooks.
                runOnUiThread(() -> {
                    //返回一键登录结果
                    LoginUserData loginUserData = loginRespData.getData();
                    // The token and user fields are stored only when the reply carries a non-empty
                    // token.
                    if (loginUserData != null && !TextUtils.isEmpty(loginUserData.getToken())) {
                        //保存本地
                        SpHelper.setToken(loginUserData.getToken());//token唯一性标识
                        SpHelper.setAccount(loginUserData.getUserInfo().getCuserAccount());
                        SpHelper.setPhone(loginUserData.getUserInfo().getCphoneNumber());
                        SpHelper.setUserId(loginUserData.getUserInfo().getCuserId());
                    }
                    // These run whenever the request succeeds, even if no token was stored. The
                    // order is the callback, then the app-wide LOGIN_SUCCESS notice, then onLogin.
                    if (callback != null) {
                        callback.onResult(OneKeyLoginCallback.TYPE_LOGIN_SUCCESS);
                    }
                    ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
                    onLogin();
                });
            }

            @Override
            public void onError(int status, String error, String message) {
                super.onError(status, error, message);
                // Any server error sends the user to the normal login page. The callback is not
                // informed.
                runOnUiThread(() -> {
                    TJDLog.log("一键登录异常，跳转登录页面");
                    startActivity(UserLoginActivity.class);
                });
            }
        });
    }

    //跳转登录后处理
    protected void onLogin() {

    }

    //取消登录后处理
    protected void onCancelLogin(int loginFlag) {

    }

    /**
     * Returns false for a logged-in user. Otherwise it starts the login flow with flag 0 and
     * returns true, so the caller should stop the action that needed a login.
     */
    protected boolean isNeedLogin() {
        if (UserUtils.isLogin()) return false;
        preLogin(0);
        return true;
    }

    /**
     * Reads the last stored battery value, which defaults to 0 when missing.
     */
    public boolean isLowPower() {
        int battery = Preferences.getInt("TJD_BLE_BATTERY", 0);
        // The low-power toast and true result apply only to JL devices below 15. For example, 14
        // blocks and 15 passes, and other devices always pass.
        if (DevUtils.isJL_DEVICE() && battery < 15) {
            showToast(R.string.low_powwer);
            return true;
        }
        return false;
    }

}
