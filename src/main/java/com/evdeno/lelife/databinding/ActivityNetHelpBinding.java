/*
 * Binds the activity_net_help layout, whose root is a RelativeLayout, to three typed views: an
 * ImageView, a LinearLayout and a WebView. Both inflate methods end in bind. bind checks each id
 * in turn and either returns a complete instance or throws a NullPointerException naming the first
 * absent id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityNetHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final WebView webView;

  private ActivityNetHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftIconView, @NonNull LinearLayout llTop, @NonNull WebView webView) {
    this.rootView = rootView;
    this.leftIconView = leftIconView;
    this.llTop = llTop;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, which is what bind
    // expects. Attaching, if requested, happens on the next lines and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_net_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order left_icon_view, llTop, webView. id keeps the last one tried, so a
    // break leaves it on the missing view.
    missingId: {
      id = R.id.left_icon_view;
      ImageView leftIconView = rootView.findViewById(id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast matches this layout's RelativeLayout root; any other root type would raise
      // ClassCastException.
      return new ActivityNetHelpBinding((RelativeLayout) rootView, leftIconView, llTop, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
