/*
 * Binds the base_title_bar_layout: a LinearLayout root with left and right icon, text and
 * container views plus a title text. bind resolves seven views by id in a fixed order and calls
 * the private constructor only after all are found, so a returned binding never holds a null
 * field. inflate wraps LayoutInflater and bind, and can add the new root to a parent.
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

public final class BaseTitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final RelativeLayout leftView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView titleTxtView;

  /**
   * Private; instances come only from bind, after each of the seven views has passed its null
   * check.
   */
  private BaseTitleBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftIconView, @NonNull TextView leftText,
      @NonNull RelativeLayout leftView, @NonNull ImageView rightIconView,
      @NonNull TextView rightText, @NonNull RelativeLayout rightView,
      @NonNull TextView titleTxtView) {
    this.rootView = rootView;
    this.leftIconView = leftIconView;
    this.leftText = leftText;
    this.leftView = leftView;
    this.rightIconView = rightIconView;
    this.rightText = rightText;
    this.rightView = rightView;
    this.titleTxtView = titleTxtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent.
    // Attaching, when asked for, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.base_title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the order left_icon_view, leftText, left_view, right_icon_view, rightText,
    // right_view, title_txtView, and the earliest missing one is reported. For example, if both
    // left_view and title_txtView are gone, left_view is named.
    missingId: {
      // The resource ids mix snake case and camel case, while the fields are all camel case:
      // left_icon_view maps to leftIconView, but leftText keeps its name.
      id = R.id.left_icon_view;
      ImageView leftIconView = rootView.findViewById(id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.left_view;
      RelativeLayout leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.right_icon_view;
      ImageView rightIconView = rootView.findViewById(id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.title_txtView;
      TextView titleTxtView = rootView.findViewById(id);
      if (titleTxtView == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new BaseTitleBarLayoutBinding((LinearLayout) rootView, leftIconView, leftText,
          leftView, rightIconView, rightText, rightView, titleTxtView);
    }
    // The message carries the id's resource name rather than its number, for example
    // "com.evdeno.lelife:id/leftText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
