/*
 * Looks up fifteen views by id in a given view tree and stores each in a field of a Search
 * instance, then sets those fields back to null on unbind. Every lookup happens in the
 * constructor, so a layout that lacks one of these ids, or holds a different widget class under
 * it, fails at binding time rather than on first use.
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

public class Search_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the bound object; unbind sets it to null, which marks this
   * binding as spent.
   */
  private Search target;

  /**
   * source must contain every id below; the Butterknife helper throws an IllegalStateException
   * naming the field when an id is absent or the found view is not of the requested class. No
   * click listeners are attached here.
   */
  public Search_ViewBinding(Search target, View source) {
    this.target = target;

    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
    target.linsearchstart = Utils.findRequiredViewAsType(source, R.id.linsearchstart, "field 'linsearchstart'", LinearLayout.class);
    target.linsearchend = Utils.findRequiredViewAsType(source, R.id.linsearchend, "field 'linsearchend'", LinearLayout.class);
    target.linsearchmore = Utils.findRequiredViewAsType(source, R.id.linsearchmore, "field 'linsearchmore'", LinearLayout.class);
    target.tvstart = Utils.findRequiredViewAsType(source, R.id.tvstart, "field 'tvstart'", TextView.class);
    target.ivstartjt = Utils.findRequiredViewAsType(source, R.id.ivstartjt, "field 'ivstartjt'", ImageView.class);
    target.tvend = Utils.findRequiredViewAsType(source, R.id.tvend, "field 'tvend'", TextView.class);
    target.ivendjt = Utils.findRequiredViewAsType(source, R.id.ivendjt, "field 'ivendjt'", ImageView.class);
    target.ivselectjt = Utils.findRequiredViewAsType(source, R.id.ivselectjt, "field 'ivselectjt'", ImageView.class);
    target.tvselect = Utils.findRequiredViewAsType(source, R.id.tvselect, "field 'tvselect'", TextView.class);
    target.tvcargostyle = Utils.findRequiredViewAsType(source, R.id.tvcargostyle, "field 'tvcargostyle'", TextView.class);
    target.tvcarlength = Utils.findRequiredViewAsType(source, R.id.tvcarlength, "field 'tvcarlength'", TextView.class);
    target.tvcarstyle = Utils.findRequiredViewAsType(source, R.id.tvcarstyle, "field 'tvcarstyle'", TextView.class);
    target.btngoods = Utils.findRequiredViewAsType(source, R.id.btngoods, "field 'btngoods'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying into a local and nulling this.target before clearing makes a second unbind call fail
    // with the exception below rather than silently clearing again.
    Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the Search object from keeping the old layout reachable;
    // any later use of these fields sees null.
    target.rcvhotrank = null;
    target.srlhotrank = null;
    target.linsearchstart = null;
    target.linsearchend = null;
    target.linsearchmore = null;
    target.tvstart = null;
    target.ivstartjt = null;
    target.tvend = null;
    target.ivendjt = null;
    target.ivselectjt = null;
    target.tvselect = null;
    target.tvcargostyle = null;
    target.tvcarlength = null;
    target.tvcarstyle = null;
    target.btngoods = null;
  }
}
