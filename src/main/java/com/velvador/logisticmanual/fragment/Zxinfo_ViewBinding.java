/*
 * ButterKnife binding that fills Zxinfo's list and refresh-layout fields from the inflated view
 * and clears them again on unbind.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Zxinfo_ViewBinding implements Unbinder {
  private Zxinfo target;

  public Zxinfo_ViewBinding(Zxinfo target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has a different type.
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Zxinfo target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
