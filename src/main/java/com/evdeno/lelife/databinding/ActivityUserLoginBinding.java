/*
 * Inflates activity_user_login, or accepts an existing tree, and holds typed references to its
 * eleven views so callers need no repeated lookups. Both inflate overloads pass the root to bind,
 * which resolves each id through find and then calls the private constructor. A missing view
 * therefore stops construction before any instance is built.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/** View binding for activity_user_login: the views its screen uses, looked up by id. */
public final class ActivityUserLoginBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText etAccount;
  @NonNull
  public final ImageView ivClear;
  @NonNull
  public final EditText etCode;
  @NonNull
  public final ImageView ivClearCode;
  @NonNull
  public final Button btnCode;
  @NonNull
  public final TextView tvNotCodeHelp;
  @NonNull
  public final Button btnLogin;
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final TextView tvLoginRule;
  @NonNull
  public final ImageView ivLoginWechat;
  @NonNull
  public final ImageView ivLoginQQ;

  private ActivityUserLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount, @NonNull ImageView ivClear, @NonNull EditText etCode, @NonNull ImageView ivClearCode, @NonNull Button btnCode, @NonNull TextView tvNotCodeHelp, @NonNull Button btnLogin, @NonNull ImageView ivSelect, @NonNull TextView tvLoginRule, @NonNull ImageView ivLoginWechat, @NonNull ImageView ivLoginQQ) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.ivClear = ivClear;
    this.etCode = etCode;
    this.ivClearCode = ivClearCode;
    this.btnCode = btnCode;
    this.tvNotCodeHelp = tvNotCodeHelp;
    this.btnLogin = btnLogin;
    this.ivSelect = ivSelect;
    this.tvLoginRule = tvLoginRule;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginQQ = ivLoginQQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater build layout params
    // from parent while still returning the layout's own root, which bind needs. Attaching happens
    // separately below. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    EditText etAccount = find(rootView, R.id.etAccount);
    ImageView ivClear = find(rootView, R.id.ivClear);
    EditText etCode = find(rootView, R.id.etCode);
    ImageView ivClearCode = find(rootView, R.id.ivClearCode);
    Button btnCode = find(rootView, R.id.btnCode);
    TextView tvNotCodeHelp = find(rootView, R.id.tvNotCodeHelp);
    Button btnLogin = find(rootView, R.id.btnLogin);
    ImageView ivSelect = find(rootView, R.id.ivSelect);
    TextView tvLoginRule = find(rootView, R.id.tvLoginRule);
    ImageView ivLoginWechat = find(rootView, R.id.ivLoginWechat);
    ImageView ivLoginQQ = find(rootView, R.id.ivLoginQQ);
    // The cast requires the layout's top element to be a LinearLayout; any other root fails here
    // with ClassCastException.
    return new ActivityUserLoginBinding((LinearLayout) rootView, etAccount, ivClear, etCode, ivClearCode, btnCode, tvNotCodeHelp, btnLogin, ivSelect, tvLoginRule, ivLoginWechat, ivLoginQQ);
  }

  /**
   * Looks up one id under rootView and throws NullPointerException naming the resource when the
   * view is absent. The unchecked cast to V performs no check at run time, so a view of the wrong
   * class fails with ClassCastException at the assignment in bind instead.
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
