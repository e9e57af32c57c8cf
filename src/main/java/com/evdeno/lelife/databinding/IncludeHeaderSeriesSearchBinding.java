/*
 * Binds the include_header_series_search layout, a RelativeLayout header with two LinearLayout
 * areas and a title TextView, to typed fields. bind checks the three children one after another
 * and builds the binding only when all of them are found, so a returned instance never carries a
 * null view field.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeHeaderSeriesSearchBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llBack;

  public final LinearLayout llSearch;

  public final TextView tvBarName;

  private IncludeHeaderSeriesSearchBinding(RelativeLayout rootView, LinearLayout llBack,
      LinearLayout llSearch, TextView tvBarName) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llSearch = llSearch;
    this.tvBarName = tvBarName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IncludeHeaderSeriesSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeHeaderSeriesSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent for its layout params but is not attached here; if
    // attaching is requested, it happens in the next step.
    View root = inflater.inflate(R.layout.include_header_series_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeHeaderSeriesSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.llBack;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      // Reaching this lookup means llBack and llSearch were both found; id now tracks tvBarName in
      // case it is the missing one.
      id = R.id.tvBarName;
      TextView tvBarName = rootView.findViewById(id);
      if (tvBarName == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException when bind is given a root of another
      // type.
      return new IncludeHeaderSeriesSearchBinding((RelativeLayout) rootView, llBack, llSearch,
          tvBarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
