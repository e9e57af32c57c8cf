/*
 * Banner image loader that stretches each image to fill its ImageView, then loads the given source
 * through Glide.
 */
package com.evdeno.componentui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(o).into(imageView);
    }
}
