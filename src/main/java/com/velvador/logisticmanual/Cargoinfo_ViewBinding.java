/*
 * Connects the Cargoinfo activity's views to its annotated fields and routes clicks on ivdel and
 * ibtndel to its onViewClicked method. Views are looked up in the given source view, or in the
 * window's decor view when only the activity is passed. unbind clears every bound field and
 * detaches both click listeners, and it can run only once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Cargoinfo_ViewBinding implements Unbinder {
  private Cargoinfo target;

  private View ivdelView;

  private View ibtndelView;

  @UiThread
  public Cargoinfo_ViewBinding(Cargoinfo target) {
    // Used for an activity, where its whole window content is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Cargoinfo_ViewBinding(final Cargoinfo target, View source) {
    this.target = target;

    View view;
    target.etcargoname = Utils.findRequiredViewAsType(source, R.id.etcargoname, "field 'etcargoname'", EditText.class);
    // Each required lookup throws if the id is absent from the layout, naming the field in its
    // message.
    view = Utils.findRequiredView(source, R.id.ivdel, "field 'ivdel' and method 'onViewClicked'");
    target.ivdel = Utils.castView(view, R.id.ivdel, "field 'ivdel'", ImageView.class);
    ivdelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method with the clicked view, so the handler tells them apart
        // by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtndel, "field 'ibtndel' and method 'onViewClicked'");
    target.ibtndel = Utils.castView(view, R.id.ibtndel, "field 'ibtndel'", ImageButton.class);
    ibtndelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two fields are bound as ScrollViewWithGridView, a type from this package, so the
    // layout must use that class for these ids.
    target.gvpophistory = Utils.findRequiredViewAsType(source, R.id.gvpophistory, "field 'gvpophistory'", ScrollViewWithGridView.class);
    target.gvpoprecommend = Utils.findRequiredViewAsType(source, R.id.gvpoprecommend, "field 'gvpoprecommend'", ScrollViewWithGridView.class);
    target.lvcargosearch = Utils.findRequiredViewAsType(source, R.id.lvcargosearch, "field 'lvcargosearch'", ListView.class);
    target.lincargoall = Utils.findRequiredViewAsType(source, R.id.lincargoall, "field 'lincargoall'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    Cargoinfo target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcargoname = null;
    target.ivdel = null;
    target.ibtndel = null;
    target.gvpophistory = null;
    target.gvpoprecommend = null;
    target.lvcargosearch = null;
    target.lincargoall = null;
    target.titlebar = null;

    // The clickable views are kept separately from the fields so that their listeners can be
    // removed here.
    ivdelView.setOnClickListener(null);
    ivdelView = null;
    ibtndelView.setOnClickListener(null);
    ibtndelView = null;
  }
}
