/*
 * Binds include_sport_detail_pace, which has a RecyclerView and two TextViews under a LinearLayout
 * root. The inflate overloads create the tree and pass its root to bind, which looks up the three
 * ids in a fixed order inside a labeled block before calling the private constructor.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/**
 * Typed handles to the views of include_sport_detail_pace. Every field is non-null because bind refuses to build an
 * instance when any view is absent.
 */
public final class IncludeSportDetailPaceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvPaceList;

    @NonNull
    public final TextView tvAvgPace;

    @NonNull
    public final TextView tvFastPace;

    private IncludeSportDetailPaceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPaceList, @NonNull TextView tvAvgPace, @NonNull TextView tvFastPace) {
        this.rootView = rootView;
        this.rvPaceList = rvPaceList;
        this.tvAvgPace = tvAvgPace;
        this.tvFastPace = tvFastPace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSportDetailPaceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSportDetailPaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent because attachToRoot is false. The parent
        // only shapes layout params, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.include_sport_detail_pace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSportDetailPaceBinding bind(@NonNull View rootView) {
        // id names the lookup in progress. For example, if only tvFastPace is absent, two lookups
        // pass and the exception message names tvFastPace's resource.
        int id;
        missingId: {
            id = R.id.rvPaceList;
            RecyclerView rvPaceList = (RecyclerView) rootView.findViewById(id);
            if (rvPaceList == null) {
                break missingId;
            }

            id = R.id.tvAvgPace;
            TextView tvAvgPace = (TextView) rootView.findViewById(id);
            if (tvAvgPace == null) {
                break missingId;
            }

            id = R.id.tvFastPace;
            TextView tvFastPace = (TextView) rootView.findViewById(id);
            if (tvFastPace == null) {
                break missingId;
            }

            // The LinearLayout cast fixes the type of the layout's root element, matching
            // getRoot's return type.
            return new IncludeSportDetailPaceBinding((LinearLayout) rootView, rvPaceList, tvAvgPace, tvFastPace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
