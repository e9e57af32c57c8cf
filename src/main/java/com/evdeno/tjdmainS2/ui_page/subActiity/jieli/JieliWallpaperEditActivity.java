/*
 * Lets the user pick an album image as a watch wallpaper, preview it, convert it with BmpConvert
 * and push it to the device through WallpaperPushHelper. Picking starts with a storage-permission
 * request. When onGetResultBitmap receives the result, it shows the preview and opens a confirm
 * dialog. Confirming writes the converted file under the app's external "wallpaper" directory and
 * starts the push with pushCallback. That callback moves progress, success and failure onto the UI
 * thread to update the dialog, toasts and preview. The preview box is sized from the device width
 * and height stored in SharedPreferenceUtil.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.BaseDialPushActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.VwDialogWallpaper;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.io.File;
import java.text.DecimalFormat;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

import me.panpf.sketch.SketchImageView;

public class JieliWallpaperEditActivity extends BaseDialPushActivity implements View.OnClickListener {

    private static final String TAG = "WallpaperEditActivity";
    public static String imageName;
    private ImageButton btn_left;
    private Button btn_right;
    private Button btn_select, btn_default;
    private SketchImageView rl_dial_edit;

    private Activity mActivity;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private float mProgress = 0;
    private String path;
    private DecimalFormat decimalFormat;
    private boolean mOnSuccess = false;

    private String mDeviceName;
    private VwDialogWallpaper mVwDialogWallpaper;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_edit_jieli);

        // initView must run before update_View, because it assigns sharedPreferenceUtil and
        // rl_dial_edit, which update_View dereferences.
        initView();
        TJDLog.log("mEquTypes==>" + Dev.get_TypeCode());

        // Passing true with no MAC means the stored wallpaper is shown only if L4M also reports a
        // connected MAC.
        update_View(null, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null handlers to BTManager's IO callback registration so it does not keep calling
        // into this finished activity.
        BTManager.Me().SetOnIOCallback(0, null, null);

        // Drops anything still queued on this activity's handler so nothing runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The mac argument is not read; only isConnect and L4M's connected MAC decide whether the last
     * saved wallpaper path is loaded. An empty or null stored path leaves the preview at its
     * layout default.
     */
    private void update_View(String mac, boolean isConnect) {

        if (isConnect && L4M.GetConnectedMAC() != null) {
            mDeviceName = L4M.GetConnecteddName();

            //设置壁纸
            String path = sharedPreferenceUtil.getDialImagePathString();
            TJDLog.log("杰理壁纸路径 = " + path);
            if (!TextUtils.isEmpty(path)) {
                rl_dial_edit.displayImage(path);
            }
        }
    }


    private void initView() {
        mActivity = JieliWallpaperEditActivity.this;
        decimalFormat = new DecimalFormat("0.00");
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_select = (Button) findViewById(R.id.btn_select);
        btn_default = findViewById(R.id.btn_default);
        rl_dial_edit = (SketchImageView) findViewById(R.id.rl_dial_edit); //用于显示图片

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_default.setOnClickListener(this);

        // Stored sizes replace PICTURE_HEIGHT and PICTURE_WIDTH only when positive, so a missing
        // or zero value keeps whatever those fields already hold.
        if (sharedPreferenceUtil.getDeviceHeight() > 0) {
            PICTURE_HEIGHT = sharedPreferenceUtil.getDeviceHeight();
        }
        if (sharedPreferenceUtil.getDeviceWidth() > 0) {
            PICTURE_WIDTH = sharedPreferenceUtil.getDeviceWidth();
        }
        TJDLog.log("PICTURE_WIDTH:" + PICTURE_WIDTH);
        TJDLog.log("PICTURE_HEIGHT:" + PICTURE_HEIGHT);

        // The preview is always 160dp wide, and its height is scaled by the device's
        // width-to-height ratio.
        int w = dip2px(160);
        int h = dip2px(160);

        // Falls back to 240 for a missing size, so with nothing stored the ratio is 1 and the
        // preview is square.
        int dHeight = sharedPreferenceUtil.getDeviceHeight() > 0 ? sharedPreferenceUtil.getDeviceHeight() : 240;
        int dWidth = sharedPreferenceUtil.getDeviceWidth() > 0 ? sharedPreferenceUtil.getDeviceWidth() : 240;
        float radio = (dWidth * 1.0f) / (dHeight * 1.0f);
        TJDLog.log("宽高比:" + radio);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();
        layoutParams.width = w;
        // Example at density 2: w = h = 320 px; for a 240x280 device the ratio is about 0.857, so
        // the height becomes 320 / 0.857 ≈ 373 px.
        layoutParams.height = (int) (h / radio);
        rl_dial_edit.setLayoutParams(layoutParams);
    }

    /**
     * Shared by both outcomes of the conversion: WallpaperPushHelper drives it during the push,
     * and DialogPush calls onFailure directly when conversion fails.
     */
    PushCallback pushCallback = new PushCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float porgress) {
            // Progress may arrive off the main thread, so the dialog is touched only through
            // runOnUiThread, and only while it is showing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                        mVwDialogWallpaper.setProgress(porgress);
                    }
                }
            });

        }

        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_dial_success)).show();
                    // The image path is saved only after the device confirms, so update_View and
                    // the dialog's cancel handler show the last pushed wallpaper, not an unpushed
                    // pick.
                    saveImagePath();
                    if (mVwDialogWallpaper != null) {
                        mVwDialogWallpaper.cancel();
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
                    if (mVwDialogWallpaper != null) {
                        mVwDialogWallpaper.cancel();
                    }
                }
            });
            // Runs after the toast job is posted and posts its own UI job, which puts the
            // placeholder drawable back in the preview.
            pushFailure();

        }

        @Override
        public void onJLRestoreWatchSystem() {

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                finish();
                break;
            case R.id.btn_select:
                // Storage permissions are requested before opening the album; if they are refused,
                // nothing else happens.
                TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_wall));
                tjdPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if (result) {
                            selectPictureFromAlbum();
                        }
                    }

                    @Override
                    public void onDisagree() {
                    }
                });
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces mVwDialogWallpaper, so the pushCallback and
     * update_View() code act on the most recent one.
     */
    private void DialogPush() {
        mVwDialogWallpaper = new VwDialogWallpaper(mActivity);
        mVwDialogWallpaper.setOnOKClickListener(new VwDialogWallpaper.OnOKClickListener() {
            @Override
            public void click() {

                BmpConvert bmpConvert = new BmpConvert();

                // Creates the wallpaper directory on demand so BmpConvert has a place to write its
                // output.
                File dir = new File(getTupPath());
                TJDLog.log("壁纸存放目录:" + dir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The output name is uppercased to "BGP_W001" inside the wallpaper directory, so
                // each push overwrites the previous file.
                File bgpFile = new File(dir, "bgp_w001".toUpperCase());

                String bgpPath = bgpFile.getPath();
                TJDLog.log("壁纸保存路径:" + bgpPath);
                bmpConvert.bitmapConvert(cropImage, bgpPath, new OnConvertListener() {
                    @Override
                    public void onStart(String bin) {
                        TJDLog.log("onStar-> s = " + bin);

                    }

                    @Override
                    public void onStop(boolean successful, String bin) {
                        TJDLog.log("onStop-> b = " + successful + ",s = " + bin);

                        // On success, the path BmpConvert reports (bin) is what gets pushed, not
                        // necessarily bgpPath.
                        if (successful) {
                            WallpaperPushHelper pushHelper = WallpaperPushHelper.getInstance();
                            pushHelper.startPushWithJL(bin, pushCallback);

                        } else {
                            // Conversion failure goes through the same failure path as a failed
                            // push: toast, dialog closed, preview reset.
                            pushCallback.onFailure();
                        }
                    }
                });

            }
        });
        mVwDialogWallpaper.setOnCancelListener(new VwDialogWallpaper.OnCancelListener() {
            @Override
            public void onCancel() {

                // Cancelling drops the new pick from the preview by redisplaying the last
                // successfully pushed image.
                String path = sharedPreferenceUtil.getDialImagePathString();
                rl_dial_edit.displayImage(path);

            }
        });
        mVwDialogWallpaper.setCancelable(false);
        mVwDialogWallpaper.show();
    }


    public String getTupPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // getPath throws.
        File dir = getExternalFilesDir("wallpaper");
        return dir.getPath();
    }


    /**
     * The dialog is left open only when the connect flag is 2; any other value resets its progress
     * bar and dismisses it.
     */
    public void update_View() {
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                mVwDialogWallpaper.customProgressBarDefault();
                mVwDialogWallpaper.dismiss();
            }
        } else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                mVwDialogWallpaper.customProgressBarDefault();
                mVwDialogWallpaper.dismiss();
            }
        }
    }


    /**
     * Displays the cropImage value rather than the bitmap argument, posted to the UI thread.
     */
    private void showPreviewImage(Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("显示预览图！！！" + cropImage);
                rl_dial_edit.displayImage(cropImage);
            }
        });

    }


    private void pushFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_dial_edit.displayResourceImage(R.drawable.icon_dial_push_edit);
            }
        });
    }


    @Override
    protected void onGetResultBitmap(Bitmap bitmap) {
        // The preview is posted before the confirm dialog opens, so the user sees the image being
        // confirmed.
        showPreviewImage(bitmap);
        DialogPush();
    }


    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String key, String info) {
        }
    };
}
