/*
 * Inflates or wraps the agreement layout and resolves each required view by id once, so the screen
 * reaches them through typed fields. inflate always inflates detached and then adds the root by
 * hand, so bind sees the same tree either way. Any missing id stops bind with a
 * NullPointerException that names that resource.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/** View binding for activity_agreement: the views its screen uses, looked up by id. */
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Binding of the included title bar layout, built from the include's root view.
   */
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final View viewTemp;
  @NonNull
  public final WebView webview;

  private ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivBack, @NonNull View viewTemp, @NonNull WebView webview) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivBack = ivBack;
    this.viewTemp = viewTemp;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: parent must not be null when attachToParent is true, since the root is added
    // to it directly.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    View includeTitleBarView = find(rootView, R.id.include_titleBar);
    NewIncludeTitleBarBinding includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBarView);
    ImageView ivBack = find(rootView, R.id.ivBack);
    View viewTemp = find(rootView, R.id.viewTemp);
    WebView webview = find(rootView, R.id.webview);
    // The cast requires the layout's root to be a LinearLayout.
    return new ActivityAgreementBinding((LinearLayout) rootView, includeTitleBar, ivBack, viewTemp, webview);
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the id's full resource name, in the form package:id/name, so the
      // absent view can be identified.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return (V) view;
  }
}
