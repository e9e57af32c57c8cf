/*
 * Binds the activity_qrcode_ops layout to two Buttons, a nested title bar binding, two ImageViews
 * and a LinearLayout, under a LinearLayout root. Both inflate methods end in bind. bind looks up
 * the six ids in declaration order and returns an instance only when all of them are found.
 * Otherwise it throws, naming the first absent id. Fields are final and set once, so a binding
 * stays tied to the tree it was built from.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityQrcodeOpsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnBind;
    @NonNull
    public final Button btnSend;
    /**
     * Holds the binding made from the included view, not the view itself.
     */
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;
    /**
     * ivQRCode and ivQrCpde come from two distinct ids and are looked up separately, so they refer
     * to different views.
     */
    @NonNull
    public final ImageView ivQRCode;
    @NonNull
    public final ImageView ivQrCpde;
    @NonNull
    public final LinearLayout llLocalHelp;

    /**
     * btnBind and btnSend share a type, as do ivQRCode and ivQrCpde, so bind must pass them in
     * exactly this order; a swap would compile but mix the views up.
     */
    private ActivityQrcodeOpsBinding(@NonNull LinearLayout rootView,
                                     @NonNull Button btnBind, @NonNull Button btnSend,
                                     @NonNull NewIncludeTitleBarBinding includeTitleBar, @NonNull ImageView ivQRCode,
                                     @NonNull ImageView ivQrCpde, @NonNull LinearLayout llLocalHelp) {
        this.rootView = rootView;
        this.btnBind = btnBind;
        this.btnSend = btnSend;
        this.includeTitleBar = includeTitleBar;
        this.ivQRCode = ivQRCode;
        this.ivQrCpde = ivQrCpde;
        this.llLocalHelp = llLocalHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeOpsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeOpsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root for bind. Attaching is done
        // afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_qrcode_ops, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrcodeOpsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves it on the missing one. For example, if
        // only llLocalHelp were absent, five lookups would succeed and the message would name
        // llLocalHelp.
        missingId:
        {
            id = R.id.btnBind;
            Button btnBind = rootView.findViewById(id);
            if (btnBind == null) {
                break missingId;
            }

            id = R.id.btnSend;
            Button btnSend = rootView.findViewById(id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // The included view is wrapped immediately, and the resulting binding is what the
            // constructor receives.
            NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

            id = R.id.ivQRCode;
            ImageView ivQRCode = rootView.findViewById(id);
            if (ivQRCode == null) {
                break missingId;
            }

            id = R.id.ivQrCpde;
            ImageView ivQrCpde = rootView.findViewById(id);
            if (ivQrCpde == null) {
                break missingId;
            }

            id = R.id.llLocalHelp;
            LinearLayout llLocalHelp = rootView.findViewById(id);
            if (llLocalHelp == null) {
                break missingId;
            }

            // Reached only after all six lookups succeeded. The cast needs a LinearLayout root.
            return new ActivityQrcodeOpsBinding((LinearLayout) rootView, btnBind, btnSend,
                    binding_includeTitleBar, ivQRCode, ivQrCpde, llLocalHelp);
        }
        // Resolves the id held at the break to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
