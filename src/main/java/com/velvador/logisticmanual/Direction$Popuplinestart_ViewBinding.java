/*
 * Binds the Popuplinestart popup's cancel and confirm buttons and its grid, plus a
 * btnpopaddressback view that is only given a click listener, routing all three clicks to
 * onViewClicked with the popup itself as the searched view.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Direction$Popuplinestart_ViewBinding implements Unbinder {
  private Direction.Popuplinestart target;

  private View btnpopcancelView;

  private View btnpopsureView;

  /**
   * The back view has no field on the popup, so this reference is the only one this binding keeps
   * for removing its listener.
   */
  private View btnpopaddressbackView;

  public Direction$Popuplinestart_ViewBinding(Direction.Popuplinestart target) {
    // Works because Popuplinestart is a View passed as its own source.
    this(target, target);
  }

  public Direction$Popuplinestart_ViewBinding(final Direction.Popuplinestart target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnpopcancel, "field 'btnpopcancel' and method 'onViewClicked'");
    target.btnpopcancel = Utils.castView(view, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    btnpopcancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnpopsure, "field 'btnpopsure' and method 'onViewClicked'");
    target.btnpopsure = Utils.castView(view, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
    btnpopsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvpop = Utils.findRequiredViewAsType(source, R.id.gvpop, "field 'gvpop'", ScrollViewWithGridView.class);
    // The message text names just the method because no field receives this view; findRequiredView
    // still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.btnpopaddressback, "method 'onViewClicked'");
    btnpopaddressbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Direction.Popuplinestart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three popup fields are nulled, since btnpopaddressback was never assigned to one; its
    // listener is still removed below.
    target.btnpopcancel = null;
    target.btnpopsure = null;
    target.gvpop = null;

    btnpopcancelView.setOnClickListener(null);
    btnpopcancelView = null;
    btnpopsureView.setOnClickListener(null);
    btnpopsureView = null;
    btnpopaddressbackView.setOnClickListener(null);
    btnpopaddressbackView = null;
  }
}
