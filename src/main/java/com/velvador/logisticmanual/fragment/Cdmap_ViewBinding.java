/*
 * Assigns a map view, a text view and a clickable layout to the target's fields, and routes clicks
 * on that layout to target.onViewClicked through a debouncing listener. The layout view is kept in
 * linallmapView so that unbind can detach the listener. unbind then clears the fields and the
 * target, and throws if called twice.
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

public class Cdmap_ViewBinding implements Unbinder {
  private Cdmap target;

  private View linallmapView;

  public Cdmap_ViewBinding(final Cdmap target, View source) {
    this.target = target;

    target.mapViewall = Utils.findRequiredViewAsType(source, R.id.mapViewall, "field 'mapViewall'", MapView.class);
    target.tvallmaproute = Utils.findRequiredViewAsType(source, R.id.tvallmaproute, "field 'tvallmaproute'", TextView.class);
    // Found once as a plain View and then cast, so the same reference serves both the field and
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.linallmap, "field 'linallmap' and method 'onViewClicked'");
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
    Cdmap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapViewall = null;
    target.tvallmaproute = null;
    target.linallmap = null;

    // Removes the listener, which holds the target, before dropping the view reference.
    linallmapView.setOnClickListener(null);
    linallmapView = null;
  }
}
