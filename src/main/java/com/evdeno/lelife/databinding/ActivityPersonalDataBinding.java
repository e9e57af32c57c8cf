/*
 * Binds the activity_personal_data layout to twenty typed fields: one nested binding for an
 * included title bar, a CircleImageView, ten RelativeLayouts and eight TextViews. Both inflate
 * methods end in bind, which looks up every id in declaration order. It either returns a full
 * instance or throws with the resource name of the first missing id, so no field of a built
 * instance is null. The title bar is the only member that is not a plain view: bind wraps the view
 * found under its id in a NewIncludeTitleBarBinding before moving on to the next lookup.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPersonalDataBinding implements ViewBinding {
    /**
     * Root of the tree, reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Holds the object returned by NewIncludeTitleBarBinding.bind for the included view, not the
     * raw view found under include_titleBar.
     */
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;
    @NonNull
    public final CircleImageView ivAvatar;
    /**
     * Each rl field and the tv field with the same suffix are looked up independently; this class
     * keeps no link between them. rlAvatar and rlLogout have no tv counterpart.
     */
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final RelativeLayout rlBirthday;
    @NonNull
    public final RelativeLayout rlGender;
    @NonNull
    public final RelativeLayout rlHeight;
    @NonNull
    public final RelativeLayout rlLogout;
    @NonNull
    public final RelativeLayout rlNickName;
    @NonNull
    public final RelativeLayout rlTarget;
    @NonNull
    public final RelativeLayout rlTimer;
    @NonNull
    public final RelativeLayout rlUnit;
    @NonNull
    public final RelativeLayout rlWeight;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvTarget;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvWeight;

    /**
     * Called only from bind after every lookup has succeeded. Ten parameters share the type
     * RelativeLayout and eight share TextView, so the argument order bind passes must match this
     * list exactly; a swap would still compile but wire fields to the wrong views.
     */
    private ActivityPersonalDataBinding(@NonNull LinearLayout rootView,
                                        @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull CircleImageView ivAvatar,
                                        @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlBirthday,
                                        @NonNull RelativeLayout rlGender, @NonNull RelativeLayout rlHeight,
                                        @NonNull RelativeLayout rlLogout, @NonNull RelativeLayout rlNickName,
                                        @NonNull RelativeLayout rlTarget, @NonNull RelativeLayout rlTimer,
                                        @NonNull RelativeLayout rlUnit, @NonNull RelativeLayout rlWeight,
                                        @NonNull TextView tvBirthday, @NonNull TextView tvGender,
                                        @NonNull TextView tvHeight, @NonNull TextView tvNickName, @NonNull TextView tvTarget,
                                        @NonNull TextView tvTimer, @NonNull TextView tvUnit, @NonNull TextView tvWeight) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.ivAvatar = ivAvatar;
        this.rlAvatar = rlAvatar;
        this.rlBirthday = rlBirthday;
        this.rlGender = rlGender;
        this.rlHeight = rlHeight;
        this.rlLogout = rlLogout;
        this.rlNickName = rlNickName;
        this.rlTarget = rlTarget;
        this.rlTimer = rlTimer;
        this.rlUnit = rlUnit;
        this.rlWeight = rlWeight;
        this.tvBirthday = tvBirthday;
        this.tvGender = tvGender;
        this.tvHeight = tvHeight;
        this.tvNickName = tvNickName;
        this.tvTarget = tvTarget;
        this.tvTimer = tvTimer;
        this.tvUnit = tvUnit;
        this.tvWeight = tvWeight;
    }

    /**
     * Returns the LinearLayout that bind cast and stored.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the tree detached.
     */
    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns this layout's root. With true it would
        // return the parent, and bind would receive the parent instead of the layout root it casts
        // and searches.
        View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
        // Attaching is done by hand, so a true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and every descendant, so ids inside nested containers are
     * still found.
     */
    @NonNull
    public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves it on the view that was not found. Order
        // decides which name is reported. If rlGender and tvUnit were both absent, the break at
        // rlGender happens first and the message names rlGender.
        missingId:
        {
            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // The included view is wrapped right away, before ivAvatar is looked up, and the
            // resulting binding, not the view, is passed on to the constructor.
            NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

            id = R.id.ivAvatar;
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rlAvatar;
            RelativeLayout rlAvatar = rootView.findViewById(id);
            if (rlAvatar == null) {
                break missingId;
            }

            id = R.id.rlBirthday;
            RelativeLayout rlBirthday = rootView.findViewById(id);
            if (rlBirthday == null) {
                break missingId;
            }

            id = R.id.rlGender;
            RelativeLayout rlGender = rootView.findViewById(id);
            if (rlGender == null) {
                break missingId;
            }

            id = R.id.rlHeight;
            RelativeLayout rlHeight = rootView.findViewById(id);
            if (rlHeight == null) {
                break missingId;
            }

            id = R.id.rlLogout;
            RelativeLayout rlLogout = rootView.findViewById(id);
            if (rlLogout == null) {
                break missingId;
            }

            id = R.id.rlNickName;
            RelativeLayout rlNickName = rootView.findViewById(id);
            if (rlNickName == null) {
                break missingId;
            }

            id = R.id.rlTarget;
            RelativeLayout rlTarget = rootView.findViewById(id);
            if (rlTarget == null) {
                break missingId;
            }

            id = R.id.rlTimer;
            RelativeLayout rlTimer = rootView.findViewById(id);
            if (rlTimer == null) {
                break missingId;
            }

            id = R.id.rlUnit;
            RelativeLayout rlUnit = rootView.findViewById(id);
            if (rlUnit == null) {
                break missingId;
            }

            id = R.id.rlWeight;
            RelativeLayout rlWeight = rootView.findViewById(id);
            if (rlWeight == null) {
                break missingId;
            }

            id = R.id.tvBirthday;
            TextView tvBirthday = rootView.findViewById(id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tvGender;
            TextView tvGender = rootView.findViewById(id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tvHeight;
            TextView tvHeight = rootView.findViewById(id);
            if (tvHeight == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvTarget;
            TextView tvTarget = rootView.findViewById(id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = rootView.findViewById(id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tvWeight;
            TextView tvWeight = rootView.findViewById(id);
            if (tvWeight == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeeded. The cast requires a LinearLayout
            // root, or it throws ClassCastException.
            return new ActivityPersonalDataBinding((LinearLayout) rootView, binding_includeTitleBar,
                    ivAvatar, rlAvatar, rlBirthday, rlGender, rlHeight, rlLogout, rlNickName, rlTarget,
                    rlTimer, rlUnit, rlWeight, tvBirthday, tvGender, tvHeight, tvNickName, tvTarget, tvTimer,
                    tvUnit, tvWeight);
        }
        // getResourceName gives the package:type/entry name for the id held at the break, so the
        // message is readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
