/*
 * Binds the Cargps screen: the title bar, the map view and tvgpscontent are only stored, while
 * btngps, tvgpscarnum and tvgpstrack also send taps to the screen's onClick. The short constructor
 * searches the window's decor view, so it must run after the content view is set, or the first
 * lookup throws IllegalStateException. unbind works once; it clears six fields and three
 * listeners.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Cargps_ViewBinding implements Unbinder {
  private Cargps target;

  private View btngpsView;

  private View tvgpscarnumView;

  private View tvgpstrackView;

  public Cargps_ViewBinding(Cargps target) {
    // getWindow().getDecorView() covers the whole window, so ids anywhere in the screen's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public Cargps_ViewBinding(final Cargps target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // txmap must be a MapView from the imported map SDK; a different view type under that id fails
    // the type check.
    target.txmap = Utils.findRequiredViewAsType(source, R.id.txmap, "field 'txmap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btngps, "field 'btngps' and method 'onClick'");
    target.btngps = Utils.castView(view, R.id.btngps, "field 'btngps'", Button.class);
    btngpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgpscarnum, "field 'tvgpscarnum' and method 'onClick'");
    target.tvgpscarnum = Utils.castView(view, R.id.tvgpscarnum, "field 'tvgpscarnum'", TextView.class);
    tvgpscarnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgpstrack, "field 'tvgpstrack' and method 'onClick'");
    target.tvgpstrack = Utils.castView(view, R.id.tvgpstrack, "field 'tvgpstrack'", TextView.class);
    tvgpstrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvgpscontent is bound last and has no listener, so a missing id here fails only after all
    // three listeners are already attached.
    target.tvgpscontent = Utils.findRequiredViewAsType(source, R.id.tvgpscontent, "field 'tvgpscontent'", TextView.class);
  }

  @Override
  public void unbind() {
    Cargps target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.txmap = null;
    target.btngps = null;
    target.tvgpscarnum = null;
    target.tvgpstrack = null;
    target.tvgpscontent = null;

    // These views are detached through the kept references because the target's fields were
    // already nulled above.
    btngpsView.setOnClickListener(null);
    btngpsView = null;
    tvgpscarnumView.setOnClickListener(null);
    tvgpscarnumView = null;
    tvgpstrackView.setOnClickListener(null);
    tvgpstrackView = null;
  }
}
