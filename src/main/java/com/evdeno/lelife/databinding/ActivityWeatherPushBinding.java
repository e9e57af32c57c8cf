/*
 * Wraps the activity_weather_push layout under a LinearLayout root, exposing a push button, an
 * included title bar as a nested binding, and several row and image views. inflate creates the
 * tree and passes it to bind, which checks each required id in a fixed order and builds the
 * binding only if all are found. The first id missing ends the lookup and is reported by name in a
 * NullPointerException. Fields are final and set once by the private constructor.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityWeatherPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPush;

  /**
   * Nested binding built from the view under include_titleBar, not the raw view.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final RelativeLayout itemC;

  @NonNull
  public final RelativeLayout itemF;

  @NonNull
  public final ImageView ivC;

  @NonNull
  public final ImageView ivF;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final RelativeLayout rlLongsit;

  /**
   * Arguments follow the order bind passes them and are stored unchanged.
   */
  private ActivityWeatherPushBinding(@NonNull LinearLayout rootView, @NonNull Button btnPush,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull RelativeLayout itemC,
      @NonNull RelativeLayout itemF, @NonNull ImageView ivC, @NonNull ImageView ivF,
      @NonNull ImageView ivWeather, @NonNull RelativeLayout rlLongsit) {
    this.rootView = rootView;
    this.btnPush = btnPush;
    this.includeTitleBar = includeTitleBar;
    this.itemC = itemC;
    this.itemF = itemF;
    this.ivC = ivC;
    this.ivF = ivF;
    this.ivWeather = ivWeather;
    this.rlLongsit = rlLongsit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand lets a parent supply layout params without double
    // attachment; attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_weather_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherPushBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Here btnPush is checked before the title bar, so a missing button is reported even when
      // include_titleBar is missing too.
      id = R.id.btnPush;
      Button btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The nested binding is made as soon as its view is found, before itemC and later views are
      // checked.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.itemC;
      // findViewById searches the root and its descendants; an id found on a view of another type
      // throws ClassCastException at this assignment.
      RelativeLayout itemC = rootView.findViewById(id);
      if (itemC == null) {
        break missingId;
      }

      id = R.id.itemF;
      RelativeLayout itemF = rootView.findViewById(id);
      if (itemF == null) {
        break missingId;
      }

      id = R.id.ivC;
      ImageView ivC = rootView.findViewById(id);
      if (ivC == null) {
        break missingId;
      }

      id = R.id.ivF;
      ImageView ivF = rootView.findViewById(id);
      if (ivF == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      ImageView ivWeather = rootView.findViewById(id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.rlLongsit;
      RelativeLayout rlLongsit = rootView.findViewById(id);
      if (rlLongsit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new ActivityWeatherPushBinding((LinearLayout) rootView, btnPush, binding_includeTitleBar,
          itemC, itemF, ivC, ivF, ivWeather, rlLongsit);
    }
    // getResourceName gives the id's package:type/name form, such as
    // com.evdeno.lelife:id/ivWeather, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
