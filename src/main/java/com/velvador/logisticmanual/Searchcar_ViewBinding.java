/*
 * Finds ten views by id in a supplied view tree and assigns them to fields of a Searchcar
 * instance, including a CommonTitleBar from a third-party title bar library. unbind clears the
 * same ten fields and can run only once per binding.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Searchcar_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here means the binding has already been
   * cleared.
   */
  private Searchcar target;

  /**
   * Lookups run in field order and the first missing id or wrong widget class throws, leaving any
   * later fields unassigned.
   */
  public Searchcar_ViewBinding(Searchcar target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
    target.tvcarlength = Utils.findRequiredViewAsType(source, R.id.tvcarlength, "field 'tvcarlength'", TextView.class);
    target.ivcarlengthjt = Utils.findRequiredViewAsType(source, R.id.ivcarlengthjt, "field 'ivcarlengthjt'", ImageView.class);
    target.linsearchcarlength = Utils.findRequiredViewAsType(source, R.id.linsearchcarlength, "field 'linsearchcarlength'", LinearLayout.class);
    target.tvcartype = Utils.findRequiredViewAsType(source, R.id.tvcartype, "field 'tvcartype'", TextView.class);
    target.ivcartypejt = Utils.findRequiredViewAsType(source, R.id.ivcartypejt, "field 'ivcartypejt'", ImageView.class);
    target.linsearchcartype = Utils.findRequiredViewAsType(source, R.id.linsearchcartype, "field 'linsearchcartype'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.btncar = Utils.findRequiredViewAsType(source, R.id.btncar, "field 'btncar'", Button.class);
  }

  @Override
  public void unbind() {
    // The null check guards against double unbinding, which would otherwise be a no-op that hides
    // a lifecycle error.
    Searchcar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so adding a binding there means adding its
    // reset here.
    target.rcvhotrank = null;
    target.srlhotrank = null;
    target.tvcarlength = null;
    target.ivcarlengthjt = null;
    target.linsearchcarlength = null;
    target.tvcartype = null;
    target.ivcartypejt = null;
    target.linsearchcartype = null;
    target.titlebar = null;
    target.btncar = null;
  }
}
