/*
 * Binds Lhdmap's map view, route text view and container layout from the inflated view by id,
 * failing if any is missing or of the wrong type. A click on the container calls
 * target.onViewClicked through a listener that drops clicks arriving in quick succession. unbind
 * nulls the three fields, removes that listener and may run only once.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvador.logisticmanual.R;

public class Lhdmap_ViewBinding implements Unbinder {
  private Lhdmap target;

  /**
   * Kept separately so unbind can still reach the view to detach its click listener after the
   * target's fields are nulled.
   */
  private View linallmapView;

  public Lhdmap_ViewBinding(final Lhdmap target, View source) {
    this.target = target;

    target.mapViewall = Utils.findRequiredViewAsType(source, R.id.mapViewall, "field 'mapViewall'", MapView.class);
    target.tvallmaproute = Utils.findRequiredViewAsType(source, R.id.tvallmaproute, "field 'tvallmaproute'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linallmap, "field 'linallmap' and method 'onViewClicked'");
    target.linallmap = Utils.castView(view, R.id.linallmap, "field 'linallmap'", LinearLayout.class);
    linallmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Lhdmap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapViewall = null;
    target.tvallmaproute = null;
    target.linallmap = null;

    // Removing the listener drops its reference to the target held by the anonymous class.
    linallmapView.setOnClickListener(null);
    linallmapView = null;
  }
}
