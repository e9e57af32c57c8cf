/*
 * Builds the "mine" page: it shows the user's avatar, a sex icon, the user name and step figures
 * (average steps, maximum steps, average distance), and turns row taps into screen launches.
 * Changing the avatar runs as a chain: options() asks for a permission, then photograph() or
 * selectPictureFromAlbum() starts an activity, and onActivityResult() passes the image to
 * startPhotoZoom(). A crop Intent delivered to onObserver() as GET_CROP_IMAGE is then decoded in
 * getCropImage(), which shows the bitmap and stores it as Base64 PNG in SharedPreferences.
 * init_View() must run before head_image() and update_View(), because it fills mMainActivity, sp
 * and every view field those methods read. The fragment registers with ObjObserver when its view
 * is created and unregisters in onDestroy.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.photo.ActionSheetDialog;
import com.evdeno.tjdmainS2.photo.UriPathUtils;
import com.evdeno.tjdmainS2.ui_page.subActiity.DevRyManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_AboutActivity;
import com.evdeno.lelife.main.device.MyDeviceActivity;
import com.evdeno.tjdmain.ui_page.PA_DevManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevORWManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevPhyManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevSydManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_HelpActivity;
import com.evdeno.lelife.main.login.UserLoginActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_MineInfoActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_GoalSetting;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_PersonInfoListActivity;
import com.evdeno.tjdmainS2.utils.AvatarUtils;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.comm.views.CircleImageView;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Fragment for the "mine" tab; as an ObjObserver callback it receives app-wide events, but only
 * GET_CROP_IMAGE is acted on.
 */
