/*
 * Binds the activity_single_debug layout to its one TextView, logtv, under a LinearLayout root.
 * Either inflate method ends in bind, which returns an instance when logtv is found and otherwise
 * throws a NullPointerException naming its id.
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

public final class ActivitySingleDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logtv;

  private ActivitySingleDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView logtv) {
    this.rootView = rootView;
    this.logtv = logtv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as what bind receives. A true attachToParent
    // attaches by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_single_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break can only mean logtv is absent, so the message always names
    // logtv.
    missingId: {
      id = R.id.logtv;
      TextView logtv = rootView.findViewById(id);
      if (logtv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ActivitySingleDebugBinding((LinearLayout) rootView, logtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
