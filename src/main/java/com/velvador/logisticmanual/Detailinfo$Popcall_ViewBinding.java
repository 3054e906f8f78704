/*
 * Finds the list view inside the Popcall view itself, stores it in the popup's lvcall field, and
 * clears that field again on unbind, which may be called only once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Detailinfo$Popcall_ViewBinding implements Unbinder {
  private Detailinfo.Popcall target;

  public Detailinfo$Popcall_ViewBinding(Detailinfo.Popcall target) {
    // The popup is passed as its own search root, so lvcall must be a child of the popup's layout.
    this(target, target);
  }

  public Detailinfo$Popcall_ViewBinding(Detailinfo.Popcall target, View source) {
    this.target = target;

    target.lvcall = Utils.findRequiredViewAsType(source, R.id.lvcall, "field 'lvcall'", ListView.class);
  }

  @Override
  public void unbind() {
    Detailinfo.Popcall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvcall = null;
  }
}
