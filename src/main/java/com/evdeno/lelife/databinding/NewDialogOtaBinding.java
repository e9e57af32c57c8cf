/*
 * Binds the layout R.layout.new_dialog_ota to typed references for its seven views. inflate builds
 * the tree and calls bind, which looks up each id from btn_start_push to tv_title and then calls
 * the private constructor. If any view is absent, construction is skipped and a
 * NullPointerException names the first absent id in that order.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class NewDialogOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartPush;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBarPush;

  @NonNull
  public final TextView tvInfoShow;

  @NonNull
  public final TextView tvJlOtaPro;

  @NonNull
  public final TextView tvJlOtaType;

  @NonNull
  public final TextView tvTitle;

  private NewDialogOtaBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartPush,
      @NonNull ImageView ivClose, @NonNull ProgressBar progressBarPush,
      @NonNull TextView tvInfoShow, @NonNull TextView tvJlOtaPro, @NonNull TextView tvJlOtaType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStartPush = btnStartPush;
    this.ivClose = ivClose;
    this.progressBarPush = progressBarPush;
    this.tvInfoShow = tvInfoShow;
    this.tvJlOtaPro = tvJlOtaPro;
    this.tvJlOtaType = tvJlOtaType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDialogOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDialogOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own LinearLayout root; with
    // true, LayoutInflater would return parent instead. parent is still passed so that the root
    // gets matching layout params.
    View root = inflater.inflate(R.layout.new_dialog_ota, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDialogOtaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The return is reached only after all seven lookups succeed. A break leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.btn_start_push;
      Button btnStartPush = rootView.findViewById(id);
      if (btnStartPush == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress_bar_push;
      ProgressBar progressBarPush = rootView.findViewById(id);
      if (progressBarPush == null) {
        break missingId;
      }

      id = R.id.tv_info_show;
      TextView tvInfoShow = rootView.findViewById(id);
      if (tvInfoShow == null) {
        break missingId;
      }

      id = R.id.tv_jl_ota_pro;
      TextView tvJlOtaPro = rootView.findViewById(id);
      if (tvJlOtaPro == null) {
        break missingId;
      }

      id = R.id.tv_jl_ota_type;
      TextView tvJlOtaType = rootView.findViewById(id);
      if (tvJlOtaType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new NewDialogOtaBinding((LinearLayout) rootView, btnStartPush, ivClose,
          progressBarPush, tvInfoShow, tvJlOtaPro, tvJlOtaType, tvTitle);
    }
    // Turns id into its package:id/name form. If only tv_jl_ota_type were absent, the message
    // would end in id/tv_jl_ota_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
