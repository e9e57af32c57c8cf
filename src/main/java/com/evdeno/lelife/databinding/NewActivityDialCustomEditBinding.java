/*
 * Binds the dial-editing layout R.layout.new_activity_dial_custom_edit to typed view references.
 * inflate builds the view tree and hands it to bind, which looks up 38 views by id and passes
 * them, with the root, to the private constructor. The object only holds references to views that
 * the inflated tree owns, and callers reach them through the public final fields or getRoot. bind
 * checks the ids in a fixed order, from bar_color_1 to tv_time_top, so when several views are
 * absent the error names the first one in that order.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/**
 * Instances come only from bind, because the constructor is private. bind constructs nothing while
 * any lookup returns null, so every field is assigned exactly once and is non-null afterwards.
 */
public final class NewActivityDialCustomEditBinding implements ViewBinding {
  /**
   * The root that bind received. bind casts it to LinearLayout, so the layout's top element must
   * be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type must match the element type in the layout XML. findViewById is
   * generic, so a mismatch passes the null check and then fails with ClassCastException at the
   * assignment inside bind.
   */
  @NonNull
  public final ImageView barColor1;

  @NonNull
  public final ImageView barColor2;

  @NonNull
  public final ImageView barColor3;

  @NonNull
  public final ImageView barColor4;

  @NonNull
  public final ImageView barColor5;

  @NonNull
  public final ImageView barColor6;

  @NonNull
  public final ImageView barColor7;

  @NonNull
  public final ImageView barColor8;

  @NonNull
  public final ImageView barColor9;

  @NonNull
  public final Button btnDefaultWall;

  @NonNull
  public final Button btnSelectImg;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final ImageView ivTimeBottom;

  @NonNull
  public final ImageView ivTimeTop;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final NestedScrollView layoutMore;

  @NonNull
  public final LinearLayout llColor1;

  @NonNull
  public final LinearLayout llColor2;

  @NonNull
  public final LinearLayout llColor3;

  @NonNull
  public final LinearLayout llColor4;

  @NonNull
  public final LinearLayout llColor5;

  @NonNull
  public final LinearLayout llColor6;

  @NonNull
  public final LinearLayout llColor7;

  @NonNull
  public final LinearLayout llColor8;

  @NonNull
  public final LinearLayout llColor9;

  @NonNull
  public final LinearLayout llTimeContentLayout;

  @NonNull
  public final RelativeLayout rlDialBg;

