/*
 * Lets the user pick a picture of a QR code by camera or album, crops it to a fixed square,
 * decodes it and pushes the decoded text to the Bluetooth device through BTManager. Tapping the
 * image opens a sheet whose items first request a permission and then launch the camera or the
 * gallery. onActivityResult routes each result toward the cropper, and the crop result is decoded
 * on a worker thread into qrCodeString. The send button sorts that string into one of four URL
 * prefixes and hands it, with its type, to the shared QRPushHelper. The push callbacks then hide
 * the loading view and show a toast.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.photo.ActionSheetDialog;
import com.evdeno.tjdmainS2.ui_page.subActiity.BaseActivity;
import com.evdeno.comm.views.Vw_Toast;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

import me.panpf.sketch.SketchImageView;

public class NewPushQRCodeActivity extends BaseActivity {

    private static final String TAG = NewPushQRCodeActivity.class.getSimpleName();

    /**
     * Starts with a placeholder code and later shows the cropped image; tapping it opens the
     * camera/album sheet.
     */
    private SketchImageView iv_qr_code;
    /**
     * Written only by the decode callback on a worker thread. Stays null until a decode succeeds,
     * and an empty decode clears it back to null.
     */
    private String qrCodeString = null;
    private int pushQrCodeType = -1;

    /**
     * 拍照
     */
    private static final int PHOTOGRAPH = 1;
    /**
     * 从相册拿照片
     */
    private static final int PHOTOZOOM = 2;
    /**
     * 拍照后照片缩放
     */
    private static final int PHOTORESOULT = 3;
    private static final int NONE = 0;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    public static String imageName;
    private String path;
    /**
     * File name of the camera output in the app's external files directory. openCamera writes to
     * it, and the PHOTOGRAPH branch of onActivityResult rebuilds the same path to crop it, so both
     * depend on this one name.
     */
    private String QRCode = "qr_code.png";
    /**
     * Crop size in pixels: the cropper resizes its output to exactly 600 by 600 and refuses crops
     * smaller than that.
     */
    private int corpWidth = 600;
    private int corpHeigth = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_push_qr_code);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_qr_code = findViewById(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrCodeString is filled by the background decode, so a tap before that decode
                // reports sees null or the previous image's text. Null yields -1 and the prompt
                // toast.
                int codeType = verifyCodeContent();
                // Only types 0 through 3 are sent; -1 means no usable code was found.
                if (codeType >= 0 && codeType <= 3) {
                    sendImage(codeType);
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.pls_select_qrcode)).show();
                }
            }
        });
        // Placeholder code encoding the literal text "NULL". It is only displayed and never
        // decoded, so qrCodeString stays null until the user picks an image.
        Bitmap bitmap = CodeCreator.createQRCode("NULL", 400, 400, null);
        iv_qr_code.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the push's IO callback from BTManager when the screen closes.
        QRPushHelper.getInstance().release();
    }


    /**
     * 弹出选择
     */
    protected void options() {
        // Non-cancelable sheet with two items. Each item stores its permission request on
        // basePermissionService before asking, and only an allowed result opens the camera or
        // album; a refusal does nothing.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setCancelable(false);
        dialog.addSheetItem(getResources().getString(R.string.strId_photo_graph), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        tjdPermissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
                        tjdPermissionInfo.setMessage(getResources().getString(R.string.camera_permission_for_header));
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        ActivityPermissionManager.requestPermission(basePermissionService, NewPushQRCodeActivity.this, new PermissionCallback() {
                            @Override
                            public void onDisagree() {

                            }

                            @Override
                            public void onGetPermissionResult(boolean isAllow) {
                                if (isAllow) {
                                    openCamera();
                                }
                            }
                        });
                    }
                }).addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        // The album item asks for both storage permissions in one request.
                        tjdPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permission_for_header));
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        ActivityPermissionManager.requestPermission(basePermissionService, NewPushQRCodeActivity.this, new PermissionCallback() {
                            @Override
                            public void onDisagree() {

                            }

                            @Override
                            public void onGetPermissionResult(boolean isAllow) {
                                if (isAllow) {
                                    selectPictureFromAlbum();
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * 打开照相
     */
    private void openCamera() {
        // Without the camera feature the user only gets a short toast.
        if (isExistCamera(this)) {
            File file = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), QRCode);
            Uri imageUrl = null;
            // Below Android N a plain file Uri is passed. From N on a FileProvider content Uri is
            // used, and its authority string has to match a provider declared for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUrl = Uri.fromFile(file);
            } else {
                imageUrl = FileProvider.getUriForFile(this, "com.evdeno.tjdmainS2.fileprovider", file);
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, PHOTOGRAPH);


        } else {
            Toast.makeText(this, "no camera", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 本地图库选取图片
     */
    private void selectPictureFromAlbum() {
        // The picked image comes back under PHOTOZOOM and is resolved in albumSelectionResult.
        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent2, PHOTOZOOM);
    }


    /**
     * 我们以我们的应用作为转发的目标，那么一共会有三种二维码类型能支持:
     * <p>
     * 1、微信个人二维码（不是所有二维码集合里面都显示的完整微信二维码按钮，但是并不影响，甚至可以不用处理）)
     * <p>
     * 2、微信群二维码
     * <p>
     * 3、支付宝二维码
     *
     * @return -1：非此3种二维码 0：微信个人二维码 1：微信群二维码 2：支付宝calite二维码  3支付宝二维码
     */
    private int verifyCodeContent() {
        // Empty or null text returns -1 without a toast here; the send handler shows the prompt
        // instead.
        if (TextUtils.isEmpty(qrCodeString)) {
            return -1;
        }
        if (qrCodeString.startsWith("wxp://")) {
            return 0;
        } else if (qrCodeString.startsWith("https://u.wechat.com")) {
            return 1;
        } else if (qrCodeString.toLowerCase().startsWith("https://qr.alipay.com/fkx") && qrCodeString.contains("?t=")) {
            return 2;
        } else if (qrCodeString.toLowerCase().startsWith("https://qr.alipay.com/")) {
            return 3;
        } else {
            // Content with an unknown prefix shows the prompt here and returns -1.
            Vw_Toast.makeText(getResources().getString(R.string.pls_select_qrcode)).show();
            return -1;
        }
    }

    /**
     * 传输二维码图片
     */
    private void sendImage(int codeType) {
        TJDLog.log("发送二维码数据");
        // The loading view stays up until one of the push callbacks runs.
        showLoading();
        QRPushHelper.getInstance().startPush(qrCodeString, codeType, new QRPushHelper.PushQRCallback() {
            @Override
            public void onSuccess() {
                // Both callbacks post their work to the UI thread before touching the loading view
                // or showing toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        Vw_Toast.makeText(R.string.push_success).show();
                        // On success the IO callback is cleared at once; on failure it stays
                        // registered until onDestroy calls release.
                        BTManager.Me().SetOnIOCallback(0, null, null);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        Vw_Toast.makeText(R.string.push_failure).show();
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TJDLog.log("onActivityResult()...");
        // 照相返回
        if (requestCode == PHOTOGRAPH && resultCode == RESULT_OK) {
            TJDLog.log("qr_debug", "拍照返回了()...开始裁剪照片");
            if (hasSdcard()) {
                File file = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), QRCode);
                Uri uri = Uri.fromFile(file);
                this.startPhotoZoom(uri);
            }

        }

        // The album and crop branches both read from data, so they are skipped when it is null.
        if (null == data) {
            return;
        }

        // 取得照片--相册
        if (requestCode == PHOTOZOOM) {
            albumSelectionResult(data);


        }

        // 响应自定义裁剪工具
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A missing crop result or a missing output Uri ends handling with nothing changed.
            if (result == null) {
                return;
            }
            Uri uri = result.getUri();
            Log.i("sss", "自定义裁剪工具  result=" + result + ",resultUri=" + uri);
            if (uri == null) {
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // These options apply only to the second decode below, which exists to log the crop's
            // size.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            String filePath = uri.getPath();
            // The cropped file's path is stored under this key in ICC_APPData.
            ICC_APPData.GetInstance().setStringData("qrcode_image__path", filePath);
            // If decodeFile returns null, the decode thread fails on it and reports null, which
            // clears qrCodeString and shows the prompt.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // The callback runs on the decoder's worker thread, so only the toast is posted to the
            // UI thread.
            QRCodeUtils.syncDecodeQRCode(bitmap, new QRCodeUtils.QRCodeCallback() {
                @Override
                public void onQRCodeResult(String result) {
                    TJDLog.log("解析的结果是:" + result);
                    if (TextUtils.isEmpty(result)) {
                        qrCodeString = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vw_Toast.makeText(R.string.pls_select_qrcode).show();
                            }
                        });
                    } else {
                        qrCodeString = result;
                    }
                }
            });
            // The image is shown right away, before the background decode has reported.
            iv_qr_code.displayImage(filePath);

            Bitmap bm = BitmapFactory.decodeFile(uri.getPath(), options);
            Log.i("sss", "自定义裁剪工具  bm.getWidth()=" + bm.getWidth() + "*" + bm.getHeight());
        }
    }

    /**
     * 打开截图界面
     */
    private void startPhotoZoom(Uri uri) {
        // Opens the crop screen for a fixed-aspect crop of at least corpWidth by corpHeigth,
        // resized exactly to that size. Its result returns under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
                .setRequestedSize(corpWidth, corpHeigth, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .setMinCropResultSize(corpWidth, corpHeigth)
                .setFixAspectRatio(true)
                .start(this);
    }


    /**
     * 本地相册选择图片完成
     *
     * @param data
     */
    public void albumSelectionResult(Intent data) {
        try {

            // Resolves the picked Uri to a file path, then wraps it as a file Uri below N or as a
            // MediaStore content Uri from N on, and crops it if storage is mounted. A path that
            // cannot be resolved becomes new File(null), whose NullPointerException is caught and
            // logged, so nothing opens.
            if (data != null && data.getData() != null) {
                Log.e("qr_debug", "------albumSelectionResult------" + data.getData());
                Uri PhotoUri = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    PhotoUri = Uri.fromFile(new File(getRealFilePathFromUri(this, data.getData())));

                } else {
                    PhotoUri = getImageContentUri(this, new File(getRealFilePathFromUri(this, data.getData())));
                }
                if (hasSdcard()) {
                    startPhotoZoom(PhotoUri);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查该手机是否有摄像头
     *
     * @return 存在返回 true, 不存在返回 false
     */
    public static boolean isExistCamera(Context context) {
        // Checks the platform's camera feature flag.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }

        // A null or file scheme uses the Uri's own path. A content scheme reads the DATA column of
        // the first row. Any other scheme, a missing row or a missing column returns null.
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();

        } else if (ContentResolver.SCHEME_FILE
                .equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT
                .equals(scheme)) {
            Cursor cursor = context
                    .getContentResolver()
                    .query(uri,
                            new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }

                cursor.close();
            }
        }

        return data;
    }


    /**
     * 将文件的绝对路径转换成Uri
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // The cursor is closed on this path as well before leaving.
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
