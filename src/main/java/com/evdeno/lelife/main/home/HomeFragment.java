/*
 * Reads today's step rows, the latest health snapshot and this month's temperature readings from
 * database services, and writes them into the home cards. refreshData runs on every onResume and
 * after watch notices. Each of its three queries answers through a listener and passes its view
 * updates to runOnUi, which drops them once the fragment has lost its activity or its view.
 * onObserverCode folds bursts of notices into a single refresh 500 ms after the last one.
 */
package com.evdeno.lelife.main.home;

import android.view.View;
import android.widget.TextView;

import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.home.HomeDataServiceImpl;
import com.evdeno.component.db.statistics.home.HomeDataBean;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.component.db.step.StepServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseFragment;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.HomeCardItemTempBinding;
import com.evdeno.lelife.db.temp.TempDataEntity;
import com.evdeno.lelife.db.temp.TempServiceImpl;
import com.evdeno.lelife.main.sport.core.SportUtils;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.FormatUtils;
import com.evdeno.lelife.utils.UnitUtils;

import java.util.Date;

/**
 * 首页: today's steps, distance and calories, and the latest sleep, heart rate, blood pressure,
 * blood oxygen and temperature records of the bound watch, read from the database. The temperature
 * card opens its detail screen.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Card views are looked up once in initView; they are valid only while the fragment's view
     * exists, and runOnUi checks that before using them.
     */
    private TextView tvStep, tvDistance, tvDistanceUnit, tvCalorie;
    private TextView tvSleep, tvHr, tvBp, tvBo, tvLastTemp;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        View view = getView();
        tvStep = view.findViewById(R.id.tvStep);
        tvDistance = view.findViewById(R.id.tvDistance);
        tvDistanceUnit = view.findViewById(R.id.tvDistanceUnit);
        tvCalorie = view.findViewById(R.id.tvCalorie);
        tvSleep = view.findViewById(R.id.tvSleep);
        tvHr = view.findViewById(R.id.tvHr);
        tvBp = view.findViewById(R.id.tvBp);
        tvBo = view.findViewById(R.id.tvBo);
        // The temperature card is an included layout, so its value view comes through that
        // layout's binding.
        tvLastTemp = HomeCardItemTempBinding.bind(view.findViewById(R.id.includeTempCard)).tvLastTempValue;
        view.findViewById(R.id.llTemp).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Reloads every card from the database. MainActivity calls it when the Home tab is shown again.
     */
    public void refreshData() {
        // Before initView or after the view is gone, the card fields cannot be used, so no query
        // starts.
        if (getView() == null) {
            return;
        }
        refreshStep();
        refreshHealth();
        refreshTemp();
    }

    private void refreshStep() {
        // Today's date in the local time zone, formatted as the key that the step rows are stored
        // under.
        String today = FormatUtils.getyyyy_MM_DD().format(new Date());
        StepServiceImpl.getInstance().queryByDate(today, new BaseDataListener<StepDataEntity>() {
            @Override
            public void onDataResult(StepDataEntity... entities) {
                // Several rows for the same day are summed, so rows of 1200 and 800 steps show
                // 2000. No rows gives 0 for all three values.
                int step = 0;
                int distance = 0;
                int calorie = 0;
                if (entities != null) {
                    for (StepDataEntity entity : entities) {
                        step += entity.step;
                        distance += entity.distance;
                        calorie += entity.calorie;
                    }
                }
                // Final copies are needed because the lambda can only capture effectively final
                // locals.
                final int s = step, d = distance, c = calorie;
                runOnUi(() -> {
                    tvStep.setText(String.valueOf(s));
                    // The value and its unit label use the same isCN flag, so the number and the
                    // unit always agree.
                    tvDistance.setText(SportUtils.getDistance(d, SportUtils.isCN()));
                    SportUtils.showDistanceUnit(tvDistanceUnit, SportUtils.isCN());
                    tvCalorie.setText(String.valueOf(c));
                });
            }
        });
    }

    private void refreshHealth() {
        HomeDataServiceImpl.getInstance().queryLastData(new BaseDataListener<HomeDataBean>() {
            @Override
            public void onDataResult(HomeDataBean... beans) {
                // With no snapshot the cards are left untouched and keep their earlier text; the
                // no-value text is not set here.
                if (beans == null || beans.length == 0) {
                    return;
                }
                // Only the first bean is read, even when the listener passes more.
                final HomeDataBean bean = beans[0];
                runOnUi(() -> {
                    String none = getString(R.string.home_no_value);
                    // Zero or a missing record means no sleep. Minutes split into hours and
                    // minutes, so 452 shows as 7 hours and 32 minutes.
                    if (bean.lastSleepData != null && bean.lastSleepData.sumSleep > 0) {
                        int minutes = bean.lastSleepData.sumSleep;
                        tvSleep.setText(minutes / 60 + getString(R.string.unit_sleep_hour)
                                + minutes % 60 + getString(R.string.unit_sleep_minute));
                    } else {
                        tvSleep.setText(none);
                    }
                    if (bean.lastHRData != null && bean.lastHRData.value > 0) {
                        tvHr.setText(bean.lastHRData.value + " " + getString(R.string.unit_bpm));
                    } else {
                        tvHr.setText(none);
                    }
                    // Only the high value decides whether blood pressure is shown; the low value
                    // is printed as stored.
                    if (bean.lastBPData != null && bean.lastBPData.valueH > 0) {
                        tvBp.setText(bean.lastBPData.valueH + "/" + bean.lastBPData.valueL + " " + getString(R.string.unit_mmhg));
                    } else {
                        tvBp.setText(none);
                    }
                    if (bean.lastBOData != null && bean.lastBOData.value > 0) {
                        tvBo.setText(bean.lastBOData.value + "%");
                    } else {
                        tvBo.setText(none);
                    }
                });
            }
        });
    }

    /**
     * The latest temperature reading of this month.
     */
    private void refreshTemp() {
        String month = FormatUtils.getyyyy_MM().format(new Date());
        TempServiceImpl.getInstance().queryByMonth(month, new BaseDataListener<TempDataEntity>() {
            @Override
            public void onDataResult(TempDataEntity... temps) {
                TempDataEntity last = null;
                if (temps != null) {
                    for (TempDataEntity temp : temps) {
                        // Readings with headTemp of 0 or below are skipped. Among the rest, the
                        // largest time wins, and a tie keeps the first one seen.
                        if (temp.headTemp > 0 && (last == null || temp.time > last.time)) {
                            last = temp;
                        }
                    }
                }
                final TempDataEntity lastTemp = last;
                runOnUi(() -> {
                    if (lastTemp != null) {
                        boolean isCN = SportUtils.isCN();
                        // UnitUtils formats the reading to one decimal, and the unit string
                        // follows the same isCN flag.
                        tvLastTemp.setText(UnitUtils.getTemp_1Bit(lastTemp.headTemp, isCN)
                                + getString(isCN ? R.string.tempC : R.string.tempF));
                    } else {
                        // No valid reading this month, so the card shows the no-value text.
                        tvLastTemp.setText(R.string.home_no_value);
                    }
                });
            }
        });
    }

    /**
     * Database answers come on a worker thread; they are dropped once the view is gone.
     */
    private void runOnUi(Runnable runnable) {
        // Without an activity the update is dropped at once.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The view is checked again on the UI thread, because it can be destroyed between
            // posting and running.
            if (getView() != null) {
                runnable.run();
            }
        });
    }

    /**
     * A single shared instance lets removeCallbacks find and cancel a refresh that is still
     * pending.
     */
    private final Runnable refresher = this::refreshData;

    /**
     * The watch's notices: a reading just measured, or the end of a sync. They come as the records
     * are queued for writing, so the cards read them half a second later, as the health screens do.
     */
    @Override
    protected void onObserverCode(ObjType objType, Object object) {
        View view = getView();
        if (view == null) {
            return;
        }
        switch (objType) {
            case REFRESH_STEP:
            case REFRESH_HR:
            case REFRESH_BP:
            case REFRESH_BO:
            case REFRESH_TEM:
            case SYNC_DATA_FINISH:
                // Removing first keeps at most one refresh pending: five notices within half a
                // second still give one reload, 500 ms after the last notice.
                view.removeCallbacks(refresher);
                view.postDelayed(refresher, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so the detail screen opens only once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.llTemp) {
            HealthTempActivity.start(mContext);
        }
    }
}
