package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/**
 * Icon and message views of view_rec_nodata, both guaranteed non-null once bind returns.
 */
public final class ViewRecNodataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvNodata;

    private ViewRecNodataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvNodata) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvNodata = tvNodata;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecNodataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecNodataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params but does not attach the root. The explicit
        // addView below then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_rec_nodata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecNodataBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps past the constructor call to the exception, with id naming the
        // view that was not found.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvNodata;
            TextView tvNodata = (TextView) rootView.findViewById(id);
            if (tvNodata == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewRecNodataBinding((LinearLayout) rootView, ivIcon, tvNodata);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
