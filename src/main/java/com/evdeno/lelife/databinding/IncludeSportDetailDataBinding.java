/*
 * Binds the eight views of include_sport_detail_data, one ImageView and seven TextViews, under a
 * LinearLayout root. Either inflate overload creates the tree and forwards its root to bind. bind
 * can also be called directly on an existing view tree; it walks the ids in a fixed order and
 * stops at the first absent one.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

/**
 * Typed handles to the views of include_sport_detail_data. Every field is non-null because bind refuses to build an
 * instance when any view is absent.
 */
public final class IncludeSportDetailDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView sivUserHeader;

    @NonNull
    public final TextView tvDetailSportAvgPace;

    @NonNull
    public final TextView tvDetailSportCalorie;

    @NonNull
    public final TextView tvDetailSportDistance;

    @NonNull
    public final TextView tvDetailSportDuration;

    @NonNull
    public final TextView tvDetailsportDistanceUnit;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvStartDate;

    private IncludeSportDetailDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView sivUserHeader, @NonNull TextView tvDetailSportAvgPace, @NonNull TextView tvDetailSportCalorie, @NonNull TextView tvDetailSportDistance, @NonNull TextView tvDetailSportDuration, @NonNull TextView tvDetailsportDistanceUnit, @NonNull TextView tvNickName, @NonNull TextView tvStartDate) {
        this.rootView = rootView;
        this.sivUserHeader = sivUserHeader;
        this.tvDetailSportAvgPace = tvDetailSportAvgPace;
        this.tvDetailSportCalorie = tvDetailSportCalorie;
        this.tvDetailSportDistance = tvDetailSportDistance;
        this.tvDetailSportDuration = tvDetailSportDuration;
        this.tvDetailsportDistanceUnit = tvDetailsportDistanceUnit;
        this.tvNickName = tvNickName;
        this.tvStartDate = tvStartDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSportDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and therefore no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSportDetailDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root instead of parent,
        // which bind requires. parent only supplies layout params, and addView below attaches when
        // attachToParent is true. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.include_sport_detail_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSportDetailDataBinding bind(@NonNull View rootView) {
        // Records the id currently being looked up so the code after the block can name the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.sivUserHeader;
            // The explicit casts check each view's class as it is fetched. A view of another type
            // under this id throws ClassCastException here instead of the missing-view
            // NullPointerException.
            ImageView sivUserHeader = (ImageView) rootView.findViewById(id);
            if (sivUserHeader == null) {
                break missingId;
            }

            id = R.id.tvDetailSportAvgPace;
            TextView tvDetailSportAvgPace = (TextView) rootView.findViewById(id);
            if (tvDetailSportAvgPace == null) {
                break missingId;
            }

            id = R.id.tvDetailSportCalorie;
            TextView tvDetailSportCalorie = (TextView) rootView.findViewById(id);
            if (tvDetailSportCalorie == null) {
                break missingId;
            }

            id = R.id.tvDetailSportDistance;
            TextView tvDetailSportDistance = (TextView) rootView.findViewById(id);
            if (tvDetailSportDistance == null) {
                break missingId;
            }

            id = R.id.tvDetailSportDuration;
            TextView tvDetailSportDuration = (TextView) rootView.findViewById(id);
            if (tvDetailSportDuration == null) {
                break missingId;
            }

            // The field and the R.id share this exact spelling, with a lowercase s. Renaming the
            // layout id requires changing this lookup too, or the build fails here.
            id = R.id.tvDetailsportDistanceUnit;
            TextView tvDetailsportDistanceUnit = (TextView) rootView.findViewById(id);
            if (tvDetailsportDistanceUnit == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView tvNickName = (TextView) rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = (TextView) rootView.findViewById(id);
            if (tvStartDate == null) {
                break missingId;
            }

            // Requires the layout's top element to be a LinearLayout; any other root type fails
            // with ClassCastException at this cast.
            return new IncludeSportDetailDataBinding((LinearLayout) rootView, sivUserHeader, tvDetailSportAvgPace, tvDetailSportCalorie, tvDetailSportDistance, tvDetailSportDuration, tvDetailsportDistanceUnit, tvNickName, tvStartDate);
        }
        // Reached only through a break. For example, if tvNickName is missing, six lookups have
        // succeeded, id holds R.id.tvNickName, and getResourceName gives its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
