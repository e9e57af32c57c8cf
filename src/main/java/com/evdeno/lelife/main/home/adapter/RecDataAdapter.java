/*
 * A BaseAdapter where each row shows a group's label, value and unit, followed by one child line
 * for each entry of the group's children list. Row views are recycled through convertView, but the
 * child container is emptied and refilled on every getView call.
 */
package com.evdeno.lelife.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.home.model.RecData;

import java.util.List;

/**
 * 历史记录列表: one row per day group (date, range, unit) with its readings listed under it.
 */
public class RecDataAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecData> dataList;

    public RecDataAdapter(Context context, List<RecData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rec_data, parent, false);
        }
        RecData data = getItem(position);
        bindRow(view, data);
        LinearLayout llChildren = view.findViewById(R.id.llChildren);
        // Clearing first is required, because a recycled row still holds the child lines of the
        // group it showed before.
        llChildren.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // children must not be null; an empty list gives a row with no child lines.
        for (RecData child : data.children) {
            View childView = inflater.inflate(R.layout.item_rec_data_child, llChildren, false);
            bindRow(childView, child);
            llChildren.addView(childView);
        }
        return view;
    }

    /**
     * Group and child layouts use the same view ids, so one binder serves both.
     */
    private void bindRow(View view, RecData data) {
        ((TextView) view.findViewById(R.id.tvLabel)).setText(data.label);
        ((TextView) view.findViewById(R.id.tvValue)).setText(data.value);
        ((TextView) view.findViewById(R.id.tvUnit)).setText(data.unit);
    }
}
