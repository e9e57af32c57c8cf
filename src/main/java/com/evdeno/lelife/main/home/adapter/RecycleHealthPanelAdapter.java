/*
 * Binds each HealthPanel to one item view: icon resource, label, value and unit text. It keeps the
 * caller's list itself rather than a copy, so the item count and content follow every change the
 * caller makes.
 */
package com.evdeno.lelife.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.databinding.RecycleItemHealthPanelBinding;
import com.evdeno.lelife.main.home.model.HealthPanel;

import java.util.List;

/**
 * Statistics panels (average, max, min...) of a health detail screen. The list is shared with the
 * screen, which changes it and calls notifyDataSetChanged.
 */
public class RecycleHealthPanelAdapter extends RecyclerView.Adapter<RecycleHealthPanelAdapter.ViewHolder> {
    private final Context context;
    private final List<HealthPanel> panels;

    public RecycleHealthPanelAdapter(Context context, List<HealthPanel> panels) {
        this.context = context;
        this.panels = panels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and without attaching, because RecyclerView adds
        // the item view itself.
        return new ViewHolder(RecycleItemHealthPanelBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthPanel panel = panels.get(position);
        // panel.icon must be a valid drawable resource id.
        holder.binding.ivIcon.setImageResource(panel.icon);
        holder.binding.tvLabel.setText(panel.label);
        holder.binding.tvNum.setText(panel.value);
        holder.binding.tvNumUnit.setText(panel.unit);
    }

    @Override
    public int getItemCount() {
        // A null list gives no items.
        return panels == null ? 0 : panels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final RecycleItemHealthPanelBinding binding;

        ViewHolder(RecycleItemHealthPanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
