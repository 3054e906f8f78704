package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class My_ViewBinding implements Unbinder {
  private My target;

  private View[] clickViews;

  public My_ViewBinding(final My target, View source) {
    this.target = target;

    target.ivmyhead = Utils.findRequiredViewAsType(source, R.id.ivmyhead, "field 'ivmyhead'", ImageView.class);
    target.tvmynickname = Utils.findRequiredViewAsType(source, R.id.tvmynickname, "field 'tvmynickname'", TextView.class);
    int[] ids = {R.id.tvmyprofile, R.id.tvmyidentity, R.id.tvmyidentityauth, R.id.tvmyfavorite, R.id.tvmyview,
        R.id.tvmyclick, R.id.tvmyshare, R.id.tvmydeploys, R.id.tvmycargps, R.id.tvmydirection,
        R.id.tvmyrecharge, R.id.tvmyinsurance, R.id.tvmylogout};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    My target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivmyhead = null;
    target.tvmynickname = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
