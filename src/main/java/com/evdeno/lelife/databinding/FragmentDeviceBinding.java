/*
 * Holds typed references to the seventeen views of fragment_device, all found under a LinearLayout
 * root. Both inflate overloads end in bind, which looks up the ids one by one inside a labeled
 * block and calls the private constructor only after every lookup succeeds. The first missing id
 * leaves the block and becomes the message of a NullPointerException. getRoot returns the same
 * root that bind received.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.fragment_device.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibAdd;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout llNoDevice;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ScrollView sclDevice;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final RecyclerView recyclerPanel;

  @NonNull
  public final RelativeLayout rlSync;

  @NonNull
  public final RelativeLayout rlFota;

  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final RelativeLayout rlPhonePermission;

  @NonNull
  public final RelativeLayout rlUnbind;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibAdd, @NonNull TextView tvDeviceName, @NonNull ImageView ivConnect, @NonNull TextView tvStatus, @NonNull LinearLayout llBattery, @NonNull ProgressBar progressBar, @NonNull LinearLayout llNoDevice, @NonNull Button btnAdd, @NonNull ScrollView sclDevice, @NonNull LinearLayout llDevice, @NonNull ImageView ivDevice, @NonNull RecyclerView recyclerPanel, @NonNull RelativeLayout rlSync, @NonNull RelativeLayout rlFota, @NonNull RelativeLayout rlReset, @NonNull RelativeLayout rlPhonePermission, @NonNull RelativeLayout rlUnbind) {
    this.rootView = rootView;
    this.ibAdd = ibAdd;
    this.tvDeviceName = tvDeviceName;
    this.ivConnect = ivConnect;
    this.tvStatus = tvStatus;
    this.llBattery = llBattery;
    this.progressBar = progressBar;
    this.llNoDevice = llNoDevice;
    this.btnAdd = btnAdd;
    this.sclDevice = sclDevice;
    this.llDevice = llDevice;
    this.ivDevice = ivDevice;
    this.recyclerPanel = recyclerPanel;
    this.rlSync = rlSync;
    this.rlFota = rlFota;
    this.rlReset = rlReset;
    this.rlPhonePermission = rlPhonePermission;
    this.rlUnbind = rlUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and has no container layout params until some
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent only supplies layout
    // params, the inflater returns the layout root rather than the parent, and addView below does
    // the attaching. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the missing view.
    // For example, if llBattery is absent, the four lookups before it succeeded and id equals
    // R.id.llBattery when the block exits.
    int id;
    // Any break jumps past the return to the throw below; only a pass in which all seventeen views
    // are non-null reaches the constructor.
    missingId: {
      id = R.id.ibAdd;
      // The return type of the generic findViewById is inferred from the local's type, so no
      // explicit cast appears. A view of another class under this id fails with ClassCastException
      // at this assignment.
      ImageButton ibAdd = rootView.findViewById(id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = rootView.findViewById(id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.llBattery;
      LinearLayout llBattery = rootView.findViewById(id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.llNoDevice;
      LinearLayout llNoDevice = rootView.findViewById(id);
      if (llNoDevice == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.sclDevice;
      ScrollView sclDevice = rootView.findViewById(id);
      if (sclDevice == null) {
        break missingId;
      }

      id = R.id.llDevice;
      LinearLayout llDevice = rootView.findViewById(id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.recyclerPanel;
      // Only presence is checked; nothing here gives the RecyclerView an adapter or layout
      // manager.
      RecyclerView recyclerPanel = rootView.findViewById(id);
      if (recyclerPanel == null) {
        break missingId;
      }

      id = R.id.rlSync;
      RelativeLayout rlSync = rootView.findViewById(id);
      if (rlSync == null) {
        break missingId;
      }

      id = R.id.rlFota;
      RelativeLayout rlFota = rootView.findViewById(id);
      if (rlFota == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = rootView.findViewById(id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.rlPhonePermission;
      RelativeLayout rlPhonePermission = rootView.findViewById(id);
      if (rlPhonePermission == null) {
        break missingId;
      }

      id = R.id.rlUnbind;
      RelativeLayout rlUnbind = rootView.findViewById(id);
      if (rlUnbind == null) {
        break missingId;
      }

      // Casting the root requires fragment_device's top element to be a LinearLayout, matching
      // getRoot's return type.
      return new FragmentDeviceBinding((LinearLayout) rootView, ibAdd, tvDeviceName, ivConnect, tvStatus, llBattery, progressBar, llNoDevice, btnAdd, sclDevice, llDevice, ivDevice, recyclerPanel, rlSync, rlFota, rlReset, rlPhonePermission, rlUnbind);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
