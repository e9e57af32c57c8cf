/*
 * Binds AccountActivity's two annotated fields to views by id and clears them on unbind, on top of
 * what TitleActivity_ViewBinding binds.
 */
package com.evdeno.lelife.main.mine;

import android.view.View;

import butterknife.internal.Utils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlLogout = Utils.findRequiredView(source, R.id.rlLogout, "field 'rlLogout'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared and the check
    // above fails on the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLogout = null;
    target.ivAvatar = null;

    super.unbind();
  }
}
