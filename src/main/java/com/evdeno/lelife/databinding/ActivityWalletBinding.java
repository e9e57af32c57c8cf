/*
 * Wraps the activity_wallet layout, a LinearLayout root holding an included title bar and a set of
 * image, row and label views. Both inflate overloads build the view tree and end in bind, which
 * finds each required child by id in a fixed order, turns the included title bar into its own
 * nested binding, and builds the binding only when every lookup succeeds. The first id not found
 * ends the search and is reported by resource name in a NullPointerException. All fields are final
 * and set once by the private constructor, so a binding always holds the views it was built from.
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

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding made from the view under include_titleBar rather than the raw included view.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlWalletAliPay;

  @NonNull
  public final RelativeLayout rlWalletPaypal;

  @NonNull
  public final RelativeLayout rlWalletWechat;

  @NonNull
  public final TextView tvFaqLabel;

  @NonNull
  public final TextView tvFeedbackLabel;

  @NonNull
  public final TextView tvSettingLabel;

  /**
   * Parameter order must match the single call in bind; values are stored as given.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivFaq,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivOrder, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlWalletAliPay,
      @NonNull RelativeLayout rlWalletPaypal, @NonNull RelativeLayout rlWalletWechat,
      @NonNull TextView tvFaqLabel, @NonNull TextView tvFeedbackLabel,
      @NonNull TextView tvSettingLabel) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivFaq = ivFaq;
    this.ivFeedback = ivFeedback;
    this.ivOrder = ivOrder;
    this.ivSetting = ivSetting;
    this.rlSetting = rlSetting;
    this.rlWalletAliPay = rlWalletAliPay;
    this.rlWalletPaypal = rlWalletPaypal;
    this.rlWalletWechat = rlWalletWechat;
    this.tvFaqLabel = tvFaqLabel;
    this.tvFeedbackLabel = tvFeedbackLabel;
    this.tvSettingLabel = tvSettingLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root receives no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a given parent still supplies layout params, and
    // the root is added by hand below only when asked. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // include_titleBar is checked first, so if it and later views are all absent, only
      // include_titleBar is named in the exception.
      id = R.id.include_titleBar;
      View include_titleBar = rootView.findViewById(id);
      if (include_titleBar == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before ivFaq or any later child
      // is checked.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(include_titleBar);

      id = R.id.ivFaq;
      // findViewById searches the root and its descendants; a matching id on a view of another
      // type makes this assignment throw ClassCastException rather than reach the null check.
      ImageView ivFaq = rootView.findViewById(id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      ImageView ivFeedback = rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivOrder;
      ImageView ivOrder = rootView.findViewById(id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rlSetting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      // The three rlWallet rows are checked in a fixed order, AliPay, then Paypal, then Wechat,
      // which decides which one is reported if several are missing.
      id = R.id.rlWalletAliPay;
      RelativeLayout rlWalletAliPay = rootView.findViewById(id);
      if (rlWalletAliPay == null) {
        break missingId;
      }

      id = R.id.rlWalletPaypal;
      RelativeLayout rlWalletPaypal = rootView.findViewById(id);
      if (rlWalletPaypal == null) {
        break missingId;
      }

      id = R.id.rlWalletWechat;
      RelativeLayout rlWalletWechat = rootView.findViewById(id);
      if (rlWalletWechat == null) {
        break missingId;
      }

      id = R.id.tvFaqLabel;
      TextView tvFaqLabel = rootView.findViewById(id);
      if (tvFaqLabel == null) {
        break missingId;
      }

      id = R.id.tvFeedbackLabel;
      TextView tvFeedbackLabel = rootView.findViewById(id);
      if (tvFeedbackLabel == null) {
        break missingId;
      }

      id = R.id.tvSettingLabel;
      TextView tvSettingLabel = rootView.findViewById(id);
      if (tvSettingLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, binding_includeTitleBar, ivFaq,
          ivFeedback, ivOrder, ivSetting, rlSetting, rlWalletAliPay, rlWalletPaypal, rlWalletWechat,
          tvFaqLabel, tvFeedbackLabel, tvSettingLabel);
    }
    // getResourceName converts the int id into its package:type/name form, such as
    // com.evdeno.lelife:id/tvFaqLabel, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
