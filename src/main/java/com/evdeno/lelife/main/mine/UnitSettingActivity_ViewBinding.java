/*
 * Connects UnitSettingActivity to its layout by filling the ivZH and ivEN fields and routing taps
 * on itemZH and itemEN to the activity's click method through debouncing listeners. It keeps the
 * target and the clicked views so that unbind can undo exactly what the constructor set up.
 */
package com.evdeno.lelife.main.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity_ViewBinding;

public class UnitSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  private UnitSettingActivity target;

  private View itemZHView;
  private View itemENView;

  public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UnitSettingActivity_ViewBinding(final UnitSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails if the id is missing from the layout; the quoted text names the field
    // or method that needed it.
    target.ivZH = Utils.findRequiredViewAsType(source, R.id.ivZH, "field 'ivZH'", ImageView.class);
    target.ivEN = Utils.findRequiredViewAsType(source, R.id.ivEN, "field 'ivEN'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemZH, "method 'click'");
    itemZHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemEN, "method 'click'");
    itemENView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnitSettingActivity target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZH = null;
    target.ivEN = null;

    // Removing the listeners stops the views from keeping a reference to the activity after it is
    // unbound.
    itemZHView.setOnClickListener(null);
    itemZHView = null;
    itemENView.setOnClickListener(null);
    itemENView = null;

    super.unbind();
  }
}
