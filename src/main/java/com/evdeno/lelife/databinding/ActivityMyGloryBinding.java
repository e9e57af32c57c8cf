/*
 * Ties the activity_my_glory layout to typed fields, so callers reach its fourteen named views
 * without looking each one up themselves. Both inflate methods end in bind, and a caller can also
 * pass an already inflated tree to bind directly. bind looks up every required id in a fixed
 * order. It either returns a fully filled instance or throws, so a built instance never holds a
 * null field. All fields are final and set once in the private constructor, so a binding always
 * points at the views of the single tree it was made from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityMyGloryBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed only through getRoot, which
     * narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivGlory;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final RecyclerView recyclerBadge;
    @NonNull
    public final RelativeLayout rlTab1;
    @NonNull
    public final RelativeLayout rlTab2;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTab1;
    @NonNull
    public final TextView tvTab2;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vTab1;
    @NonNull
    public final View vTab2;
    @NonNull
    public final View vTagLine;

    /**
     * Private, so an instance can only come from bind after every view has been checked. The
     * arguments map one to one onto the fields. Several share a type (three ImageViews, five
     * TextViews, three Views), so a swapped argument would still compile.
     */
    private ActivityMyGloryBinding(@NonNull LinearLayout rootView,
                                   @NonNull ImageView ivBack, @NonNull ImageView ivGlory, @NonNull ImageView ivStatus,
                                   @NonNull RecyclerView recyclerBadge, @NonNull RelativeLayout rlTab1,
                                   @NonNull RelativeLayout rlTab2, @NonNull TextView tvNum, @NonNull TextView tvStatus,
                                   @NonNull TextView tvTab1, @NonNull TextView tvTab2, @NonNull TextView tvTitle,
                                   @NonNull View vTab1, @NonNull View vTab2, @NonNull View vTagLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivGlory = ivGlory;
        this.ivStatus = ivStatus;
        this.recyclerBadge = recyclerBadge;
        this.rlTab1 = rlTab1;
        this.rlTab2 = rlTab2;
        this.tvNum = tvNum;
        this.tvStatus = tvStatus;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.tvTitle = tvTitle;
        this.vTab1 = vTab1;
        this.vTab2 = vTab2;
        this.vTagLine = vTagLine;
    }

    /**
     * Satisfies ViewBinding by returning the same LinearLayout that bind cast and stored.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent. The tree is inflated without a parent to resolve its root layout
     * params against, and it is left detached.
     */
    @NonNull
    public static ActivityMyGloryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyGloryBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns this layout's own root rather than
        // the parent, and that root is what bind needs. When a parent is given, it only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_my_glory, parent, false);
        // Attaching is done by hand, so a true attachToParent requires a non-null parent; addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and all of its descendants, so each required id may sit at
     * any depth inside the tree.
     */
    @NonNull
    public static ActivityMyGloryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is written before each lookup, so after a break it still holds the id that was not
        // found. Checks run in declaration order. If both tvNum and vTab2 were absent, the break
        // at tvNum comes first and the message names tvNum.
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivGlory;
            ImageView ivGlory = rootView.findViewById(id);
            if (ivGlory == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.recyclerBadge;
            RecyclerView recyclerBadge = rootView.findViewById(id);
            if (recyclerBadge == null) {
                break missingId;
            }

            id = R.id.rlTab1;
            RelativeLayout rlTab1 = rootView.findViewById(id);
            if (rlTab1 == null) {
                break missingId;
            }

            id = R.id.rlTab2;
            RelativeLayout rlTab2 = rootView.findViewById(id);
            if (rlTab2 == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTab1;
            TextView tvTab1 = rootView.findViewById(id);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.tvTab2;
            TextView tvTab2 = rootView.findViewById(id);
            if (tvTab2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vTab1;
            View vTab1 = rootView.findViewById(id);
            if (vTab1 == null) {
                break missingId;
            }

            id = R.id.vTab2;
            View vTab2 = rootView.findViewById(id);
            if (vTab2 == null) {
                break missingId;
            }

            id = R.id.vTagLine;
            View vTagLine = rootView.findViewById(id);
            if (vTagLine == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException
            // if rootView is not a LinearLayout.
            return new ActivityMyGloryBinding((LinearLayout) rootView, ivBack, ivGlory, ivStatus,
                    recyclerBadge, rlTab1, rlTab2, tvNum, tvStatus, tvTab1, tvTab2, tvTitle, vTab1, vTab2,
                    vTagLine);
        }
        // getResourceName turns the numeric id left by the break into its package:type/entry name,
        // so the exception message names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
