// Generated code from Butter Knife. Do not modify!
package com.evdeno.lelife.common.base;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evdeno.lelife.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import libs.tjd_module_base.widget.TitleBar;

public class TitleActivity_ViewBinding implements Unbinder {
  private TitleActivity target;

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findOptionalViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
