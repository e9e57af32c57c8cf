/*
 * Shows the user's profile page: nickname, avatar with an optional frame, and the daily step,
 * calorie and distance targets. It also shows a horizontal strip of glory entries and rows that
 * lead to other screens. refreshData runs on every resume; it rereads all values from Preferences
 * and queries glory entries from the database, sorting unlocked ones first. The three target
 * dialogs offer fixed option lists, save the chosen value to Preferences and broadcast
 * REFRESH_TARGET, and only the step choice is also sent to the wristband. initData must create the
 * adapter before addListener attaches its item listener, and a version check shows a
 * non-dismissable update prompt when the reply carries a download URL.
 */
package com.evdeno.lelife.main.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.api.ProgressObserver;
import com.evdeno.lelife.common.api.RequestClient;
import com.evdeno.lelife.common.base.BaseFragment;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.FragmentMineBinding;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.main.dialMarket2.mine.order.MyOrderListActivity;
import com.evdeno.lelife.main.mine.adapter.RecycleGloryAdapter;
import com.evdeno.lelife.netMoudle.AppUpdateUtils;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.evdeno.lelife.netMoudle.update.AppUpdatePack;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.GsonUtils;
import com.evdeno.lelife.widget.ComSelDialog;
import com.evdeno.lelife.widget.ComTipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_base.log.core.TJDLog;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated in loadLayoutView; every other method reaches views through it, so it must exist
     * before initView or onResume touch the UI.
     */
    private FragmentMineBinding binding;

    private RecycleGloryAdapter adapter;
    /**
     * Handed to the adapter when the adapter is created, then cleared and refilled in place rather
     * than replaced, followed by notifyDataSetChanged; item clicks index into it by adapter
     * position.
     */
    private List<GloryDataEntity> gloryList;


    @Override
    protected int loadLayout() {
        return 0;
    }

    @Override
    protected View loadLayoutView() {
        binding = FragmentMineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // initData must run first, because addListener calls adapter.setOnItemClickListener and
        // adapter is only created in initData.
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads profile, targets and glory data each time the page returns to the front, so
        // values saved by other screens or by the dialogs here appear without a manual reload.
        refreshData();
    }

    private void initData() {
        gloryList = new ArrayList<>();
        adapter = new RecycleGloryAdapter(getActivity(), gloryList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the glory entries out as a single scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerGlory.setLayoutManager(manager);
        binding.recyclerGlory.setAdapter(adapter);
    }

    public void refreshData() {
        String idStr = Preferences.getString("TJD_USR_NICKNAME");
        // An empty or missing nickname is shown as the literal text "user".
        if (TextUtils.isEmpty(idStr)) idStr = "user";
        binding.tvIds.setText(idStr);

        String headImg = Preferences.getString("TJD_USR_HEAD_IMG");
        // A saved avatar path, as written by onImageSelect, wins; otherwise a default picture is
        // picked by gender, where 0 (also the default when unset) gives the male image and any
        // other value gives the female one.
        if (!TextUtils.isEmpty(headImg)) {
            ImageManager.Load(headImg, binding.ivAvatar);
        } else {
            int gender = Preferences.getInt("TJD_USR_GENDER", 0);
            if (gender == 0) {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
            } else {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
            }
        }

        // Defaults apply when nothing has been saved: 8000 steps, 180 kcal and 5 km, each of which
        // is also present in the matching dialog option list.
        int step = Preferences.getInt("TJD_TARGET_STEP", 8000);
        binding.tvStep.setText(step + getResources().getString(R.string.unit_step));

        int cal = Preferences.getInt("TJD_TARGET_CAL", 180);
        binding.tvCal.setText(cal + getResources().getString(R.string.unit_kcal));

        // The distance target is always stored as whole kilometres; outside isCN it is only
        // converted for display, e.g. 5 km becomes 0.62 × 5 = 3.10 mi, formatted with Locale.US so
        // the decimal separator is a dot.
        int target = Preferences.getInt("TJD_TARGET_DISTANCE", 5);
        if (isCN()) {
            binding.tvDistance.setText(target + getResources().getString(R.string.unit_distance_km));
        } else {
            double distance = 0.62 * target;
            String str = String.format(Locale.US, "%.2f", distance);
            binding.tvDistance.setText(str + getResources().getString(R.string.strId_Mile));
        }
        refreshGloryData();
        ctrlPdType();
    }

    private void refreshGloryData() {
        // The result arrives in a listener, and the fragment may be detached by then, so a null
        // activity drops the result; otherwise the list is rebuilt on the UI thread, where the
        // adapter may be touched.
        GloryServiceImpl.getInstance().queryAll(new BaseDataListener<GloryDataEntity>() {

            @Override
            public void onDataResult(GloryDataEntity... dataEntities) {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TJDLog.log("GloryDataEntity --> " + dataEntities.length);
                        gloryList.clear();
                        for (GloryDataEntity entity : dataEntities) {
                            // Keeps entries whose type is at most maxShow (4), e.g. types 0 to 4
                            // pass and type 5 is skipped.
                            if (entity.type < maxShow + 1) {
                                gloryList.add(entity);
                            }
                        }
                        // 已解锁的排在未解锁的前面。
                        Collections.sort(gloryList, new Comparator<GloryDataEntity>() {
                            @Override
                            public int compare(GloryDataEntity o1, GloryDataEntity o2) {
                                // Entries with updateTime above 0 count as unlocked, and this
                                // comparator only moves them ahead of entries with updateTime 0;
                                // Collections.sort is stable, so within each group the query order
                                // is kept.
                                if (o1.updateTime == 0 && o2.updateTime > 0) {
                                    return 1;
                                }
                                if (o1.updateTime > 0 && o2.updateTime == 0) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        notifyDataSetChanged(adapter);
                    }
                });
            }
        });
    }

    private void addListener() {
        binding.ivAvatar.setOnClickListener(this);
        binding.rlInfo.setOnClickListener(this);
        binding.rlStep.setOnClickListener(this);
        binding.rlCalorie.setOnClickListener(this);
        binding.rlDistance.setOnClickListener(this);
        binding.rlPref.setOnClickListener(this);
        binding.rlBcgProtect.setOnClickListener(this);
        binding.rlFaq.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlSetting.setOnClickListener(this);
        binding.rlAbout.setOnClickListener(this);

        binding.rlMyGlory.setOnClickListener(this);
        binding.rlMyOrder.setOnClickListener(this);
        binding.rlMyUpdate.setOnClickListener(this);
        binding.rlMyFeedback.setOnClickListener(this);
        binding.rlMySetting.setOnClickListener(this);

        binding.rlMyInfo.setOnClickListener(this);


        // Every item opens the glory screen; the destination does not depend on the tapped
        // position.
        adapter.setOnItemClickListener(new RecycleGloryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                GloryDataEntity gloryDataEntity = gloryList.get(position);
                MyGloryActivity.start(mContext);
            }
        });
    }

    /**
     * Highest glory type shown on this page; it is read inside refreshGloryData's callback, which
     * runs after this field has been initialised.
     */
    private int maxShow = 4;

    private void ctrlPdType() {
        // 0, which is also the default, hides the avatar frame and 1 to 11 show the matching frame
        // image; any other value makes the frame visible while keeping whatever image it already
        // had.
        int pdType = Preferences.getInt("TJD_GLORY_PD_TYPE", 0);
        if (pdType == 0) {
            binding.ivAvatarFrame.setVisibility(View.GONE);
        } else {
            binding.ivAvatarFrame.setVisibility(View.VISIBLE);
            switch (pdType) {
                case 1:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_1);
                    break;
                case 2:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_2);
                    break;
                case 3:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_3);
                    break;
                case 4:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_4);
                    break;
                case 5:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_5);
                    break;
                case 6:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_6);
                    break;
                case 7:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_7);
                    break;
                case 8:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_8);
                    break;
                case 9:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_9);
                    break;
                case 10:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_10);
                    break;
                case 11:
                    binding.ivAvatarFrame.setImageResource(R.mipmap.icon_pic_frame_11);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by ClickUtils.isFastClick before any dialog or screen is
        // opened.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivAvatar:
                // Request code 101 is matched in onImageSelect, which applies and saves the chosen
                // picture.
                chooseImg(101, true, 400, 400);
                break;
            case R.id.rlInfo:
                // Account and order rows are gated by isNeedLogin, while the target rows and
                // personal data are gated by isBtConnected(true); the remaining rows open
                // unconditionally.
                if (!isNeedLogin()) {
                    startActivity(AccountActivity.class);
                }
                break;
            case R.id.rlStep:
                if (isBtConnected(true)) {
                    showStepDialog();
                }
                break;
            case R.id.rlCalorie:
                if (isBtConnected(true)) {
                    showCalDialog();
                }
                break;
            case R.id.rlDistance:
                if (isBtConnected(true)) {
                    showDistanceDialog();
                }
                break;
            case R.id.rlAbout:
                AboutActivity.start(context);
                break;
            case R.id.rlFaq:
                QuestionsActivity.start(context);
                break;
            case R.id.rlFeedback:
            // Both feedback rows lead to the same screen.
            case R.id.rlMyFeedback:
                FeedbackActiity.start(context);
                break;
            case R.id.rlMyGlory:
                MyGloryActivity.start(mContext);
                break;
            case R.id.rlMyInfo:
                if (isBtConnected(true)) {
                    startActivity(PersonalDataActivity.class);
                }
                break;
            case R.id.rlMyOrder:
                if (!isNeedLogin()) {
                    startActivity(MyOrderListActivity.class);
                }
                break;
            case R.id.rlMySetting:
                startActivity(SettingActivity.class);
                break;
            case R.id.rlMyUpdate:
                checkAppVersion();
                break;
        }
    }

    @Override
    protected void onImageSelect(int requestCode, String res) {
        super.onImageSelect(requestCode, res);
        if (requestCode == 101) {
            ImageManager.Load(res, binding.ivAvatar);
            // Persisting the path lets refreshData show this avatar after the next resume instead
            // of the gender default.
            Preferences.putString("TJD_USR_HEAD_IMG", res);
        }
    }

    private void showStepDialog() {
        int target = Preferences.getInt("TJD_TARGET_STEP", 8000);
        List<String> list = this.getTargetStepList();
        // Options are strings, so the saved int is turned into a string for the lookup; a value
        // not in the list (e.g. 8200) falls back to index 0, which is 4000.
        int sel = list.indexOf(target + "");
        if (sel == -1) {
            sel = 0;
        }
        ComSelDialog dialog = new ComSelDialog(context,
                getString(R.string.step_num),
                sel,
                getResources().getString(R.string.unit_step),
                list,
                new ComSelDialog.Callback() {
                    @Override
                    public void callback(int pos) {
                        // The chosen item is parsed back to an int and sent to the wristband as a
                        // step target first; only then is it saved locally and REFRESH_TARGET
                        // broadcast to observers.
                        int step = Integer.valueOf(list.get(pos));
                        binding.tvStep.setText(step + getResources().getString(R.string.unit_step));
                        TJDLog.log("保存的目标步数:" + step);

                        WristbandCommandManager.setStepTarget(new WristbandStepTarget(step));
                        Preferences.putInt("TJD_TARGET_STEP", step);
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
                    }
                });
        dialog.show();
    }

    private void showCalDialog() {
        int cal = Preferences.getInt("TJD_TARGET_CAL", 180);
        // The label is refreshed from the saved value before the dialog opens; the default 180
        // sits at index 13 of the 50 to 5000 list.
        binding.tvCal.setText(cal + getResources().getString(R.string.unit_kcal));
        List<String> list = this.getTargetCalList();
        int sel = list.indexOf(cal + "");
        if (sel == -1) sel = 0;
        ComSelDialog dialog = new ComSelDialog(context,
                getString(R.string.calorie),
                sel,
                getResources().getString(R.string.unit_kcal),
                list,
                new ComSelDialog.Callback() {
                    @Override
                    public void callback(int pos) {
                        int cal = Integer.valueOf(list.get(pos));
                        binding.tvCal.setText(cal + getResources().getString(R.string.unit_kcal));
                        TJDLog.log("保存的目标卡路里:" + cal);
                        Preferences.putInt("TJD_TARGET_CAL", cal);
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
                    }
                });
        dialog.show();
    }

    private void showDistanceDialog() {
        int distance = Preferences.getInt("TJD_TARGET_DISTANCE", 5);
        List<String> list = this.getTargetDistanceList();
        // In non-CN mode the dialog displays mile strings while list keeps kilometres; both hold
        // 30 entries in the same order, so a selected index maps straight back to a km value.
        List<String> tempList;
        String unitStr;
        if (isCN()) {
            unitStr = getResources().getString(R.string.unit_distance_km);
            tempList = list;
        } else {
            tempList = getTargetDistanceTempList();
            unitStr = getResources().getString(R.string.strId_Mile);
        }
        // Preselection is looked up in the km list even when miles are shown, e.g. a stored 5
        // gives index 4, which is displayed as 3.10.
        int sel = list.indexOf(distance + "");
        if (sel == -1) sel = 0;
        ComSelDialog dialog = new ComSelDialog(context,
                getString(R.string.distance),
                sel,
                unitStr,
                tempList,
                new ComSelDialog.Callback() {
                    @Override
                    public void callback(int pos) {
                        // pos indexes the km list, so the saved value is always whole kilometres
                        // whatever unit the dialog showed.
                        int distance = Integer.valueOf(list.get(pos));
                        if (isCN()) {
                            binding.tvDistance.setText(distance + getResources().getString(R.string.unit_distance_km));
                        } else {
                            double temp = 0.62 * distance;
                            String str = String.format(Locale.US, "%.2f", temp);
                            binding.tvDistance.setText(str + getResources().getString(R.string.strId_Mile));
                        }
                        TJDLog.log("保存的目标距离:" + distance);
                        Preferences.putInt("TJD_TARGET_DISTANCE", distance);
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
                    }
                });
        dialog.show();
    }

    /**
     * Step targets from 4000 to 20000 in steps of 500: i runs from 8 to 40, giving 33 options,
     * with the default 8000 at index 8.
     */
    private List<String> getTargetStepList() {
        List<String> list = new ArrayList<>();
        for (int i = 8; i < 41; i++) {
            list.add((500 * i) + "");
        }
        return list;
    }

    /**
     * Calorie targets from 50 to 5000 in steps of 10: i runs from 5 to 500, giving 496 options.
     */
    private List<String> getTargetCalList() {
        List<String> list = new ArrayList<>();
        for (int i = 5; i < 501; i++) {
            list.add((i * 10) + "");
        }
        return list;
    }

    /**
     * Whole kilometres from 1 to 30; these strings are what gets parsed and saved.
     */
    private List<String> getTargetDistanceList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Same 30 positions as getTargetDistanceList, each multiplied by 0.62 and shown with two
     * decimals, e.g. 1 gives 0.62 and 30 gives 18.60.
     */
    private List<String> getTargetDistanceTempList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            double temp = 0.62 * i;
            String str = String.format(Locale.US, "%.2f", temp);
            list.add(str);
        }
        return list;
    }

    public void checkAppVersion() {
        // Request parameters carry the app id and key from NetCfg and the fixed client version
        // string "3.59" as myVer, with AppUserID left empty.
        Map<String, Object> map = new HashMap<>();
        map.put("APPId", NetCfg.getAppId());
        map.put("Key", NetCfg.getAppKey());
        map.put("OpName", "newver");
        map.put("AppUserID", "");
        map.put("myVer", "3.59");

        RequestClient.getInstance().checkAppVersion(map).subscribe(new ProgressObserver<Object>(mContext, false) {

            @Override
            public void onNext(Object versionBean) {
                TJDLog.log("监测更新接口 = " + GsonUtils.getGson().toJson(versionBean));
                if (versionBean != null) {
                    // The reply comes in as a generic object, so it is serialized back to JSON and
                    // parsed into an AppUpdatePack; a non-empty URL means an update is offered,
                    // and anything else reports the current version as the latest.
                    AppUpdatePack pack = AppUpdateUtils.getAppUpdatePack(GsonUtils.getGson().toJson(versionBean));
                    if (!TextUtils.isEmpty(pack.getUrl())) {
                        // Always called as forced here, so the prompt hides its cancel button and
                        // cannot be dismissed.
                        showUpdateDialog(true, pack.getUrl());
                    } else {
                        showToast(R.string.current_version_last);
                    }
                } else {
                    showToast(R.string.current_version_last);
                }
            }
        });
    }

    private void showUpdateDialog(boolean isForce, String apkUrl) {
        ComTipDialog comTipDialog = new ComTipDialog(mContext,
                getResources().getString(R.string.find_new_app_version),
                new ComTipDialog.Callback() {
                    @Override
                    public void callback(int pos) {
                        // Only pos 1 hands apkUrl to AppUpdateUtils.jumpToUpdate; other positions
                        // take no action here.
                        if (pos == 1) {
                            AppUpdateUtils.jumpToUpdate(getActivity(), apkUrl);
                        }
                    }
                });
        comTipDialog.show();
        // Forced mode is applied after show(): it hides the cancel button and calls
        // setCancelable(false), leaving the update choice as the way forward.
        if (isForce) {
            comTipDialog.setBtnCancelVisible(false);
            comTipDialog.setCancelable(false);
        }
    }
}
