/*
 * Binds Identityauth's title bar, its two text fields and its confirm button from the source view,
 * and routes button clicks to onViewClicked, which starts the validation request. Only the button
 * gets a listener, so only its view is kept for unbind. unbind nulls all four fields and detaches
 * that listener; a second call throws.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Identityauth_ViewBinding implements Unbinder {
  private Identityauth target;

  private View btnsureView;

  public Identityauth_ViewBinding(Identityauth target) {
    // The decor view lookup needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public Identityauth_ViewBinding(final Identityauth target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.etname = Utils.findRequiredViewAsType(source, R.id.etname, "field 'etname'", EditText.class);
    target.etcardnum = Utils.findRequiredViewAsType(source, R.id.etcardnum, "field 'etcardnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click carries no view argument, because onViewClicked takes none.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Identityauth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etname = null;
    target.etcardnum = null;
    target.btnsure = null;

    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
