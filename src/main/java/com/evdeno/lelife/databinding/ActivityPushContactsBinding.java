/*
 * Binds the activity_push_contacts layout's title bar, the lvDatas list and the btnSel and btnPush
 * buttons into one object. Inflation and binding are split: inflate creates the tree, and bind,
 * which also works on a tree made elsewhere, finds each id in order. bind builds the instance only
 * if none of the ids is missing.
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
 * Binding of R.layout.activity_push_contacts.
 */
public final class ActivityPushContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ListView lvDatas;

  @NonNull
  public final Button btnSel;

  @NonNull
  public final Button btnPush;

  /**
   * Only bind constructs this, after checking all four lookups.
   */
  private ActivityPushContactsBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ListView lvDatas, @NonNull Button btnSel, @NonNull Button btnPush) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lvDatas = lvDatas;
    this.btnSel = btnSel;
    this.btnPush = btnPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: passing false keeps the returned root the new view even
    // when parent is given. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_push_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each failing lookup breaks here with id set to that lookup's id. A missing btnSel, for
    // instance, is reported before btnPush is even searched.
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.lvDatas;
      ListView lvDatas = rootView.findViewById(id);
      if (lvDatas == null) {
        break missingId;
      }

      id = R.id.btnSel;
      Button btnSel = rootView.findViewById(id);
      if (btnSel == null) {
        break missingId;
      }

      id = R.id.btnPush;
      Button btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout or this cast throws.
      return new ActivityPushContactsBinding((LinearLayout) rootView, binding_includeTitleBar, lvDatas, btnSel, btnPush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
