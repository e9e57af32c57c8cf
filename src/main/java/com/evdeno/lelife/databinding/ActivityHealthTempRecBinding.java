/*
 * Binds the activity_health_temp_rec layout. bind finds the title bar include, the date row, the
 * list, the empty-state view and the date text by id, and the private constructor stores them with
 * the LinearLayout root. inflate creates the tree and delegates to bind, so every instance has all
 * five child references set, and any absent id ends in a NullPointerException naming it.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.widget.RecNoDataView;

public final class ActivityHealthTempRecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final LinearLayout lldate;

  @NonNull
  public final ListView lvDatas;

  @NonNull
  public final RecNoDataView recNoData;

  @NonNull
  public final TextView tvDate;

  private ActivityHealthTempRecBinding(@NonNull LinearLayout rootView,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull LinearLayout lldate,
      @NonNull ListView lvDatas, @NonNull RecNoDataView recNoData, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lldate = lldate;
    this.lvDatas = lvDatas;
    this.recNoData = recNoData;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthTempRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthTempRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's own root for bind. The
    // parent, if given, only supplies layout params, and the addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_temp_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthTempRecBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There are five lookups in a fixed order, and the first failure decides the reported name.
    // For example, if both lvDatas and tvDate are missing, lvDatas is reported.
    missingId: {
      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // Created only once the include view has been found.
      NewIncludeTitleBarBinding includeTitleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.lldate;
      LinearLayout lldate = rootView.findViewById(id);
      if (lldate == null) {
        break missingId;
      }

      id = R.id.lvDatas;
      ListView lvDatas = rootView.findViewById(id);
      if (lvDatas == null) {
        break missingId;
      }

      id = R.id.recNoData;
      RecNoDataView recNoData = rootView.findViewById(id);
      if (recNoData == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityHealthTempRecBinding((LinearLayout) rootView, includeTitleBar, lldate,
          lvDatas, recNoData, tvDate);
    }
    // The message shows the full resource name, such as com.evdeno.lelife:id/lvDatas, instead of
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
