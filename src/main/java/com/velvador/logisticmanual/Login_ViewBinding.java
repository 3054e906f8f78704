/*
 * Connects the Login screen's views to its fields and routes four clickable views to its single
 * onViewClicked(View) handler. Each click view is also kept here, so unbind() can detach its
 * listener and drop every reference to the screen.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then marks the binding as already cleared.
   */
  private Login target;

  /**
   * Kept only so unbind() can remove this view's listener.
   */
  private View tvforgetpwdView;

  private View btnloginyzmView;

  private View ibtnloginsendView;

  private View ibtnwxloginView;

  /**
   * Searches the whole window from its decor view, so the layout must already be set.
   */
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no such view, so the ids in the Login layout
    // must match.
    view = Utils.findRequiredView(source, R.id.tvforgetpwd, "field 'tvforgetpwd' and method 'onViewClicked'");
    target.tvforgetpwd = Utils.castView(view, R.id.tvforgetpwd, "field 'tvforgetpwd'", TextView.class);
    tvforgetpwdView = view;
    // All four listeners call the same handler, which must tell the views apart by id. The
    // debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields are bound without listeners.
    target.etlogintelnum = Utils.findRequiredViewAsType(source, R.id.etlogintelnum, "field 'etlogintelnum'", EditText.class);
    target.etloginyzm = Utils.findRequiredViewAsType(source, R.id.etloginyzm, "field 'etloginyzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnloginyzm, "field 'btnloginyzm' and method 'onViewClicked'");
    target.btnloginyzm = Utils.castView(view, R.id.btnloginyzm, "field 'btnloginyzm'", Button.class);
    btnloginyzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnloginsend, "field 'ibtnloginsend' and method 'onViewClicked'");
    target.ibtnloginsend = Utils.castView(view, R.id.ibtnloginsend, "field 'ibtnloginsend'", ImageButton.class);
    ibtnloginsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnwxlogin, "field 'ibtnwxlogin' and method 'onViewClicked'");
    target.ibtnwxlogin = Utils.castView(view, R.id.ibtnwxlogin, "field 'ibtnwxlogin'", ImageButton.class);
    ibtnwxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind() throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, then each listener, so the views no longer hold the screen.
    target.tvforgetpwd = null;
    target.etlogintelnum = null;
    target.etloginyzm = null;
    target.btnloginyzm = null;
    target.ibtnloginsend = null;
    target.ibtnwxlogin = null;

    tvforgetpwdView.setOnClickListener(null);
    tvforgetpwdView = null;
    btnloginyzmView.setOnClickListener(null);
    btnloginyzmView = null;
    ibtnloginsendView.setOnClickListener(null);
    ibtnloginsendView = null;
    ibtnwxloginView.setOnClickListener(null);
    ibtnwxloginView = null;
  }
}
