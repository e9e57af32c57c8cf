/*
 * Binds one included sleep card's title and two value views to typed fields. bind finds them by id
 * under the given root; if any is absent, it throws and names the first missing id.
 */
package com.evdeno.feature.health.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evdeno.feature.health.R;

/**
 * View binding for include_sleep_card (one total of the sleep page): its title and the hours and
 * minutes of its value.
 */
public final class IncludeSleepCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueOne;

  @NonNull
  public final TextView tvValueTwo;

  private IncludeSleepCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvValueOne, @NonNull TextView tvValueTwo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValueOne = tvValueOne;
    this.tvValueTwo = tvValueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * FragmentSleepBinding.bind calls this for each card view. Ids are searched only within
   * rootView's subtree, so each card's views come from its own include.
   */
  @NonNull
  public static IncludeSleepCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_one;
      TextView tvValueOne = rootView.findViewById(id);
      if (tvValueOne == null) {
        break missingId;
      }

      id = R.id.tv_value_two;
      TextView tvValueTwo = rootView.findViewById(id);
      if (tvValueTwo == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeSleepCardBinding((LinearLayout) rootView, tvTitle, tvValueOne, tvValueTwo);
    }
    // id still holds the last id looked up, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
