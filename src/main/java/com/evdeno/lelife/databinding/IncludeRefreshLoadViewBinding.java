/*
 * Binds the include_refresh_load_view layout, a RelativeLayout with an included empty-state view,
 * a RecyclerView and a SmartRefreshLayout, to typed fields. bind resolves the include first and
 * wraps it in an IncludeDialEmptyBinding, then finds the list and refresh views.
 * FragmentOrderTypeBinding nests this binding in turn, so binding that fragment binds three levels
 * of views.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evdeno.lelife.R;

public final class IncludeRefreshLoadViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final IncludeDialEmptyBinding includeEmpty;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  private IncludeRefreshLoadViewBinding(RelativeLayout rootView,
      IncludeDialEmptyBinding includeEmpty, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IncludeRefreshLoadViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeRefreshLoadViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_refresh_load_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeRefreshLoadViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.include_empty;
      // The include is fetched as a plain View because the nested bind does the cast to its own
      // root type.
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // If tv_empty_tip or tv_empty_tryagin is missing, the nested bind throws its own exception
      // directly, with no break back into this block.
      IncludeDialEmptyBinding binding_includeEmpty = IncludeDialEmptyBinding.bind(includeEmpty);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All three checks have passed here, so every field of the new binding is non-null.
      return new IncludeRefreshLoadViewBinding((RelativeLayout) rootView, binding_includeEmpty,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
