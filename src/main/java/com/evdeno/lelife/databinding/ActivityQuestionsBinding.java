/*
 * Binds the activity_questions layout's title bar and its WebView into one object. inflate builds
 * the tree and calls bind, which fetches both views through find. find throws with the id's
 * resource name when a view is absent, so bind never hands the constructor a null view from find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/** View binding for activity_questions: the views its screen uses, looked up by id. */
public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;
  @NonNull
  public final WebView webview;

  private ActivityQuestionsBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. Attaching is done afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    View includeTitleBarView = find(rootView, R.id.include_titleBar);
    NewIncludeTitleBarBinding includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBarView);
    WebView webview = find(rootView, R.id.webview);
    // The cast fails with a ClassCastException unless the root is a LinearLayout.
    return new ActivityQuestionsBinding((LinearLayout) rootView, includeTitleBar, webview);
  }

  /**
   * The cast to V is unchecked because of erasure, so a view of the wrong class is caught only at
   * the caller's assignment, for example if the webview id named a view that is not a WebView.
   */
  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return (V) view;
  }
}
