/*
 * Binds the sleep page's layout to typed fields. inflate builds the layout and hands its root to
 * bind. bind finds each required view by id in a fixed order and builds a nested
 * IncludeSleepCardBinding for each of the three included cards. It fails with the name of the
 * first id it can't find. The constructor sets the fields once, and they are final.
 */
package com.evdeno.feature.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.componentui.chart.IndicatorBarChart;
import com.evdeno.componentui.chart.SleepChart;
import com.evdeno.feature.health.R;

/**
 * View binding for fragment_sleep (the sleep page): the date, the selected duration, the stage
 * description, the day chart and the period bars, the no-data view, the colour legend and the
 * deep, light and awake cards.
 */
public final class FragmentSleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout tvSelectLayout;

  @NonNull
  public final TextView tvSelectHour;

  @NonNull
  public final TextView tvSelectMin;

  @NonNull
  public final TextView sleepDesc;

  @NonNull
  public final SleepChart mSleepBarDayChart;

  @NonNull
  public final IndicatorBarChart mSleepBarNormalChart;

  @NonNull
  public final TextView noData;

  @NonNull
  public final LinearLayout sleepColorLayout;

  /**
   * Each card is its own binding over the included layout, so its title and value views are
   * reached through that binding, not through this class.
   */
  @NonNull
  public final IncludeSleepCardBinding cardBgRange;

  @NonNull
  public final IncludeSleepCardBinding cardBgAvg;

  @NonNull
  public final IncludeSleepCardBinding cardBgWake;

  /**
   * Called only from bind, after every view was found, so no field is ever null.
   */
  private FragmentSleepBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull LinearLayout tvSelectLayout, @NonNull TextView tvSelectHour,
      @NonNull TextView tvSelectMin, @NonNull TextView sleepDesc,
      @NonNull SleepChart mSleepBarDayChart, @NonNull IndicatorBarChart mSleepBarNormalChart,
      @NonNull TextView noData, @NonNull LinearLayout sleepColorLayout,
      @NonNull IncludeSleepCardBinding cardBgRange, @NonNull IncludeSleepCardBinding cardBgAvg,
      @NonNull IncludeSleepCardBinding cardBgWake) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvSelectLayout = tvSelectLayout;
    this.tvSelectHour = tvSelectHour;
    this.tvSelectMin = tvSelectMin;
    this.sleepDesc = sleepDesc;
    this.mSleepBarDayChart = mSleepBarDayChart;
    this.mSleepBarNormalChart = mSleepBarNormalChart;
    this.noData = noData;
    this.sleepColorLayout = sleepColorLayout;
    this.cardBgRange = cardBgRange;
    this.cardBgAvg = cardBgAvg;
    this.cardBgWake = cardBgWake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated detached and added to parent only when attachToParent is true. When it
   * is false, the caller places the root itself.
   */
  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view that was not found. The ids after it are not looked up.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_select_layout;
      LinearLayout tvSelectLayout = rootView.findViewById(id);
      if (tvSelectLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_hour;
      TextView tvSelectHour = rootView.findViewById(id);
      if (tvSelectHour == null) {
        break missingId;
      }

      id = R.id.tv_select_min;
      TextView tvSelectMin = rootView.findViewById(id);
      if (tvSelectMin == null) {
        break missingId;
      }

      id = R.id.sleep_desc;
      TextView sleepDesc = rootView.findViewById(id);
      if (sleepDesc == null) {
        break missingId;
      }

      id = R.id.mSleepBarDayChart;
      SleepChart mSleepBarDayChart = rootView.findViewById(id);
      if (mSleepBarDayChart == null) {
        break missingId;
      }

      id = R.id.mSleepBarNormalChart;
      IndicatorBarChart mSleepBarNormalChart = rootView.findViewById(id);
      if (mSleepBarNormalChart == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.sleep_color_layout;
      LinearLayout sleepColorLayout = rootView.findViewById(id);
      if (sleepColorLayout == null) {
        break missingId;
      }

      // The cards are found as plain Views. IncludeSleepCardBinding.bind then looks up their own
      // children and throws if one of them is missing.
      id = R.id.card_bg_range;
      View cardBgRange = rootView.findViewById(id);
      if (cardBgRange == null) {
        break missingId;
      }

      id = R.id.card_bg_avg;
      View cardBgAvg = rootView.findViewById(id);
      if (cardBgAvg == null) {
        break missingId;
      }

      id = R.id.card_bg_wake;
      View cardBgWake = rootView.findViewById(id);
      if (cardBgWake == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new FragmentSleepBinding((LinearLayout) rootView, tvDate, tvSelectLayout,
          tvSelectHour, tvSelectMin, sleepDesc, mSleepBarDayChart, mSleepBarNormalChart, noData,
          sleepColorLayout, IncludeSleepCardBinding.bind(cardBgRange),
          IncludeSleepCardBinding.bind(cardBgAvg), IncludeSleepCardBinding.bind(cardBgWake));
    }
    // getResourceName gives the full name of the missing id (package, type and entry), so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
