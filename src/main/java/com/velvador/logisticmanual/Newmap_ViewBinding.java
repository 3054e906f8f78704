/*
 * Connects a Newmap screen to its layout views: each required view is looked up by id under the
 * source view and stored in the screen's fields, and a tap on linallmap calls onViewClicked() with
 * no argument. unbind() clears the fields and removes that listener; the one-argument constructor
 * uses the window's decor view as the source.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Newmap_ViewBinding implements Unbinder {
  private Newmap target;

  /**
   * Held so unbind() can remove the listener set on it.
   */
  private View linallmapView;

  public Newmap_ViewBinding(Newmap target) {
    this(target, target.getWindow().getDecorView());
  }

  public Newmap_ViewBinding(final Newmap target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.tvallmaproute = Utils.findRequiredViewAsType(source, R.id.tvallmaproute, "field 'tvallmaproute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linallmap, "field 'linallmap' and method 'onViewClicked'");
    target.linallmap = Utils.castView(view, R.id.linallmap, "field 'linallmap'", LinearLayout.class);
    linallmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mapViewall = Utils.findRequiredViewAsType(source, R.id.mapViewall, "field 'mapViewall'", MapView.class);
  }

  @Override
  public void unbind() {
    Newmap target = this.target;
    // target doubles as the bound flag: null means unbind() already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvallmaproute = null;
    target.linallmap = null;
    target.mapViewall = null;

    linallmapView.setOnClickListener(null);
    linallmapView = null;
  }
}
