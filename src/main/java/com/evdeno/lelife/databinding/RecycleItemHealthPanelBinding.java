/*
 * Binds the recycle_item_health_panel layout to typed view fields. inflate builds the view tree
 * and passes its root to bind. bind finds an icon and three text views by id and stores them with
 * the root in one holder of final fields. bind also accepts a tree inflated elsewhere. If an id is
 * missing, it throws a NullPointerException that names that id, and no holder is made.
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

public final class RecycleItemHealthPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvNumUnit;

    private RecycleItemHealthPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvLabel, @NonNull TextView tvNum, @NonNull TextView tvNumUnit) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
        this.tvNum = tvNum;
        this.tvNumUnit = tvNumUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleItemHealthPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleItemHealthPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater give the root the parent's layout params, while the
        // attaching is done just below. If attachToParent is true and the parent is null, addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.recycle_item_health_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleItemHealthPanelBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before it searches, so a break leaves id on the view that was not
        // found. If several views are missing, the first one in this order is reported.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = (TextView) rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = (TextView) rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvNumUnit;
            TextView tvNumUnit = (TextView) rootView.findViewById(id);
            if (tvNumUnit == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new RecycleItemHealthPanelBinding((LinearLayout) rootView, ivIcon, tvLabel, tvNum,
                    tvNumUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
