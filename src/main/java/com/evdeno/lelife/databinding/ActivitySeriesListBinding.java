/*
 * Binds the activity_series_list layout, which exposes no plain views here, only two included
 * layouts, each wrapped in its own binding type. Both inflate methods end in bind. bind finds each
 * include by id, wraps it, and returns an instance only when both were found. Otherwise it throws
 * a NullPointerException naming the missing id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivitySeriesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the object returned by IncludeHeaderSeriesSearchBinding.bind, not the raw included view.
   */
  @NonNull
  public final IncludeHeaderSeriesSearchBinding includeHeaderSeriesSearch;

  /**
   * Holds the object returned by IncludeRefreshLoadViewBinding.bind for the second include.
   */
  @NonNull
  public final IncludeRefreshLoadViewBinding includeRefreshLoadView;

  private ActivitySeriesListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeHeaderSeriesSearchBinding includeHeaderSeriesSearch,
      @NonNull IncludeRefreshLoadViewBinding includeRefreshLoadView) {
    this.rootView = rootView;
    this.includeHeaderSeriesSearch = includeHeaderSeriesSearch;
    this.includeRefreshLoadView = includeRefreshLoadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as what bind receives. A true attachToParent
    // attaches by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_series_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The header include is found and wrapped before the refresh include is looked up. A missing
    // include_refresh_load_view is therefore reported only after the header binding was already
    // built.
    missingId: {
      id = R.id.include_header_series_search;
      View includeHeaderSeriesSearch = rootView.findViewById(id);
      if (includeHeaderSeriesSearch == null) {
        break missingId;
      }
      IncludeHeaderSeriesSearchBinding binding_includeHeaderSeriesSearch = IncludeHeaderSeriesSearchBinding.bind(includeHeaderSeriesSearch);

      id = R.id.include_refresh_load_view;
      View includeRefreshLoadView = rootView.findViewById(id);
      if (includeRefreshLoadView == null) {
        break missingId;
      }
      IncludeRefreshLoadViewBinding binding_includeRefreshLoadView = IncludeRefreshLoadViewBinding.bind(includeRefreshLoadView);

      // Reached only when both includes were found and wrapped. The cast needs a LinearLayout
      // root.
      return new ActivitySeriesListBinding((LinearLayout) rootView,
          binding_includeHeaderSeriesSearch, binding_includeRefreshLoadView);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
