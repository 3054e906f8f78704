/*
 * Connects the Car fragment's layout views to its @BindView fields and sends clicks on the add
 * button to onViewClicked; unbind later clears every field and the listener.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Car_ViewBinding implements Unbinder {
  private Car target;

  private View btnnewpublishView;

  @UiThread
  public Car_ViewBinding(final Car target, View source) {
    this.target = target;

    View view;
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);
    // The button is looked up as a plain View and kept in btnnewpublishView so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btnnewpublish, "field 'btnnewpublish' and method 'onViewClicked'");
    target.btnnewpublish = Utils.castView(view, R.id.btnnewpublish, "field 'btnnewpublish'", Button.class);
    btnnewpublishView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // one tap opens Addcar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvzmd = Utils.findRequiredViewAsType(source, R.id.tvzmd, "field 'tvzmd'", TextView.class);
    target.linzmd = Utils.findRequiredViewAsType(source, R.id.linzmd, "field 'linzmd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Car target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvhotrank = null;
    target.srlhotrank = null;
    target.btnnewpublish = null;
    target.tvzmd = null;
    target.linzmd = null;

    btnnewpublishView.setOnClickListener(null);
    btnnewpublishView = null;
  }
}
