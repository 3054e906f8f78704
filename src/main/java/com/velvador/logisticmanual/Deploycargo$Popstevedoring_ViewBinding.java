/*
 * Binds the stevedoring popup's list view and its cancel and confirm buttons by id, searching the
 * popup object itself as the view root, and unbind clears those three fields once; no click
 * listeners are attached here.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Deploycargo$Popstevedoring_ViewBinding implements Unbinder {
  private Deploycargo.Popstevedoring target;

  public Deploycargo$Popstevedoring_ViewBinding(Deploycargo.Popstevedoring target) {
    this(target, target);
  }

  public Deploycargo$Popstevedoring_ViewBinding(Deploycargo.Popstevedoring target, View source) {
    this.target = target;

    target.lvstevedoring = Utils.findRequiredViewAsType(source, R.id.lvstevedoring, "field 'lvstevedoring'", ListView.class);
    target.btnpopcancel = Utils.findRequiredViewAsType(source, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    target.btnpopsure = Utils.findRequiredViewAsType(source, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
  }

  @Override
  public void unbind() {
    Deploycargo.Popstevedoring target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvstevedoring = null;
    target.btnpopcancel = null;
    target.btnpopsure = null;
  }
}
