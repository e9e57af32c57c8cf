/*
 * Binds the activity_msg_notification layout, which has a LinearLayout root, to a
 * NewIncludeTitleBarBinding for the included title bar and to lvDatas, an app-defined MyListView.
 * bind looks up the title bar, wraps it, then looks up lvDatas. If either id is missing, it throws
 * NullPointerException naming it.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.widget.MyListView;

public final class ActivityMsgNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  /**
   * Typed as the app's own MyListView, so the view under R.id.lvDatas must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyListView lvDatas;

  private ActivityMsgNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull MyListView lvDatas) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lvDatas = lvDatas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_notification, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgNotificationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The nested binding is built before lvDatas is checked, so it is made and then dropped when
      // bind goes on to throw for a missing list.
      NewIncludeTitleBarBinding binding_include_titleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.lvDatas;
      MyListView lvDatas = rootView.findViewById(id);
      if (lvDatas == null) {
        break missingId;
      }

      return new ActivityMsgNotificationBinding((LinearLayout) rootView, binding_include_titleBar,
          lvDatas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
