/*
 * Shows the contacts already synced to the watch in a RecyclerView, one row per item with its
 * name, number and a delete button. The adapter keeps the caller's list by reference and reads it
 * on every bind and click, so it shows whatever the list holds when it is next notified. A delete
 * tap turns the row's current item into a fresh ContactBean and passes it with the row's adapter
 * position to onDelete, which is empty here and is meant to be overridden.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.home.model.ContactInfoBean;

import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;

/**
 * 已同步到手表的联系人列表: 每行显示姓名, 号码和删除按钮. 删除交给 {@link #onDelete} 处理.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private final Context context;
    private final List<ContactInfoBean> dataList;

    public ContactsAdapter(Context context, List<ContactInfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 点击删除时调用.
     *
     * @param position    行位置, 即在列表中的下标
     * @param contactBean 该行联系人
     */
    protected void onDelete(int position, ContactBean contactBean) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactInfoBean bean = dataList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvNumber.setText(bean.getNumber());
        holder.btnDelete.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind, because rows can
            // move after binding. NO_POSITION means the row is no longer in the adapter, so the
            // tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            ContactInfoBean item = dataList.get(pos);
            // This is a new ContactBean built from the name and number, not the list element
            // itself.
            onDelete(pos, new ContactBean(item.getName(), item.getNumber()));
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNumber;
        final View btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvContactName);
            tvNumber = itemView.findViewById(R.id.tvContactNumber);
            btnDelete = itemView.findViewById(R.id.tvContactDelete);
        }
    }
}
