/*
 * Shows a small drop-down popup with two options and reports the one picked to the caller's
 * callback as 1 or 2. While the popup is shown through showAsDropDown, the host activity's window
 * is dimmed to 0.35 alpha. The dismiss listener sets it back to 1, so dimming and undimming are
 * tied to these two calls. The context passed in must be an Activity, because the dimming casts it
 * to one.
 */
package com.evdeno.lelife.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.ClickUtils;

public class AddSelPop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View conentView;
    private TextView tvSys, tvAdd;
    protected Context context;
    private Callback callback;

    /**
     * The three setup steps must run in this order, since addListener needs the text views that
     * initView looks up.
     */
    public AddSelPop(Context ctx, Callback callback) {
        super(ctx);
        context = ctx;
        this.callback = callback;
        initView();
        initData();
        addListener();
    }

    private void addListener() {
        tvSys.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        setOnDismissListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_add_sel, null);
        tvSys = conentView.findViewById(R.id.tvSys);
        tvAdd = conentView.findViewById(R.id.tvAdd);
        setContentView(conentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable set below, these let a tap outside the popup close
        // it, which also runs onDismiss and undoes the dimming.
        this.setOutsideTouchable(true);
        // A fully transparent colour gives the popup a background without showing one.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the fast-click check, so a click that ClickUtils suppresses
        // still dismisses it but sends no callback.
        this.dismiss();
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvSys:
                callback.onCallback(1);
                break;
            case R.id.tvAdd:
                callback.onCallback(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dims only after the popup has been placed; onDismiss resets alpha to 1.
        backgroundAlpha(0.35f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 fully transparent to 1 opaque; a
        // context that is not an Activity makes this cast throw ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Receives 1 when tvSys is tapped and 2 when tvAdd is tapped.
     */
    public interface Callback {
        void onCallback(int state); // 1系统 2添加
    }
}
