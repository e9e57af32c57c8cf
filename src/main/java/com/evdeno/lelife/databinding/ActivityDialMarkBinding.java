/*
 * Holds typed view references for the dial list layout: the title bar include, a RecyclerView, and
 * an empty-state group with its text and retry button. inflate never attaches during inflation and
 * adds the root itself. bind walks the ids in order and returns the binding once all are present,
 * or raises a NullPointerException that names the first absent id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.activity_dial_mark.
 */
public final class ActivityDialMarkBinding implements ViewBinding {
  /**
   * Root of the layout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;

  @NonNull
  public final RecyclerView rvDials;

  @NonNull
  public final LinearLayout llDialEmpty;

  @NonNull
  public final TextView tvDialEmpty;

  @NonNull
  public final Button btnDialRetry;

  private ActivityDialMarkBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull RecyclerView rvDials, @NonNull LinearLayout llDialEmpty, @NonNull TextView tvDialEmpty, @NonNull Button btnDialRetry) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.rvDials = rvDials;
    this.llDialEmpty = llDialEmpty;
    this.tvDialEmpty = tvDialEmpty;
    this.btnDialRetry = btnDialRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached still lets a non-null parent supply layout params, while bind runs on the
    // bare root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dial_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialMarkBinding bind(@NonNull View rootView) {
    int id;
    // The order only decides which id is reported. With both rvDials and btnDialRetry absent, the
    // break happens at rvDials, and that is the name in the error.
    missingId: {
      id = R.id.include_titleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The include is bound through its own binding class, kept as the includeTitleBar field.
      NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

      id = R.id.rvDials;
      RecyclerView rvDials = rootView.findViewById(id);
      if (rvDials == null) {
        break missingId;
      }

      id = R.id.llDialEmpty;
      LinearLayout llDialEmpty = rootView.findViewById(id);
      if (llDialEmpty == null) {
        break missingId;
      }

      id = R.id.tvDialEmpty;
      TextView tvDialEmpty = rootView.findViewById(id);
      if (tvDialEmpty == null) {
        break missingId;
      }

      id = R.id.btnDialRetry;
      Button btnDialRetry = rootView.findViewById(id);
      if (btnDialRetry == null) {
        break missingId;
      }

      // Success path, reached only after all five lookups are non-null.
      return new ActivityDialMarkBinding((LinearLayout) rootView, binding_includeTitleBar, rvDials, llDialEmpty, tvDialEmpty, btnDialRetry);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
