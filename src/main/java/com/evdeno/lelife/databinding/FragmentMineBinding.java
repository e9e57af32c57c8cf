/*
 * Holds typed references to the twenty-three views of fragment_mine, all found under a
 * LinearLayout root: a CircleImageView from the de.hdodenhof library, a RecyclerView, and
 * TextViews, ImageViews and RelativeLayouts. The inflate overloads produce the tree and pass its
 * root to bind. bind checks each id in turn inside a labeled block; reaching the end builds the
 * instance through the private constructor, while any absent view exits the block and raises a
 * NullPointerException naming that id. Because every field is final and assigned only from checked
 * values, no field of a built instance is null.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;


/**
 * Binding of R.layout.fragment_mine.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView rather than ImageView, so the layout element under ivAvatar must be
   * that class or a subclass of it.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final TextView tvIds;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final RelativeLayout rlStep;

  @NonNull
  public final RelativeLayout rlDistance;

  @NonNull
  public final RelativeLayout rlCalorie;

  @NonNull
  public final RecyclerView recyclerGlory;

  @NonNull
  public final RelativeLayout rlMyGlory;

  /**
   * rlMyInfo and rlInfo are distinct ids, and both are looked up and required. The same holds for
   * the rlMySetting/rlSetting and rlMyFeedback/rlFeedback pairs.
   */
  @NonNull
  public final RelativeLayout rlMyInfo;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlMyOrder;

  @NonNull
  public final RelativeLayout rlMySetting;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlMyFeedback;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlFaq;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlMyUpdate;

  @NonNull
  public final RelativeLayout rlPref;

  @NonNull
  public final RelativeLayout rlBcgProtect;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull TextView tvIds, @NonNull TextView tvStep, @NonNull TextView tvDistance, @NonNull TextView tvCal, @NonNull RelativeLayout rlStep, @NonNull RelativeLayout rlDistance, @NonNull RelativeLayout rlCalorie, @NonNull RecyclerView recyclerGlory, @NonNull RelativeLayout rlMyGlory, @NonNull RelativeLayout rlMyInfo, @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlMyOrder, @NonNull RelativeLayout rlMySetting, @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlMyFeedback, @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlFaq, @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlMyUpdate, @NonNull RelativeLayout rlPref, @NonNull RelativeLayout rlBcgProtect) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.tvIds = tvIds;
    this.tvStep = tvStep;
    this.tvDistance = tvDistance;
    this.tvCal = tvCal;
    this.rlStep = rlStep;
    this.rlDistance = rlDistance;
    this.rlCalorie = rlCalorie;
    this.recyclerGlory = recyclerGlory;
    this.rlMyGlory = rlMyGlory;
    this.rlMyInfo = rlMyInfo;
    this.rlInfo = rlInfo;
    this.rlMyOrder = rlMyOrder;
    this.rlMySetting = rlMySetting;
    this.rlSetting = rlSetting;
    this.rlMyFeedback = rlMyFeedback;
    this.rlFeedback = rlFeedback;
    this.rlFaq = rlFaq;
    this.rlAbout = rlAbout;
    this.rlMyUpdate = rlMyUpdate;
    this.rlPref = rlPref;
    this.rlBcgProtect = rlBcgProtect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Passing false
    // keeps the returned view as the layout root, and addView below attaches it when asked.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. The failure path after the block reads it, so it names the
    // first missing view in this lookup order even if later views are missing too.
    int id;
    // Every null check breaks to the same error path, and the final return is reached only when
    // all twenty-three lookups succeed.
    missingId: {
      id = R.id.ivAvatar;
      // The inferred generic findViewById casts to CircleImageView at this assignment. A plain
      // ImageView under ivAvatar would fail with ClassCastException rather than with the
      // missing-view error.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tvIds;
      TextView tvIds = rootView.findViewById(id);
      if (tvIds == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvCal;
      TextView tvCal = rootView.findViewById(id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.rlStep;
      RelativeLayout rlStep = rootView.findViewById(id);
      if (rlStep == null) {
        break missingId;
      }

      id = R.id.rlDistance;
      RelativeLayout rlDistance = rootView.findViewById(id);
      if (rlDistance == null) {
        break missingId;
      }

      id = R.id.rlCalorie;
      RelativeLayout rlCalorie = rootView.findViewById(id);
      if (rlCalorie == null) {
        break missingId;
      }

      id = R.id.recyclerGlory;
      // Only the RecyclerView's presence is required here; nothing in this class sets its adapter.
      RecyclerView recyclerGlory = rootView.findViewById(id);
      if (recyclerGlory == null) {
        break missingId;
      }

      id = R.id.rlMyGlory;
      RelativeLayout rlMyGlory = rootView.findViewById(id);
      if (rlMyGlory == null) {
        break missingId;
      }

      id = R.id.rlMyInfo;
      RelativeLayout rlMyInfo = rootView.findViewById(id);
      if (rlMyInfo == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlMyOrder;
      RelativeLayout rlMyOrder = rootView.findViewById(id);
      if (rlMyOrder == null) {
        break missingId;
      }

      id = R.id.rlMySetting;
      RelativeLayout rlMySetting = rootView.findViewById(id);
      if (rlMySetting == null) {
        break missingId;
      }

      id = R.id.rlSetting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rlMyFeedback;
      RelativeLayout rlMyFeedback = rootView.findViewById(id);
      if (rlMyFeedback == null) {
        break missingId;
      }

      id = R.id.rlFeedback;
      RelativeLayout rlFeedback = rootView.findViewById(id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rlFaq;
      RelativeLayout rlFaq = rootView.findViewById(id);
      if (rlFaq == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlMyUpdate;
      RelativeLayout rlMyUpdate = rootView.findViewById(id);
      if (rlMyUpdate == null) {
        break missingId;
      }

      id = R.id.rlPref;
      RelativeLayout rlPref = rootView.findViewById(id);
      if (rlPref == null) {
        break missingId;
      }

      id = R.id.rlBcgProtect;
      RelativeLayout rlBcgProtect = rootView.findViewById(id);
      if (rlBcgProtect == null) {
        break missingId;
      }

      // The root cast fixes fragment_mine's top element as a LinearLayout, which getRoot's return
      // type also relies on.
      return new FragmentMineBinding((LinearLayout) rootView, ivAvatar, ivAvatarFrame, tvIds, tvStep, tvDistance, tvCal, rlStep, rlDistance, rlCalorie, recyclerGlory, rlMyGlory, rlMyInfo, rlInfo, rlMyOrder, rlMySetting, rlSetting, rlMyFeedback, rlFeedback, rlFaq, rlAbout, rlMyUpdate, rlPref, rlBcgProtect);
    }
    // Example: if rlFaq were absent, the eighteen lookups before it succeeded, id still holds
    // R.id.rlFaq, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat builds the message; both it and getResourceName run only on this failure path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
