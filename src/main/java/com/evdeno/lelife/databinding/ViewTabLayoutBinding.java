/*
 * Binds the view_tab_layout layout to typed fields. Its LinearLayout root has four numbered
 * groups, each with a RelativeLayout, a TextView and a plain View. inflate builds the tree and
 * hands its root to bind, which finds all twelve views by id. bind returns a single holder with
 * them and the root. Lookups stop at the first missing id and throw a NullPointerException naming
 * it, so a partly filled holder is never returned.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ViewTabLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields are grouped by kind, not by number: the four RelativeLayouts, then the four
     * TextViews, then the four plain Views. The constructor parameters and the lookups follow the
     * same order.
     */
    @NonNull
    public final RelativeLayout rlTab1;

    @NonNull
    public final RelativeLayout rlTab2;

    @NonNull
    public final RelativeLayout rlTab3;

    @NonNull
    public final RelativeLayout rlTab4;

    @NonNull
    public final TextView tvTab1;

    @NonNull
    public final TextView tvTab2;

    @NonNull
    public final TextView tvTab3;

    @NonNull
    public final TextView tvTab4;

    @NonNull
    public final View vTab1;

    @NonNull
    public final View vTab2;

    @NonNull
    public final View vTab3;

    @NonNull
    public final View vTab4;

    private ViewTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTab1,
            @NonNull RelativeLayout rlTab2, @NonNull RelativeLayout rlTab3,
            @NonNull RelativeLayout rlTab4, @NonNull TextView tvTab1, @NonNull TextView tvTab2,
            @NonNull TextView tvTab3, @NonNull TextView tvTab4, @NonNull View vTab1,
            @NonNull View vTab2, @NonNull View vTab3, @NonNull View vTab4) {
        this.rootView = rootView;
        this.rlTab1 = rlTab1;
        this.rlTab2 = rlTab2;
        this.rlTab3 = rlTab3;
        this.rlTab4 = rlTab4;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.tvTab3 = tvTab3;
        this.tvTab4 = tvTab4;
        this.vTab1 = vTab1;
        this.vTab2 = vTab2;
        this.vTab3 = vTab3;
        this.vTab4 = vTab4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind requires. The
        // parent only contributes layout params, and attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.view_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTabLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go by kind: all rlTab ids, then tvTab, then vTab. For example, if rlTab3 and
        // tvTab1 are both missing, the break runs with id on rlTab3, so rlTab3 is reported even
        // though tvTab1 has the lower number.
        missingId: {
            id = R.id.rlTab1;
            RelativeLayout rlTab1 = (RelativeLayout) rootView.findViewById(id);
            if (rlTab1 == null) {
                break missingId;
            }

            id = R.id.rlTab2;
            RelativeLayout rlTab2 = (RelativeLayout) rootView.findViewById(id);
            if (rlTab2 == null) {
                break missingId;
            }

            id = R.id.rlTab3;
            RelativeLayout rlTab3 = (RelativeLayout) rootView.findViewById(id);
            if (rlTab3 == null) {
                break missingId;
            }

            id = R.id.rlTab4;
            RelativeLayout rlTab4 = (RelativeLayout) rootView.findViewById(id);
            if (rlTab4 == null) {
                break missingId;
            }

            id = R.id.tvTab1;
            TextView tvTab1 = (TextView) rootView.findViewById(id);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.tvTab2;
            TextView tvTab2 = (TextView) rootView.findViewById(id);
            if (tvTab2 == null) {
                break missingId;
            }

            id = R.id.tvTab3;
            TextView tvTab3 = (TextView) rootView.findViewById(id);
            if (tvTab3 == null) {
                break missingId;
            }

            id = R.id.tvTab4;
            TextView tvTab4 = (TextView) rootView.findViewById(id);
            if (tvTab4 == null) {
                break missingId;
            }

            id = R.id.vTab1;
            // The vTab views are stored as plain View, so no cast applies and any view class under
            // these ids is accepted.
            View vTab1 = rootView.findViewById(id);
            if (vTab1 == null) {
                break missingId;
            }

            id = R.id.vTab2;
            View vTab2 = rootView.findViewById(id);
            if (vTab2 == null) {
                break missingId;
            }

            id = R.id.vTab3;
            View vTab3 = rootView.findViewById(id);
            if (vTab3 == null) {
                break missingId;
            }

            id = R.id.vTab4;
            View vTab4 = rootView.findViewById(id);
            if (vTab4 == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. Swapping two views
            // of the same type would still compile but would put the wrong view in a field.
            return new ViewTabLayoutBinding((LinearLayout) rootView, rlTab1, rlTab2, rlTab3, rlTab4,
                    tvTab1, tvTab2, tvTab3, tvTab4, vTab1, vTab2, vTab3, vTab4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