public class MineMainFragment extends BaseFragment implements ObjObserver.ObjCallback {
    private static final String TAG = "MineMainFragment";
    public MainActivity mMainActivity;
    /**
     * First two characters of the device type code, set only while Dev.IsSynInfo() is true; it
     * stays null until then, and while it is empty the "my device" row opens nothing.
     */
    private String mEquType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mine_main, container, false);
        init_View(v);
        // Registration lasts until onDestroy, not onDestroyView, so events can arrive while no
        // view is shown; onObserver guards against that.
        ObjObserver.getInstance().registerCallback(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        TJDLog.log("onResume()...");
        // Runs on every resume so that avatar, name and step figures changed in the sub-screens
        // started from this page show on return.
        head_image();
        // Records this page as the current one in MainActivity, using the same string resource as
        // its tag.
        MainActivity.curFragmentTag = getString(R.string.strid_mine_fg);
        update_View(L4DateUtils.getDate(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    private CircleImageView iv_Photo;
    RelativeLayout rl_personal_data;
    TextView tv_username;
    RelativeLayout rl_my_device;
    RelativeLayout rl_rankinglist;// 排行榜
    RelativeLayout rl_log_outin;//   切换用户
    RelativeLayout rl_about;
    RelativeLayout rl_my_target;
    RelativeLayout rl_help;
    RelativeLayout rl_Info;//个人信息

    private ImageView iv_female;
    private ImageView ver_image;


    /**
     * Refreshes avatar, sex icon and name; it reads iv_Photo, iv_female, tv_username and sp, so
     * init_View must have run first.
     */
    public void head_image() {

        // The first getImage call only tests for a stored avatar and the second fetches it; with
        // none, the default drawable is shown.
        if (AvatarUtils.getImage(mMainActivity) != null) {
            Bitmap imagebt = AvatarUtils.getImage(mMainActivity);
            iv_Photo.setImageBitmap(imagebt);
        } else {
            iv_Photo.setImageResource(R.drawable.my_icon_touxiang);
        }

        // Male selects my_icon_female and female selects my_icon_famle_sex; any other stored value
        // leaves the icon as it was.
        if (sp.getFMSex().equals(getResources().getString(R.string.strId_male)))
            iv_female.setImageResource(R.drawable.my_icon_female);
        else if (sp.getFMSex().equals(getResources().getString(R.string.strId_female)))
            iv_female.setImageResource(R.drawable.my_icon_famle_sex);

        String mUserName = AppIC.SData().getStringData("mineInfo_UserName");
        String name = L4M.GetUserName();

        // Name priority: the "mineInfo_UserName" value from AppIC.SData(), then L4M.GetUserName().
        // If both are empty, "user" is saved through L4M but the label is not set on this pass.
        if (!TextUtils.isEmpty(mUserName)) {
            tv_username.setText(mUserName);
        } else if (name.equals("")) {
            L4M.SaveUserName("user");
        } else {
            tv_username.setText(name);
        }

    }

    /**
     * Labels for the average-step, maximum-step and average-distance figures, filled by
     * update_View.
     */
    TextView tv_avrg_step, tv_max_step, tv_total_dis;

    /**
     * 绑定事件
     */
    public void init_View(View view) {
        // mMainActivity and sp are set here, so every later method that starts activities or reads
        // the sex setting depends on this call.
        mMainActivity = (MainActivity) getActivity();
        sp = new SharedPreferenceUtil(getActivity());
        // A single listener serves every clickable row and the avatar; MyclickOnCl tells them
        // apart by view id.
        MyclickOnCl cl = new MyclickOnCl();
        iv_Photo = view.findViewById(R.id.iv_block_touxiang);
        rl_personal_data = view.findViewById(R.id.rl_personal_data);
        rl_my_device = view.findViewById(R.id.rl_my_device);
        rl_rankinglist = view.findViewById(R.id.rl_rankinglist);
        rl_log_outin = view.findViewById(R.id.rl_log_outin);
        rl_about = view.findViewById(R.id.rl_about);
        rl_my_target = view.findViewById(R.id.rl_my_target);
        rl_help = view.findViewById(R.id.rl_help);
        rl_Info = view.findViewById(R.id.rl_Info);
        iv_female = view.findViewById(R.id.iv_block_step);
        ver_image = view.findViewById(R.id.ver_image);
        iv_Photo.setOnClickListener(cl);
        rl_personal_data.setOnClickListener(cl);
        rl_my_device.setOnClickListener(cl);
        rl_rankinglist.setOnClickListener(cl);
        rl_log_outin.setOnClickListener(cl);
        rl_about.setOnClickListener(cl);
        rl_help.setOnClickListener(cl);
        rl_my_target.setOnClickListener(cl);
        rl_Info.setOnClickListener(cl);

        tv_avrg_step = view.findViewById(R.id.tv_avrg_step);
        tv_max_step = view.findViewById(R.id.tv_max_step);
        tv_total_dis = view.findViewById(R.id.tv_total_dis);//平均里程
        tv_username = view.findViewById(R.id.tv_username);

        // Fills the step figures once at creation; onResume repeats this each time the page shows.
        update_View(L4DateUtils.getDate(), true);
    }

    /**
     * These three strings keep their values between update_View calls, so when no new summary
     * arrives the last shown figures (or "0" at first) stay on screen.
     */
    String step_avrgStr = "0";
    String step_maxStr = "0";
    String avrg_distanceStr = "0";//平均距离

    /**
     * Shows average steps, maximum steps and average distance for the connected device. With
     * only_now_day false no summary is fetched, so only the stored strings are redrawn.
     */
    public void update_View(String cur_day, boolean only_now_day) {
        String avrg_max_sum = null;
        if (only_now_day) {
            String mac_for_report_Str = null;
            // mEquType is refreshed only while device info is synced; otherwise the previous value
            // is kept for the "my device" row.
            if (Dev.IsSynInfo()) {
                TJDLog.log("全长设备类型:" + Dev.get_TypeCode());
                mEquType = Dev.get_TypeCode().substring(0, 2);
            }
            mac_for_report_Str = L4M.GetConnectedMAC();
            // Without a connected MAC address the summary stays null and the split below is
            // skipped.
            if (!TextUtils.isEmpty(mac_for_report_Str)) {
                avrg_max_sum = L4M.getTidyStepSt(mac_for_report_Str);
            }
        }
        Log.e("liuxiao", "avrg_max_sum:" + avrg_max_sum);
        // The summary holds three fields joined by "@@@": average steps, maximum steps, distance.
        // Example: "1200@@@3400@@@0,850" gives "1200", "3400" and "0,850", which becomes "0.850"
        // after the comma replace.
        if (avrg_max_sum != null && avrg_max_sum.contains("@@@")) {
            String avrg_max_sum_split[] = avrg_max_sum.split("@@@");
            if (avrg_max_sum_split != null) {
                step_avrgStr = avrg_max_sum_split[0];
                step_maxStr = avrg_max_sum_split[1];
                avrg_distanceStr = avrg_max_sum_split[2];
                if (!TextUtils.isEmpty(step_avrgStr)) {
                    // Commas are turned into dots because the figures may arrive with a comma
                    // decimal separator, and Double.valueOf below needs a dot.
                    step_avrgStr = step_avrgStr.replace(",", ".");
                }
                if (!TextUtils.isEmpty(step_maxStr)) {
                    step_maxStr = step_maxStr.replace(",", ".");
                }
                if (!TextUtils.isEmpty(avrg_distanceStr)) {
                    avrg_distanceStr = avrg_distanceStr.replace(",", ".");
                }

            }
        }

        tv_avrg_step.setText(step_avrgStr);
        tv_max_step.setText(step_maxStr);
        // With an empty unit setting the distance label is not updated at all.
        unitStr = L4M.GetUser_Unit();
        if (!TextUtils.isEmpty(unitStr)) {
            /**
             * 最大步数大于0而平均里程为0时，按平均步数计算里程显示
             */
            if (Integer.valueOf(step_maxStr) > 0 && (avrg_distanceStr.equalsIgnoreCase("0.000") || avrg_distanceStr.equalsIgnoreCase("0"))) {
                String Str_distance_change = BtPP_CH.Calculate_Distance(step_avrgStr);
                Log.e("liuxiaostep", "MinePageFrag---做容错处理后，当前距离为 111" + "---Str_distance_change：" + Str_distance_change);
                // An empty computed distance shows "0"; the metric check inside this branch does
                // nothing more.
                if (TextUtils.isEmpty(Str_distance_change)) {
                    tv_total_dis.setText("0");
                    if (unitStr.equals("CM KG")) { //公制
                    }
                } else {
                    // "CM KG" is the metric setting and shows the computed value as is; any other
                    // setting converts it.
                    if (unitStr.equals("CM KG")) { //公制
                        tv_total_dis.setText(Str_distance_change);
                        Log.e("liuxiaostep", "公制--当前平均里程的公里值为---" + Str_distance_change);
                    } else { //英制
                        double avrg_distance_double = Double.valueOf(Str_distance_change);
                        Log.e("liuxiaostep", "英制--当前平均里程公里值为---" + avrg_distance_double);
                        // In the non-metric path a value of 1000 or more goes through
                        // ConvertUtils.getUnit_km and a smaller one through getUnit_mile, each
                        // rounded to two decimals by decimalTo2.
                        if (avrg_distance_double >= 1000) {//带千 先转换成公里
                            tv_total_dis.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2) + "");
                            Log.e("liuxiaostep", "当前平均里程的英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2));
                        } else {
                            tv_total_dis.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_mile(avrg_distance_double), 2) + "");
                            Log.e("liuxiaostep", "当前平均里程的英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2));
                        }
                    }
                }
            } else {
                // No fallback needed: metric shows the distance string unchanged.
                if (unitStr.equals("CM KG")) { //公制
                    tv_total_dis.setText(avrg_distanceStr);
                    Log.e("liuxiaostep", "不需要容错处理，公制--当前平均里程的公里值为---" + avrg_distanceStr);
                } else { //英制
                    double avrg_distance_double = Double.valueOf(avrg_distanceStr);
                    Log.e("liuxiaostep", "不需要容错处理，英制--当前平均里程公里值为---" + avrg_distance_double);
                    // Here the non-metric choice depends on the string's form: a value with a "."
                    // (such as "0.850") goes through getUnit_km, and a whole number (such as
                    // "850") through getUnit_mile, both rounded to two decimals.
                    if (avrg_distanceStr.contains(".")) {
                        tv_total_dis.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2) + "");
                        Log.e("liuxiaostep", "不需要容错处理，当前平均里程的英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2));
                    } else {
                        tv_total_dis.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_mile(avrg_distance_double), 2) + "");
                        Log.e("liuxiaostep", "不需要容错处理，当前平均里程的英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(avrg_distance_double), 2));
                    }
                }
            }
        }

    }

    /**
     * Unit setting read from L4M on each update_View; "CM KG" selects the metric display.
     */
    private String unitStr;

    /**
     * Result code 0, the value Activity.RESULT_CANCELED has; onActivityResult stops on it.
     */
    private static final int NONE = 0;
    /**
     * Request codes: PHOTOGRAPH marks a camera capture; PHOTOZOOM is the code used for the album
     * pick.
     */
    private static final int PHOTOGRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2;
    /**
     * MIME filter that restricts the album picker to images of any type.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Shows a two-item sheet (camera, album) that cannot be cancelled. Each item sets the shared
     * basePermissionService to its own permission info right before requesting, because both items
     * use the same service object.
     */
    protected void options() {

        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder();
        dialog.setCancelable(false);


        dialog.addSheetItem(getResources().getString(R.string.strId_photo_graph), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                        permissionInfo.setPermissionGroup(android.Manifest.permission.CAMERA);
                        permissionInfo.setMessage(getResources().getString(R.string.camera_permission_for_header));
                        basePermissionService.setTjdPermissionInfo(permissionInfo);
                        // 请求权限
                        FragmentPermissionManager.requestPermission(basePermissionService, MineMainFragment.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean hasPermission) {
                                // Only a granted permission continues to the capture; a denial, or
                                // onDisagree, ends the flow without feedback.
                                if (hasPermission)
                                    photograph();
                            }

                            @Override
                            public void onDisagree() {
                            }
                        });
                    }
                }).addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                        // The album needs both storage permissions; the picker starts only if they
                        // are granted.
                        permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissionInfo.setMessage(getResources().getString(R.string.storage_permission_for_header));
                        basePermissionService.setTjdPermissionInfo(permissionInfo);
                        // 请求权限
                        FragmentPermissionManager.requestPermission(basePermissionService, MineMainFragment.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean hasPermission) {
                                if (hasPermission)
                                    selectPictureFromAlbum();
                            }

                            @Override
                            public void onDisagree() {
                            }
                        });

                    }
                }).show();
    }

    /**
     * Crop output size: startPhotoZoom resizes the result to exactly 500 x 500, with a 1:1 aspect
     * ratio and a minimum crop of 500 x 500.
     */
    public static final int PICTURE_WIDTH = 500;
    public static final int PICTURE_HEIGHT = 500;


    /**
     * File name for the camera capture; photograph() and onActivityResult() both build the path
     * from it, so they must agree on its value.
     */
    public static String imageName = "66666666666666666.jpg";

    /**
     * Asks the camera app to write the photo into the app's external files directory; because
     * EXTRA_OUTPUT is set, the result Intent carries no image and the file is read back on return.
     */
    private void photograph() {
        Uri uri;
        imageName = "66666666666666666.jpg";
        File file = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), imageName);
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(getActivity(), "com.evdeno.tjdmainS2.fileprovider", file);
        }
        Intent fromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fromCapture.putExtra("orientation", 0);
        startActivityForResult(fromCapture, PHOTOGRAPH);
    }

    /**
     * Opens the system picker over external images; the choice returns to onActivityResult under
     * PHOTOZOOM.
     */
    private void selectPictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }


    /**
     * Returns the current local time as a 14-digit string, year down to seconds, with no
     * separators.
     */
    private String getStringToday() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = format.format(date);
        return currentTime;
    }


    /**
     * 设置最后裁剪照片的大小
     */
    private void startPhotoZoom(Uri uri) {
        // The crop is started from the host activity, so its result goes to the activity rather
        // than to this fragment's onActivityResult; here it is handled only through getCropImage.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setRequestedSize(PICTURE_WIDTH, PICTURE_HEIGHT, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .setMinCropResultSize(PICTURE_WIDTH, PICTURE_HEIGHT)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(PICTURE_WIDTH, PICTURE_HEIGHT)
                .start(getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("拍照", " requestCode " + requestCode + "  resultCode " + resultCode);
        TJDLog.log("onActivityResult()...");

        // A cancelled capture or pick returns 0 and stops here, so no crop is started from a
        // missing file or empty data.
        if (resultCode == NONE) {
            Log.e("liuxiao", "裁剪失败了...");
            return;
        }

        if (requestCode == PHOTOGRAPH) {
            Log.e("liuxiao", "拍照返回了()...开始裁剪照片");
            File tempFile = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), imageName);
            startPhotoZoom(Uri.fromFile(tempFile));
        } else if (requestCode == PHOTOZOOM) {
            albumSelectionResult(data);
        }

    }


    @Override
    public void onObserver(final ObjType type, final Object object) {
        if (getActivity() == null)
            return;
        if (tv_avrg_step == null)
            return;
        if (type == ObjType.GET_CROP_IMAGE) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCropImage((Intent) object);
                }
            });
        }
    }

    /**
     * Turns the picked content Uri into a file path, then into a Uri that the cropper can open,
     * and starts the crop.
     */
    public void albumSelectionResult(Intent data) {
        // Any failure while resolving the picked image is printed and reported.
        try {

            // A missing Intent or data Uri means nothing usable was picked, so a toast asks the
            // user to retry.
            if (data == null || data.getData() == null) {
                Toast.makeText(getActivity(), "图片无效，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("liuxiao", "------albumSelectionResult------" + data.getData());
            Uri contentUri_2 = null;
            // Below API 24 a plain file Uri is used; from 24 the path is mapped back to a media
            // content Uri through UriPathUtils.
            if (Build.VERSION.SDK_INT < 24) {
                contentUri_2 = Uri.fromFile(new File(UriPathUtils.getRealFilePath(getActivity(), data.getData())));
            } else {
                contentUri_2 = UriPathUtils.getImageContentUri(getActivity(), new File(UriPathUtils.getRealFilePath(getActivity(), data.getData())));

            }
            // Cropping starts only while external storage is mounted; otherwise the pick ends with
            // no message.
            if (hasSdcard()) {
                startPhotoZoom(contentUri_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "图片无效，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断内存卡是否可用
     */
    protected boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as available; a card mounted read-only returns false.
        String state = Environment.MEDIA_MOUNTED;
        if (Environment.getExternalStorageState().equals(state)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reads the cropper's result from the Intent, shows it as the avatar and persists it; each
     * null check ends the method without changing the avatar.
     */
    void getCropImage(Intent data) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (result == null)
            return;
        Uri resultUri = result.getUri();
        Log.i("sss", "自定义裁剪工具  result=" + result + ",resultUri=" + resultUri);
        if (resultUri == null)
            return;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and drops alpha, so a 500 x 500 crop takes 500 * 500 * 2
        // = 500,000 bytes instead of 1,000,000 with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath(), options);
        if (bm == null)
            return;
        Log.i("sss", "自定义裁剪工具  bm.getWidth()=" + bm.getWidth() + "*" + bm.getHeight());
        iv_Photo.setImageBitmap(bm);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 80 here.
        bm.compress(Bitmap.CompressFormat.PNG, 80, baos);

        byte[] buffer = baos.toByteArray();
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded string.
        String photoBase64 = new String(Base64.encodeToString(buffer, 0));

        //图片转换成字符串之后要保存在本地
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Head_portrait",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", photoBase64);
        // commit() writes synchronously on the UI thread; the stored value replaces any earlier
        // avatar under "Head_portrait" / "image".
        editor.commit();
    }

    /**
     * Callback for an OTA version check: ver_image is shown only when the status equals
     * BaseContents.DEV_OtaNotNull and hidden for any other status.
     */
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String ota_status, String file_name, String last, String verNew, String verOld) {
            if (ota_status.equals(BaseContents.DEV_OtaNotNull)) {
                ver_image.setVisibility(View.VISIBLE);
            } else {
                ver_image.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Settings helper created in init_View; head_image reads the saved sex from it.
     */
    private SharedPreferenceUtil sp;

    /**
     * Starts the screen for the tapped row. Most rows ignore rapid repeat taps through
     * ClickUtils.isFastClick, and the personal-data and device rows also require isConnected(true)
     * to pass.
     */
    private class MyclickOnCl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.rl_personal_data:
                    if (isConnected(true)) {
                        if (!ClickUtils.isFastClick()) {
                            intent.setClass(mMainActivity, PA_MineInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                // Devices where Dev.isJL() is true open MyDeviceActivity regardless of vendor
                // code; other devices are routed by mEquType, and a code that matches no branch
                // opens nothing.
                case R.id.rl_my_device://我的设备
                    TJDLog.log("mEquType:" + mEquType);
                    if (isConnected(true)) {
                        if (!TextUtils.isEmpty(mEquType)) {
                            if (!ClickUtils.isFastClick()) {
                                if (Dev.isJL()) {
                                    intent.setClass(mMainActivity, MyDeviceActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The literal "54" is routed to the same screen as the PHY
                                    // vendor code.
                                    if (mEquType.equals(BaseContents.DEV_VendorCode_PHY)
                                            || mEquType.equals("54")) {
                                        intent.setClass(mMainActivity, PA_DevPhyManagerActivity.class);
                                        startActivity(intent);
                                    } else if (mEquType.equals(BaseContents.DEV_VendorCode_SYD)) {
                                        intent.setClass(mMainActivity, PA_DevSydManagerActivity.class);
                                        startActivity(intent);
                                    } else if (mEquType.equals(BaseContents.DEV_VendorCode_TELINK)) {
                                        intent.setClass(mMainActivity, PA_DevManagerActivity.class);
                                        startActivity(intent);
                                    } else if (mEquType.equals(BaseContents.DEV_VendorCode_DFU)) {
                                        intent.setClass(mMainActivity, DevRyManagerActivity.class);
                                        startActivity(intent);
                                    } else if (mEquType.equals(BaseContents.DEV_VendorCode_ORW)) {
                                        intent.setClass(mMainActivity, PA_DevORWManagerActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Switching user has no fast-click guard, so a quick double tap can start the
                // login screen twice.
                case R.id.rl_log_outin:
                    intent.setClass(mMainActivity, UserLoginActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_about:
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mMainActivity, PA_AboutActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Tapping the avatar opens the camera/album sheet from options().
                case R.id.iv_block_touxiang:
                    options();
                    break;
                case R.id.rl_help:
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mMainActivity, PA_HelpActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_my_target:
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mMainActivity, PA_GoalSetting.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_Info://个人信息介绍页面
                    if (!ClickUtils.isFastClick()) {
                        intent.setClass(mMainActivity, PA_PersonInfoListActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }


}
