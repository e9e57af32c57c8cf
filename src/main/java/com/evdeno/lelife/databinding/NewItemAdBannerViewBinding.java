/*
 * Binds the layout R.layout.new_item_ad_banner_view, whose root is a RelativeLayout, to its two
 * ImageViews. inflate builds the tree and calls bind, which looks up banner_image and then
 * iv_logo. It constructs the object only when both are found and otherwise throws a
 * NullPointerException naming the absent id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class NewItemAdBannerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView ivLogo;

  private NewItemAdBannerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemAdBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemAdBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the RelativeLayout root rather than parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.new_item_ad_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemAdBannerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // If banner_image is absent, the break happens before iv_logo is looked up, so the error names
    // banner_image even when both views are absent.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which matches the type of getRoot; a root of another
      // type throws ClassCastException.
      return new NewItemAdBannerViewBinding((RelativeLayout) rootView, bannerImage, ivLogo);
    }
    // getResourceName gives the readable form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
