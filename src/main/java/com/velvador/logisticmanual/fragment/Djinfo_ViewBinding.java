/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout by id in the inflated view and
 * assigns them to its fields, throwing if either is missing; unbind nulls them again.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Djinfo_ViewBinding implements Unbinder {
  private Djinfo target;

  public Djinfo_ViewBinding(Djinfo target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Djinfo target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
