/*
 * Binds the include_dial_list_grid layout, a LinearLayout holding a RecyclerView and a
 * SmartRefreshLayout, to typed fields. Either inflate overload inflates without attaching,
 * optionally adds the root to the parent, and then calls bind, which resolves both children or
 * throws.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lelife.R;

public final class IncludeDialListGridBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView rvDialRecyclerView;

  public final SmartRefreshLayout smartRefreshLayout;

  private IncludeDialListGridBinding(LinearLayout rootView, RecyclerView rvDialRecyclerView,
      SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.rvDialRecyclerView = rvDialRecyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeDialListGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeDialListGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_dial_list_grid, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeDialListGridBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so if both views were absent the error would name
      // rv_dial_recyclerView, the first one checked.
      id = R.id.rv_dial_recyclerView;
      RecyclerView rvDialRecyclerView = rootView.findViewById(id);
      if (rvDialRecyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new IncludeDialListGridBinding((LinearLayout) rootView, rvDialRecyclerView,
          smartRefreshLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
