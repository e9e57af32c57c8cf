// Stand-in for Sketch's SketchImageView (not served): an ImageView that shows a local image file or a drawable resource.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SketchImageView extends ImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at a file path or file:// Uri; other sources (the network) are not loaded. */
    public void displayImage(String uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void displayResourceImage(int drawableResId) {
        setImageResource(drawableResId);
    }
}
