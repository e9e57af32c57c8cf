/*
 * Lists the stored sport records, newest first. onResume calls refreshData, which queries every
 * record and sorts a copy by time, descending, in the callback. On the UI thread it then swaps the
 * records into sportList, which the adapter holds by reference, and toggles the empty notice. Each
 * row shows distance in km or miles according to the preference, duration as HH:mm:ss and calories
 * with two decimals, and a tap opens SportDetailActivity with the record as an extra.
 */
package com.evdeno.lelife.main.sport;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.SportServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseFragment;
import com.evdeno.lelife.main.sport.core.SportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 运动: the stored sport records, newest first, each with its date, distance, duration and
 * calories; a tap on one opens its detail.
 */
public class SportFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference; it is only replaced on the UI thread before the
     * adapter is notified.
     */
    private final List<SportDataEntity> sportList = new ArrayList<>();
    private SportRecordAdapter adapter;
    private TextView tvNoSport;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void initView() {
        View view = getView();
        RecyclerView rvSport = view.findViewById(R.id.rvSport);
        tvNoSport = view.findViewById(R.id.tvNoSport);
        adapter = new SportRecordAdapter(sportList);
        rvSport.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSport.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    public void refreshData() {
        SportServiceImpl.getInstance().queryAll(new BaseDataListener<SportDataEntity>() {
            @Override
            public void onDataResult(SportDataEntity... entities) {
                // A null result becomes an empty list, which then shows the no-records notice.
                final List<SportDataEntity> list = new ArrayList<>();
                if (entities != null) {
                    list.addAll(Arrays.asList(entities));
                }
                // Sorts by time, descending, e.g. times 100, 300, 200 come out as 300, 200, 100;
                // Long.compare avoids the overflow that subtraction could cause.
                Collections.sort(list, (o1, o2) -> Long.compare(o2.time, o1.time));
                // The fragment may have left its activity by the time the query answers, and then
                // the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Without a view, the adapter and tvNoSport belong to a layout that is gone,
                    // so nothing is updated.
                    if (getView() == null) {
                        return;
                    }
                    sportList.clear();
                    sportList.addAll(list);
                    notifyDataSetChanged(adapter);
                    tvNoSport.setVisibility(sportList.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    static class SportRecordAdapter extends RecyclerView.Adapter<SportRecordAdapter.ViewHolder> {
        private final List<SportDataEntity> list;

        SportRecordAdapter(List<SportDataEntity> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SportDataEntity entity = list.get(position);
            // Read on each bind, so a unit change shows on rows bound afterwards.
            boolean isCN = SportUtils.isCN();
            holder.tvDate.setText(entity.date);
            holder.tvDistance.setText(SportUtils.getDistance(entity.distance, isCN));
            SportUtils.showDistanceUnit(holder.tvDistanceUnit, isCN);
            holder.tvDuration.setText(SportUtils.getSportDuration(entity.duration));
            // Locale.US keeps a dot as the decimal mark, e.g. 12.5 shows as 12.50 followed by the
            // kcal unit.
            holder.tvCalorie.setText(String.format(Locale.US, "%.2f", entity.calorie)
                    + holder.itemView.getContext().getString(R.string.unit_kcal));
            // a record opens its detail
            holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), SportDetailActivity.class).putExtra("sportDataEntity", entity)));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDate, tvDistance, tvDistanceUnit, tvDuration, tvCalorie;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvDistance = itemView.findViewById(R.id.tvDistance);
                tvDistanceUnit = itemView.findViewById(R.id.tvDistanceUnit);
                tvDuration = itemView.findViewById(R.id.tvDuration);
                tvCalorie = itemView.findViewById(R.id.tvCalorie);
            }
        }
    }
}
