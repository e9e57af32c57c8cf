/*
 * Turns the type extra into a WristbandMeasureEnum, sends one start-measure packet to the watch
 * through BtManager when it is connected, then waits in onUpdate for BleObservable messages. A
 * start failure only changes the tip text. A MEASURE_RESULT of the same kind fills in the value
 * and clears the tip, while results of any other kind are ignored.
 */
package com.evdeno.lelife.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.NewIncludeTitleBarBinding;

import java.util.Observable;

import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * 测量: asks the watch to start one measurement (type 1 heart rate, 2 blood pressure, 3 blood
 * oxygen) and shows its result. BleObservable stores the result and tells the open screens.
 */
public class MeasureActivity extends TitleActivity {
    public static final String MEASURE_TYPE = "MEASURE_TYPE";

    private WristbandMeasureEnum measureEnum;
    private TextView tvValue;
    private TextView tvTip;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeasureActivity.class);
        intent.putExtra(MEASURE_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Any type other than 2 or 3, including 1 and unknown numbers, gives heart rate.
     */
    static WristbandMeasureEnum toMeasureEnum(int type) {
        switch (type) {
            case 2:
                return WristbandMeasureEnum.BloodPressure;
            case 3:
                return WristbandMeasureEnum.BloodOxygen;
            default:
                return WristbandMeasureEnum.HeartRate;
        }
    }

    @Override
    protected View loadLayoutView() {
        return getLayoutInflater().inflate(R.layout.activity_measure, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        NewIncludeTitleBarBinding titleBinding = NewIncludeTitleBarBinding.bind(findViewById(R.id.include_titleBar));
        initTitle(titleBinding.titleBar);
        titleBinding.titleBar.setTitle(R.string.measure_title);
        tvValue = findViewById(R.id.tvValue);
        tvTip = findViewById(R.id.tvTip);

        // A missing extra defaults to 1, which is heart rate.
        measureEnum = toMeasureEnum(getIntent().getIntExtra(MEASURE_TYPE, 1));
        // When the watch is not connected, nothing is sent and the tip says so.
        if (isBtConnected(false)) {
            BtManager.getInstance().write(WristbandDataPackerUtils.startMeasure(new WristbandMeasureType(measureEnum)));
        } else {
            tvTip.setText(R.string.unconnected_tip);
        }
    }

    @Override
    protected void onUpdate(Observable o, Object arg) {
        // Updates from other observables are ignored; for BleObservable, arg is expected to be an
        // IMessage.
        if (!(o instanceof BleObservable)) {
            return;
        }
        IMessage message = (IMessage) arg;
        switch (message.type) {
            case START_MEASURE_FAILD:
                tvTip.setText(R.string.device_start_faild_tip);
                break;
            case MEASURE_RESULT:
                WristbandMeasureResult result = (WristbandMeasureResult) message.obj;
                // A result of another kind, such as blood oxygen while heart rate is being
                // measured, is skipped so that this screen shows only its own measurement.
                if (result.getMeasureType() != measureEnum) {
                    return;
                }
                if (measureEnum == WristbandMeasureEnum.BloodPressure) {
                    // Blood pressure shows high/low, for example 120/80; blood oxygen gets a
                    // percent sign; heart rate shows the bare number.
                    tvValue.setText(result.getBloodPressureH() + "/" + result.getBloodPressureL());
                } else if (measureEnum == WristbandMeasureEnum.BloodOxygen) {
                    tvValue.setText(result.getBloodOxygen() + "%");
                } else {
                    tvValue.setText(String.valueOf(result.getHeartRate()));
                }
                // Clearing the tip keeps an earlier failure text from staying beside a valid
                // value.
                tvTip.setText("");
                break;
            default:
                break;
        }
    }
}
