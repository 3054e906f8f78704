/*
 * Binds Identityinfo's title bar and button from the source view without attaching listeners, so
 * it keeps no views of its own. unbind only nulls the two fields, and a second call throws.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Identityinfo_ViewBinding implements Unbinder {
  private Identityinfo target;

  public Identityinfo_ViewBinding(Identityinfo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No anonymous listener captures target here, so the parameter need not be final.
   */
  public Identityinfo_ViewBinding(Identityinfo target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.btnsure = Utils.findRequiredViewAsType(source, R.id.btnsure, "field 'btnsure'", Button.class);
  }

  @Override
  public void unbind() {
    Identityinfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.btnsure = null;
  }
}
