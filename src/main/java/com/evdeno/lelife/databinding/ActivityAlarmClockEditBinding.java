/*
 * Holds typed references to the alarm editing screen: seven checkboxes ckb0–ckb6, hour and minute
 * EasyPickerView wheels, a nested title-bar binding, and the interval row with its text. inflate
 * builds the layout and hands it to bind, which resolves every view by id in a fixed order. bind
 * builds the binding only if all of them exist; otherwise it throws a NullPointerException naming
 * the first missing id. The checkboxes are separate fields rather than an array, so any code
 * treating them as a group has to list all seven.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.widget.EasyPickerView;

public final class ActivityAlarmClockEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckb0;

  @NonNull
  public final CheckBox ckb1;

  @NonNull
  public final CheckBox ckb2;

  @NonNull
  public final CheckBox ckb3;

  @NonNull
  public final CheckBox ckb4;

  @NonNull
  public final CheckBox ckb5;

  @NonNull
  public final CheckBox ckb6;

  @NonNull
  public final EasyPickerView epvHour;

  @NonNull
  public final EasyPickerView epvMinute;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final RelativeLayout rlInterval;

  @NonNull
  public final TextView tvInterval;

  /**
   * The constructor is private; bind is the only place that supplies these views, after checking
   * each one is present.
   */
  private ActivityAlarmClockEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb0,
      @NonNull CheckBox ckb1, @NonNull CheckBox ckb2, @NonNull CheckBox ckb3, @NonNull CheckBox ckb4,
      @NonNull CheckBox ckb5, @NonNull CheckBox ckb6, @NonNull EasyPickerView epvHour,
      @NonNull EasyPickerView epvMinute, @NonNull NewIncludeTitleBarBinding includeTitleBar,
      @NonNull RelativeLayout rlInterval, @NonNull TextView tvInterval) {
    this.rootView = rootView;
    this.ckb0 = ckb0;
    this.ckb1 = ckb1;
    this.ckb2 = ckb2;
    this.ckb3 = ckb3;
    this.ckb4 = ckb4;
    this.ckb5 = ckb5;
    this.ckb6 = ckb6;
    this.epvHour = epvHour;
    this.epvMinute = epvMinute;
    this.includeTitleBar = includeTitleBar;
    this.rlInterval = rlInterval;
    this.tvInterval = tvInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmClockEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmClockEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually after inflation so the returned binding wraps the layout
    // root, not the parent container.
    View root = inflater.inflate(R.layout.activity_alarm_clock_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmClockEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order ckb0–ckb6, epvHour, epvMinute, title bar, rlInterval, tvInterval.
    // id always holds the id being checked, so when several views are missing the error names the
    // earliest in that order.
    missingId: {
      id = R.id.ckb0;
      CheckBox ckb0 = rootView.findViewById(id);
      if (ckb0 == null) {
        break missingId;
      }

      id = R.id.ckb1;
      CheckBox ckb1 = rootView.findViewById(id);
      if (ckb1 == null) {
        break missingId;
      }

      id = R.id.ckb2;
      CheckBox ckb2 = rootView.findViewById(id);
      if (ckb2 == null) {
        break missingId;
      }

      id = R.id.ckb3;
      CheckBox ckb3 = rootView.findViewById(id);
      if (ckb3 == null) {
        break missingId;
      }

      id = R.id.ckb4;
      CheckBox ckb4 = rootView.findViewById(id);
      if (ckb4 == null) {
        break missingId;
      }

      id = R.id.ckb5;
      CheckBox ckb5 = rootView.findViewById(id);
      if (ckb5 == null) {
        break missingId;
      }

      id = R.id.ckb6;
      CheckBox ckb6 = rootView.findViewById(id);
      if (ckb6 == null) {
        break missingId;
      }

      id = R.id.epvHour;
      // findViewById returns the EasyPickerView type directly, so a view with this id but of a
      // different class fails at this assignment rather than at the null check.
      EasyPickerView epvHour = rootView.findViewById(id);
      if (epvHour == null) {
        break missingId;
      }

      id = R.id.epvMinute;
      EasyPickerView epvMinute = rootView.findViewById(id);
      if (epvMinute == null) {
        break missingId;
      }

      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested title bar gets its own binding object, exposed as includeTitleBar rather than
      // as a plain View.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.rlInterval;
      RelativeLayout rlInterval = rootView.findViewById(id);
      if (rlInterval == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = rootView.findViewById(id);
      if (tvInterval == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The root cast requires a
      // LinearLayout at the top of the layout.
      return new ActivityAlarmClockEditBinding((LinearLayout) rootView, ckb0, ckb1, ckb2, ckb3,
          ckb4, ckb5, ckb6, epvHour, epvMinute, binding_includeTitleBar, rlInterval, tvInterval);
    }
    // The resource name (package:id/name) makes the exception message point to the exact view that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
