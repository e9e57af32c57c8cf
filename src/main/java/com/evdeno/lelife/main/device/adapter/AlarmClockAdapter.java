/*
 * ListView adapter for the alarms. Each row shows the alarm time as zero-padded HH:MM and a switch
 * icon taken from switchFlag. Taps are only reported through OnClickListener with the row position
 * and an action code: 1 for the row, 2 for the switch. The adapter never changes the alarm model
 * itself, so the listener has to update the list and refresh it.
 */
package com.evdeno.lelife.main.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.ItemAlarmSetBinding;

import java.util.List;
import java.util.Locale;

/**
 * 闹钟列表: 每行显示闹钟时间和开关. 点击行回调 1(编辑), 点击开关回调 2(开关).
 */
public class AlarmClockAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlarmClockModel> dataList;
    /**
     * May be set or replaced after creation. It is read at tap time, so a listener set later still
     * receives taps.
     */
    private OnClickListener onClickListener;

    public AlarmClockAdapter(Context context, List<AlarmClockModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public AlarmClockModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemAlarmSetBinding binding;
        // The binding is stored in the view's tag, so a recycled row reuses its child views
        // instead of inflating again.
        if (convertView == null) {
            binding = ItemAlarmSetBinding.inflate(android.view.LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemAlarmSetBinding) convertView.getTag();
        }
        AlarmClockModel clock = getItem(position);
        // Locale.US keeps the digits ASCII on any device. For example, hour 7 and minute 5 give
        // "07:05".
        binding.tvName.setText(String.format(Locale.US, "%02d:%02d", clock.hour, clock.minute));
        binding.ivSwitch.setImageResource(clock.switchFlag ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        // Both listeners are set again on every call, so a recycled row reports its current
        // position and not the one it was first built for.
        convertView.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (onClickListener != null) onClickListener.onClick(position, 1);
        });
        binding.ivSwitch.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(position, 2);
        });
        return convertView;
    }

    public interface OnClickListener {
        /**
         * @param i 1 编辑, 2 开关
         */
        void onClick(int position, int i);
    }
}
