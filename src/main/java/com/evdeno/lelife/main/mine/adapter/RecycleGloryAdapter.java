/*
 * Binds a caller-owned list of badge records to icon cells, fading records whose updateTime is not
 * above zero. Taps are reported by adapter position to an optional listener. ICONS is public and
 * static, and MyGloryActivity uses it to look up badge icons by type.
 */
package com.evdeno.lelife.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.RecycleItemGloryBinding;

import java.util.List;

/**
 * Badge icons of the Mine tab; a badge not yet granted (updateTime 0) is shown faded.
 */
public class RecycleGloryAdapter extends RecyclerView.Adapter<RecycleGloryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied; the owner changes it and then calls the adapter's notify
     * methods.
     */
    private final List<GloryDataEntity> list;
    private OnItemClickListener onItemClickListener;

    public RecycleGloryAdapter(Context context, List<GloryDataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Icon of each badge type, type 1 first. */
    public static final int[] ICONS = {R.mipmap.icon_glory_pd_1, R.mipmap.icon_glory_pd_2, R.mipmap.icon_glory_pd_3,
            R.mipmap.icon_glory_pd_4, R.mipmap.icon_glory_pd_5, R.mipmap.icon_glory_pd_6, R.mipmap.icon_glory_pd_7,
            R.mipmap.icon_glory_pd_8, R.mipmap.icon_glory_pd_9, R.mipmap.icon_glory_pd_10, R.mipmap.icon_glory_pd_11};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RecycleItemGloryBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GloryDataEntity entity = list.get(position);
        // Types run from 1 to 11 to index the eleven icons, e.g. type 5 shows ICONS[4].
        holder.binding.ivIcon.setImageResource(ICONS[entity.type - 1]);
        holder.binding.ivIcon.setAlpha(entity.updateTime > 0 ? 1f : 0.3f);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at tap time instead of the bound one, so the reported
                // position stays right after items move without a rebind.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RecycleItemGloryBinding binding;

        ViewHolder(RecycleItemGloryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
