/*
 * Binds the views of R.layout.activity_capture_c under a RelativeLayout root: a SurfaceView, a
 * zxing ViewfinderView, and header and bottom bars holding image views for back, album and flash
 * light plus a flash light label. inflate builds the hierarchy and passes its root to bind, which
 * resolves all ten ids in turn and constructs the binding only when every one is present. There is
 * no included title bar here, so every lookup is a plain findViewById followed by a break on null.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.yzq.zxinglibrary.view.ViewfinderView;

public final class ActivityCaptureCBinding implements ViewBinding {
    /**
     * bind casts the searched view to RelativeLayout, so the layout must have a RelativeLayout
     * root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView albumIv;

    @NonNull
    public final LinearLayoutCompat albumLayout;

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final LinearLayoutCompat bottomLayout;

    @NonNull
    public final AppCompatImageView flashLightIv;

    @NonNull
    public final LinearLayoutCompat flashLightLayout;

    @NonNull
    public final TextView flashLightTv;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * findViewById's result is cast on assignment, so the preview_view element in the layout must
     * be a SurfaceView or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final SurfaceView previewView;

    /**
     * ViewfinderView comes from com.yzq.zxinglibrary, so the viewfinder_view element must be of
     * that class for the assignment in bind to succeed.
     */
    @NonNull
    public final ViewfinderView viewfinderView;

    private ActivityCaptureCBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView albumIv, @NonNull LinearLayoutCompat albumLayout,
            @NonNull AppCompatImageView backIv, @NonNull LinearLayoutCompat bottomLayout,
            @NonNull AppCompatImageView flashLightIv,
            @NonNull LinearLayoutCompat flashLightLayout, @NonNull TextView flashLightTv,
            @NonNull RelativeLayout headerLayout, @NonNull SurfaceView previewView,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.albumIv = albumIv;
        this.albumLayout = albumLayout;
        this.backIv = backIv;
        this.bottomLayout = bottomLayout;
        this.flashLightIv = flashLightIv;
        this.flashLightLayout = flashLightLayout;
        this.flashLightTv = flashLightTv;
        this.headerLayout = headerLayout;
        this.previewView = previewView;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureCBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. The root is added to parent only when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_capture_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureCBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it names the view that failed.
        int id;
        missingId: {
            id = R.id.albumIv;
            AppCompatImageView albumIv = rootView.findViewById(id);
            if (albumIv == null) {
                break missingId;
            }

            id = R.id.albumLayout;
            LinearLayoutCompat albumLayout = rootView.findViewById(id);
            if (albumLayout == null) {
                break missingId;
            }

            id = R.id.backIv;
            AppCompatImageView backIv = rootView.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayoutCompat bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.flashLightIv;
            AppCompatImageView flashLightIv = rootView.findViewById(id);
            if (flashLightIv == null) {
                break missingId;
            }

            id = R.id.flashLightLayout;
            LinearLayoutCompat flashLightLayout = rootView.findViewById(id);
            if (flashLightLayout == null) {
                break missingId;
            }

            id = R.id.flashLightTv;
            TextView flashLightTv = rootView.findViewById(id);
            if (flashLightTv == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            RelativeLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            // Lookup order decides which id is reported: with both preview_view and
            // viewfinder_view absent, only preview_view is named.
            id = R.id.preview_view;
            SurfaceView previewView = rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            ViewfinderView viewfinderView = rootView.findViewById(id);
            if (viewfinderView == null) {
                break missingId;
            }

            // All ten views were found. The cast requires rootView to be the layout's
            // RelativeLayout root.
            return new ActivityCaptureCBinding((RelativeLayout) rootView, albumIv, albumLayout,
                    backIv, bottomLayout, flashLightIv, flashLightLayout, flashLightTv, headerLayout,
                    previewView, viewfinderView);
        }
        // Reached only via a break. For a missing albumIv, for example, the message ends with the
        // full resource name of albumIv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
