/*
 * Binds the activity_permission layout's title bar, the lvPermissions list and the btnSetting
 * button into one object. The inflate overloads build the tree and call bind. bind finds each id
 * in turn and either constructs the binding or throws, naming the first id it could not find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.activity_permission.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ListView lvPermissions;

  @NonNull
  public final Button btnSetting;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ListView lvPermissions, @NonNull Button btnSetting) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lvPermissions = lvPermissions;
    this.btnSetting = btnSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this fails with a NullPointerException,
      // because parent is not checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the throw, with id naming the
    // lookup that returned null. For example, if only btnSetting is missing, the message names
    // btnSetting.
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Built only after include_titleBar is confirmed present, so it never gets a null view.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.lvPermissions;
      ListView lvPermissions = rootView.findViewById(id);
      if (lvPermissions == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      Button btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      return new ActivityPermissionBinding((LinearLayout) rootView, binding_includeTitleBar, lvPermissions, btnSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
