/*
 * ListView adapter that shows one notification switch per app, with the app's name and an on/off
 * icon. The adapter only displays the rows. Taps and changes to value are handled outside it, then
 * the list is refreshed.
 */
package com.evdeno.lelife.main.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.device.model.MsgNotifyModel;

import java.util.List;

/**
 * 消息通知开关列表: 每行显示应用名称和开关状态(值 1 为开).
 */
public class MsgNotifyAdapter extends BaseAdapter {

    private final Context context;
    private final List<MsgNotifyModel> dataList;

    public MsgNotifyAdapter(Context context, List<MsgNotifyModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MsgNotifyModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. The name and the icon are set on every call, so no earlier
        // row's state remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_notify, parent, false);
        }
        MsgNotifyModel item = getItem(position);
        TextView tvName = convertView.findViewById(R.id.tvNotifyName);
        ImageView ivSwitch = convertView.findViewById(R.id.ivNotifySwitch);
        tvName.setText(item.name);
        // Only a value of exactly 1 shows "on". 0, 2 or any other value shows "off".
        ivSwitch.setImageResource(item.value == 1 ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        return convertView;
    }
}
