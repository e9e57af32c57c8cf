/*
 * Binds the include_local_help_com_card layout to typed fields for its LinearLayout root, the
 * clickHelp TextView and the llHelp container. Each inflate path ends in bind, which checks the
 * two IDs in turn and either returns a fully populated binding or throws.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLocalHelpComCardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clickHelp;

  public final LinearLayout llHelp;

  private IncludeLocalHelpComCardBinding(LinearLayout rootView, TextView clickHelp,
      LinearLayout llHelp) {
    this.rootView = rootView;
    this.clickHelp = clickHelp;
    this.llHelp = llHelp;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that was passed to the constructor; the binding never
    // replaces it.
    return rootView;
  }

  public static IncludeLocalHelpComCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeLocalHelpComCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_local_help_com_card, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLocalHelpComCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clickHelp;
      TextView clickHelp = rootView.findViewById(id);
      if (clickHelp == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      return new IncludeLocalHelpComCardBinding((LinearLayout) rootView, clickHelp, llHelp);
    }
    // Runs only after a break; id holds whichever of clickHelp or llHelp was looked up last, which
    // is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
