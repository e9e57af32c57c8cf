package com.evdeno.comm.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drop-down menu of text items, each with an icon on its left. The adapter's items are the
 * texts, so a click listener reads the chosen text with getItem(position).
 */
public class PopMenu {

    private final Context mContext;
    private final List<String> mItems = new ArrayList<>();
    private final List<Integer> mIcons = new ArrayList<>();
    private final PopupWindow mWindow;
    private final ListView mList;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView != null ? (TextView) convertView : new TextView(mContext);
            int pad = dp(10);
            tv.setPadding(pad, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setCompoundDrawablePadding(pad);
            tv.setText(mItems.get(position));
            int icon = position < mIcons.size() ? mIcons.get(position) : 0;
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            return tv;
        }
    };

    public PopMenu(Context context) {
        mContext = context;
        mList = new ListView(context);
        mList.setAdapter(mAdapter);
        mList.setBackgroundColor(Color.WHITE);
        mWindow = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addItems(String[] items) {
        mItems.addAll(Arrays.asList(items));
        mAdapter.notifyDataSetChanged();
    }

    /** Drawable ids, in the order of the items. */
    public void addIcons(Integer[] icons) {
        mIcons.addAll(Arrays.asList(icons));
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
