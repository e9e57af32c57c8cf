/*
 * Wraps the card_item_health_card layout, whose root must be a LinearLayout and which exposes no
 * child views. inflate builds the view and passes it to bind, which only checks for null and
 * casts, so no id lookup can fail here.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

import java.util.Objects;

public final class CardItemHealthCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardItemHealthCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false with a manual addView lets a parent supply layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.card_item_health_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHealthCardBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, before the cast is
    // reached.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new CardItemHealthCardBinding((LinearLayout) rootView);
  }
}
