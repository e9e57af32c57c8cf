package com.evdeno.lelife.main.device;

import android.view.View;

import butterknife.internal.Utils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactsActivity_ViewBinding extends TitleActivity_ViewBinding {
  private ContactsActivity target;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contactsView = Utils.findRequiredViewAsType(source, R.id.contactsView, "field 'contactsView'", SwipeRecyclerView.class);
    target.llHasContact = Utils.findRequiredView(source, R.id.llHasContact, "field 'llHasContact'");
    target.llNotContact = Utils.findRequiredView(source, R.id.llNotContact, "field 'llNotContact'");
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsView = null;
    target.llHasContact = null;
    target.llNotContact = null;

    super.unbind();
  }
}
