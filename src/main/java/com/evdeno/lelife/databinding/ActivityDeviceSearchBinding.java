/*
 * Holds typed references to the device search layout's views: the included title bar, a search
 * icon and text, a status text, a search button, a help text and a list view. bind checks the ids
 * in a fixed order inside a labelled block and returns as soon as all are found. The first missing
 * id breaks out of the block and is reported by name.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.activity_device_search.
 */
public final class ActivityDeviceSearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView tvSearchHelp;

  @NonNull
  public final ListView lvDatas;

  private ActivityDeviceSearchBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivSearch, @NonNull TextView tvSearch, @NonNull TextView tvStatus, @NonNull Button btnSearch, @NonNull TextView tvSearchHelp, @NonNull ListView lvDatas) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivSearch = ivSearch;
    this.tvSearch = tvSearch;
    this.tvStatus = tvStatus;
    this.btnSearch = btnSearch;
    this.tvSearchHelp = tvSearchHelp;
    this.lvDatas = lvDatas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: parent must not be null when attachToParent is true, because the root is added
    // to it after inflating.
    View root = inflater.inflate(R.layout.activity_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so after a break the variable still holds the id
    // that was not found. Example: if tvStatus is absent, the checks for the title bar, ivSearch
    // and tvSearch pass, id is left at R.id.tvStatus, and the error names it.
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The include's root is wrapped in the title bar's own binding class before the remaining
      // ids are checked.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchHelp;
      TextView tvSearchHelp = rootView.findViewById(id);
      if (tvSearchHelp == null) {
        break missingId;
      }

      id = R.id.lvDatas;
      ListView lvDatas = rootView.findViewById(id);
      if (lvDatas == null) {
        break missingId;
      }

      // Reached only when every view was found; the root must be a LinearLayout for the cast.
      return new ActivityDeviceSearchBinding((LinearLayout) rootView, binding_includeTitleBar, ivSearch, tvSearch, tvStatus, btnSearch, tvSearchHelp, lvDatas);
    }
    // Only reached through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
