/*
 * Wraps the activity_user_account layout: inflate builds the view tree and hands it to bind, which
 * finds each required child by id in a fixed order and builds the binding only when all of them
 * are present. One child is an included title bar, which is turned into its own nested binding.
 * The first id not found stops the search and is reported by resource name in a
 * NullPointerException, so a layout edit that drops or renames an id fails on the first bind
 * rather than on later use. Every field is final and set once by the private constructor.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ref1;

  @NonNull
  public final ImageView ref2;

  @NonNull
  public final RelativeLayout rlGender;

  /**
   * Typed as Button even though the id carries the rl prefix, so code treating it as a
   * RelativeLayout will not compile.
   */
  @NonNull
  public final Button rlLogout;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickName;

  /**
   * Arguments arrive in the order bind passes them, and each is stored unchanged.
   */
  private ActivityUserAccountBinding(@NonNull LinearLayout rootView,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ref1, @NonNull ImageView ref2, @NonNull RelativeLayout rlGender,
      @NonNull Button rlLogout, @NonNull RelativeLayout rlUserInfo, @NonNull TextView tvGender,
      @NonNull TextView tvName, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivAvatar = ivAvatar;
    this.ref1 = ref1;
    this.ref2 = ref2;
    this.rlGender = rlGender;
    this.rlLogout = rlLogout;
    this.rlUserInfo = rlUserInfo;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets a given parent supply layout params without
    // double attachment; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: include_titleBar is
      // checked first, then the rest in the order below.
      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later child is
      // checked.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.ivAvatar;
      // findViewById searches the root and its descendants; if the id sits on a view that is not a
      // CircleImageView, the assignment throws ClassCastException instead of reaching the null
      // check.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ref1;
      ImageView ref1 = rootView.findViewById(id);
      if (ref1 == null) {
        break missingId;
      }

      id = R.id.ref2;
      ImageView ref2 = rootView.findViewById(id);
      if (ref2 == null) {
        break missingId;
      }

      id = R.id.rlGender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rlLogout;
      Button rlLogout = rootView.findViewById(id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rlUserInfo;
      RelativeLayout rlUserInfo = rootView.findViewById(id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityUserAccountBinding((LinearLayout) rootView, binding_includeTitleBar,
          ivAvatar, ref1, ref2, rlGender, rlLogout, rlUserInfo, tvGender, tvName, tvNickName);
    }
    // getResourceName turns the int id into its package:type/name form, such as
    // com.evdeno.lelife:id/tvName, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
