/*
 * Binds a list of PaceBean splits to rows that show the split's kilometre label, a progress bar
 * scaled against slowestCount, and the formatted pace. The adapter keeps the caller's list by
 * reference, so it shows whatever that list holds at bind time. refreshData stores the slowest and
 * fastest counts and redraws every row, so bar lengths and the highlight are right only after it
 * has been called with the finished list.
 */
package com.evdeno.lelife.main.sport.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.sport.core.PaceBean;
import com.evdeno.lelife.main.sport.core.SportUtils;

import java.util.List;
import java.util.Locale;

/**
 * 配速列表: one row per split with its kilometre, a bar as long as its time against the slowest
 * full kilometre, and its pace. The fastest full kilometre is highlighted.
 */
public class PaceListAdapter extends RecyclerView.Adapter<PaceListAdapter.ViewHolder> {
    private final Context context;
    private final List<PaceBean> paceBeans;
    /**
     * Stays 0 until refreshData is called; binding then clamps the bar's maximum to 1.
     */
    private int slowestCount;
    private int fastestCount;

    public PaceListAdapter(Context context, List<PaceBean> paceBeans) {
        this.context = context;
        this.paceBeans = paceBeans;
    }

    /**
     * Sets the slowest and fastest full-kilometre times (seconds) and redraws the rows.
     */
    public void refreshData(int slowestCount, int fastestCount) {
        this.slowestCount = slowestCount;
        this.fastestCount = fastestCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pace_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaceBean paceBean = paceBeans.get(position);
        // Distance is in metres. A split of 1000 or more is a whole kilometre labelled position +
        // 1, so the third row shows "3". A shorter split at position 5 that covered 430 m shows
        // "5.43".
        if (paceBean.getDistance() >= 1000) {
            holder.tvKm.setText(String.valueOf(position + 1));
        } else {
            // A last, partial split shows the kilometres it covered.
            holder.tvKm.setText(String.format(Locale.US, "%.2f", position + paceBean.getDistance() / 1000f));
        }
        holder.tvPace.setText(SportUtils.getPaceFormatString(paceBean.getTimeCount()));
        // The bar's maximum is at least 1, so a zero slowestCount never gives a zero maximum.
        // Progress is clamped to that maximum. For example, with the slowest at 360 s, a 300 s
        // split fills 300/360 of the bar, and anything slower fills the whole bar.
        holder.pbPace.setMax(Math.max(slowestCount, 1));
        holder.pbPace.setProgress(Math.min(paceBean.getTimeCount(), Math.max(slowestCount, 1)));
        // A partial split is never highlighted, even when its time equals fastestCount. Every full
        // kilometre whose time ties the fastest is highlighted.
        boolean fastest = paceBean.getDistance() >= 1000 && paceBean.getTimeCount() == fastestCount;
        holder.tvPace.setTextColor(fastest ? Color.parseColor("#FF7A45") : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return paceBeans == null ? 0 : paceBeans.size();
    }

    /**
     * Looks up the three row views once per inflated item_pace_list, so binding only sets their
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvKm;
        final TextView tvPace;
        final ProgressBar pbPace;

        ViewHolder(View itemView) {
            super(itemView);
            tvKm = itemView.findViewById(R.id.tvKm);
            tvPace = itemView.findViewById(R.id.tvPace);
            pbPace = itemView.findViewById(R.id.pbPace);
        }
    }
}
