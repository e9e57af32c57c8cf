/*
 * Shows a two-entry popup menu and reports which entry was tapped through IWindowClickListener,
 * passing the popup itself and TYPE_HIS_DATA or TYPE_DETAIL_DESC. The three-argument
 * showAsDropDown dims the host window to 0.35 alpha, and dismiss puts it back to 1.0. The context
 * must be an Activity, because backgroundAlpha casts it to reach the window.
 */
package com.evdeno.lelife.widget.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdeno.lelife.R;

public class MorePopupWindow extends PopupWindow {

    /**
     * Kept only so backgroundAlpha can reach the host Activity's window.
     */
    private Context context;
    public static final int TYPE_HIS_DATA = 1;
    public static final int TYPE_DETAIL_DESC = 2;

    public MorePopupWindow(Context context, int w, int h, IWindowClickListener windowClickListener) {
        super(context);
        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.more_popupwindow_layout,null);
        setContentView(contentView);
        setWidth(w);
        setHeight(h);
        //设置可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        TextView hisData = contentView.findViewById(R.id.his_data);
        TextView detailDesc = contentView.findViewById(R.id.detail_desc);
        // The listener does not close the popup; it receives the window so the caller can dismiss
        // it.
        hisData.setOnClickListener(v->{
            windowClickListener.click(this,TYPE_HIS_DATA);
        });

        detailDesc.setOnClickListener(v->{
            windowClickListener.click(this,TYPE_DETAIL_DESC);
        });

        // A background drawable lets the popup react to outside touches. Making it transparent
        // keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Showing with showAtLocation does not come through here, so it leaves the screen
        // undimmed.
        backgroundAlpha(0.35f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     *
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha of the window attributes fades the whole Activity window, not just the view
        // behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, whether from an item handler or an outside tap, so the
        // screen returns to full opacity.
        backgroundAlpha(1f);
    }

    public interface IWindowClickListener{
        void click(PopupWindow window,int type);
    }
}
