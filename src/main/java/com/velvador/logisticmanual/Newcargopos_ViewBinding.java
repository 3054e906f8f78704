/*
 * Connects a Newcargopos screen to its layout views. The constructor finds each required view by
 * id under the source view, stores it in the screen's fields and sends btnsure clicks to
 * onViewClicked. unbind() later drops those references and the listener. The one-argument
 * constructor searches the window's decor view, so the layout must already be set.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Newcargopos_ViewBinding implements Unbinder {
  private Newcargopos target;

  /**
   * Kept only so unbind() can take its click listener off again.
   */
  private View btnsureView;

  public Newcargopos_ViewBinding(Newcargopos target) {
    this(target, target.getWindow().getDecorView());
  }

  public Newcargopos_ViewBinding(final Newcargopos target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.etpostitle = Utils.findRequiredViewAsType(source, R.id.etpostitle, "field 'etpostitle'", EditText.class);
    target.etposaddress = Utils.findRequiredViewAsType(source, R.id.etposaddress, "field 'etposaddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    // The debouncing listener ignores a click that comes while another is still being handled, so
    // a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Newcargopos target = this.target;
    // A second unbind() fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mapView = null;
    target.etpostitle = null;
    target.etposaddress = null;
    target.btnsure = null;

    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
