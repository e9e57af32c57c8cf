/*
 * Binds the include_local_help_card_wechat layout, a LinearLayout with a clickHelp TextView and an
 * llHelp LinearLayout, to typed fields. The inflate overloads create the view and pass it to bind,
 * which resolves both children and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLocalHelpCardWechatBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clickHelp;

  public final LinearLayout llHelp;

  private IncludeLocalHelpCardWechatBinding(LinearLayout rootView, TextView clickHelp,
      LinearLayout llHelp) {
    this.rootView = rootView;
    this.clickHelp = clickHelp;
    this.llHelp = llHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeLocalHelpCardWechatBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static IncludeLocalHelpCardWechatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_local_help_card_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLocalHelpCardWechatBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clickHelp;
      // findViewById searches rootView and its descendants, so the child may sit at any depth
      // below the root.
      TextView clickHelp = rootView.findViewById(id);
      if (clickHelp == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      // Only reached once both lookups succeed.
      return new IncludeLocalHelpCardWechatBinding((LinearLayout) rootView, clickHelp, llHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
