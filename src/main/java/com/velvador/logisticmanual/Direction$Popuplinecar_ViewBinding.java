/*
 * Binds the Popuplinecar popup's three grids and its cancel and confirm buttons, searching the
 * popup itself as the view root; only the two buttons get debouncing listeners, both calling
 * onViewClicked, and unbind nulls five fields and detaches two listeners, once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Direction$Popuplinecar_ViewBinding implements Unbinder {
  private Direction.Popuplinecar target;

  private View btnpopcancelView;

  private View btnpopsureView;

  public Direction$Popuplinecar_ViewBinding(Direction.Popuplinecar target) {
    // Passing target twice works because Popuplinecar is a View, so its own content must contain
    // every id looked up below.
    this(target, target);
  }

  public Direction$Popuplinecar_ViewBinding(final Direction.Popuplinecar target, View source) {
    this.target = target;

    View view;
    // The three grids are cast to ScrollViewWithGridView; item taps on them are not wired here,
    // and a different view class at these ids throws at bind time.
    target.gvpopcarlength = Utils.findRequiredViewAsType(source, R.id.gvpopcarlength, "field 'gvpopcarlength'", ScrollViewWithGridView.class);
    target.gvpopcartype = Utils.findRequiredViewAsType(source, R.id.gvpopcartype, "field 'gvpopcartype'", ScrollViewWithGridView.class);
    target.gvpoptype = Utils.findRequiredViewAsType(source, R.id.gvpoptype, "field 'gvpoptype'", ScrollViewWithGridView.class);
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
  }

  @Override
  public void unbind() {
    Direction.Popuplinecar target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvpopcarlength = null;
    target.gvpopcartype = null;
    target.gvpoptype = null;
    target.btnpopcancel = null;
    target.btnpopsure = null;

    btnpopcancelView.setOnClickListener(null);
    btnpopcancelView = null;
    btnpopsureView.setOnClickListener(null);
    btnpopsureView = null;
  }
}
