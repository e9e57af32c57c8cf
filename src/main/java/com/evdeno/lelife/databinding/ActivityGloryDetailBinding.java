/*
 * Binds the activity_glory_detail layout. inflate builds the tree and passes its root to bind,
 * which looks up three buttons, the included title bar, an image and three text views by id and
 * hands them to the private constructor. The order of the lookups decides which id is reported
 * when several are absent: btnCancel is checked first and tvTips last. A failed lookup throws
 * NullPointerException instead of returning a partly filled binding, and the root must be a
 * LinearLayout or the final cast fails.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityGloryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnWear;

  /**
   * Wraps the included title bar in its own binding type, built inside bind.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivGlory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  private ActivityGloryDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnShare, @NonNull Button btnWear,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivGlory,
      @NonNull TextView tvDate, @NonNull TextView tvStatus, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.btnWear = btnWear;
    this.includeTitleBar = includeTitleBar;
    this.ivGlory = ivGlory;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is left detached and its layout params come from no
   * parent.
   */
  @NonNull
  public static ActivityGloryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGloryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // the parent, while attaching waits for the explicit addView step.
    View root = inflater.inflate(R.layout.activity_glory_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGloryDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWear;
      Button btnWear = rootView.findViewById(id);
      if (btnWear == null) {
        break missingId;
      }

      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // Created only after include_titleBar was found; the lookups for ivGlory and the text views
      // still follow it.
      NewIncludeTitleBarBinding binding_include_titleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.ivGlory;
      ImageView ivGlory = rootView.findViewById(id);
      if (ivGlory == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds, so a root of another type fails with
      // ClassCastException only once all ids were found.
      return new ActivityGloryDetailBinding((LinearLayout) rootView, btnCancel, btnShare, btnWear,
          binding_include_titleBar, ivGlory, tvDate, tvStatus, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
