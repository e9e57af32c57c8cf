/*
 * Binds a LinearLayout screen from R.layout.activity_continue_hr: the shared title bar, two rows
 * (rlHrRealtime and rlHrSmart), an image view for each row and two text views. inflate builds the
 * hierarchy and hands its root to bind. bind resolves the title bar first, then the six remaining
 * views in a fixed order, and returns a binding only when all seven are found. Any missing view
 * ends the lookups, and the resource name of its id goes into a NullPointerException.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityContinueHrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;

    @NonNull
    public final ImageView ivHrRealtime;

    @NonNull
    public final ImageView ivHrSmart;

    /**
     * Filled from the layout id R.id.ref_1. The field name drops the underscore of the id.
     */
    @NonNull
    public final TextView ref1;

    @NonNull
    public final TextView ref2;

    @NonNull
    public final RelativeLayout rlHrRealtime;

    @NonNull
    public final RelativeLayout rlHrSmart;

    private ActivityContinueHrBinding(@NonNull LinearLayout rootView,
            @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivHrRealtime,
            @NonNull ImageView ivHrSmart, @NonNull TextView ref1, @NonNull TextView ref2,
            @NonNull RelativeLayout rlHrRealtime, @NonNull RelativeLayout rlHrSmart) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.ivHrRealtime = ivHrRealtime;
        this.ivHrSmart = ivHrSmart;
        this.ref1 = ref1;
        this.ref2 = ref2;
        this.rlHrRealtime = rlHrRealtime;
        this.rlHrSmart = rlHrSmart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContinueHrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContinueHrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root passed to bind.
        // Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_continue_hr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContinueHrBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            // A null title bar skips this branch, and the throw reports include_titleBar because
            // id was not yet changed.
            if (includeTitleBar != null) {
                NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);
                id = R.id.ivHrRealtime;
                ImageView ivHrRealtime = rootView.findViewById(id);
                if (ivHrRealtime == null) {
                    break missingId;
                }

                id = R.id.ivHrSmart;
                ImageView ivHrSmart = rootView.findViewById(id);
                if (ivHrSmart == null) {
                    break missingId;
                }

                // These TextViews use ids ref_1 and ref_2, which are separate ids from the ref1
                // and ref2 used by ActivityDeviceOtherSettingBinding's image views.
                id = R.id.ref_1;
                TextView ref1 = rootView.findViewById(id);
                if (ref1 == null) {
                    break missingId;
                }

                id = R.id.ref_2;
                TextView ref2 = rootView.findViewById(id);
                if (ref2 == null) {
                    break missingId;
                }

                id = R.id.rlHrRealtime;
                RelativeLayout rlHrRealtime = rootView.findViewById(id);
                if (rlHrRealtime == null) {
                    break missingId;
                }

                id = R.id.rlHrSmart;
                RelativeLayout rlHrSmart = rootView.findViewById(id);
                if (rlHrSmart == null) {
                    break missingId;
                }

                // All seven lookups succeeded. The root cast requires a LinearLayout.
                return new ActivityContinueHrBinding((LinearLayout) rootView, binding_includeTitleBar,
                        ivHrRealtime, ivHrSmart, ref1, ref2, rlHrRealtime, rlHrSmart);
            }
        }
        // For example, if ivHrSmart is missing, id is R.id.ivHrSmart at the break and its full
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
