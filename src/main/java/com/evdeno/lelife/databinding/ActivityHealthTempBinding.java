/*
 * Connects the activity_health_temp layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id and passes them all to the private
 * constructor; getRoot returns the outer LinearLayout. A binding is only created once every lookup
 * has succeeded, so each field of a returned instance is set. A layout that lacks any listed id
 * fails in bind with a NullPointerException that names that id. The title bar is an included
 * layout, so its views are reached through a nested NewIncludeTitleBarBinding.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.home.charts.GraphChartView;
import com.evdeno.lelife.widget.HealthNoDataView;
import com.evdeno.lelife.widget.LTabLayout;

public final class ActivityHealthTempBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a layout
   * whose root is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMeasure;

  @NonNull
  public final GraphChartView healthChartView;

  /**
   * Holds the nested binding made by passing the view found under include_titleBar to
   * NewIncludeTitleBarBinding.bind, not that view itself.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final LTabLayout lTabLayout;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llShots;

  @NonNull
  public final LinearLayout lldate;

  @NonNull
  public final RecyclerView recyclerPanel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumUnit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final HealthNoDataView vNodata;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private ActivityHealthTempBinding(@NonNull LinearLayout rootView, @NonNull Button btnMeasure,
      @NonNull GraphChartView healthChartView, @NonNull NewIncludeTitleBarBinding includeTitleBar,
      @NonNull LTabLayout lTabLayout, @NonNull LinearLayout llNum, @NonNull LinearLayout llShots,
      @NonNull LinearLayout lldate, @NonNull RecyclerView recyclerPanel, @NonNull TextView tvDate,
      @NonNull TextView tvNum, @NonNull TextView tvNumUnit, @NonNull TextView tvTime,
      @NonNull HealthNoDataView vNodata) {
    this.rootView = rootView;
    this.btnMeasure = btnMeasure;
    this.healthChartView = healthChartView;
    this.includeTitleBar = includeTitleBar;
    this.lTabLayout = lTabLayout;
    this.llNum = llNum;
    this.llShots = llShots;
    this.lldate = lldate;
    this.recyclerPanel = recyclerPanel;
    this.tvDate = tvDate;
    this.tvNum = tvNum;
    this.tvNumUnit = tvNumUnit;
    this.tvTime = tvTime;
    this.vNodata = vNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of this
    // layout's root, and bind would then search and cast the wrong view. A non-null parent still
    // lets the inflater give the root matching layout params.
    View root = inflater.inflate(R.layout.activity_health_temp, parent, false);
    // True requires a non-null parent. The view is added before bind runs, so it is already in the
    // parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthTempBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Views are checked in field order, and only the first one found missing is reported. For
    // example, if both tvDate and tvNum are absent, the message names tvDate.
    missingId: {
      // Each step assigns id before calling findViewById, so after a break, id holds exactly the
      // lookup that failed.
      id = R.id.btnMeasure;
      Button btnMeasure = rootView.findViewById(id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.healthChartView;
      GraphChartView healthChartView = rootView.findViewById(id);
      if (healthChartView == null) {
        break missingId;
      }

      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The nested binding is built only after the include view is confirmed present.
      NewIncludeTitleBarBinding includeTitleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.lTabLayout;
      LTabLayout lTabLayout = rootView.findViewById(id);
      if (lTabLayout == null) {
        break missingId;
      }

      id = R.id.llNum;
      LinearLayout llNum = rootView.findViewById(id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.llShots;
      LinearLayout llShots = rootView.findViewById(id);
      if (llShots == null) {
        break missingId;
      }

      id = R.id.lldate;
      LinearLayout lldate = rootView.findViewById(id);
      if (lldate == null) {
        break missingId;
      }

      id = R.id.recyclerPanel;
      RecyclerView recyclerPanel = rootView.findViewById(id);
      if (recyclerPanel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNumUnit;
      TextView tvNumUnit = rootView.findViewById(id);
      if (tvNumUnit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vNodata;
      HealthNoDataView vNodata = rootView.findViewById(id);
      if (vNodata == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned a view.
      return new ActivityHealthTempBinding((LinearLayout) rootView, btnMeasure, healthChartView,
          includeTitleBar, lTabLayout, llNum, llShots, lldate, recyclerPanel, tvDate, tvNum,
          tvNumUnit, tvTime, vNodata);
    }
    // getResourceName turns the numeric id back into its full name. The message then reads like
    // "Missing required view with ID: com.evdeno.lelife:id/tvNum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
