/*
 * Binds the include_local_help_dna layout to typed fields: the LinearLayout root, a clickHelp
 * TextView and an llHelp LinearLayout. Both inflate overloads lead to bind, which also accepts a
 * view that was already inflated elsewhere.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLocalHelpDnaBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clickHelp;

  public final LinearLayout llHelp;

  private IncludeLocalHelpDnaBinding(LinearLayout rootView, TextView clickHelp,
      LinearLayout llHelp) {
    // The fields are final and public, so callers read the views directly and cannot swap them
    // after construction.
    this.rootView = rootView;
    this.clickHelp = clickHelp;
    this.llHelp = llHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeLocalHelpDnaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeLocalHelpDnaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_local_help_dna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLocalHelpDnaBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order is clickHelp, then llHelp; the exception names whichever one fails first.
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

      return new IncludeLocalHelpDnaBinding((LinearLayout) rootView, clickHelp, llHelp);
    }
    // The name comes from the resources of rootView, so the message shows the entry name instead
    // of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
