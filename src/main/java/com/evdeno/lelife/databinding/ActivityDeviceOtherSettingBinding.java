/*
 * Binds a LinearLayout settings screen from R.layout.activity_device_other_setting: the shared
 * title bar, image views named ivHandLight, ivTime12, ref1 and ref2, and a row layout rlMyOrder.
 * inflate produces the hierarchy and bind resolves the title bar first, then the five other views
 * in declaration order. The constructor runs only once every view has been found. Otherwise bind
 * throws with the name of the first missing id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityDeviceOtherSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the included title bar, so its children are reached through
     * includeTitleBar's own fields.
     */
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;

    @NonNull
    public final ImageView ivHandLight;

    @NonNull
    public final ImageView ivTime12;

    /**
     * Typed as ImageView and filled from R.id.ref1, without an underscore. Its sibling ref2 is
     * filled the same way from R.id.ref2.
     */
    @NonNull
    public final ImageView ref1;

    @NonNull
    public final ImageView ref2;

    @NonNull
    public final RelativeLayout rlMyOrder;

    private ActivityDeviceOtherSettingBinding(@NonNull LinearLayout rootView,
            @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivHandLight,
            @NonNull ImageView ivTime12, @NonNull ImageView ref1, @NonNull ImageView ref2,
            @NonNull RelativeLayout rlMyOrder) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.ivHandLight = ivHandLight;
        this.ivTime12 = ivTime12;
        this.ref1 = ref1;
        this.ref2 = ref2;
        this.rlMyOrder = rlMyOrder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so that bind receives the layout root. parent is used
        // directly only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_other_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceOtherSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            // When the title bar is missing this branch is skipped, and the throw below names
            // include_titleBar.
            if (includeTitleBar != null) {
                NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);
                id = R.id.ivHandLight;
                ImageView ivHandLight = rootView.findViewById(id);
                if (ivHandLight == null) {
                    break missingId;
                }

                id = R.id.ivTime12;
                ImageView ivTime12 = rootView.findViewById(id);
                if (ivTime12 == null) {
                    break missingId;
                }

                // Lookup order matters for reporting: if both ref1 and rlMyOrder are absent, only
                // ref1 is named.
                id = R.id.ref1;
                ImageView ref1 = rootView.findViewById(id);
                if (ref1 == null) {
                    break missingId;
                }

                id = R.id.ref2;
                ImageView ref2 = rootView.findViewById(id);
                if (ref2 == null) {
                    break missingId;
                }

                id = R.id.rlMyOrder;
                RelativeLayout rlMyOrder = rootView.findViewById(id);
                if (rlMyOrder == null) {
                    break missingId;
                }

                // All six lookups succeeded. The cast requires the root to be a LinearLayout.
                return new ActivityDeviceOtherSettingBinding((LinearLayout) rootView,
                        binding_includeTitleBar, ivHandLight, ivTime12, ref1, ref2, rlMyOrder);
            }
        }
        // getResourceName converts the failing id to its full package:type/entry name, and the
        // NullPointerException that follows means bind never returns a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
