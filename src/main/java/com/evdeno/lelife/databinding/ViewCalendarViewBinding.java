/*
 * Binds the view_calendar_view layout, whose root holds a single list view found by id. inflate
 * builds the tree and calls bind. bind returns a holder of the root and that list, or throws a
 * NullPointerException naming the id when the list is absent.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ViewCalendarViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvDatas;

    private ViewCalendarViewBinding(@NonNull LinearLayout rootView, @NonNull ListView lvDatas) {
        this.rootView = rootView;
        this.lvDatas = lvDatas;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the returned view the layout root. If attachToParent
        // is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_calendar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lvDatas;
            ListView lvDatas = (ListView) rootView.findViewById(id);
            if (lvDatas == null) {
                break missingId;
            }

            return new ViewCalendarViewBinding((LinearLayout) rootView, lvDatas);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. An
        // id the resources do not know would raise Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
