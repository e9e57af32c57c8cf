/*
 * Gives app fragments shared helpers: toasts, Bluetooth and login checks, dp-to-pixel conversion,
 * a permission-dialog template, and an image pipeline. The pipeline runs from chooseImg to
 * selectImg, which asks for camera and storage permission, then to openMatisse, a single-image
 * picker. Its reply reaches onActivityResult, which either starts a UCrop crop that comes back
 * through onActivityResult again, or goes straight to Luban compression. The result ends in
 * onImageSelect with the caller's code and the compressed file path. The code, crop, width and
 * height fields carry one request across these asynchronous steps.
 */
package com.evdeno.lelife.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.constains.Constains;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.UserUtils;
import com.evdeno.lelife.widget.Glide4Engine;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.fragment.TjdBaseFragment;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.ResUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Abstract, so each screen subclasses it and overrides onImageSelect and onObserverCode to receive
 * image results and observer events.
 */
public abstract class BaseFragment extends TjdBaseFragment {
    //头像剪切索引
    private static final int REQUEST_CODE_CHOOSE_IMG = 0x3F3;
    /**
     * The two request codes must differ so onActivityResult can tell a picker reply from a crop
     * reply.
     */
    private static final int REQUEST_CODE_CROP = 0x3F4;
    //码
    private int code;
    //剪切
    private boolean crop;
    //宽
    private int width;
    //高
    private int height;
    //0.1 初始化观察者
    ObjObserver.ObjCallback objCallback = new ObjObserver.ObjCallback() {
        @Override
        public void onObserver(ObjType objType, Object object) {
            // Events can arrive after the activity is gone or closing; they are dropped here so
            // onObserverCode only runs while a live activity exists.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            onObserverCode(objType, object);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //0.2 订阅观察者
        ObjObserver.getInstance().registerCallback(objCallback);
    }

    @Override
    public void onDestroy() {
        // The callback added in onResume is removed here, so no events reach this fragment after
        // it is destroyed.
        super.onDestroy();
        //0.2 取消观察者
        ObjObserver.getInstance().unRegisterCallback(objCallback);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        showToast(getResources().getString(id));
    }

    public void showLoading() {

    }

    public void dismissLoading() {

    }
    /**
     * 查询是否连接设备
     *
     * @param isCancel
     * @return
     */
    public boolean isBtConnected(boolean isCancel) {
        // isCancel only decides whether a not-connected result also shows a toast; the returned
        // value is the same either way.
        boolean isConnect = BtManager.getInstance().isBtConnected();
        if (!isConnect && isCancel) {
            showToast(R.string.strId_not_conn);
        }
        return isConnect;
    }

    public boolean isCN() {//中国
        // TJD_SYS_ZS stored as 0, or not stored at all (default 0), counts as China; any other
        // stored value does not.
        return Preferences.getInt(Constains.TJD_SYS_ZS, 0) == 0;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 15 dp gives 22.5 + 0.5
        // = 23 px rather than 22.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    protected TJDPermissionInfo createPermissionStencilInfo() {
        // Fills only the title and the agree and disagree texts; callers add the permission group
        // and message, as selectImg does.
        TJDPermissionInfo permissionInfo = new TJDPermissionInfo();
        permissionInfo.setTitle(ResUtils.getString(getContext(), R.string.permision_title_friendly));
        permissionInfo.setAgreeText(ResUtils.getString(getContext(), R.string.permission_agree));
        permissionInfo.setDisAgreeText(ResUtils.getString(getContext(), R.string.permission_disAgree));
        return permissionInfo;
    }

    /**
     * 调用图片选择器，传入code码区分
     *
     * @param code
     */
    protected void chooseImg(int code) {
        // Only code changes here: crop, width and height keep what the last four-argument call
        // set, which is false and 0 if none was made.
        this.code = code;
        selectImg();
    }

    /**
     * 调用图片选择器，传入code码区分
     *
     * @param code
     */
    protected void chooseImg(int code, boolean is_crop, int is_width, int is_height) {
        // is_width and is_height serve both as the crop aspect ratio and the maximum output size
        // in pixels; 200 and 200 give a square of at most 200 by 200.
        this.code = code;
        this.crop = is_crop;
        this.width = is_width;
        this.height = is_height;
        selectImg();
    }

    /**
     * 图片选择后回调
     *
     * @param path
     */
    protected void onImageSelect(int code, String path) {
        // Only logs by default; subclasses override it to use the compressed file, with code being
        // the value given to chooseImg.
        TJDLog.log(path);
    }

    private void selectImg() {
        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionInfo.setMessage(getResources().getString(R.string.camera_permission));
        // The completed template is set on the shared basePermissionService before the request, so
        // the dialog shows this message and these permissions.
        basePermissionService.setTjdPermissionInfo(permissionInfo);
        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean granted) {
                // A refusal or a disagreement ends the flow; no picker opens and onImageSelect is
                // never called.
                if (granted) {
                    openMatisse();
                }
            }

            @Override
            public void onDisagree() {//不同意
            }
        });
    }

    /**
     * 打开图片选择
     */
    private void openMatisse() {
        // Allows one image plus a camera option; the reply returns to onActivityResult under
        // REQUEST_CODE_CHOOSE_IMG.
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .showSingleMediaType(true)
                .capture(true) // 显示拍照
                .countable(false)
                .captureStrategy(new CaptureStrategy(true, "com.evdeno.tjdmainS2.provider")) //存储到哪里
                .maxSelectable(1) // 图片选择的最多数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) //图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向。
                .thumbnailScale(0.85f) // 缩放比例
                .imageEngine(new Glide4Engine()) //图片加载框架
                .forResult(REQUEST_CODE_CHOOSE_IMG);
    }

    /**
     * 图片剪切
     *
     * @param uri
     */
    private void toUCrop(Uri uri, int is_width, int is_height) {
        File fileCropUri;
        File dir = new File(getContext().getExternalFilesDir(null).getAbsolutePath() + "/tjd_lefun/image/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Crops go to tjd_lefun/image under the app's external files directory; the millisecond
        // timestamp gives each crop its own file name.
        fileCropUri = new File(dir.getAbsolutePath() + File.separator + "tjdimg_" + System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // The crop is saved at full JPEG quality; size reduction is left to the Luban step that
        // follows it.
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(false);
        Uri desUri = Uri.fromFile(fileCropUri);
        UCrop.of(uri, desUri)
                .withAspectRatio(is_width, is_height)
                .withMaxResultSize(is_width, is_height)
                .withOptions(options)
                .start(getContext(), this, REQUEST_CODE_CROP);
    }

    /**
     * 图片压缩
     *
     * @param uri
     */
    private void toCompress(Uri uri) {
        // Luban leaves files under 100 KB (ignoreBy) uncompressed, and the filter excludes empty
        // paths and GIFs in any letter case; output goes to the folder from getPath.
        Luban.with(getActivity())
                .load(uri)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        TJDLog.log(file.length() + "");
                        // Reports the stored code from chooseImg with the path, so a subclass can
                        // tell which request this result answers.
                        onImageSelect(code, file.getAbsolutePath()); //发送图片路径
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure is only logged; onImageSelect is not called.
                        TJDLog.log(e.getMessage());
                    }
                }).launch();
    }

    private String getPath() {
        // Pictures/Luban inside the app's external files directory, created whenever it is
        // missing.
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Luban";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the pipeline; a cancel in the picker or the cropper ends it.
        // The crop branch passes UCrop's output to Luban, so cropped images are compressed too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMG) {//图片选择
                List<String> mSelected = Matisse.obtainPathResult(data);
                // An empty selection does nothing; only the first path is used, which matches
                // maxSelectable(1).
                if (mSelected.size() > 0) {
                    Uri uri = Uri.fromFile(new File(mSelected.get(0)));
                    if (crop) {
                        toUCrop(uri, width, height);//选择后裁剪
                    } else {
                        toCompress(uri);// 直接压缩图片 输出
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP) {//裁剪完成
                Uri resultUri = UCrop.getOutput(data);
                toCompress(resultUri);//裁剪后压缩
            }
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            TJDLog.log(cropError.getMessage());
        }
    }

    /**
     * Empty by default; subclasses override it to handle ObjObserver events, which arrive only
     * through objCallback's activity check.
     */
    protected void onObserverCode(ObjType objType, Object object) {

    }
    /**
     * 登录操作
     *
     * @param type 0 登录
     */
    protected void preLogin(int type) {
        // The host activity must be a BaseActivity; when the fragment has no activity, nothing
        // happens.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.preLogin(type);
        }
    }
    /**
     * 查询是否登录
     *
     * @return
     */
    protected boolean isNeedLogin() {
        // Returns true and starts the type-0 login when the user is not logged in, so callers can
        // return early; false means already logged in.
        if (!UserUtils.isLogin()) {
            preLogin(0);
            return true;
        }
        return false;
    }

    protected void notifyDataSetChanged(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
