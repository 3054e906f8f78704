/*
 * Binds the two buttons of the Cargps.Popcharge popup to its fields and forwards taps on either
 * button to the popup's single onClick; unbind reverses this once. The single-argument constructor
 * searches the popup itself, so its buttons must already be in its hierarchy.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Cargps$Popcharge_ViewBinding implements Unbinder {
  private Cargps.Popcharge target;

  private View btncancelView;

  private View btnsureView;

  public Cargps$Popcharge_ViewBinding(Cargps.Popcharge target) {
    this(target, target);
  }

  public Cargps$Popcharge_ViewBinding(final Cargps.Popcharge target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btncancel, "field 'btncancel' and method 'onClick'");
    target.btncancel = Utils.castView(view, R.id.btncancel, "field 'btncancel'", Button.class);
    btncancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClick'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second unbind throws IllegalStateException because the first one nulls target before
   * clearing anything.
   */
  @Override
  public void unbind() {
    Cargps.Popcharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btncancel = null;
    target.btnsure = null;

    // Listeners are removed through the kept Views because the target's button fields were just
    // nulled.
    btncancelView.setOnClickListener(null);
    btncancelView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
