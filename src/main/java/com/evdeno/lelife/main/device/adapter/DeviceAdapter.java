/*
 * ListView adapter listing scanned Bluetooth devices, with a name and a MAC address on each row.
 * It keeps the caller's list by reference and reads it on each getView, so changes to the list
 * appear once the adapter is notified.
 */
package com.evdeno.lelife.main.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeno.lelife.R;

import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * 搜索到的设备列表: 每行显示设备名称和 MAC 地址.
 */
public class DeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List<BleDevice> dataList;

    public DeviceAdapter(Context context, List<BleDevice> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Both text fields are always
        // set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        }
        BleDevice item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvDeviceName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tvDeviceMac)).setText(item.getMac());
        return convertView;
    }
}
