/*
 * Binds the fragment_order_type layout to typed fields: a LinearLayout root and a nested binding
 * for its included refresh-and-load view. Both inflate overloads lead into bind, which finds the
 * include and binds it before wrapping the root.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class FragmentOrderTypeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final IncludeRefreshLoadViewBinding includeRefreshLoadView;

  private FragmentOrderTypeBinding(LinearLayout rootView,
      IncludeRefreshLoadViewBinding includeRefreshLoadView) {
    this.rootView = rootView;
    this.includeRefreshLoadView = includeRefreshLoadView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOrderTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then adding the view below still applies parent's
    // layout params, and inflate returns the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_order_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderTypeBinding bind(View rootView) {
    View include_refresh_load_view = rootView.findViewById(R.id.include_refresh_load_view);
    if (include_refresh_load_view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.include_refresh_load_view)));
    }
    IncludeRefreshLoadViewBinding binding_includeRefreshLoadView = IncludeRefreshLoadViewBinding.bind(include_refresh_load_view);

    // The cast requires the bound root to be a LinearLayout; a root of any other type throws
    // ClassCastException.
    return new FragmentOrderTypeBinding((LinearLayout) rootView, binding_includeRefreshLoadView);
  }
}
