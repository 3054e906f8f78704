/*
 * Looks up the list and refresh-layout views by id in a Llinfo's root view and stores them in its
 * fields. unbind clears those fields and can be called only once.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Llinfo_ViewBinding implements Unbinder {
  private Llinfo target;

  public Llinfo_ViewBinding(Llinfo target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Llinfo target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
