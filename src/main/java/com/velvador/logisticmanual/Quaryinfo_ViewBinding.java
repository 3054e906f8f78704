/*
 * Binds six views of a Quaryinfo screen to its fields: the title bar, the list, the refresh
 * layout, two images and a voice button. unbind sets those fields back to null. The one-argument
 * constructor searches from the activity's window decor view.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Quaryinfo_ViewBinding implements Unbinder {
  private Quaryinfo target;

  public Quaryinfo_ViewBinding(Quaryinfo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws if an id is missing from source or the view has another type, and binding
   * stops at that point.
   */
  public Quaryinfo_ViewBinding(Quaryinfo target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
    target.ivquary1 = Utils.findRequiredViewAsType(source, R.id.ivquary1, "field 'ivquary1'", ImageView.class);
    target.ivquary2 = Utils.findRequiredViewAsType(source, R.id.ivquary2, "field 'ivquary2'", ImageView.class);
    target.ibtnvoice = Utils.findRequiredViewAsType(source, R.id.ibtnvoice, "field 'ibtnvoice'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Reading target and nulling it first makes a second unbind call throw instead of touching the
    // fields again.
    Quaryinfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rcvhotrank = null;
    target.srlhotrank = null;
    target.ivquary1 = null;
    target.ivquary2 = null;
    target.ibtnvoice = null;
  }
}
