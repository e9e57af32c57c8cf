/*
 * Lets a subclass pick a gallery image, crop it to PICTURE_WIDTH by PICTURE_HEIGHT and receive the
 * cropped bitmap. selectPictureFromAlbum starts the picker under PHOTOZOOM. onActivityResult sends
 * that result to albumSelectionResult, which resolves the file Uri and opens the cropper. The
 * cropper's result returns to onActivityResult under the cropper's request code, where the file is
 * decoded, its path is kept in resultPath and cropImage, and the bitmap goes to onGetResultBitmap.
 * saveImagePath persists resultPath, so it stores null until a crop has succeeded.
 */
package com.evdeno.tjdmainS2.ui_page.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evdeno.tjdmainS2.photo.UriPathUtils;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;

public abstract class BaseDialPushActivity extends CheckPermissionActivity {
    public final static String TAG = "BaseDialPushActivity";
    protected final static int NONE = 0;
    protected final static int PHOTOGRAPH = 1;// 相机
    /**
     * Request code for the album pick; onActivityResult matches on it to send the picked image to
     * albumSelectionResult.
     */
    protected final static int PHOTOZOOM = 2;// 相册
    protected final static int PHOTORESOULT = 3;// 结果
    private final static String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Crop size in pixels, 240 by 240 unless a subclass changes it; startPhotoZoom reads both
     * values each time it opens the cropper.
     */
    protected int PICTURE_HEIGHT = 240;
    protected int PICTURE_WIDTH = 240;

    /**
     * Set to the same path as resultPath after each successful crop, before onGetResultBitmap
     * runs, so subclasses can read it there.
     */
    protected String cropImage;// 裁剪后的图片路径
    private String picName = " ";
    /**
     * Stays null until the first successful crop; saveImagePath writes whatever value it holds.
     */
    private String resultPath = null;// 裁剪后图片的路径

    protected abstract void onGetResultBitmap(Bitmap bitmap);

    /**
     * True only when the external storage state is MEDIA_MOUNTED; when false, albumSelectionResult
     * skips cropping without any message.
     */
    protected boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 跳转到相册选择照片
     */
    protected void selectPictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    /**
     * 启图片裁剪器
     *
     * @param uri 要裁剪照片的Uri
     */
    private void startPhotoZoom(Uri uri) {
        // RESIZE_EXACT scales the crop to exactly PICTURE_WIDTH by PICTURE_HEIGHT, and the aspect
        // ratio is locked to the same numbers, so the default 240 by 240 gives a square crop;
        // start(this) returns the result to this activity's onActivityResult.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setRequestedSize(PICTURE_WIDTH, PICTURE_HEIGHT, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .setMinCropResultSize(PICTURE_WIDTH, PICTURE_HEIGHT)
                .setAspectRatio(PICTURE_WIDTH, PICTURE_HEIGHT)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TJDLog.log("onActivityResult()...");
        TJDLog.log("resultCode = "+resultCode+",requestCode = "+requestCode);
        // A cancel from either the picker or the cropper ends here, so neither switch branch
        // handles a cancelled result.
        if (resultCode == RESULT_CANCELED) {
            Log.e("liuxiao","裁剪失败了...");
            return;
        }
        switch (requestCode) {
            case PHOTOZOOM://选择照片
                albumSelectionResult(data);
                break;
            // 裁剪结果
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (RESULT_OK == resultCode) {
                    Log.e("liuxiao","onActivityResult()...收到图片裁剪的回调了");
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (result == null) {
                        return;
                    }
                    Uri resultUri = result.getUri();
                    Log.i("sss", "自定义裁剪工具  result="+result+",resultUri="+resultUri);
                    if (resultUri == null) {
                        return;
                    }
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so a 240 by 240
                    // crop takes 115,200 bytes.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath(), opts);
                    // The path is stored before the callback so the subclass can use cropImage or
                    // saveImagePath from inside onGetResultBitmap.
                    resultPath = resultUri.getPath();
                    cropImage = new String(resultPath);
                    Log.i("sss", "自定义裁剪工具  bm.getWidth()="+bm.getWidth()+"*"+bm.getHeight());
                    onGetResultBitmap(bm);
                }
                break;
        }
    }

    /**
     * Writes the last cropped image's path to shared preferences as the dial image path.
     */
    protected void saveImagePath() {
        TJDLog.log("壁纸推送成功,本地保存选择的壁纸");
        SharedPreferenceUtil sp = new SharedPreferenceUtil(this);
        sp.setDialImagePath(resultPath);
    }

    /**
     * 相册选取壁纸回调
     */
    public void albumSelectionResult(Intent data) {
        try {
            if (data == null || data.getData() == null) {
                Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("liuxiao", "------albumSelectionResult------" + data.getData());
            Uri originalUri = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                originalUri = Uri.fromFile(new File(UriPathUtils.getRealFilePath(this,data.getData())));
            }else{
                originalUri = UriPathUtils.getImageContentUri(this,new File(UriPathUtils.getRealFilePath(this,data.getData())));
            }
            if (hasSdcard()) {
                startPhotoZoom(originalUri);
            }
        } catch (Exception e) {
            // Any exception from resolving the picked Uri or starting the cropper is printed and reported.
            e.printStackTrace();
            Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
        }
    }


}
