/*
 * Binds the activity_phone_permission layout to a Button, an included title bar wrapped in its own
 * binding, and a WebView under a LinearLayout root. Both inflate methods end in bind. bind checks
 * btnSetting, include_titleBar and webView in that order and returns a complete instance only when
 * all three are found. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.evdeno.lelife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdeno.lelife.R;

public final class ActivityPhonePermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnSetting;
    @NonNull
    public final NewIncludeTitleBarBinding includeTitleBar;
    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind; the argument order must match the fields it
     * fills.
     */
    private ActivityPhonePermissionBinding(@NonNull LinearLayout rootView,
                                           @NonNull Button btnSetting, @NonNull NewIncludeTitleBarBinding includeTitleBar,
                                           @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnSetting = btnSetting;
        this.includeTitleBar = includeTitleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhonePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhonePermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps this layout's root as the value bind receives. A true
        // attachToParent then attaches by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_phone_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhonePermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so after a break it names the missing view. For
        // example, if only webView were absent, the message would name webView after the title bar
        // binding had already been built.
        missingId:
        {
            id = R.id.btnSetting;
            Button btnSetting = rootView.findViewById(id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.include_titleBar;
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // Wrapped before webView is checked, so this nested binding is created even when a
            // later lookup then fails and the whole call throws.
            NewIncludeTitleBarBinding binding_includeTitleBar = NewIncludeTitleBarBinding.bind(includeTitleBar);

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type raises ClassCastException.
            return new ActivityPhonePermissionBinding((LinearLayout) rootView, btnSetting,
                    binding_includeTitleBar, webView);
        }
        // Converts the id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
