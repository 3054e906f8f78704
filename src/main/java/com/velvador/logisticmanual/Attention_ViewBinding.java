/*
 * Fills the titlebar, rcvhotrank and srlhotrank fields of an Attention screen from views found by
 * id, and unbind clears them again. No listeners are attached, so unbinding only nulls the fields,
 * and a second unbind throws.
 */
package com.velvador.logisticmanual;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Attention_ViewBinding implements Unbinder {
  private Attention target;

  public Attention_ViewBinding(Attention target) {
    // Looks up views under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public Attention_ViewBinding(Attention target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Attention target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rcvhotrank = null;
    target.srlhotrank = null;
  }
}
