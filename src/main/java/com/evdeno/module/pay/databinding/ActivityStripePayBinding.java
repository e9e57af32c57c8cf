/*
 * Wraps the inflated activity_stripe_pay layout, whose root must be a FrameLayout because bind
 * casts it without a check. Both inflate forms end in bind; the short one inflates with no parent.
 */
package com.evdeno.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/**
 * View binding for activity_stripe_pay (the payment sheet's host screen): a FrameLayout root and
 * no bound views.
 */
public final class ActivityStripePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityStripePayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStripePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStripePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the layout take the parent's layout params and still
    // returns the inflated root itself, which is then added by hand. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_stripe_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStripePayBinding bind(@NonNull View rootView) {
    return new ActivityStripePayBinding((FrameLayout) rootView);
  }
}
