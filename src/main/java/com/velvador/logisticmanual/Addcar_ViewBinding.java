/*
 * Connects an Addcar screen to its layout: each bound field of the target is filled with the view
 * found under its id in the source view, and five of those views get click listeners that forward
 * to the target's onViewClicked. The constructor must run before the fields are used. unbind
 * undoes both steps, once only: it clears the fields and removes the listeners through the views
 * kept here.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Addcar_ViewBinding implements Unbinder {
  private Addcar target;

  /**
   * The five clickable views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View lincarlengthView;

  private View lincartypeView;

  private View ivcartouView;

  private View ivcardriverView;

  private View btnsureView;

  public Addcar_ViewBinding(Addcar target) {
    // Uses the window's decor view as the root for every id lookup, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public Addcar_ViewBinding(final Addcar target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.etcarmun = Utils.findRequiredViewAsType(source, R.id.etcarmun, "field 'etcarmun'", EditText.class);
    target.tvcarlength = Utils.findRequiredViewAsType(source, R.id.tvcarlength, "field 'tvcarlength'", TextView.class);
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error. The view is looked up once and then cast, because it serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.lincarlength, "field 'lincarlength' and method 'onViewClicked'");
    target.lincarlength = Utils.castView(view, R.id.lincarlength, "field 'lincarlength'", LinearLayout.class);
    lincarlengthView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked. It
    // passes the tapped view, so one handler serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvcartype = Utils.findRequiredViewAsType(source, R.id.tvcartype, "field 'tvcartype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lincartype, "field 'lincartype' and method 'onViewClicked'");
    target.lincartype = Utils.castView(view, R.id.lincartype, "field 'lincartype'", LinearLayout.class);
    lincartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivcartou, "field 'ivcartou' and method 'onViewClicked'");
    target.ivcartou = Utils.castView(view, R.id.ivcartou, "field 'ivcartou'", ImageView.class);
    ivcartouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivcardriver, "field 'ivcardriver' and method 'onViewClicked'");
    target.ivcardriver = Utils.castView(view, R.id.ivcardriver, "field 'ivcardriver'", ImageView.class);
    ivcardriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Addcar target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etcarmun = null;
    target.tvcarlength = null;
    target.lincarlength = null;
    target.tvcartype = null;
    target.lincartype = null;
    target.ivcartou = null;
    target.ivcardriver = null;
    target.btnsure = null;

    // Listeners are removed as well as fields, because each anonymous listener holds a reference
    // to the target.
    lincarlengthView.setOnClickListener(null);
    lincarlengthView = null;
    lincartypeView.setOnClickListener(null);
    lincartypeView = null;
    ivcartouView.setOnClickListener(null);
    ivcartouView = null;
    ivcardriverView.setOnClickListener(null);
    ivcardriverView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
