/*
 * Maps the activity_function layout onto typed, final fields so callers reach its views without
 * doing their own lookups. Either inflate overload builds the tree from R.layout.activity_function
 * and hands its root to bind, and bind can also be called on a tree that already exists. bind
 * finds each child by id in a fixed order and wraps the included title bar in a
 * NewIncludeTitleBarBinding. Only then does it call the private constructor, so every stored view
 * was found non-null. If any id is absent, no binding is returned and a NullPointerException names
 * that id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityFunctionBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the included title bar view, rather than that View itself.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivDrink;

  @NonNull
  public final ImageView ivLongSit;

  @NonNull
  public final ImageView refRight;

  @NonNull
  public final RelativeLayout rlContinueHr;

  @NonNull
  public final RelativeLayout rlDrink;

  @NonNull
  public final RelativeLayout rlLongsit;

  @NonNull
  public final TextView tvDrink;

  @NonNull
  public final TextView tvLongSit;

  @NonNull
  public final TextView tvState;

  private ActivityFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivDrink,
      @NonNull ImageView ivLongSit, @NonNull ImageView refRight,
      @NonNull RelativeLayout rlContinueHr, @NonNull RelativeLayout rlDrink,
      @NonNull RelativeLayout rlLongsit, @NonNull TextView tvDrink, @NonNull TextView tvLongSit,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivDrink = ivDrink;
    this.ivLongSit = ivLongSit;
    this.refRight = refRight;
    this.rlContinueHr = rlContinueHr;
    this.rlDrink = rlDrink;
    this.rlLongsit = rlLongsit;
    this.tvDrink = tvDrink;
    this.tvLongSit = tvLongSit;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is never attached and takes its layout params from
   * no parent.
   */
  @NonNull
  public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. The parent is still
    // passed so the inflater can build the root's layout params from it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_function, parent, false);
    // With attachToParent true and a null parent, this addView call throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Each break jumps out of this labeled block past the return, so only the failure path reaches
    // the code after it.
    missingId: {
      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The title bar binding is built as soon as its root is found, so it is created before
      // ivDrink and the later views are checked.
      NewIncludeTitleBarBinding binding_include_titleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.ivDrink;
      ImageView ivDrink = rootView.findViewById(id);
      if (ivDrink == null) {
        break missingId;
      }

      id = R.id.ivLongSit;
      ImageView ivLongSit = rootView.findViewById(id);
      if (ivLongSit == null) {
        break missingId;
      }

      id = R.id.refRight;
      ImageView refRight = rootView.findViewById(id);
      if (refRight == null) {
        break missingId;
      }

      id = R.id.rlContinueHr;
      RelativeLayout rlContinueHr = rootView.findViewById(id);
      if (rlContinueHr == null) {
        break missingId;
      }

      id = R.id.rlDrink;
      RelativeLayout rlDrink = rootView.findViewById(id);
      if (rlDrink == null) {
        break missingId;
      }

      id = R.id.rlLongsit;
      RelativeLayout rlLongsit = rootView.findViewById(id);
      if (rlLongsit == null) {
        break missingId;
      }

      id = R.id.tvDrink;
      TextView tvDrink = rootView.findViewById(id);
      if (tvDrink == null) {
        break missingId;
      }

      id = R.id.tvLongSit;
      TextView tvLongSit = rootView.findViewById(id);
      if (tvLongSit == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      return new ActivityFunctionBinding((LinearLayout) rootView, binding_include_titleBar, ivDrink,
          ivLongSit, refRight, rlContinueHr, rlDrink, rlLongsit, tvDrink, tvLongSit, tvState);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
