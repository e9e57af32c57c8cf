/*
 * Binds the view_lcamerax layout to typed fields. Its LinearLayout root holds four image views, a
 * CameraX PreviewView, two relative layouts and a plain view. inflate builds the tree and passes
 * its root to bind, which finds each child by id in a fixed order. bind returns one holder with
 * all of them and the root. If an id is absent, bind stops at the first missing one and throws a
 * NullPointerException naming it, so a caller gets either every view or none.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ViewLcameraxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFlash;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivTake;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final View vFlicker;

    private ViewLcameraxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlash,
            @NonNull ImageView ivSwitch, @NonNull ImageView ivTake, @NonNull ImageView ivThumb,
            @NonNull PreviewView previewView, @NonNull RelativeLayout rlBottom,
            @NonNull RelativeLayout rlTop, @NonNull View vFlicker) {
        this.rootView = rootView;
        this.ivFlash = ivFlash;
        this.ivSwitch = ivSwitch;
        this.ivTake = ivTake;
        this.ivThumb = ivThumb;
        this.previewView = previewView;
        this.rlBottom = rlBottom;
        this.rlTop = rlTop;
        this.vFlicker = vFlicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLcameraxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLcameraxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params. Attaching, when asked for, is done
        // after inflation so that bind sees the layout root, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.view_lcamerax, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLcameraxBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run ivFlash, ivSwitch, ivTake, ivThumb, previewView, rlBottom, rlTop, vFlicker,
        // and id is set before each one. For example, if ivTake and rlTop are both missing, the
        // break leaves id on ivTake and that name is reported.
        missingId: {
            id = R.id.ivFlash;
            ImageView ivFlash = (ImageView) rootView.findViewById(id);
            if (ivFlash == null) {
                break missingId;
            }

            id = R.id.ivSwitch;
            ImageView ivSwitch = (ImageView) rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.ivTake;
            ImageView ivTake = (ImageView) rootView.findViewById(id);
            if (ivTake == null) {
                break missingId;
            }

            id = R.id.ivThumb;
            ImageView ivThumb = (ImageView) rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.previewView;
            // This cast needs the view under previewView to be a PreviewView. A view of another
            // type under that id throws ClassCastException instead of the missing-view error.
            PreviewView previewView = (PreviewView) rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.rlBottom;
            RelativeLayout rlBottom = (RelativeLayout) rootView.findViewById(id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rlTop;
            RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.vFlicker;
            // vFlicker is kept as a plain View, so no cast is applied and any view class under
            // that id is accepted.
            View vFlicker = rootView.findViewById(id);
            if (vFlicker == null) {
                break missingId;
            }

            return new ViewLcameraxBinding((LinearLayout) rootView, ivFlash, ivSwitch, ivTake,
                    ivThumb, previewView, rlBottom, rlTop, vFlicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
