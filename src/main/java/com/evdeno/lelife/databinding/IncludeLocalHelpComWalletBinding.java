/*
 * Binds the include_local_help_com_wallet layout, a LinearLayout with a clickHelp TextView and an
 * llHelp LinearLayout, to typed fields. Inflation creates the view, optionally adds it to the
 * parent, and hands it to bind, which fails on the first child ID it cannot find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLocalHelpComWalletBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clickHelp;

  public final LinearLayout llHelp;

  private IncludeLocalHelpComWalletBinding(LinearLayout rootView, TextView clickHelp,
      LinearLayout llHelp) {
    this.rootView = rootView;
    this.clickHelp = clickHelp;
    this.llHelp = llHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeLocalHelpComWalletBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeLocalHelpComWalletBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below makes inflate return the new root instead of
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.include_local_help_com_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLocalHelpComWalletBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clickHelp;
      TextView clickHelp = rootView.findViewById(id);
      // A missing clickHelp stops the search before llHelp is looked up.
      if (clickHelp == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of a different type throws ClassCastException.
      return new IncludeLocalHelpComWalletBinding((LinearLayout) rootView, clickHelp, llHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
