package com.evdeno.tjdmainS2.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.contactsutil.PhoneDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts push list: a section letter above the first contact of each letter, the name, the
 * number and a tick. The ticks are kept by row position in {@link #getIsSelected()}; a row without
 * one shows the contact's own mark (select all).
 */
public abstract class Vw_ContactsAdapter extends BaseAdapter {
    private static final Map<Integer, Boolean> isSelected = new HashMap<>();
    private final Context context;
    private List<PhoneDto> list;

    public Vw_ContactsAdapter(Context context, List<PhoneDto> list) {
        this.context = context;
        this.list = list;
        isSelected.clear();
    }

    /** Called when the ticked contacts change. */
    public abstract void onSelectChange();

    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /** Shows another list (a search result) with no ticks kept. */
    public void UpdateListView(List<PhoneDto> list) {
        this.list = list;
        isSelected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_contacts_item, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.contacts_catalog);
            holder.tvName = convertView.findViewById(R.id.contacts_name);
            holder.tvPhone = convertView.findViewById(R.id.contacts_phone);
            holder.tvCb = convertView.findViewById(R.id.contacts_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhoneDto phoneDto = list.get(position);
        String letter = phoneDto.getSortLetters();
        boolean first = position == 0 || letter == null || !letter.equals(list.get(position - 1).getSortLetters());
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(letter);
        holder.tvName.setText(phoneDto.getName());
        holder.tvPhone.setText(phoneDto.getTelPhone());
        Boolean checked = isSelected.get(position);
        holder.tvCb.setChecked(checked != null ? checked : phoneDto.isIscheck());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvLetter;
        public TextView tvName;
        public TextView tvPhone;
        public CheckBox tvCb;
    }
}
