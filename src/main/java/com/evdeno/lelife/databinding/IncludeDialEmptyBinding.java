/*
 * Binds the include_dial_empty layout, a RelativeLayout holding a tip TextView and a Button, to
 * typed fields. Inflation goes through bind, which checks both children in order and fails on the
 * first missing ID.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeDialEmptyBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvEmptyTip;

  public final Button tvEmptyTryagin;

  private IncludeDialEmptyBinding(RelativeLayout rootView, TextView tvEmptyTip,
      Button tvEmptyTryagin) {
    this.rootView = rootView;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTryagin = tvEmptyTryagin;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IncludeDialEmptyBinding inflate(LayoutInflater inflater) {
    // With a null parent, no layout params are taken from a container and the view is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static IncludeDialEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_dial_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeDialEmptyBinding bind(View rootView) {
    int id;
    // The labeled block lets each lookup jump out on failure while id still holds the ID that was
    // not found, so one throw site serves every child.
    missingId: {
      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = rootView.findViewById(id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_tryagin;
      Button tvEmptyTryagin = rootView.findViewById(id);
      if (tvEmptyTryagin == null) {
        break missingId;
      }

      return new IncludeDialEmptyBinding((RelativeLayout) rootView, tvEmptyTip, tvEmptyTryagin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
