/*
 * Holds typed references to the business card screen's views: a title bar, eight image views and
 * eight row layouts, all under a single LinearLayout root. Both inflate methods build the
 * hierarchy from R.layout.activity_business_card and pass its root to bind. bind looks up each id
 * in a fixed order and either returns a fully populated instance or throws. Callers then reach
 * views through the public final fields and show getRoot(), so no later findViewById calls are
 * needed.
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

public final class ActivityBusinessCardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot(). bind casts the searched view to
     * LinearLayout, so the layout root must be a LinearLayout or bind fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the included title bar rather than a raw View, so the title bar's own
     * child views are reached through the fields of includeTitleBar.
     */
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;

    @NonNull
    public final ImageView ivRef1;

    @NonNull
    public final ImageView ivRef2;

    @NonNull
    public final ImageView ivRef3;

    @NonNull
    public final ImageView ivRef4;

    @NonNull
    public final ImageView ivRef5;

    @NonNull
    public final ImageView ivRef6;

    @NonNull
    public final ImageView ivRef7;

    @NonNull
    public final ImageView ivRef8;

    @NonNull
    public final RelativeLayout rTiktok;

    @NonNull
    public final RelativeLayout rlFeedback;

    @NonNull
    public final RelativeLayout rlInstagram;

    @NonNull
    public final RelativeLayout rlItemWX;

    @NonNull
    public final RelativeLayout rlLine;

    @NonNull
    public final RelativeLayout rlQQ;

    @NonNull
    public final RelativeLayout rlTwitter;

    @NonNull
    public final RelativeLayout rlWhatsApp;

    private ActivityBusinessCardBinding(@NonNull LinearLayout rootView,
            @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivRef1,
            @NonNull ImageView ivRef2, @NonNull ImageView ivRef3, @NonNull ImageView ivRef4,
            @NonNull ImageView ivRef5, @NonNull ImageView ivRef6, @NonNull ImageView ivRef7,
            @NonNull ImageView ivRef8, @NonNull RelativeLayout rTiktok,
            @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlInstagram,
            @NonNull RelativeLayout rlItemWX, @NonNull RelativeLayout rlLine,
            @NonNull RelativeLayout rlQQ, @NonNull RelativeLayout rlTwitter,
            @NonNull RelativeLayout rlWhatsApp) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.ivRef1 = ivRef1;
        this.ivRef2 = ivRef2;
        this.ivRef3 = ivRef3;
        this.ivRef4 = ivRef4;
        this.ivRef5 = ivRef5;
        this.ivRef6 = ivRef6;
        this.ivRef7 = ivRef7;
        this.ivRef8 = ivRef8;
        this.rTiktok = rTiktok;
        this.rlFeedback = rlFeedback;
        this.rlInstagram = rlInstagram;
        this.rlItemWX = rlItemWX;
        this.rlLine = rlLine;
        this.rlQQ = rlQQ;
        this.rlTwitter = rlTwitter;
        this.rlWhatsApp = rlWhatsApp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflater ignores the root's layout_* attributes until
        // something adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated layout root
        // rather than the parent. Passing parent still lets the inflater build layout params
        // suited to the parent's type.
        View root = inflater.inflate(R.layout.activity_business_card, parent, false);
        // attachToParent set to true needs a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBusinessCardBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up. When a lookup fails, the labeled block is left
        // with this value unchanged, so the exception names exactly the first view that was not
        // found.
        int id;
        missingId: {
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            // The title bar check runs the other way round. When it is null the if is skipped, the
            // block ends normally and control falls to the throw with id still equal to
            // include_titleBar, giving the same error as a break.
            if (includeTitleBar != null) {
                // This call runs before the remaining lookups, so any exception it raises
                // propagates from here ahead of the checks below.
                NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);
                // Each remaining lookup follows the same set-id, find, break-on-null pattern.
                // Lookups run top to bottom, so if ivRef3 and rlQQ were both absent, id would be
                // R.id.ivRef3 at the break and only that view would be reported.
                id = R.id.ivRef1;
                ImageView ivRef1 = rootView.findViewById(id);
                if (ivRef1 == null) {
                    break missingId;
                }

                id = R.id.ivRef2;
                ImageView ivRef2 = rootView.findViewById(id);
                if (ivRef2 == null) {
                    break missingId;
                }

                id = R.id.ivRef3;
                ImageView ivRef3 = rootView.findViewById(id);
                if (ivRef3 == null) {
                    break missingId;
                }

                id = R.id.ivRef4;
                ImageView ivRef4 = rootView.findViewById(id);
                if (ivRef4 == null) {
                    break missingId;
                }

                id = R.id.ivRef5;
                ImageView ivRef5 = rootView.findViewById(id);
                if (ivRef5 == null) {
                    break missingId;
                }

                id = R.id.ivRef6;
                ImageView ivRef6 = rootView.findViewById(id);
                if (ivRef6 == null) {
                    break missingId;
                }

                id = R.id.ivRef7;
                ImageView ivRef7 = rootView.findViewById(id);
                if (ivRef7 == null) {
                    break missingId;
                }

                id = R.id.ivRef8;
                ImageView ivRef8 = rootView.findViewById(id);
                if (ivRef8 == null) {
                    break missingId;
                }

                id = R.id.rTiktok;
                RelativeLayout rTiktok = rootView.findViewById(id);
                if (rTiktok == null) {
                    break missingId;
                }

                id = R.id.rlFeedback;
                RelativeLayout rlFeedback = rootView.findViewById(id);
                if (rlFeedback == null) {
                    break missingId;
                }

                id = R.id.rlInstagram;
                RelativeLayout rlInstagram = rootView.findViewById(id);
                if (rlInstagram == null) {
                    break missingId;
                }

                id = R.id.rlItemWX;
                RelativeLayout rlItemWX = rootView.findViewById(id);
                if (rlItemWX == null) {
                    break missingId;
                }

                id = R.id.rlLine;
                RelativeLayout rlLine = rootView.findViewById(id);
                if (rlLine == null) {
                    break missingId;
                }

                id = R.id.rlQQ;
                RelativeLayout rlQQ = rootView.findViewById(id);
                if (rlQQ == null) {
                    break missingId;
                }

                id = R.id.rlTwitter;
                RelativeLayout rlTwitter = rootView.findViewById(id);
                if (rlTwitter == null) {
                    break missingId;
                }

                id = R.id.rlWhatsApp;
                RelativeLayout rlWhatsApp = rootView.findViewById(id);
                if (rlWhatsApp == null) {
                    break missingId;
                }

                // Reached only when all seventeen lookups succeeded. The cast assumes the view
                // passed to bind is this layout's LinearLayout root.
                return new ActivityBusinessCardBinding((LinearLayout) rootView, binding_includeTitleBar,
                        ivRef1, ivRef2, ivRef3, ivRef4, ivRef5, ivRef6, ivRef7, ivRef8, rTiktok,
                        rlFeedback, rlInstagram, rlItemWX, rlLine, rlQQ, rlTwitter, rlWhatsApp);
            }
        }
        // Runs only after a break or a missing title bar. getResourceName turns the numeric id
        // into its full resource name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so bind either returns a
        // complete binding or none at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
