/*
 * Holds typed references to the views of the activity_my_device layout, with the title bar wrapped
 * in its own nested binding. The inflate overloads create the tree and pass its root to bind,
 * which finds each required id in a fixed order before calling the private constructor. A missing
 * id aborts binding with an exception, so callers either get every view or none.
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
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.activity_my_device.
 */
public final class ActivityMyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final LinearLayout llOTATips;

  @NonNull
  public final Button btnUpdate;

  /**
   * Only bind calls this, after each view has been checked for null.
   */
  private ActivityMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull TextView tvModel, @NonNull TextView tvMac, @NonNull TextView tvVersion, @NonNull TextView tvDeviceVersion, @NonNull LinearLayout llOTATips, @NonNull Button btnUpdate) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.tvModel = tvModel;
    this.tvMac = tvMac;
    this.tvVersion = tvVersion;
    this.tvDeviceVersion = tvDeviceVersion;
    this.llOTATips = llOTATips;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here. parent only lends layout params, and the optional
    // addView keeps the returned binding rooted at the inflated view, not at parent.
    View root = inflater.inflate(R.layout.activity_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDeviceBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so on a break it names the first missing
    // view. For example, if tvMac is absent, id is R.id.tvMac and tvVersion onward are never
    // searched.
    int id;
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.tvModel;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = rootView.findViewById(id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvDeviceVersion;
      TextView tvDeviceVersion = rootView.findViewById(id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.llOTATips;
      LinearLayout llOTATips = rootView.findViewById(id);
      if (llOTATips == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast needs the root to be a LinearLayout.
      return new ActivityMyDeviceBinding((LinearLayout) rootView, binding_includeTitleBar, tvModel, tvMac, tvVersion, tvDeviceVersion, llOTATips, btnUpdate);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
