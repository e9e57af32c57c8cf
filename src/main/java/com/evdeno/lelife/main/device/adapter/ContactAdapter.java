/*
 * ListView adapter for picking phone contacts with multiple selection. The selection is kept in
 * its own list, separate from the rows, so it survives view recycling. Membership is checked with
 * List.contains and remove, which compare through ContactBean's equals. Tapping a row toggles it,
 * redraws the list and notifies the listener. getSelectList returns the selection in list order,
 * not in the order of the taps.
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

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;

/**
 * 手机联系人选择列表: 点击一行切换其选中状态. 选中列表按联系人在列表中的顺序返回.
 */
public class ContactAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactBean> dataList;
    /**
     * Holds the same objects as dataList; it only says which of them are chosen.
     */
    private final List<ContactBean> selected = new ArrayList<>();
    private OnSelectChangedListener onSelectChangedListener;

    public ContactAdapter(Context context, List<ContactBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    /**
     * 已选联系人, 按列表顺序.
     */
    public List<ContactBean> getSelectList() {
        List<ContactBean> list = new ArrayList<>();
        // Walking dataList instead of selected gives list order. For example, tapping row 3 and
        // then row 1 returns row 1 first. Each contains call is a linear scan, so the cost grows
        // with rows times selections.
        for (ContactBean bean : dataList) {
            if (selected.contains(bean)) list.add(bean);
        }
        return list;
    }

    public void selectAll() {
        selected.clear();
        // Selects every row. Neither selectAll nor unSelectAll calls onSelectChangedListener, so a
        // caller showing a count must update it itself.
        selected.addAll(dataList);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ContactBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when recycled. Every visible field and the icon are set again below, so
        // nothing stale shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_push_contact, parent, false);
        }
        ContactBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvContactName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tvContactNumber)).setText(bean.getNumber());
        ImageView ivSelect = convertView.findViewById(R.id.ivContactSelect);
        ivSelect.setImageResource(selected.contains(bean) ? R.mipmap.ico_login_select : R.mipmap.ico_login_unselect);
        // The listener is reattached on each bind so it captures this row's contact.
        convertView.setOnClickListener(v -> {
            if (selected.contains(bean)) {
                selected.remove(bean);
            } else {
                selected.add(bean);
            }
            // The whole list is redrawn so the tapped row's icon shows its new state.
            notifyDataSetChanged();
            if (onSelectChangedListener != null) onSelectChangedListener.onSelectedChanged();
        });
        return convertView;
    }

    public interface OnSelectChangedListener {
        void onSelectedChanged();
    }
}
