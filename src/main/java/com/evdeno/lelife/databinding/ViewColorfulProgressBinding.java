/*
 * Binds the view_colorful_progress layout, rooted in a RelativeLayout, to its ProView and a text
 * view. inflate builds the tree and passes the root to bind. bind finds both children by id and
 * returns one holder with them and the root. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.widget.ProView;

public final class ViewColorfulProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProView imProgressView;

    @NonNull
    public final TextView tvProgressCursorView;

    private ViewColorfulProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProView imProgressView, @NonNull TextView tvProgressCursorView) {
        this.rootView = rootView;
        this.imProgressView = imProgressView;
        this.tvProgressCursorView = tvProgressCursorView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewColorfulProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewColorfulProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the root keeps the parent's layout
        // params but inflate returns the root itself, which bind needs. Attaching, if asked for,
        // happens next.
        View root = inflater.inflate(R.layout.view_colorful_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewColorfulProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imProgressView;
            // The ProView is looked up first, so if both ids are absent the message names
            // imProgressView.
            ProView imProgressView = (ProView) rootView.findViewById(id);
            if (imProgressView == null) {
                break missingId;
            }

            id = R.id.tvProgressCursorView;
            TextView tvProgressCursorView = (TextView) rootView.findViewById(id);
            if (tvProgressCursorView == null) {
                break missingId;
            }

            // Unlike the LinearLayout roots elsewhere, this root must be a RelativeLayout. Any
            // other root type makes this cast throw ClassCastException.
            return new ViewColorfulProgressBinding((RelativeLayout) rootView, imProgressView,
                    tvProgressCursorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
