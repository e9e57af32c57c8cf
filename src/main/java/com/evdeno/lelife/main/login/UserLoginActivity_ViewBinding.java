/*
 * Looks up the tv_login_tip view in the given view (the window's decor view by default) and
 * assigns it to the activity's field, and unbind clears it again. The parent binder handles the
 * views of the base title activity.
 */
package com.evdeno.lelife.main.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity_ViewBinding;

public class UserLoginActivity_ViewBinding extends TitleActivity_ViewBinding {
    private UserLoginActivity target;

    public UserLoginActivity_ViewBinding(UserLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tv_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        UserLoginActivity target = this.target;
        // Unbind may run only once: target is set to null below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_login_tip = null;
        // The parent is released last, after this class's own field has been cleared.
        super.unbind();
    }
}
