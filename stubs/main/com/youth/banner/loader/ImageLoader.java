// Stand-in for youth banner 1.x's image loader base (the served banner 2.2.2 dropped it): a page loader that shows one item in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the item (a url, file, resource id...) in the page's image view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
