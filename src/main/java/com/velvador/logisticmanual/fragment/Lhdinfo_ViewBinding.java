/*
 * Binds Lhdinfo's list and refresh-layout fields from the inflated view and clears them on unbind.
 * The constructor looks each one up by id and fails if either is missing or of the wrong type.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Lhdinfo_ViewBinding implements Unbinder {
  private Lhdinfo target;

  public Lhdinfo_ViewBinding(Lhdinfo target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Lhdinfo target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
