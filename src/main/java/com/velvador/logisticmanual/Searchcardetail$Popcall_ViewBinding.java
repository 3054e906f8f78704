/*
 * Binds the single list view lvcall inside a Searchcardetail.Popcall and clears it again on
 * unbind.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Searchcardetail$Popcall_ViewBinding implements Unbinder {
  private Searchcardetail.Popcall target;

  /**
   * Passing target as both arguments means Popcall is itself a View, and lvcall is searched for
   * among its own descendants.
   */
  public Searchcardetail$Popcall_ViewBinding(Searchcardetail.Popcall target) {
    this(target, target);
  }

  public Searchcardetail$Popcall_ViewBinding(Searchcardetail.Popcall target, View source) {
    this.target = target;

    target.lvcall = Utils.findRequiredViewAsType(source, R.id.lvcall, "field 'lvcall'", ListView.class);
  }

  @Override
  public void unbind() {
    Searchcardetail.Popcall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvcall = null;
  }
}
