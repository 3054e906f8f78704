/*
 * Binds the Direction activity's title bar, lincarlt row, confirm and back buttons, and two grids
 * from the window's decor view. The lincarlt row, btnsure and btnendback route clicks through
 * debouncing listeners to onViewClicked; the text view and both grids get none. unbind nulls the
 * seven fields and detaches the three listeners, and it throws if called a second time.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Direction_ViewBinding implements Unbinder {
  private Direction target;

  private View lincarltView;

  private View btnsureView;

  private View btnendbackView;

  public Direction_ViewBinding(Direction target) {
    // Uses the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public Direction_ViewBinding(final Direction target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // lincarlt is the clickable row; tvcarlengthcartype, bound after it, carries no listener of
    // its own.
    view = Utils.findRequiredView(source, R.id.lincarlt, "field 'lincarlt' and method 'onViewClicked'");
    target.lincarlt = Utils.castView(view, R.id.lincarlt, "field 'lincarlt'", LinearLayout.class);
    lincarltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvcarlengthcartype = Utils.findRequiredViewAsType(source, R.id.tvcarlengthcartype, "field 'tvcarlengthcartype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnendback, "field 'btnendback' and method 'onViewClicked'");
    target.btnendback = Utils.castView(view, R.id.btnendback, "field 'btnendback'", Button.class);
    btnendbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvpopstart and gvpop share the ScrollViewWithGridView type with the popups' grids; item taps
    // are not wired by this binding.
    target.gvpopstart = Utils.findRequiredViewAsType(source, R.id.gvpopstart, "field 'gvpopstart'", ScrollViewWithGridView.class);
    target.gvpop = Utils.findRequiredViewAsType(source, R.id.gvpop, "field 'gvpop'", ScrollViewWithGridView.class);
  }

  @Override
  public void unbind() {
    Direction target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.lincarlt = null;
    target.tvcarlengthcartype = null;
    target.btnsure = null;
    target.btnendback = null;
    target.gvpopstart = null;
    target.gvpop = null;

    // Clearing the listeners removes the views' references to the activity, which they hold
    // through the captured target.
    lincarltView.setOnClickListener(null);
    lincarltView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
    btnendbackView.setOnClickListener(null);
    btnendbackView = null;
  }
}
