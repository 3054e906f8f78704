/*
 * Connects a Report activity to its layout by filling the title bar, text field and send button
 * fields, and passes each button tap to onViewClicked along with the tapped view. unbind clears
 * the fields and detaches the listener, and may be called only once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Report_ViewBinding implements Unbinder {
  private Report target;

  private View btnreportsendView;

  public Report_ViewBinding(Report target) {
    this(target, target.getWindow().getDecorView());
  }

  public Report_ViewBinding(final Report target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.etreportinfo = Utils.findRequiredViewAsType(source, R.id.etreportinfo, "field 'etreportinfo'", EditText.class);
    // The button is first looked up as a plain View because it serves both as the field and as the
    // click target; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnreportsend, "field 'btnreportsend' and method 'onViewClicked'");
    target.btnreportsend = Utils.castView(view, R.id.btnreportsend, "field 'btnreportsend'", Button.class);
    btnreportsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Report target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etreportinfo = null;
    target.btnreportsend = null;

    // Removing the listener drops the reference to target held by the anonymous listener.
    btnreportsendView.setOnClickListener(null);
    btnreportsendView = null;
  }
}
