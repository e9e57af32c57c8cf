/*
 * Binds the view_health_nodata layout to an image view and a text view under a LinearLayout root.
 * inflate builds the tree and delegates to bind. bind looks both views up by id and returns a
 * holder of them and the root. A missing id ends in a NullPointerException that names it.
 */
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

public final class ViewHealthNodataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvNodata;

    private ViewHealthNodataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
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
    public static ViewHealthNodataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHealthNodataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done below so that bind always
        // receives the layout root, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.view_health_nodata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHealthNodataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivIcon is looked up before tvNodata, so if both are missing the error names ivIcon.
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
            return new ViewHealthNodataBinding((LinearLayout) rootView, ivIcon, tvNodata);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
