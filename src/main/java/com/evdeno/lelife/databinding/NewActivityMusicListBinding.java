/*
 * Binds new_activity_music_list: two RadioButtons, their RadioGroup, a ViewPager and an included
 * title bar, all under a LinearLayout root. bind resolves the four plain views first, then finds
 * the include's root by id and hands it to NewIncludeTitleBarBinding.bind, so the result holds a
 * nested binding object. An absent id at this level ends in a NullPointerException naming it.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evdeno.lelife.R;

/**
 * Typed handles to the views of new_activity_music_list. Every field is non-null because bind refuses to build an
 * instance when any view is absent.
 */
public final class NewActivityMusicListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton dialMusicGbPhone;

    @NonNull
    public final RadioButton dialMusicGbWatch;

    @NonNull
    public final RadioGroup dialMusicGp;

    @NonNull
    public final ViewPager dialMusicViewPage;

    /**
     * A nested binding object, not a view, built by NewIncludeTitleBarBinding.bind from the
     * include's root.
     */
    @NonNull
    public final NewIncludeTitleBarBinding newIncludeTitleBar;

    private NewActivityMusicListBinding(@NonNull LinearLayout rootView, @NonNull RadioButton dialMusicGbPhone, @NonNull RadioButton dialMusicGbWatch, @NonNull RadioGroup dialMusicGp, @NonNull ViewPager dialMusicViewPage, @NonNull NewIncludeTitleBarBinding newIncludeTitleBar) {
        this.rootView = rootView;
        this.dialMusicGbPhone = dialMusicGbPhone;
        this.dialMusicGbWatch = dialMusicGbWatch;
        this.dialMusicGp = dialMusicGp;
        this.dialMusicViewPage = dialMusicViewPage;
        this.newIncludeTitleBar = newIncludeTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewActivityMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent and no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewActivityMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, which bind requires.
        // parent contributes layout params only, and addView below attaches the root. Passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.new_activity_music_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewActivityMusicListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dial_music_gb_phone;
            RadioButton dialMusicGbPhone = (RadioButton) rootView.findViewById(id);
            if (dialMusicGbPhone == null) {
                break missingId;
            }

            id = R.id.dial_music_gb_watch;
            RadioButton dialMusicGbWatch = (RadioButton) rootView.findViewById(id);
            if (dialMusicGbWatch == null) {
                break missingId;
            }

            id = R.id.dial_music_gp;
            RadioGroup dialMusicGp = (RadioGroup) rootView.findViewById(id);
            if (dialMusicGp == null) {
                break missingId;
            }

            id = R.id.dial_music_view_page;
            ViewPager dialMusicViewPage = (ViewPager) rootView.findViewById(id);
            if (dialMusicViewPage == null) {
                break missingId;
            }

            id = R.id.new_include_title_bar;
            // Fetched as a plain View because only its presence is checked here; typing the
            // include's contents is left to the nested bind call.
            View new_include_title_bar = rootView.findViewById(id);
            if (new_include_title_bar == null) {
                break missingId;
            }
            // Anything thrown by NewIncludeTitleBarBinding.bind propagates unchanged; the
            // missingId path here handles only the five lookups above.
            NewIncludeTitleBarBinding newIncludeTitleBar = NewIncludeTitleBarBinding.bind(new_include_title_bar);

            return new NewActivityMusicListBinding((LinearLayout) rootView, dialMusicGbPhone, dialMusicGbWatch, dialMusicGp, dialMusicViewPage, newIncludeTitleBar);
        }
        // id still holds the failing lookup. For example, if dial_music_view_page is absent, three
        // lookups passed and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
