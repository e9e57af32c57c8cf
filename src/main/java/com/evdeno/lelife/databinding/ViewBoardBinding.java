/*
 * Binds the view_board layout to typed fields for its three text views. inflate builds the tree
 * and hands the root to bind. bind looks each view up by id under that root and returns one holder
 * that keeps them with the root. bind also works on a tree inflated by other code.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ViewBoardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBoardNum;

    @NonNull
    public final TextView tvBoardTime;

    @NonNull
    public final TextView tvBoardUnit;

    private ViewBoardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBoardNum,
            @NonNull TextView tvBoardTime, @NonNull TextView tvBoardUnit) {
        this.rootView = rootView;
        this.tvBoardNum = tvBoardNum;
        this.tvBoardTime = tvBoardTime;
        this.tvBoardUnit = tvBoardUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than the parent.
        // The parent only supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.view_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBoardBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one exit. id still names the view that
        // was not found, so the message built below reports it.
        missingId: {
            id = R.id.tvBoardNum;
            TextView tvBoardNum = (TextView) rootView.findViewById(id);
            if (tvBoardNum == null) {
                break missingId;
            }

            id = R.id.tvBoardTime;
            TextView tvBoardTime = (TextView) rootView.findViewById(id);
            if (tvBoardTime == null) {
                break missingId;
            }

            id = R.id.tvBoardUnit;
            TextView tvBoardUnit = (TextView) rootView.findViewById(id);
            if (tvBoardUnit == null) {
                break missingId;
            }

            // Casting fails with ClassCastException unless the layout root is a LinearLayout.
            return new ViewBoardBinding((LinearLayout) rootView, tvBoardNum, tvBoardTime,
                    tvBoardUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
