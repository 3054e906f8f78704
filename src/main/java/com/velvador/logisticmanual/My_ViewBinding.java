/*
 * Connects the My fragment's head image and nickname fields to its inflated view, and routes
 * thirteen clickable entries to its single onViewClicked(View) handler. The clickable views are
 * not fields of My. They are held only here, so unbind() can remove their listeners and release
 * the fragment.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class My_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which refuses to run a second time.
   */
  private My target;

  /**
   * The thirteen fields below exist only so unbind() can reach each clickable view again.
   */
  private View tvmyprofileView;

  private View tvmyidentityView;

  private View tvmyidentityauthView;

  private View tvmyfavoriteView;

  private View tvmyviewView;

  private View tvmyclickView;

  private View tvmyshareView;

  private View tvmydeploysView;

  private View tvmycargpsView;

  private View tvmydirectionView;

  private View tvmyrechargeView;

  private View tvmyinsuranceView;

  private View tvmylogoutView;

  /**
   * The only constructor takes the fragment's inflated view as the search root, matching
   * ButterKnife.bind(this, view) in My.
   */
  public My_ViewBinding(final My target, View source) {
    this.target = target;

    View view;
    // Only these two are assigned into My, and both throw with the description if the layout lacks
    // them.
    target.ivmyhead = Utils.findRequiredViewAsType(source, R.id.ivmyhead, "field 'ivmyhead'", ImageView.class);
    target.tvmynickname = Utils.findRequiredViewAsType(source, R.id.tvmynickname, "field 'tvmynickname'", TextView.class);
    // The description names only the method, since this view has no field in My.
    view = Utils.findRequiredView(source, R.id.tvmyprofile, "method 'onViewClicked'");
    tvmyprofileView = view;
    // Each clickable view gets its own debouncing listener, and all of them call the same handler
    // with the clicked view, so My's switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyidentity, "method 'onViewClicked'");
    tvmyidentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyidentityauth, "method 'onViewClicked'");
    tvmyidentityauthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four Attention entries, favorite, view, click and share, are bound here in the order
    // they appear in My's annotation.
    view = Utils.findRequiredView(source, R.id.tvmyfavorite, "method 'onViewClicked'");
    tvmyfavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyview, "method 'onViewClicked'");
    tvmyviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyclick, "method 'onViewClicked'");
    tvmyclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyshare, "method 'onViewClicked'");
    tvmyshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Deploys, car GPS, direction, recharge and insurance follow, each bound the same way.
    view = Utils.findRequiredView(source, R.id.tvmydeploys, "method 'onViewClicked'");
    tvmydeploysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmycargps, "method 'onViewClicked'");
    tvmycargpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmydirection, "method 'onViewClicked'");
    tvmydirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyrecharge, "method 'onViewClicked'");
    tvmyrechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvmyinsurance, "method 'onViewClicked'");
    tvmyinsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout is bound last; its handler finishes the host activity.
    view = Utils.findRequiredView(source, R.id.tvmylogout, "method 'onViewClicked'");
    tvmylogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    My target = this.target;
    // Guards against a second call, after which the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the two fields lets the fragment's views be released while the fragment instance
    // stays.
    target.ivmyhead = null;
    target.tvmynickname = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // fragment.
    tvmyprofileView.setOnClickListener(null);
    tvmyprofileView = null;
    tvmyidentityView.setOnClickListener(null);
    tvmyidentityView = null;
    tvmyidentityauthView.setOnClickListener(null);
    tvmyidentityauthView = null;
    tvmyfavoriteView.setOnClickListener(null);
    tvmyfavoriteView = null;
    tvmyviewView.setOnClickListener(null);
    tvmyviewView = null;
    tvmyclickView.setOnClickListener(null);
    tvmyclickView = null;
    tvmyshareView.setOnClickListener(null);
    tvmyshareView = null;
    tvmydeploysView.setOnClickListener(null);
    tvmydeploysView = null;
    tvmycargpsView.setOnClickListener(null);
    tvmycargpsView = null;
    tvmydirectionView.setOnClickListener(null);
    tvmydirectionView = null;
    tvmyrechargeView.setOnClickListener(null);
    tvmyrechargeView = null;
    tvmyinsuranceView.setOnClickListener(null);
    tvmyinsuranceView = null;
    tvmylogoutView.setOnClickListener(null);
    tvmylogoutView = null;
  }
}
