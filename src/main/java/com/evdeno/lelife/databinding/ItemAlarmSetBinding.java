/*
 * Binds the item_alarm_set layout, a LinearLayout row with an ivSwitch ImageView and a tvName
 * TextView, to typed fields. The three-argument inflate takes layout params from parent and
 * attaches only on request. Both paths end in bind, which resolves the two children or throws.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ItemAlarmSetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivSwitch;

  public final TextView tvName;

  private ItemAlarmSetBinding(LinearLayout rootView, ImageView ivSwitch, TextView tvName) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlarmSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAlarmSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attach here makes inflate return the row itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_alarm_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlarmSetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      // A null tvName after ivSwitch was found sends control to the throw with id still set to
      // tvName.
      if (tvName == null) {
        break missingId;
      }

      return new ItemAlarmSetBinding((LinearLayout) rootView, ivSwitch, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
