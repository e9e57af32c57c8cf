/*
 * Keeps found watches in two parallel lists, the devices and their info texts, which always share
 * indexes: addDevice and clear change both together, and getView reads the same position from
 * each.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

import java.util.ArrayList;
import java.util.List;

/** The watches a search found: name and address, one row each (a watch once). */
public class ListViewAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<String> infos = new ArrayList<>();

    public ListViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addDevice(BluetoothDevice device, String info) {
        // A device is matched by address, and a repeat is ignored, so its first info text stays.
        for (BluetoothDevice d : devices) if (d.getAddress().equals(device.getAddress())) return;
        devices.add(device);
        // Neither this method nor clear tells the list view, so the caller must call
        // notifyDataSetChanged.
        infos.add(info);
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }

    public String getDeviceInfo(int position) {
        return infos.get(position);
    }

    public void clear() {
        devices.clear();
        infos.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the lists are cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two texts are reset.
        View v = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_search_dev, parent, false);
        ((TextView) v.findViewById(R.id.tv_search_dev_name)).setText(infos.get(position));
        ((TextView) v.findViewById(R.id.tv_search_dev_mac)).setText(devices.get(position).getAddress());
        return v;
    }
}
