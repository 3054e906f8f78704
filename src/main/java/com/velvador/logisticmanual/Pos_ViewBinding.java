/*
 * Connects a Pos screen to its views: it stores four views in Pos fields and routes clicks on the
 * navigation button to Pos.onViewClicked. unbind clears those fields and removes the click
 * listener.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Pos_ViewBinding implements Unbinder {
  private Pos target;

  private View naviView;

  /**
   * Uses the window's decor view as the root for every lookup, so every view id must be inside
   * that window.
   */
  public Pos_ViewBinding(Pos target) {
    this(target, target.getWindow().getDecorView());
  }

  public Pos_ViewBinding(final Pos target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvposname = Utils.findRequiredViewAsType(source, R.id.tvposname, "field 'tvposname'", TextView.class);
    target.tvposaddress = Utils.findRequiredViewAsType(source, R.id.tvposaddress, "field 'tvposaddress'", TextView.class);
    // The view is looked up and cast in two separate steps, because the uncast view is also needed
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.ibtnposnavi, "field 'ibtnposnavi' and method 'onViewClicked'");
    target.ibtnposnavi = Utils.castView(view, R.id.ibtnposnavi, "field 'ibtnposnavi'", ImageButton.class);
    // The view is kept here so unbind can remove its listener after the fields on target have been
    // cleared.
    naviView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the current one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mapView = null;
    target.tvposname = null;
    target.tvposaddress = null;
    target.ibtnposnavi = null;

    naviView.setOnClickListener(null);
    naviView = null;
  }
}
