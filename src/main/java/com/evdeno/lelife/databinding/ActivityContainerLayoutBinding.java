/*
 * Wraps R.layout.activity_container_layout, whose root LinearLayout is itself the container, so
 * bind performs no id lookups. The root and the container field refer to the same view object.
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

import java.util.Objects;

public final class ActivityContainerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, so children added to container go directly into the layout
     * root.
     */
    @NonNull
    public final LinearLayout container;

    private ActivityContainerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the inflater does not attach, and the root is added to parent
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerLayoutBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException whose message is rootView, before
        // any cast is tried.
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException when the root is not a LinearLayout. No findViewById
        // is needed because the container is the root.
        LinearLayout container = (LinearLayout) rootView;

        return new ActivityContainerLayoutBinding((LinearLayout) rootView, container);
    }
}
