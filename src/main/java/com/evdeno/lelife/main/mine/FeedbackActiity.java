/*
 * Collects a feedback report and submits it as one map: question type, description, optional time,
 * contacts, firmware and hardware versions, up to four images and an optional crash log. Picked
 * images arrive in onImageSelect and go into imgList, the same list the grid adapter shows, so
 * each change is followed by notifyDataSetChanged and a counter refresh. The question type is
 * chosen on QuestionTypeActivity and comes back through onActivityResult. On submit,
 * addProblemList validates the fields and encodes files as base64 data URIs; after a successful
 * response it opens the result screen and closes this one.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.api.ProgressObserver;
import com.evdeno.lelife.common.api.RequestClient;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.bigimage.BigImageActivity;
import com.evdeno.lelife.common.utils.Base64Helper;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.ActivityFeedbackBinding;
import com.evdeno.lelife.main.mine.adapter.UploadImgAdapter;
import com.evdeno.lelife.utils.CrashHandler;
import com.evdeno.lelife.widget.LTimePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.util.infos.PhoneInfoUtils;

public class FeedbackActiity extends TitleActivity implements View.OnClickListener {

    /**
     * Index of the chosen question type, 0 to 5. It is sent as "type" and passed to
     * QuestionTypeActivity so that screen can show the current choice.
     */
    private int mIndex = 0;
    /**
     * Null until the user picks a time; while it is null, no "dateTime" is sent.
     */
    private Date selDate;
    /**
     * Shared by the time label and the uploaded "dateTime", so both use the same minute-precision
     * text.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private ArrayList<String> imgList;
    private UploadImgAdapter adapter;
    /**
     * Cap on attached images. The adapter receives it and the counter shows it, e.g. "2/4".
     */
    private int maxCount = 4;
    private Handler handler = new Handler();
    private ActivityFeedbackBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActiity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.question_and_feedback);
        initData();
        addListener();
    }

    @Override
    protected void onImageSelect(int requestCode, String path) {
        super.onImageSelect(requestCode, path);
        // Request code 101 marks attachment images and matches the chooseImg call in the adapter
        // listener.
        if (requestCode == 101) { //上传的是附件图片
            imgList.add(path);
            adapter.notifyDataSetChanged();
            binding.tvNumImg.setText(imgList.size() + "/" + maxCount);
        }
    }

    private void initData() {
        imgList = new ArrayList<>();
        // The adapter holds the same imgList reference, so adds and removals here show in the grid
        // once it is notified.
        adapter = new UploadImgAdapter(mContext, imgList, maxCount);
        binding.gvImg.setAdapter(adapter);
        // Fills the type label for the default index 0 and the version fields before any listener
        // is attached.
        updateType(mIndex);
        updateVersionInfo();
    }

    /**
     * Maps index 0 to 5 onto the six type strings; any other value leaves the label unchanged.
     */
    private void updateType(int type) {
        switch (type) {
            case 0:
                binding.tvQuestionType.setText(R.string.qs_type_1);
                break;
            case 1:
                binding.tvQuestionType.setText(R.string.qs_type_2);
                break;
            case 2:
                binding.tvQuestionType.setText(R.string.qs_type_3);
                break;
            case 3:
                binding.tvQuestionType.setText(R.string.qs_type_4);
                break;
            case 4:
                binding.tvQuestionType.setText(R.string.qs_type_5);
                break;
            case 5:
                binding.tvQuestionType.setText(R.string.qs_type_6);
                break;

        }
    }

    private void addListener() {
        binding.btnSubmit.setOnClickListener(this);
        binding.llTime.setOnClickListener(this);
        binding.tvQustionType.setOnClickListener(this);
        adapter.setListener(new UploadImgAdapter.OnListener() {
            @Override
            public void onListener(int position, int type) {
                // Adapter event types: 1 adds images, asking only for the free slots (maxCount
                // minus the current count, so 1 when three are attached). 2 opens the full-size
                // viewer at that position. 3 removes that image and refreshes the counter.
                if (type == 1) { //添加上传图片
                    chooseImg(101, maxCount - imgList.size());
                } else if (type == 2) { //浏览大图
                    BigImageActivity.start(mContext, imgList, position);
                } else if (type == 3) {
                    imgList.remove(position);
                    adapter.notifyDataSetChanged();
                    binding.tvNumImg.setText(imgList.size() + "/" + maxCount);
                }
            }
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes after every edit; e.g. 120 characters shows "120/500".
                binding.tvNumContent.setText(s.length() + "/500");
            }
        });
    }

    private void showTimePicker() {
        // The picker opens on the last choice, or on the current time the first time.
        if (selDate == null)
            selDate = new Date();
        LTimePickerDialog dialog = new LTimePickerDialog(mContext, selDate, new LTimePickerDialog.CallBack() {
            @Override
            public void callback(Date date) {
                // A future pick is replaced by the current time, so the sent time is never later
                // than the moment of picking.
                if (date.after(new Date())) //选择的时间不能大于现在的这个时间
                    selDate = new Date();
                else
                    selDate = date;
                binding.tvTime.setText(format.format(selDate));
            }
        });
        dialog.show();
    }

    private void addProblemList() {
        // Validation stops at the first problem. An empty description shows a toast; otherwise a
        // blank firmware field, then a blank hardware field (after trimming), is shaken. Nothing
        // is sent until all three pass.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.left_right_shake2);
        File file = CrashHandler.getInstance().getCrashFile();
        String etContent = binding.etContent.getText().toString();
        String phone = binding.etPhone.getText().toString();
        String email = binding.etEmail.getText().toString();
        String wechatName = binding.etWx.getText().toString();
        if (TextUtils.isEmpty(etContent)) {
            showToast(R.string.pls_input_your_feedback);
            return;
        }
        if (TextUtils.isEmpty(binding.edFirmwareVersion.getText().toString().trim())) {
            binding.edFirmwareVersion.startAnimation(shake);
            return;
        }
        if (TextUtils.isEmpty(binding.edHardwareVersion.getText().toString().trim())) {
            binding.edHardwareVersion.startAnimation(shake);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", mIndex);
        map.put("problemTheme", "");
        // The description is prefixed with the bracketed phone and device summary from
        // getVersionInfo.
        map.put("problemContent", getVersionInfo() + etContent);
        if (selDate != null)
            map.put("dateTime", format.format(selDate));
        map.put("phone", phone);
        map.put("email", email);
        map.put("wechatName", wechatName);
        // The crash log is attached only when the checkbox is on and CrashHandler returns an
        // existing file. It is sent with its file name as a text/plain data URI.
        if (binding.ckbLog.isChecked() && file != null && file.exists()) {
            map.put("logFileName", file.getName());
            map.put("logFile", "data:text/plain;base64," + Base64Helper.encodeBase64File(file));
        }
        // Image i goes to fixed keys by position; e.g. two images fill problemImgOne and
        // problemImgTwo plus their name keys. A path whose file no longer exists sends empty
        // strings for both keys.
        for (int i = 0; i < imgList.size(); i++) {
            File file1 = new File(imgList.get(i));
            String fileName = "";
            String encodeFile = "";
            if (file1.exists()) {
                encodeFile = "data:image/png;base64," + Base64Helper.encodeBase64File(file1);
                fileName = file1.getName();
            }
            switch (i) {
                case 0:
                    map.put("problemImgOne", encodeFile);
                    map.put("problemImgOneName", fileName);
                    break;
                case 1:
                    map.put("problemImgTwo", encodeFile);
                    map.put("problemImgTwoName", fileName);
                    break;
                case 2:
                    map.put("problemImgThree", encodeFile);
                    map.put("problemImgThreeName", fileName);
                    break;
                case 3:
                    map.put("problemImgFour", encodeFile);
                    map.put("problemImgFourName", fileName);
                    break;
                case 4:
                    map.put("problemImgFive", encodeFile);
                    map.put("problemImgFiveName", fileName);
                    break;
            }
        }
        showLoadingDialog();
        RequestClient.getInstance().addProblemList(map).subscribe(new ProgressObserver<Object>(mContext, true) {
            @Override
            public void onNext(Object o) {
                // The log is cleared only after a successful send, and only if the checkbox is
                // still on.
                if (binding.ckbLog.isChecked())
                    CrashHandler.getInstance().clearLog();
                dismissLoadingDialog();
                startActivity(FeedbackResultActivity.class);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog is dismissed and the screen stays open with
                // everything entered, so the user can submit again.
                super.onError(e);
                dismissLoadingDialog();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags are ignored before any action runs.
        if (ClickUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.llTime:
                showTimePicker();
                break;
            case R.id.tvQustionType:
                // Request code 1100 ties the result to onActivityResult. The current index is sent
                // along so QuestionTypeActivity can show it.
                Intent intent = new Intent(this, QuestionTypeActivity.class);
                intent.putExtra("type", mIndex);
                startActivityForResult(intent, 1100);
                break;
            case R.id.btnSubmit:
                addProblemList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1100) {
            // The result is applied only with RESULT_OK, so cancelling keeps the old type. A
            // missing type extra falls back to the current index.
            mIndex = data.getIntExtra("type", mIndex);
            updateType(mIndex);
        }
    }

    /**
     * Public and guarded against a null binding, so it can be called before or after the layout is
     * inflated. With a connected band and its info available, both fields get "V" plus the version
     * and are locked. Otherwise they are unlocked for manual entry and keep any text already
     * there.
     */
    public void updateVersionInfo() {
        if (binding == null)
            return;
        boolean connect = BtManager.getInstance().isBtConnected();
        WristbandInfo baseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (connect && baseInfo != null) {
            binding.edFirmwareVersion.setText("V" + baseInfo.getSoftwareVersion());
            binding.edFirmwareVersion.setEnabled(false);
            binding.edHardwareVersion.setText("V" + baseInfo.getHardwareVersion());
            binding.edHardwareVersion.setEnabled(false);
        } else {
            binding.edFirmwareVersion.setEnabled(true);
            binding.edHardwareVersion.setEnabled(true);
        }
    }

    private String getVersionInfo() {
        String brand = PhoneInfoUtils.getDeviceBrand();
        String model = PhoneInfoUtils.getSystemModel();
        Locale locale = mContext.getResources().getConfiguration().locale;
        // Example: brand B, model M, locale US/en, system version 13, firmware "V1.2" and hardware
        // "V3.4" give "[B-M*US-en*android 13*固件V1.2*硬件V3.4]".
        String s = "[" + brand + "-" + model + "*" + locale.getCountry() + "-" + locale.getLanguage()
                + "*android " + PhoneInfoUtils.getSystemVersion()+"*固件"+binding.edFirmwareVersion.getText().toString().trim()+"*硬件"+binding.edHardwareVersion.getText().toString().trim()+"]";
        return s;
    }
}
