/*
 * Shows a help message at the bottom of the screen with one confirm button, stretched to the
 * activity window's full width. The confirm click dismisses the dialog and reports 1 if a callback
 * was given. show resizes the window after super.show on every call.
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
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lelife.R;

public class HelpSearchDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;
    private Callback callback;

    private TextView tvContent;
    private Button btnConfirm;

    /**
     * Without a callback, confirm only closes the dialog.
     */
    public HelpSearchDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public HelpSearchDialog(Context context, String content, Callback callback) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run before addListener, which uses btnConfirm.
        addListener();
    }

    private void addListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpSearchDialog.this.dismiss();
                if (callback != null) {
                    callback.callback(1);
                }
            }
        });
    }


    private void initView() {
        // The message and button label come from this layout itself.
        View contentView = inflater.inflate(R.layout.dialog_search_help_tip, null);
        tvContent = contentView.findViewById(R.id.tvContent);
        btnConfirm = contentView.findViewById(R.id.btnConfirm);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // Back does nothing and outside touches are ignored, so confirm is the only way to close
        // the dialog.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);

        int width = 0;
        // On API 30 and later the width comes from the current window bounds, and on older
        // versions from the default display. The context must be an Activity for the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = ((Activity)context).getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }else{
            Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
            width = d.getWidth();
        }
        // Only the width is forced; the height stays as the style and layout give it.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);

        // Clearing these flags lets the window take focus and use the input method, and the
        // soft-input mode asks for the keyboard when focused.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public interface Callback{
        void callback(int state); // 0取消 1确认
    }
}
