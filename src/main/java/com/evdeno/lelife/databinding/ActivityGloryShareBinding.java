/*
 * Binds the activity_glory_share layout, whose LinearLayout root holds a CircleImageView avatar,
 * four further images, an inner LinearLayout and six text views. bind reads them all by id from
 * the given root, in field order, and builds the binding through the private constructor only if
 * none is missing. inflate either leaves the new tree detached or adds it to the parent after
 * inflating, then runs the same bind. No nested binding is used here: every field is a plain view
 * found under the root.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGloryShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CircleImageView, so the view under R.id.ivAvatar must be that class.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGlory;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final ImageView ivShare;

  /**
   * llShare is a LinearLayout inside the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityGloryShareBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivGlory,
      @NonNull ImageView ivQRCode, @NonNull ImageView ivShare, @NonNull LinearLayout llShare,
      @NonNull TextView tvDate, @NonNull TextView tvFrom, @NonNull TextView tvNickName,
      @NonNull TextView tvTag, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivGlory = ivGlory;
    this.ivQRCode = ivQRCode;
    this.ivShare = ivShare;
    this.llShare = llShare;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvNickName = tvNickName;
    this.tvTag = tvTag;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGloryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so a tree inflated here and one passed straight to bind are
   * checked the same way.
   */
  @NonNull
  public static ActivityGloryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glory_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGloryShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // A view with this id but another class fails the implicit cast with ClassCastException, not
      // with the missing-view error below.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGlory;
      ImageView ivGlory = rootView.findViewById(id);
      if (ivGlory == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Twelve found views plus the root go to the constructor in the order of its parameters.
      // Reordering either side would swap fields of the same type without a compile error, for
      // example tvTips and tvTitle.
      return new ActivityGloryShareBinding((LinearLayout) rootView, ivAvatar, ivBack, ivGlory,
          ivQRCode, ivShare, llShare, tvDate, tvFrom, tvNickName, tvTag, tvTips, tvTitle);
    }
    // Reached only by a break. id then names the first absent view in lookup order, so with both
    // ivBack and tvTitle missing, the message cites ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
