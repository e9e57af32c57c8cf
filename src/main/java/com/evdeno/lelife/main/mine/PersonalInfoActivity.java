/*
 * Shows and edits the signed-in user's profile and display settings, all kept in Preferences keys,
 * and sends the unit and clock format to a connected wristband. initView fills every row from the
 * stored values through initData, then routes each row's tap through onClick to a dialog. Each
 * dialog callback writes the chosen value back to Preferences and updates only the affected text
 * views. Height and weight are always stored as whole centimetres and kilograms, and the imperial
 * text is recomputed from them on every render. Avatar picks return through onImageSelect, and
 * logout calls NetManager before clearing SpHelper session values and closing the screen.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityPersonalInfoBinding;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.widget.ComEditDialog;
import com.evdeno.lelife.widget.ComSelDialog;
import com.evdeno.lelife.widget.LDatePickerDialog;
import com.evdeno.lelife.widget.LogoutTipDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class PersonalInfoActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Assigned in loadLayoutView; initView and every later method rely on it already being set.
     */
    private ActivityPersonalInfoBinding binding;
    /**
     * Parses and formats the birthday string in the same form as the "2000-01-01" default, so
     * stored and displayed values round-trip through it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Centimetres to inches; for example 170 cm × 0.3937008 is shown as "66.93".
     */
    private float cm_to_in = 0.3937008f;
    /**
     * Kilograms to pounds; for example 60 kg × 2.205 is shown as "132.30".
     */
    private float kg_to_lb = 2.205f;

    @Override
    protected View loadLayoutView() {
        binding = ActivityPersonalInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.personal_info);

        initData();
        addListener();
    }

    /**
     * Fills every row from Preferences, falling back to 170 cm, 60 kg, "2000-01-01" and index 0
     * for gender, clock and units when nothing is stored.
     */
    private void initData(){
        // Avatar
        String imgPath = Preferences.getString("TJD_USR_HEAD_IMG");
        // A stored avatar path takes priority; otherwise the default picture follows gender, with
        // 0 meaning male and any other value female.
        if(!TextUtils.isEmpty(imgPath)){
            ImageManager.Load(imgPath, binding.ivAvatar);
        }else{
            int gender = Preferences.getInt("TJD_USR_GENDER", 0);
            if(gender == 0){
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
            }else{
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
            }
        }
        // Nickname
        String nickname = Preferences.getString("TJD_USR_NICKNAME");
        if(TextUtils.isEmpty(nickname)){
            // Literal fallback rather than a string resource, so it is not localised.
            binding.tvNickName.setText("user");
        }else{
            binding.tvNickName.setText(nickname);
        }
        // Gender
        int gender = Preferences.getInt("TJD_USR_GENDER", 0);
        if(gender == 0){
            binding.tvGender.setText(R.string.male);
        }else{
            binding.tvGender.setText(R.string.female);
        }
        // Height
        int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
        // Height stays an integer in cm; only the text differs by the isCN() branch.
        if(isCN()){
            binding.tvHeight.setText(height + getResources().getString(R.string.unit_height));
        }else{
            binding.tvHeight.setText(String.format(Locale.US, "%.2f", height * cm_to_in) + getResources().getString(R.string.unit_height_es));
        }
        // Weight
        int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
        if(isCN()){
            binding.tvWeight.setText(weight + getResources().getString(R.string.unit_weight));
        }else{
            binding.tvWeight.setText(String.format(Locale.US, "%.2f", weight * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
        }
        // Birthday
        String birthday = Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01");
        binding.tvBirthday.setText(birthday);
        // Time format
        int timer = Preferences.getInt("TJD_SYS_TIMER", 0);
        if(timer == 0){
            binding.tvTimer.setText(R.string.timer_zs_24);
        }else{
            binding.tvTimer.setText(R.string.timer_zs_12);
        }
        // Unit system
        int zs = Preferences.getInt("TJD_SYS_ZS", 0);
        if(zs == 0){
            binding.tvUnit.setText(R.string.unit_zs_metric);
        }else{
            binding.tvUnit.setText(R.string.unit_zs_es);
        }
    }

    private void addListener(){
        binding.rlAvatar.setOnClickListener(this);
        binding.rlNickName.setOnClickListener(this);
        binding.rlGender.setOnClickListener(this);
        binding.rlHeight.setOnClickListener(this);
        binding.rlWeight.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        binding.rlTimer.setOnClickListener(this);
        binding.rlUnit.setOnClickListener(this);
        binding.rlLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick() reports true the tap is dropped, so a double tap does not
        // open two dialogs.
        if(ClickUtils.isFastClick()) return;
        switch (v.getId()){
            case R.id.rlAvatar:
                // 101 is the request code that onImageSelect checks before saving the picked path.
                chooseImg(101, true, 400, 400);
                break;
            case R.id.rlNickName:
                showNickDialog();
                break;
            case R.id.rlGender:
                showGenderDialog();
                break;
            case R.id.rlHeight:
                showHeightDialog();
                break;
            case R.id.rlWeight:
                showWeightDialog();
                break;
            case R.id.rlBirthday:
                showDatePicker();
                break;
            case R.id.rlTimer:
                // The time format and unit rows open only when isBtConnected(true) passes, since
                // their change is also sent to the device.
                if(isBtConnected(true)) {
                    showTimerDialog();
                }
                break;
            case R.id.rlUnit:
                if(isBtConnected(true)) {
                    showUnitDialog();
                }
                break;
            case R.id.rlLogout:
                showLogoutTip();
                break;
        }
    }

    private void showNickDialog(){
        String nickname = Preferences.getString("TJD_USR_NICKNAME");
        // The callback saves the edited text as given and shows it, keeping the view and the
        // preference in step.
        ComEditDialog dialog = new ComEditDialog(mContext, getString(R.string.nickname), nickname, nickname1 -> {
            binding.tvNickName.setText(nickname1);
            Preferences.putString("TJD_USR_NICKNAME", nickname1);
        });
        dialog.show();
    }

    private void showGenderDialog(){
        int selectIndex = Preferences.getInt("TJD_USR_GENDER",0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.male));
        list.add(getString(R.string.female));
        // The list index is stored directly as the gender value, so the list order must match the
        // 0 = male rule in initData.
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.gender), selectIndex, "", list, index -> {
            String gender = list.get(index);
            binding.tvGender.setText(gender);
            Preferences.putInt("TJD_USR_GENDER", index);
            // The avatar is refreshed because the default picture depends on gender; a custom
            // image is simply reloaded.
            String imgPath = Preferences.getString("TJD_USR_HEAD_IMG");
            if(!TextUtils.isEmpty(imgPath)){
                ImageManager.Load(imgPath, binding.ivAvatar);
            }else{
                if(index == 0){
                    binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
                }else{
                    binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
                }
            }
        });
        dialog.show();
    }

    private void showHeightDialog(){
        int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
        // heightList holds the stored cm values 100 to 220. The shown list may be in inches, but
        // it has the same length and order, so a dialog index always maps back to a cm value.
        List<String> heightList = getHeightList();
        int selectIndex = 0;
        List<String> list = null;
        String unit = "";
        if(isCN()){
            list = heightList;
            unit = getResources().getString(R.string.unit_height);
        }else{
            list = getHeightShowList();
            unit = getResources().getString(R.string.unit_height_es);
        }
        // Preselection matches on the cm string, so 170 gives index 70. A stored value outside
        // 100–220 gives -1, which falls back to index 0 (100 cm).
        selectIndex = heightList.indexOf("" + height);
        if(selectIndex == -1){
            selectIndex = 0;
        }
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.height), selectIndex, unit, list, index -> {
            // Converts back from the index, so the stored value stays whole cm even when inches
            // were shown.
            int select = Integer.valueOf(heightList.get(index));
            if(isCN()){
                binding.tvHeight.setText(select + getResources().getString(R.string.unit_height));
            }else{
                binding.tvHeight.setText(String.format(Locale.US,"%.2f", select * cm_to_in) + getResources().getString(R.string.unit_height_es));
            }
            Preferences.putInt("TJD_USR_HEIGHT", select);

        });
        dialog.show();
    }

    private void showWeightDialog(){
        int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
        // Same index scheme as height, over 30–99 kg: 60 kg preselects index 30, and any value
        // outside the range preselects 30 kg.
        List<String> weightList = getWeightList();
        List<String> list;
        int selectIndex;
        String unit;
        if(isCN()){
            list = weightList;
            unit = getResources().getString(R.string.unit_weight);
        }else{
            list = getWeightShowList();
            unit = getResources().getString(R.string.unit_weight_es);
        }
        selectIndex = weightList.indexOf("" + weight);
        if(selectIndex == -1){
            selectIndex = 0;
        }
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.weight), selectIndex, unit, list, index -> {
            int select = Integer.valueOf(weightList.get(index));
            if(isCN()){
                binding.tvWeight.setText(select + getResources().getString(R.string.unit_weight));
            }else{
                binding.tvWeight.setText(String.format(Locale.US,"%.2f", select * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
            }
            Preferences.putInt("TJD_USR_WEIGHT", select);

        });
        dialog.show();
    }

    private void showDatePicker(){
        String date = Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01");
        // Starts as now, and stays the picker's default if the stored string fails to parse.
        Date defDate = new Date();
        if(!TextUtils.isEmpty(date)){
            try {
                defDate = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LDatePickerDialog dialog = new LDatePickerDialog(mContext, defDate, date1 -> {
            Date currDate = new Date();
            // A future pick is clamped to today before saving, so the stored birthday is never
            // later than the day it was set.
            if(date1.after(currDate)){
                binding.tvBirthday.setText(format.format(currDate));
                Preferences.putString("TJD_USR_BIRTHDAY", format.format(currDate));
            }else{
                binding.tvBirthday.setText(format.format(date1));
                Preferences.putString("TJD_USR_BIRTHDAY", format.format(date1));
            }
        });
        dialog.show();
    }

    private void showTimerDialog(){
        int selectIndex = Preferences.getInt("TJD_SYS_TIMER", 0);
        List<String> timerList = new ArrayList<>();
        timerList.add(getString(R.string.timer_zs_24));
        timerList.add(getString(R.string.timer_zs_12));
        // The chosen index is stored as TJD_SYS_TIMER, then both settings are sent to the device
        // again.
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.timer), selectIndex, "", timerList, index -> {
            String timer = timerList.get(index);
            binding.tvTimer.setText(timer);
            Preferences.putInt("TJD_SYS_TIMER", index);
            setDeviceUnitAndTimeFormat();
        });
        dialog.show();
    }

    private void showUnitDialog(){
        int selectIndex = Preferences.getInt("TJD_SYS_ZS", 0);
        List<String> unitList = new ArrayList<>();
        unitList.add(getString(R.string.unit_zs_metric));
        unitList.add(getString(R.string.unit_zs_es));
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.unit_zs), selectIndex, "", unitList, index -> {
            String unit = unitList.get(index);
            binding.tvUnit.setText(unit);
            Preferences.putInt("TJD_SYS_ZS", index);
            // The device gets the new unit first. Height and weight text is then redrawn from the
            // unchanged cm and kg values, because the unit switch changes only their display.
            setDeviceUnitAndTimeFormat();

            // Set Height
            int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
            if(isCN()){
                binding.tvHeight.setText(height + getResources().getString(R.string.unit_height));
            }else{
                binding.tvHeight.setText(String.format(Locale.US, "%.2f", height * cm_to_in) + getResources().getString(R.string.unit_height_es));
            }

            // Set Weight
            int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
            if(isCN()){
                binding.tvWeight.setText(weight + getResources().getString(R.string.unit_weight));
            }else{
                binding.tvWeight.setText(String.format(Locale.US, "%.2f", weight * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
            }
        });
        dialog.show();
    }

    /**
     * Builds one WristbandStandardInfo from both stored settings, so changing either one sends
     * both. It returns without sending when isBtConnected(false) fails.
     */
    private void setDeviceUnitAndTimeFormat(){
        if(!isBtConnected(false)){
            return;
        }
        int unit = Preferences.getInt("TJD_SYS_ZS", 0);
        int timeFormat = Preferences.getInt("TJD_SYS_TIMER", 0);
        WristbandStandardInfo wristbandStandardInfo = new WristbandStandardInfo();
        if(unit == 0){
            wristbandStandardInfo.setUnitFormat(WristbandUnitEnum.Metric);
        }else{
            wristbandStandardInfo.setUnitFormat(WristbandUnitEnum.Imperial);
        }
        if(timeFormat == 0){
            wristbandStandardInfo.setTimeFormat(WristbandTimeEnum.TIME_24);
        }else{
            wristbandStandardInfo.setTimeFormat(WristbandTimeEnum.TIME_12);
        }
        WristbandCommandManager.setDeviceUnitAndTimeFormat(wristbandStandardInfo);
    }

    public void showLogoutTip(){
        // Only index 1 from the dialog triggers logout; any other result just closes it.
        LogoutTipDialog dialog = new LogoutTipDialog(mContext, getString(R.string.logout_tip), index -> {
            if(index == 1) {
                logout();
            }
        });
        dialog.show();
    }

    /**
     * Strings "100" to "220", 121 entries; getHeightShowList must keep the same bounds so the
     * indices line up.
     */
    private List<String> getHeightList(){
        List<String> list = new ArrayList<>();
        for(int i = 100; i < 221; i++){
            list.add(i + "");
        }
        return list;
    }

    /**
     * Inch labels with two decimals for the same 100–220 cm range.
     */
    private List<String> getHeightShowList(){
        List<String> list = new ArrayList<>();
        for(int i = 100; i < 221; i++){
            list.add(String.format(Locale.US, "%.2f", i * cm_to_in));
        }
        return list;
    }

    /**
     * "30" to "99" kg, 70 entries, because the upper bound is exclusive; getWeightShowList mirrors
     * it.
     */
    private List<String> getWeightList(){
        List<String> list = new ArrayList<>();
        for(int i = 30; i < 100; i++){
            list.add(i + "");
        }
        return list;
    }

    private List<String> getWeightShowList(){
        List<String> list = new ArrayList<>();
        for(int i = 30; i < 100; i++){
            list.add(String.format(Locale.US, "%.2f", i * kg_to_lb));
        }
        return list;
    }

    @Override
    protected void onImageSelect(int requestCode, String path) {
        super.onImageSelect(requestCode, path);
        // Only the avatar request code is handled. The path is shown and saved so that initData
        // and the gender dialog load it later.
        if(requestCode == 101){
            ImageManager.Load(path, binding.ivAvatar);
            Preferences.putString("TJD_USR_HEAD_IMG", path);
        }
    }

    /**
     * Opens this screen from any Context; no extras are needed because all state comes from
     * Preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Calls the logout API and clears local session data only in onSuccess. The token is cleared
     * before switching to the UI thread, then the other SpHelper values are reset and the screen
     * finishes.
     */
    private void logout(){

        NetManager.getNetManager().logout(new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData respData) {
                SpHelper.setToken("");
                runOnUiThread(() -> {
                    binding.rlLogout.setVisibility(View.GONE);
                    SpHelper.setPhone("");
                    SpHelper.setAccount("");
                    SpHelper.setMemberFlag(0);
                    SpHelper.setUserId(0);
                    SpHelper.setMemberType("");
                    finish();
                });
            }
        });
    }
}