  /**
   * Declared as LinearLayout, matching the variable that bind assigns from rl_inner_area, so the
   * element with that id must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlInnerArea;

  @NonNull
  public final RelativeLayout rlTimeBottom;

  @NonNull
  public final RelativeLayout rlTimePosition;

  @NonNull
  public final RelativeLayout rlTimeTop;

  /**
   * Typed as ImageView, so the element with id skv_dial must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView skvDial;

  @NonNull
  public final TextView tvTimeBottom;

  @NonNull
  public final TextView tvTimePosition;

  @NonNull
  public final TextView tvTimeTop;

  /**
   * Only bind calls this, after all 38 lookups have succeeded. Its parameter order must match the
   * argument list at the end of bind, and because many neighbouring parameters share a type, a
   * swapped pair would still compile and would silently bind the wrong view.
   */
  private NewActivityDialCustomEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barColor1, @NonNull ImageView barColor2, @NonNull ImageView barColor3,
      @NonNull ImageView barColor4, @NonNull ImageView barColor5, @NonNull ImageView barColor6,
      @NonNull ImageView barColor7, @NonNull ImageView barColor8, @NonNull ImageView barColor9,
      @NonNull Button btnDefaultWall, @NonNull Button btnSelectImg, @NonNull ImageView ivFour,
      @NonNull ImageView ivOne, @NonNull ImageView ivThree, @NonNull ImageView ivTime,
      @NonNull ImageView ivTimeBottom, @NonNull ImageView ivTimeTop, @NonNull ImageView ivTwo,
      @NonNull NestedScrollView layoutMore, @NonNull LinearLayout llColor1,
      @NonNull LinearLayout llColor2, @NonNull LinearLayout llColor3, @NonNull LinearLayout llColor4,
      @NonNull LinearLayout llColor5, @NonNull LinearLayout llColor6, @NonNull LinearLayout llColor7,
      @NonNull LinearLayout llColor8, @NonNull LinearLayout llColor9,
      @NonNull LinearLayout llTimeContentLayout, @NonNull RelativeLayout rlDialBg,
      @NonNull LinearLayout rlInnerArea, @NonNull RelativeLayout rlTimeBottom,
      @NonNull RelativeLayout rlTimePosition, @NonNull RelativeLayout rlTimeTop,
      @NonNull ImageView skvDial, @NonNull TextView tvTimeBottom, @NonNull TextView tvTimePosition,
      @NonNull TextView tvTimeTop) {
    this.rootView = rootView;
    this.barColor1 = barColor1;
    this.barColor2 = barColor2;
    this.barColor3 = barColor3;
    this.barColor4 = barColor4;
    this.barColor5 = barColor5;
    this.barColor6 = barColor6;
    this.barColor7 = barColor7;
    this.barColor8 = barColor8;
    this.barColor9 = barColor9;
    this.btnDefaultWall = btnDefaultWall;
    this.btnSelectImg = btnSelectImg;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTime = ivTime;
    this.ivTimeBottom = ivTimeBottom;
    this.ivTimeTop = ivTimeTop;
    this.ivTwo = ivTwo;
    this.layoutMore = layoutMore;
    this.llColor1 = llColor1;
    this.llColor2 = llColor2;
    this.llColor3 = llColor3;
    this.llColor4 = llColor4;
    this.llColor5 = llColor5;
    this.llColor6 = llColor6;
    this.llColor7 = llColor7;
    this.llColor8 = llColor8;
    this.llColor9 = llColor9;
    this.llTimeContentLayout = llTimeContentLayout;
    this.rlDialBg = rlDialBg;
    this.rlInnerArea = rlInnerArea;
    this.rlTimeBottom = rlTimeBottom;
    this.rlTimePosition = rlTimePosition;
    this.rlTimeTop = rlTimeTop;
    this.skvDial = skvDial;
    this.tvTimeBottom = tvTimeBottom;
    this.tvTimePosition = tvTimePosition;
    this.tvTimeTop = tvTimeTop;
  }

  /**
   * Satisfies the ViewBinding contract and narrows the return type to LinearLayout, so callers can
   * use the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). Because no parent is given, LayoutInflater creates no
   * layout params for the root, and the caller must attach it.
   */
  @NonNull
  public static NewActivityDialCustomEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActivityDialCustomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the layout's root, and bind would then search and cast the wrong view. Passing parent still
    // lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.new_activity_dial_custom_edit, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and all of its descendants, so the ids may sit at any
   * depth. bind also works on a tree that was inflated elsewhere, provided its root is a
   * LinearLayout holding all 38 ids.
   */
  @NonNull
  public static NewActivityDialCustomEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The labeled block gives a single success exit. The return at its end is reached only when no
    // lookup is null, and any break falls through to the throw with id still holding the id that
    // failed.
    missingId: {
      // id is set before each lookup rather than after it. That way, at any break it names the
      // view that was not found, not the last one that was.
      id = R.id.bar_color_1;
      ImageView barColor1 = rootView.findViewById(id);
      if (barColor1 == null) {
        break missingId;
      }

      id = R.id.bar_color_2;
      ImageView barColor2 = rootView.findViewById(id);
      if (barColor2 == null) {
        break missingId;
      }

      id = R.id.bar_color_3;
      ImageView barColor3 = rootView.findViewById(id);
      if (barColor3 == null) {
        break missingId;
      }

      id = R.id.bar_color_4;
      ImageView barColor4 = rootView.findViewById(id);
      if (barColor4 == null) {
        break missingId;
      }

      id = R.id.bar_color_5;
      ImageView barColor5 = rootView.findViewById(id);
      if (barColor5 == null) {
        break missingId;
      }

      id = R.id.bar_color_6;
      ImageView barColor6 = rootView.findViewById(id);
      if (barColor6 == null) {
        break missingId;
      }

      id = R.id.bar_color_7;
      ImageView barColor7 = rootView.findViewById(id);
      if (barColor7 == null) {
        break missingId;
      }

      id = R.id.bar_color_8;
      ImageView barColor8 = rootView.findViewById(id);
      if (barColor8 == null) {
        break missingId;
      }

      id = R.id.bar_color_9;
      ImageView barColor9 = rootView.findViewById(id);
      if (barColor9 == null) {
        break missingId;
      }

      id = R.id.btn_default_wall;
      Button btnDefaultWall = rootView.findViewById(id);
      if (btnDefaultWall == null) {
        break missingId;
      }

      id = R.id.btn_select_img;
      Button btnSelectImg = rootView.findViewById(id);
      if (btnSelectImg == null) {
        break missingId;
      }

      id = R.id.iv_four;
      ImageView ivFour = rootView.findViewById(id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = rootView.findViewById(id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_three;
      ImageView ivThree = rootView.findViewById(id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_time_bottom;
      ImageView ivTimeBottom = rootView.findViewById(id);
      if (ivTimeBottom == null) {
        break missingId;
      }

      id = R.id.iv_time_top;
      ImageView ivTimeTop = rootView.findViewById(id);
      if (ivTimeTop == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = rootView.findViewById(id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.layout_more;
      NestedScrollView layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.ll_color_1;
      LinearLayout llColor1 = rootView.findViewById(id);
      if (llColor1 == null) {
        break missingId;
      }

      id = R.id.ll_color_2;
      LinearLayout llColor2 = rootView.findViewById(id);
      if (llColor2 == null) {
        break missingId;
      }

      id = R.id.ll_color_3;
      LinearLayout llColor3 = rootView.findViewById(id);
      if (llColor3 == null) {
        break missingId;
      }

      id = R.id.ll_color_4;
      LinearLayout llColor4 = rootView.findViewById(id);
      if (llColor4 == null) {
        break missingId;
      }

      id = R.id.ll_color_5;
      LinearLayout llColor5 = rootView.findViewById(id);
      if (llColor5 == null) {
        break missingId;
      }

      id = R.id.ll_color_6;
      LinearLayout llColor6 = rootView.findViewById(id);
      if (llColor6 == null) {
        break missingId;
      }

      id = R.id.ll_color_7;
      LinearLayout llColor7 = rootView.findViewById(id);
      if (llColor7 == null) {
        break missingId;
      }

      id = R.id.ll_color_8;
      LinearLayout llColor8 = rootView.findViewById(id);
      if (llColor8 == null) {
        break missingId;
      }

      id = R.id.ll_color_9;
      LinearLayout llColor9 = rootView.findViewById(id);
      if (llColor9 == null) {
        break missingId;
      }

      id = R.id.ll_time_content_layout;
      LinearLayout llTimeContentLayout = rootView.findViewById(id);
      if (llTimeContentLayout == null) {
        break missingId;
      }

      id = R.id.rl_dial_bg;
      RelativeLayout rlDialBg = rootView.findViewById(id);
      if (rlDialBg == null) {
        break missingId;
      }

      id = R.id.rl_inner_area;
      LinearLayout rlInnerArea = rootView.findViewById(id);
      if (rlInnerArea == null) {
        break missingId;
      }

      id = R.id.rl_time_bottom;
      RelativeLayout rlTimeBottom = rootView.findViewById(id);
      if (rlTimeBottom == null) {
        break missingId;
      }

      id = R.id.rl_time_position;
      RelativeLayout rlTimePosition = rootView.findViewById(id);
      if (rlTimePosition == null) {
        break missingId;
      }

      id = R.id.rl_time_top;
      RelativeLayout rlTimeTop = rootView.findViewById(id);
      if (rlTimeTop == null) {
        break missingId;
      }

      id = R.id.skv_dial;
      ImageView skvDial = rootView.findViewById(id);
      if (skvDial == null) {
        break missingId;
      }

      id = R.id.tv_time_bottom;
      TextView tvTimeBottom = rootView.findViewById(id);
      if (tvTimeBottom == null) {
        break missingId;
      }

      id = R.id.tv_time_position;
      TextView tvTimePosition = rootView.findViewById(id);
      if (tvTimePosition == null) {
        break missingId;
      }

      id = R.id.tv_time_top;
      TextView tvTimeTop = rootView.findViewById(id);
      if (tvTimeTop == null) {
        break missingId;
      }

      // The cast is checked only at run time. A root that contains all ids but is not a
      // LinearLayout fails here with ClassCastException instead of the NullPointerException below.
      return new NewActivityDialCustomEditBinding((LinearLayout) rootView, barColor1, barColor2,
          barColor3, barColor4, barColor5, barColor6, barColor7, barColor8, barColor9, btnDefaultWall,
          btnSelectImg, ivFour, ivOne, ivThree, ivTime, ivTimeBottom, ivTimeTop, ivTwo, layoutMore,
          llColor1, llColor2, llColor3, llColor4, llColor5, llColor6, llColor7, llColor8, llColor9,
          llTimeContentLayout, rlDialBg, rlInnerArea, rlTimeBottom, rlTimePosition, rlTimeTop,
          skvDial, tvTimeBottom, tvTimePosition, tvTimeTop);
    }
    // Turns the numeric id into a readable name such as "com.evdeno.lelife:id/bar_color_1" for the
    // message. It throws Resources.NotFoundException instead if rootView's resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so inflate and bind never hand out a partly
    // bound object. For example, if only tv_time_top is absent, the 37 earlier lookups succeed and
    // the message ends in id/tv_time_top.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
