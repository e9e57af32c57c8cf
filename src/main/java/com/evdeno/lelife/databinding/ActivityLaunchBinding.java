/*
 * Binds the activity_launch layout, whose root is a RelativeLayout, to two children, llLogo and
 * splashContainer. bind checks llLogo first, then splashContainer, and throws NullPointerException
 * naming the first one absent. Otherwise the private constructor stores both along with the root.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityLaunchBinding implements ViewBinding {
  /**
   * Unlike most layouts here, the root is a RelativeLayout, so bind casts to that type and getRoot
   * returns it as such.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final FrameLayout splashContainer;

  private ActivityLaunchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llLogo,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.llLogo = llLogo;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step when
    // asked.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.llLogo;
      LinearLayout llLogo = rootView.findViewById(id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.splashContainer;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      // Even with both children found, a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new ActivityLaunchBinding((RelativeLayout) rootView, llLogo, splashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
