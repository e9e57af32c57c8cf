/*
 * Binds the include_login layout, a RelativeLayout holding a single btnLogin Button, to typed
 * fields. bind looks up that button and throws if it is absent; the inflate overloads create the
 * view and route it through bind.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class IncludeLoginBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnLogin;

  private IncludeLoginBinding(RelativeLayout rootView, Button btnLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IncludeLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_login, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeLoginBinding bind(View rootView) {
    int id;
    missingId: {
      // With only one lookup, the missing-ID message can only ever name btnLogin.
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; a root of any other type throws
      // ClassCastException.
      return new IncludeLoginBinding((RelativeLayout) rootView, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
