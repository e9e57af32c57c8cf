/*
 * Binds the layout R.layout.pop_add_sel, whose root is a LinearLayout, to its two TextViews.
 * inflate builds the tree and calls bind, which looks up tvAdd and then tvSys. It returns a
 * binding only when both are found, and otherwise throws a NullPointerException naming the first
 * absent id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class PopAddSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvSys;

  private PopAddSelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdd,
      @NonNull TextView tvSys) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvSys = tvSys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so that the returned view is the layout root that bind expects. The
    // separate addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_add_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddSelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The ids here are the camelCase tvAdd and tvSys, so the XML must declare exactly those names.
    // A break leaves id set to the one that was not found.
    missingId: {
      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = rootView.findViewById(id);
      if (tvSys == null) {
        break missingId;
      }

      return new PopAddSelBinding((LinearLayout) rootView, tvAdd, tvSys);
    }
    // If tvAdd is present but tvSys is absent, id still holds R.id.tvSys at this point, and the
    // message ends in id/tvSys.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
