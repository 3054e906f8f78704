/*
 * Looks up the voice button and the cargo bar item in a view and stores them in Mainmenu's fields;
 * the one-argument constructor searches the window's decor view.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarItem;

public class Mainmenu_ViewBinding implements Unbinder {
  private Mainmenu target;

  public Mainmenu_ViewBinding(Mainmenu target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mainmenu_ViewBinding(Mainmenu target, View source) {
    this.target = target;

    target.ibtnvoice = Utils.findRequiredViewAsType(source, R.id.ibtnvoice, "field 'ibtnvoice'", ImageButton.class);
    target.barcargo = Utils.findRequiredViewAsType(source, R.id.barcargo, "field 'barcargo'", BottomBarItem.class);
  }

  @Override
  public void unbind() {
    Mainmenu target = this.target;
    // A second unbind fails, because the first one drops the target reference before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnvoice = null;
    target.barcargo = null;
  }
}
