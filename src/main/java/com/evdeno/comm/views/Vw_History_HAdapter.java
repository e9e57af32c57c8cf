package com.evdeno.comm.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Rows of the sport history: the sport, its start and end time and the distance.
 */
public class Vw_History_HAdapter extends BaseAdapter {

    private final LinkedList<HistoryData> mData;
    private final Context mContext;

    public Vw_History_HAdapter(LinkedList<HistoryData> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void add(HistoryData data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(mContext));
            row.addView(new TextView(mContext));
        }
        HistoryData d = mData.get(position);
        ((TextView) row.getChildAt(0)).setText(d.type + "  " + d.distance);
        ((TextView) row.getChildAt(1)).setText(d.startTime + " - " + d.endTime);
        return row;
    }

    /** One sport record: where, which sport, start and end time, distance (km). */
    public static class HistoryData {
        public String city;
        public String type;
        public String startTime;
        public String endTime;
        public String distance;

        public HistoryData(String city, String type, String startTime, String endTime, String distance) {
            this.city = city;
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.distance = distance;
        }
    }
}
