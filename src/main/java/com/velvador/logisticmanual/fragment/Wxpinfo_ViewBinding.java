/*
 * Links Wxpinfo to its layout: the constructor looks up the list and the refresh layout by id in
 * source and stores them in the fragment's fields. unbind nulls those fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Wxpinfo_ViewBinding implements Unbinder {
  private Wxpinfo target;

  @UiThread
  public Wxpinfo_ViewBinding(Wxpinfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type.
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Wxpinfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
