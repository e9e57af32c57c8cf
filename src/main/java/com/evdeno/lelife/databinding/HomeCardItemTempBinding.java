/*
 * Binds the home_card_item_temp layout, whose only required child is the tv_last_temp_value text
 * view. inflate creates the tree and bind finds that view, storing it with the LinearLayout root.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class HomeCardItemTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLastTempValue;

  private HomeCardItemTempBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLastTempValue) {
    this.rootView = rootView;
    this.tvLastTempValue = tvLastTempValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardItemTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardItemTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root and not the parent; addView
    // attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_card_item_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardItemTempBinding bind(@NonNull View rootView) {
    int id;
    // A single-step use of the labelled block: if tv_last_temp_value is absent, the break skips
    // the constructor and the code below throws with that id's name.
    missingId: {
      id = R.id.tv_last_temp_value;
      TextView tvLastTempValue = rootView.findViewById(id);
      if (tvLastTempValue == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws ClassCastException.
      return new HomeCardItemTempBinding((LinearLayout) rootView, tvLastTempValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
