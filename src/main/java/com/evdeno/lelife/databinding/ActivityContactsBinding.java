/*
 * Binds R.layout.activity_contacts: a push button, a SwipeRecyclerView, the shared title bar and
 * two LinearLayouts named llHasContact and llNotContact, all under a LinearLayout root. bind looks
 * the views up in declaration order. Unlike the title-bar-first bindings, it checks the included
 * title bar partway through the sequence with an ordinary break. Any missing id stops the lookups
 * and produces a NullPointerException that names it.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPush;

    /**
     * SwipeRecyclerView comes from com.yanzhenjie.recyclerview, so the contactsView element must
     * be of that class.
     */
    @NonNull
    public final SwipeRecyclerView contactsView;

    /**
     * A nested binding rather than a View. The title bar's children are reached through its
     * fields.
     */
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;

    @NonNull
    public final LinearLayout llHasContact;

    @NonNull
    public final LinearLayout llNotContact;

    private ActivityContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btnPush,
            @NonNull SwipeRecyclerView contactsView, @NonNull NewIncludeTitleBarBinding includeTitleBar,
            @NonNull LinearLayout llHasContact, @NonNull LinearLayout llNotContact) {
        this.rootView = rootView;
        this.btnPush = btnPush;
        this.contactsView = contactsView;
        this.includeTitleBar = includeTitleBar;
        this.llHasContact = llHasContact;
        this.llNotContact = llNotContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so that bind receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPush;
            Button btnPush = rootView.findViewById(id);
            if (btnPush == null) {
                break missingId;
            }

            id = R.id.contactsView;
            SwipeRecyclerView contactsView = rootView.findViewById(id);
            if (contactsView == null) {
                break missingId;
            }

            // The title bar is checked third here, so a missing btnPush or contactsView is
            // reported ahead of a missing title bar.
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // Wrapped only after the null check above, so this method never passes null to
            // NewIncludeTitleBarBinding.bind.
            NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

            id = R.id.llHasContact;
            LinearLayout llHasContact = rootView.findViewById(id);
            if (llHasContact == null) {
                break missingId;
            }

            id = R.id.llNotContact;
            LinearLayout llNotContact = rootView.findViewById(id);
            if (llNotContact == null) {
                break missingId;
            }

            // All six views were found. The cast requires the root to be a LinearLayout.
            return new ActivityContactsBinding((LinearLayout) rootView, btnPush, contactsView,
                    binding_includeTitleBar, llHasContact, llNotContact);
        }
        // For a missing llNotContact, the message ends with the full resource name of
        // llNotContact.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
