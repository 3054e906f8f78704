/*
 * Wires a Recharge activity to its layout: it fills btnsure and lvproduct and routes taps on
 * btnsure to onClick. The button view is kept so unbind can remove the listener after clearing the
 * fields.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Recharge_ViewBinding implements Unbinder {
  private Recharge target;

  private View btnsureView;

  public Recharge_ViewBinding(Recharge target) {
    this(target, target.getWindow().getDecorView());
  }

  public Recharge_ViewBinding(final Recharge target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClick'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lvproduct = Utils.findRequiredViewAsType(source, R.id.lvproduct, "field 'lvproduct'", ScrollViewWithListView.class);
  }

  @Override
  public void unbind() {
    Recharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnsure = null;
    target.lvproduct = null;

    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
