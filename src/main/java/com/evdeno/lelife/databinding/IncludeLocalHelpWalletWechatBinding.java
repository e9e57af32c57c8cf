/*
 * Binds the include_local_help_wallet_wechat layout, a LinearLayout with a clickHelp TextView and
 * an llHelp LinearLayout, to typed fields. Callers inflate through either overload or pass an
 * existing view to bind; every route resolves both children before the binding is built.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLocalHelpWalletWechatBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clickHelp;

  public final LinearLayout llHelp;

  private IncludeLocalHelpWalletWechatBinding(LinearLayout rootView, TextView clickHelp,
      LinearLayout llHelp) {
    this.rootView = rootView;
    this.clickHelp = clickHelp;
    this.llHelp = llHelp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeLocalHelpWalletWechatBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created with no parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static IncludeLocalHelpWalletWechatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_local_help_wallet_wechat, parent, false);
    // Adding after inflation, rather than inside inflate, keeps the return value as the inflated
    // root, so bind can cast it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLocalHelpWalletWechatBinding bind(View rootView) {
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

      // Both references are non-null here because each lookup breaks out on null.
      return new IncludeLocalHelpWalletWechatBinding((LinearLayout) rootView, clickHelp, llHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
