/*
 * Binds a LinearLayout screen from R.layout.activity_capture_l that holds only the shared title
 * bar and an LCameraxView. bind resolves the title bar first and wraps it in
 * NewIncludeTitleBarBinding, then finds the camera view. If either is not found, it throws a
 * NullPointerException naming the first missing id.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.evdeno.lelife.widget.LCameraxView;

public final class ActivityCaptureLBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;

    /**
     * LCameraxView is a class in com.evdeno.lelife.widget. The lCameraxView element must be that
     * class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LCameraxView lCameraxView;

    private ActivityCaptureLBinding(@NonNull LinearLayout rootView,
            @NonNull NewIncludeTitleBarBinding includeTitleBar,
            @NonNull LCameraxView lCameraxView) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.lCameraxView = lCameraxView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureLBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureLBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root that bind expects.
        // A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_capture_l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureLBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            // A null title bar skips this branch and reaches the throw with id still equal to
            // include_titleBar.
            if (includeTitleBar != null) {
                NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);
                id = R.id.lCameraxView;
                LCameraxView lCameraxView = rootView.findViewById(id);
                if (lCameraxView == null) {
                    break missingId;
                }

                // Both lookups succeeded. The root is cast to LinearLayout, so the layout root
                // must be one.
                return new ActivityCaptureLBinding((LinearLayout) rootView, binding_includeTitleBar,
                        lCameraxView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
