/*
 * Holds typed references to the views of the activity_feedback layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload builds the tree and passes its root to
 * bind. bind resolves each id once through find and hands the results to the private constructor,
 * and it also works on a tree inflated elsewhere. Because find throws on any missing id, a
 * returned instance never holds a null view that came from find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/** View binding for activity_feedback: the views its screen uses, looked up by id. */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NewIncludeTitleBarBinding includeTitleBar;
  @NonNull
  public final LinearLayout tvQustionType;
  @NonNull
  public final TextView tvQuestionType;
  @NonNull
  public final EditText etContent;
  @NonNull
  public final TextView tvNumContent;
  @NonNull
  public final GridView gvImg;
  @NonNull
  public final TextView tvNumImg;
  @NonNull
  public final LinearLayout llTime;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final EditText edFirmwareVersion;
  @NonNull
  public final EditText edHardwareVersion;
  @NonNull
  public final EditText etPhone;
  @NonNull
  public final EditText etEmail;
  @NonNull
  public final EditText etWx;
  @NonNull
  public final CheckBox ckbLog;
  @NonNull
  public final Button btnSubmit;

  /**
   * Private, so instances come only from bind.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull LinearLayout tvQustionType, @NonNull TextView tvQuestionType, @NonNull EditText etContent, @NonNull TextView tvNumContent, @NonNull GridView gvImg, @NonNull TextView tvNumImg, @NonNull LinearLayout llTime, @NonNull TextView tvTime, @NonNull EditText edFirmwareVersion, @NonNull EditText edHardwareVersion, @NonNull EditText etPhone, @NonNull EditText etEmail, @NonNull EditText etWx, @NonNull CheckBox ckbLog, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.tvQustionType = tvQustionType;
    this.tvQuestionType = tvQuestionType;
    this.etContent = etContent;
    this.tvNumContent = tvNumContent;
    this.gvImg = gvImg;
    this.tvNumImg = tvNumImg;
    this.llTime = llTime;
    this.tvTime = tvTime;
    this.edFirmwareVersion = edFirmwareVersion;
    this.edHardwareVersion = edHardwareVersion;
    this.etPhone = etPhone;
    this.etEmail = etEmail;
    this.etWx = etWx;
    this.ckbLog = ckbLog;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root rather than
    // parent. When parent is given it only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The title bar is looked up first, so if it is missing the exception names include_titleBar
    // even when other ids are also absent.
    View includeTitleBarView = find(rootView, R.id.include_titleBar);
    NewIncludeTitleBarBinding includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBarView);
    LinearLayout tvQustionType = find(rootView, R.id.tvQustionType);
    TextView tvQuestionType = find(rootView, R.id.tvQuestionType);
    EditText etContent = find(rootView, R.id.etContent);
    TextView tvNumContent = find(rootView, R.id.tvNumContent);
    GridView gvImg = find(rootView, R.id.gvImg);
    TextView tvNumImg = find(rootView, R.id.tvNumImg);
    LinearLayout llTime = find(rootView, R.id.llTime);
    TextView tvTime = find(rootView, R.id.tvTime);
    EditText edFirmwareVersion = find(rootView, R.id.edFirmwareVersion);
    EditText edHardwareVersion = find(rootView, R.id.edHardwareVersion);
    EditText etPhone = find(rootView, R.id.etPhone);
    EditText etEmail = find(rootView, R.id.etEmail);
    EditText etWx = find(rootView, R.id.etWx);
    CheckBox ckbLog = find(rootView, R.id.ckbLog);
    Button btnSubmit = find(rootView, R.id.btnSubmit);
    // The cast requires the layout's root to be a LinearLayout; binding a tree with any other root
    // type fails here with a ClassCastException.
    return new ActivityFeedbackBinding((LinearLayout) rootView, includeTitleBar, tvQustionType, tvQuestionType, etContent, tvNumContent, gvImg, tvNumImg, llTime, tvTime, edFirmwareVersion, edHardwareVersion, etPhone, etEmail, etWx, ckbLog, btnSubmit);
  }

  /**
   * Searches rootView and its descendants for id and throws instead of returning null, with a
   * message such as Missing required view with ID: com.evdeno.lelife:id/etContent. The cast to V
   * is unchecked, so a view of the wrong class is caught only by the caller's assignment, as a
   * ClassCastException.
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
