/*
 * Shows a full-window dialog for one of eleven numbered types, each with its own image and
 * description text, plus close, share and wear buttons. The type passed to the constructor picks
 * the resources in onCreate. A wear click saves the type in Preferences and reports 1, a share
 * click reports 2, and close only dismisses. On each call, show sizes the window to the activity's
 * full width and height.
 */
package com.evdeno.lelife.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.Preferences;

public class GloryDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private Callback callback;

    private ImageView ivClose, ivGlory;
    private TextView tvNum, tvUnit, tvTips;
    private Button btnShare, btnWear;

    /**
     * Picks the image and text in initData; values 1 to 11 are handled, and any other value leaves
     * the layout's own image and text.
     */
    private int type;


    /**
     * The context must be an Activity, since show casts it to one to measure the window.
     */
    public GloryDialog(Context context, int type, Callback callback) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        View contentView = inflater.inflate(R.layout.dialog_glory, null);
        ivClose = contentView.findViewById(R.id.ivClose);
        tvNum = contentView.findViewById(R.id.tvNum);
        tvUnit = contentView.findViewById(R.id.tvUnit);
        ivGlory = contentView.findViewById(R.id.ivGlory);
        tvTips = contentView.findViewById(R.id.tvTips);
        btnWear = contentView.findViewById(R.id.btnWear);
        btnShare = contentView.findViewById(R.id.btnShare);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // Outside touches and back are both disabled, so the three buttons are the only ways out.
        setCancelable(false);
    }

    private void initData() {
        // Each case pairs icon_glory_pd_N with strid_glory_desp_N for the same N, so a new type
        // needs a new case with both resources.
        switch (type) {
            case 1:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_1);
                tvTips.setText(R.string.strid_glory_desp_1);
                break;
            case 2:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_2);
                tvTips.setText(R.string.strid_glory_desp_2);
                break;
            case 3:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_3);
                tvTips.setText(R.string.strid_glory_desp_3);
                break;
            case 4:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_4);
                tvTips.setText(R.string.strid_glory_desp_4);
                break;
            case 5:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_5);
                tvTips.setText(R.string.strid_glory_desp_5);
                break;
            case 6:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_6);
                tvTips.setText(R.string.strid_glory_desp_6);
                break;
            case 7:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_7);
                tvTips.setText(R.string.strid_glory_desp_7);
                break;
            case 8:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_8);
                tvTips.setText(R.string.strid_glory_desp_8);
                break;
            case 9:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_9);
                tvTips.setText(R.string.strid_glory_desp_9);
                break;
            case 10:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_10);
                tvTips.setText(R.string.strid_glory_desp_10);
                break;
            case 11:
                ivGlory.setImageResource(R.mipmap.icon_glory_pd_11);
                tvTips.setText(R.string.strid_glory_desp_11);
                break;
        }
    }

    private void addListener() {
        ivClose.setOnClickListener(this);
        btnWear.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses first, so any callback runs after the dialog has closed.
        switch (v.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.btnShare:
                // Share reports 2 and saves nothing.
                this.dismiss();
                if (callback != null) {
                    callback.callback(2);
                }
                break;
            case R.id.btnWear:
                this.dismiss();
                // The type is written under TJD_GLORY_PD_TYPE only when a callback exists; without
                // one, wear just closes the dialog.
                if (callback != null) {
                    Preferences.putInt("TJD_GLORY_PD_TYPE", type);
                    callback.callback(1);
                }
                break;
        }
    }



    @Override
    public void show() {
        super.show();
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);

        int screenWidth = 0;
        int screenHeight = 0;
        // On API 30 and later the size comes from the activity's current window bounds, and on
        // older versions from the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wm = ((Activity)context).getWindowManager().getCurrentWindowMetrics();
            screenWidth = wm.getBounds().width();
            screenHeight = wm.getBounds().height();
        }else{
            Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
        // Setting both width and height to these pixel sizes makes the dialog fill the window
        // instead of wrapping its content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = screenWidth;
        p.height =  screenHeight;
        getWindow().setAttributes(p);


        // Clearing these flags lets the window take focus and use the input method; the soft-input
        // mode asks for the keyboard when the window is focused.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Close sends nothing, so only wear (1) and share (2) reach the callback.
     */
    public interface Callback{
        void callback(int state); // 1佩戴 2分享
    }
}
