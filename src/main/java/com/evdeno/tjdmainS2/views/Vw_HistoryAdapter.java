/*
 * A list adapter over a LinkedList it shares with its caller: add and clear change that same list
 * and refresh the list view. Each row is inflated once and then reused, and getView fills all
 * eight text fields every time, so a reused row never keeps another workout's text. HistoryData
 * holds the already formatted strings for one row.
 */
package com.evdeno.tjdmainS2.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

import java.util.LinkedList;

/** The sport records as the sport page lists them: one row a workout (an empty row for null). */
public class Vw_HistoryAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy, so changes made through either side show after
     * a refresh.
     */
    private final LinkedList<HistoryData> mData;
    private final Context mContext;

    public Vw_HistoryAdapter(LinkedList<HistoryData> data, Context context) {
        mData = data;
        mContext = context;
    }

    /**
     * Appends at the end and redraws at once, so adding many rows calls notifyDataSetChanged each
     * time.
     */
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
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.sports_history_item, parent, false);
        // A null entry yields a row of empty strings instead of failing, and keeps its place in
        // the list.
        HistoryData d = mData.get(position);
        ((TextView) row.findViewById(R.id.tt_start_time)).setText(d == null ? "" : d.startTime);
        ((TextView) row.findViewById(R.id.tt_type)).setText(d == null ? "" : d.typeName);
        ((TextView) row.findViewById(R.id.tt_hour_name)).setText(d == null ? "" : d.timeName);
        ((TextView) row.findViewById(R.id.tt_hour_time)).setText(d == null ? "" : d.hourTime);
        ((TextView) row.findViewById(R.id.tt_distance_name)).setText(d == null ? "" : d.distanceName);
        ((TextView) row.findViewById(R.id.tt_distance_st)).setText(d == null ? "" : d.distance);
        ((TextView) row.findViewById(R.id.tt_num_name)).setText(d == null ? "" : d.energyName);
        ((TextView) row.findViewById(R.id.tt_num)).setText(d == null ? "" : d.energy);
        return row;
    }

    /** One workout: start time, the labels of its row and its time run, distance and energy as text. */
    public static class HistoryData {
        public final String startTime;
        /**
         * Labels shown beside the values. Only startTime is public; the rest are read within the
         * adapter or through the getters below.
         */
        private final String typeName, timeName, distanceName, energyName;
        /**
         * Values are kept as display text; no number parsing happens here.
         */
        private final String hourTime, distance, energy;

        public HistoryData(String startTime, String typeName, String timeName, String distanceName, String energyName,
                           String hourTime, String distance, String energy) {
            this.startTime = startTime;
            this.typeName = typeName;
            this.timeName = timeName;
            this.distanceName = distanceName;
            this.energyName = energyName;
            this.hourTime = hourTime;
            this.distance = distance;
            this.energy = energy;
        }

        /** Time run, "HH:mm:ss". */
        public String getTradeHourTime() {
            return hourTime;
        }

        public String getTradeDistanceSt() {
            return distance;
        }

        /** Energy used. */
        public String getTradeNum() {
            return energy;
        }
    }
}
