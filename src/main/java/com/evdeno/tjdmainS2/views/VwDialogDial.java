package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdeno.tjdmainS2.R;

/**
 * Asks whether to push a dial from the dial market to the watch: its picture, file size (MB) and
 * download count; after OK it shows the push's progress in percent. Cancel closes it.
 */
public class VwDialogDial extends VwPushDialog {
    private final Activity activity;
    private final ImageView image;

    public VwDialogDial(Activity activity, String title, String size, String count) {
        super(activity, title);
        this.activity = activity;
        ((TextView) findViewById(R.id.push_dialog_info)).setText(size + "M  " + count);
        image = findViewById(R.id.push_dialog_image);
    }

    public void setImageUrl(String url) {
        image.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(image);
    }

    /** The JieLi transfer's progress, 0..100, as the JieLi SDK reports it. */
    public void setProgressWithJieLi(float progress) {
        setProgress(progress);
    }
}
