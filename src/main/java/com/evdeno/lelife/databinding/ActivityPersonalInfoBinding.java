/*
 * Holds typed references for the eighteen ids looked up in the activity_personal_info layout. The
 * title bar is wrapped in its own binding, and the avatar is typed as a CircleImageView from the
 * hdodenhof library. Either inflate overload builds the tree and passes its root to bind, which
 * looks up each id in a fixed order and hands all results to the private constructor. A single
 * missing id makes bind throw, so an instance exists only when every lookup succeeded.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.activity_personal_info.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the include_titleBar view in its own binding instead of storing the view.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final RelativeLayout rlHeight;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final RelativeLayout rlWeight;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final RelativeLayout rlTimer;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final RelativeLayout rlUnit;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final RelativeLayout rlLogout;

  /**
   * Parameter order must match the argument order in bind's final return. Many adjacent parameters
   * share a type, so a swap would still compile.
   */
  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull RelativeLayout rlAvatar, @NonNull CircleImageView ivAvatar, @NonNull RelativeLayout rlNickName, @NonNull TextView tvNickName, @NonNull RelativeLayout rlGender, @NonNull TextView tvGender, @NonNull RelativeLayout rlHeight, @NonNull TextView tvHeight, @NonNull RelativeLayout rlWeight, @NonNull TextView tvWeight, @NonNull RelativeLayout rlBirthday, @NonNull TextView tvBirthday, @NonNull RelativeLayout rlTimer, @NonNull TextView tvTimer, @NonNull RelativeLayout rlUnit, @NonNull TextView tvUnit, @NonNull RelativeLayout rlLogout) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.rlAvatar = rlAvatar;
    this.ivAvatar = ivAvatar;
    this.rlNickName = rlNickName;
    this.tvNickName = tvNickName;
    this.rlGender = rlGender;
    this.tvGender = tvGender;
    this.rlHeight = rlHeight;
    this.tvHeight = tvHeight;
    this.rlWeight = rlWeight;
    this.tvWeight = tvWeight;
    this.rlBirthday = rlBirthday;
    this.tvBirthday = tvBirthday;
    this.rlTimer = rlTimer;
    this.tvTimer = tvTimer;
    this.rlUnit = rlUnit;
    this.tvUnit = tvUnit;
    this.rlLogout = rlLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container layout params.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root, not parent. The
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a null result breaks out of this block it
    // still holds the id that failed. For example, with rlWeight missing the throw names rlWeight,
    // and tvWeight onward are never searched.
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // findViewById's generic return is cast at this assignment. A view of another class under
      // ivAvatar therefore throws ClassCastException here rather than breaking out.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlNickName;
      RelativeLayout rlNickName = rootView.findViewById(id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.rlGender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.rlHeight;
      RelativeLayout rlHeight = rootView.findViewById(id);
      if (rlHeight == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.rlWeight;
      RelativeLayout rlWeight = rootView.findViewById(id);
      if (rlWeight == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.rlBirthday;
      RelativeLayout rlBirthday = rootView.findViewById(id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.rlTimer;
      RelativeLayout rlTimer = rootView.findViewById(id);
      if (rlTimer == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.rlUnit;
      RelativeLayout rlUnit = rootView.findViewById(id);
      if (rlUnit == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.rlLogout;
      RelativeLayout rlLogout = rootView.findViewById(id);
      // rlLogout is the last id checked, so it is reported only when all earlier views were found.
      if (rlLogout == null) {
        break missingId;
      }

      // Reached only if none of the eighteen lookups broke out; the cast requires the root passed
      // in to be a LinearLayout.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, binding_includeTitleBar, rlAvatar, ivAvatar, rlNickName, tvNickName, rlGender, tvGender, rlHeight, tvHeight, rlWeight, tvWeight, rlBirthday, tvBirthday, rlTimer, tvTimer, rlUnit, tvUnit, rlLogout);
    }
    // getResourceName expands the integer id into package:type/name form, for example ending in
    // id/rlLogout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
