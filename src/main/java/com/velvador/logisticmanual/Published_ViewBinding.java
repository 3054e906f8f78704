/*
 * Fills the view fields of a Published object from a given root view, and unbind clears them
 * again. The constructor looks up five views by id and type. unbind may run only once; after it
 * runs, the fields are null.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Published_ViewBinding implements Unbinder {
  private Published target;

  /**
   * Each lookup throws if source has no view with that id or the view is not of the requested
   * type, so the layout must contain all five views.
   */
  public Published_ViewBinding(Published target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
    target.btnnewpublish = Utils.findRequiredViewAsType(source, R.id.btnnewpublish, "field 'btnnewpublish'", Button.class);
    target.tvzmd = Utils.findRequiredViewAsType(source, R.id.tvzmd, "field 'tvzmd'", TextView.class);
    target.linzmd = Utils.findRequiredViewAsType(source, R.id.linzmd, "field 'linzmd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Published target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
    target.btnnewpublish = null;
    target.tvzmd = null;
    target.linzmd = null;
  }
}
