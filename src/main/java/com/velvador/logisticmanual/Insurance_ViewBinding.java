/*
 * Binds Insurance's title bar, images, text views and call button from the source view. The title
 * bar and the button both forward clicks to onClick, passing the clicked view so the activity can
 * tell them apart by id. Both of those views are kept so unbind can detach their listeners, and a
 * second unbind throws.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Insurance_ViewBinding implements Unbinder {
  private Insurance target;

  /**
   * Kept because the whole title bar view gets a click listener; unbind removes it.
   */
  private View titlebarView;

  private View btndlinfocallView;

  public Insurance_ViewBinding(Insurance target) {
    // The decor view lookup needs the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public Insurance_ViewBinding(final Insurance target, View source) {
    this.target = target;

    View view;
    // The click listener is set on the title bar view as a whole, not on any one of its buttons.
    view = Utils.findRequiredView(source, R.id.titlebar, "field 'titlebar' and method 'onClick'");
    target.titlebar = Utils.castView(view, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    titlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onClick sees the title bar itself here.
        target.onClick(p0);
      }
    });
    target.ivinsurance = Utils.findRequiredViewAsType(source, R.id.ivinsurance, "field 'ivinsurance'", ImageView.class);
    target.ivdtinfohead = Utils.findRequiredViewAsType(source, R.id.ivdtinfohead, "field 'ivdtinfohead'", ImageView.class);
    target.tvdlinfoname = Utils.findRequiredViewAsType(source, R.id.tvdlinfoname, "field 'tvdlinfoname'", TextView.class);
    target.tvdlinfosee = Utils.findRequiredViewAsType(source, R.id.tvdlinfosee, "field 'tvdlinfosee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btndlinfocall, "field 'btndlinfocall' and method 'onClick'");
    target.btndlinfocall = Utils.castView(view, R.id.btndlinfocall, "field 'btndlinfocall'", Button.class);
    btndlinfocallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Insurance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.ivinsurance = null;
    target.ivdtinfohead = null;
    target.tvdlinfoname = null;
    target.tvdlinfosee = null;
    target.btndlinfocall = null;

    // Removing these listeners drops their captured reference to the activity.
    titlebarView.setOnClickListener(null);
    titlebarView = null;
    btndlinfocallView.setOnClickListener(null);
    btndlinfocallView = null;
  }
}
