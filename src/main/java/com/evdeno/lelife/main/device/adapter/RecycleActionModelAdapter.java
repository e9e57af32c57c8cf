/*
 * RecyclerView adapter for the device page's action list. Each item shows an icon, a name and a
 * description that is hidden when empty. A tap sends the item's current adapter position to
 * OnItemClickListener, and the caller maps that back to its own list.
 */
package com.evdeno.lelife.main.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.device.model.ActionModel;

import java.util.List;

/**
 * 设备页功能列表: 每项显示图标, 名称和可选的说明, 点击时回调其位置.
 */
public class RecycleActionModelAdapter extends RecyclerView.Adapter<RecycleActionModelAdapter.ViewHolder> {

    private final Context context;
    private final List<ActionModel> dataList;
    /**
     * Checked at tap time, so it can be set after the adapter is attached.
     */
    private OnItemClickListener onItemClickListener;

    public RecycleActionModelAdapter(Context context, List<ActionModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActionModel item = dataList.get(position);
        holder.ivIcon.setImageResource(item.iconResId);
        holder.tvName.setText(item.name);
        // Visibility is set on both branches because holders are recycled. A holder that last
        // showed an item with no description must be made visible again. A null or empty
        // description uses GONE, so it takes no space.
        if (TextUtils.isEmpty(item.desc)) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(item.desc);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when tapped, since the item may have moved since it was bound.
            int pos = holder.getAdapterPosition();
            // Taps are ignored when no listener is set or when the row has left the adapter.
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivActionIcon);
            tvName = itemView.findViewById(R.id.tvActionName);
            tvDesc = itemView.findViewById(R.id.tvActionDesc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
