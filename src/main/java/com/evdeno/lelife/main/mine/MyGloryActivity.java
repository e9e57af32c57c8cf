/*
 * Shows the badge collection: the worn badge in the header, and a three-column grid of either the
 * earned or the unearned badges. onResume reloads the header from preferences and queries every
 * badge record. On the UI thread it then refills all and reruns selectTab with the last chosen
 * tab, which filters into shown and refreshes the grid. A badge counts as earned when its
 * updateTime is above zero, and tapping a cell opens that type's detail page.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityMyGloryBinding;
import com.evdeno.lelife.databinding.RecycleItemBadgeBinding;
import com.evdeno.lelife.main.mine.adapter.RecycleGloryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All badges: the worn one on top ("TJD_GLORY_PD_TYPE"), then the earned (tab 1) or not yet earned
 * (tab 2) ones; a badge opens its detail page.
 */
public class MyGloryActivity extends BaseActivity {

    /**
     * Name string of each badge type, type 1 first. It is indexed by type - 1 in step with
     * RecycleGloryAdapter.ICONS, so both arrays must keep the same order and length.
     */
    private static final int[] NAMES = {R.string.strid_glory_desp_1, R.string.strid_glory_desp_2,
            R.string.strid_glory_desp_3, R.string.strid_glory_desp_4, R.string.strid_glory_desp_5,
            R.string.strid_glory_desp_6, R.string.strid_glory_desp_7, R.string.strid_glory_desp_8,
            R.string.strid_glory_desp_9, R.string.strid_glory_desp_10, R.string.strid_glory_desp_11};

    private ActivityMyGloryBinding binding;
    private final List<GloryDataEntity> all = new ArrayList<>();
    /**
     * Subset of all for the current tab. The grid adapter reads it directly, and it is only
     * changed in selectTab on the UI thread.
     */
    private final List<GloryDataEntity> shown = new ArrayList<>();
    /**
     * Remembered so that a reload in onResume keeps the tab last picked; it starts on the earned
     * tab.
     */
    private boolean earnedTab = true;

    @Override
    protected View loadLayoutView() {
        binding = ActivityMyGloryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.tvTitle.setText(R.string.my_glory);
        binding.tvTab1.setText(R.string.glory_got);
        binding.tvTab2.setText(R.string.glory_not_got);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rlTab1.setOnClickListener(v -> selectTab(true));
        binding.rlTab2.setOnClickListener(v -> selectTab(false));
        binding.recyclerBadge.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerBadge.setAdapter(new BadgeAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored type above zero names the worn badge, e.g. 3 shows ICONS[2]; 0 means none is
        // worn.
        int pdType = Preferences.getInt("TJD_GLORY_PD_TYPE", 0);
        if (pdType > 0) {
            binding.ivGlory.setImageResource(RecycleGloryAdapter.ICONS[pdType - 1]);
            binding.tvStatus.setText(R.string.glory_wearing);
        } else {
            binding.ivGlory.setImageDrawable(null);
            binding.tvStatus.setText(R.string.glory_wearing_none);
        }
        GloryServiceImpl.getInstance().queryAll(new BaseDataListener<GloryDataEntity>() {
            @Override
            public void onDataResult(GloryDataEntity... dataEntities) {
                // The result is handled on the UI thread because it changes the lists the adapter
                // reads and touches views.
                runOnUiThread(() -> {
                    all.clear();
                    for (GloryDataEntity entity : dataEntities) {
                        all.add(entity);
                    }
                    selectTab(earnedTab);
                });
            }
        });
    }

    private void selectTab(boolean earned) {
        earnedTab = earned;
        binding.vTab1.setVisibility(earned ? View.VISIBLE : View.INVISIBLE);
        binding.vTab2.setVisibility(earned ? View.INVISIBLE : View.VISIBLE);
        shown.clear();
        // The count covers every badge whichever tab is shown, e.g. four records with updateTime
        // above zero show 4 on both tabs.
        int earnedCount = 0;
        for (GloryDataEntity entity : all) {
            if (entity.updateTime > 0) earnedCount++;
            // Keeps a record when its earned state matches the tab: updateTime above 0 for the
            // earned tab, 0 or less for the other.
            if ((entity.updateTime > 0) == earned) shown.add(entity);
        }
        binding.tvNum.setText(String.valueOf(earnedCount));
        binding.recyclerBadge.getAdapter().notifyDataSetChanged();
    }

    private class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(RecycleItemBadgeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GloryDataEntity entity = shown.get(position);
            holder.item.ivIcon.setImageResource(RecycleGloryAdapter.ICONS[entity.type - 1]);
            // Unearned badges are drawn at 30% opacity, so on the earned tab every icon is opaque.
            holder.item.ivIcon.setAlpha(entity.updateTime > 0 ? 1f : 0.3f);
            holder.item.tvName.setText(NAMES[entity.type - 1]);
            holder.itemView.setOnClickListener(v -> GloryDetailActivity.start(mContext, entity.type));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final RecycleItemBadgeBinding item;

            Holder(RecycleItemBadgeBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyGloryActivity.class));
    }
}
