/*
 * Modal progress dialog for a transfer that switches between a view with two progress bars and a
 * result view. updatePro shows per-file and overall progress and clears isEnd; updateResult shows
 * a result title and text and sets isEnd. The single cancel button reads isEnd at click time:
 * during a transfer it calls the subclass's onStopTrans, and after a result it closes the dialog.
 * Each show() also restarts the loading animation.
 */
package com.evdeno.lelife.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lelife.R;

import npwidget.nopointer.progress.NpRectProgressView;

public abstract class SyncMusicProgressDialog extends Dialog {
    public NpRectProgressView nrpv_current_progress; //当前文件传输进度
    public NpRectProgressView nrpv_total_progress; //总传输进度

    private ImageView ivLoading;
    private View ll_pro;
    private View ll_result;
    private TextView tv_result_title;
    private TextView tv_result_info;
    /**
     * True only between updateResult and the next updatePro; decides what the cancel button does.
     */
    private boolean isEnd = false;


    public SyncMusicProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back closes the dialog even mid-transfer, and that path does not call onStopTrans.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.new_dialog_sync_music);

        nrpv_current_progress = findViewById(R.id.nrpv_current_progress);
        nrpv_total_progress = findViewById(R.id.nrpv_total_progress);
        ivLoading = findViewById(R.id.ivLoading);
        ll_pro = findViewById(R.id.ll_pro);
        ll_result = findViewById(R.id.ll_result);
        tv_result_title = findViewById(R.id.tv_result_title);
        tv_result_info = findViewById(R.id.tv_result_info);

        nrpv_current_progress.setUseRoundMode(true);
        nrpv_current_progress.setBgColor(getContext().getResources().getColor(R.color.grey_200));
        nrpv_current_progress.setProgressColor(getContext().getResources().getColor(R.color.colorPrimary));

        nrpv_total_progress.setUseRoundMode(true);
        nrpv_total_progress.setBgColor(getContext().getResources().getColor(R.color.grey_200));
        nrpv_total_progress.setProgressColor(getContext().getResources().getColor(R.color.colorPrimary));

        ll_pro.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnd) {
                    //传输结束，就点取消则消失
                    cancel();
                    return;
                }
                //点了传输中取消
                onStopTrans();
            }
        });
    }

    //停止传输时调
    protected abstract void onStopTrans();

    public void updatePro(float currentProgress, float totalProgress) {
        // show() runs first because the views are looked up in onCreate, which the first show()
        // triggers.
        show();
        isEnd = false;
        ll_pro.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);
        nrpv_current_progress.setProgress(currentProgress);
        nrpv_total_progress.setProgress(totalProgress);
    }

    //传输结束了，显示结果
    public void updateResult(int titleRes, String info) {
        show();
        isEnd = true;
        ll_pro.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);

        // titleRes is a string resource id, while info is literal text.
        tv_result_title.setText(titleRes);
        tv_result_info.setText(info);

        // Replaces the earlier listener; the button closes the dialog while isEnd holds
        // and requests a stop otherwise.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnd) {
                    cancel();
                    return;
                }
                onStopTrans();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // The layout must give ivLoading an AnimationDrawable background, or this cast throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) ivLoading.getBackground();
        anim.start();
    }
}
