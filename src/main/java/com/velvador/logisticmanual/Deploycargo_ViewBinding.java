/*
 * Connects the Deploycargo activity to its layout with Butter Knife. The constructor finds
 * twenty-five required views by id, writes them into the activity's fields, and routes clicks on
 * sixteen of them through debouncing listeners to the activity's single onViewClicked method.
 * Those sixteen clickable views are also kept in this object's own fields, because unbind later
 * has to detach their listeners. The order is to construct once, then call unbind once. A second
 * unbind throws, and after unbind the activity's bound fields are null.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds the activity while bound; unbind swaps it to null, which is how a repeated unbind is
 * detected.
 */
public class Deploycargo_ViewBinding implements Unbinder {
  private Deploycargo target;

  /**
   * Each of these View fields keeps a clickable view found in the constructor so that unbind can
   * remove its listener; views bound without a click handler, such as linstartb or the title bar,
   * get no field here.
   */
  private View ivstartaView;

  private View tvstartaView;

  private View tvstartresaView;

  private View ivstartbView;

  private View tvstartbView;

  private View tvstartresbView;

  private View tvendaView;

  private View tvendresaView;

  private View ivendaView;

  private View ivendbView;

  private View tvendbView;

  private View tvendresbView;

  private View btnsureView;

  private View lingoodinfoView;

  private View lincargotypeView;

  private View lincarlengthcartypeView;

  /**
   * Single-argument form for use from the activity itself: the search root is the window's decor
   * view, so the content layout must already be set or the required lookups fail.
   */
  public Deploycargo_ViewBinding(Deploycargo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and forwards clicks to it.
   */
  public Deploycargo_ViewBinding(final Deploycargo target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it; a missing view or wrong
    // type throws with the quoted field text in the message, so a layout change is reported here
    // at bind time rather than as a later null.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // Views that need both a field and a click handler are found once with findRequiredView, then
    // cast separately, so the same View instance is stored on the activity and in this binding's
    // own field.
    view = Utils.findRequiredView(source, R.id.ivstarta, "field 'ivstarta' and method 'onViewClicked'");
    target.ivstarta = Utils.castView(view, R.id.ivstarta, "field 'ivstarta'", ImageView.class);
    ivstartaView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending in
    // the same frame, so a quick double tap does not run onViewClicked twice; all sixteen
    // listeners pass the clicked view to that one method, which must tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstarta, "field 'tvstarta' and method 'onViewClicked'");
    target.tvstarta = Utils.castView(view, R.id.tvstarta, "field 'tvstarta'", TextView.class);
    tvstartaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstartresa, "field 'tvstartresa' and method 'onViewClicked'");
    target.tvstartresa = Utils.castView(view, R.id.tvstartresa, "field 'tvstartresa'", TextView.class);
    tvstartresaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linstartb only becomes a field; clicks on it are not routed anywhere by this binding.
    target.linstartb = Utils.findRequiredViewAsType(source, R.id.linstartb, "field 'linstartb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivstartb, "field 'ivstartb' and method 'onViewClicked'");
    target.ivstartb = Utils.castView(view, R.id.ivstartb, "field 'ivstartb'", ImageView.class);
    ivstartbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstartb, "field 'tvstartb' and method 'onViewClicked'");
    target.tvstartb = Utils.castView(view, R.id.tvstartb, "field 'tvstartb'", TextView.class);
    tvstartbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstartresb, "field 'tvstartresb' and method 'onViewClicked'");
    target.tvstartresb = Utils.castView(view, R.id.tvstartresb, "field 'tvstartresb'", TextView.class);
    tvstartresbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvenda, "field 'tvenda' and method 'onViewClicked'");
    target.tvenda = Utils.castView(view, R.id.tvenda, "field 'tvenda'", TextView.class);
    tvendaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvendresa, "field 'tvendresa' and method 'onViewClicked'");
    target.tvendresa = Utils.castView(view, R.id.tvendresa, "field 'tvendresa'", TextView.class);
    tvendresaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivenda, "field 'ivenda' and method 'onViewClicked'");
    target.ivenda = Utils.castView(view, R.id.ivenda, "field 'ivenda'", ImageView.class);
    ivendaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like linstartb, linendb is bound without a listener.
    target.linendb = Utils.findRequiredViewAsType(source, R.id.linendb, "field 'linendb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivendb, "field 'ivendb' and method 'onViewClicked'");
    target.ivendb = Utils.castView(view, R.id.ivendb, "field 'ivendb'", ImageView.class);
    ivendbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvendb, "field 'tvendb' and method 'onViewClicked'");
    target.tvendb = Utils.castView(view, R.id.tvendb, "field 'tvendb'", TextView.class);
    tvendbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvendresb, "field 'tvendresb' and method 'onViewClicked'");
    target.tvendresb = Utils.castView(view, R.id.tvendresb, "field 'tvendresb'", TextView.class);
    tvendresbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnsure feeds the same onViewClicked handler as the location views above.
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvstevedoring, the two linline layouts and tvcargoinfo are bound as plain fields without
    // listeners, so tapping them triggers nothing through this binding.
    target.tvstevedoring = Utils.findRequiredViewAsType(source, R.id.tvstevedoring, "field 'tvstevedoring'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lingoodinfo, "field 'lingoodinfo' and method 'onViewClicked'");
    target.lingoodinfo = Utils.castView(view, R.id.lingoodinfo, "field 'lingoodinfo'", LinearLayout.class);
    lingoodinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linlinea = Utils.findRequiredViewAsType(source, R.id.linlinea, "field 'linlinea'", LinearLayout.class);
    target.linlineb = Utils.findRequiredViewAsType(source, R.id.linlineb, "field 'linlineb'", LinearLayout.class);
    target.tvcargoinfo = Utils.findRequiredViewAsType(source, R.id.tvcargoinfo, "field 'tvcargoinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lincargotype, "field 'lincargotype' and method 'onViewClicked'");
    target.lincargotype = Utils.castView(view, R.id.lincargotype, "field 'lincargotype'", LinearLayout.class);
    lincargotypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lincarlengthcartype is the clickable view; tvcarlengthcartype, bound just after it, is a
    // separate field with no listener of its own.
    view = Utils.findRequiredView(source, R.id.lincarlengthcartype, "field 'lincarlengthcartype' and method 'onViewClicked'");
    target.lincarlengthcartype = Utils.castView(view, R.id.lincarlengthcartype, "field 'lincarlengthcartype'", LinearLayout.class);
    lincarlengthcartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvcarlengthcartype = Utils.findRequiredViewAsType(source, R.id.tvcarlengthcartype, "field 'tvcarlengthcartype'", TextView.class);
    target.tvdeploydistance = Utils.findRequiredViewAsType(source, R.id.tvdeploydistance, "field 'tvdeploydistance'", TextView.class);
  }

  /**
   * unbind clears the stored target first, then nulls every field it set on the activity, then
   * detaches the listeners.
   */
  @Override
  public void unbind() {
    Deploycargo target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on; code that reads these fields after unbind gets null.
    target.titlebar = null;
    target.ivstarta = null;
    target.tvstarta = null;
    target.tvstartresa = null;
    target.linstartb = null;
    target.ivstartb = null;
    target.tvstartb = null;
    target.tvstartresb = null;
    target.tvenda = null;
    target.tvendresa = null;
    target.ivenda = null;
    target.linendb = null;
    target.ivendb = null;
    target.tvendb = null;
    target.tvendresb = null;
    target.btnsure = null;
    target.tvstevedoring = null;
    target.lingoodinfo = null;
    target.linlinea = null;
    target.linlineb = null;
    target.tvcargoinfo = null;
    target.lincargotype = null;
    target.lincarlengthcartype = null;
    target.tvcarlengthcartype = null;
    target.tvdeploydistance = null;

    // Each listener holds the activity through its captured target, so clearing it cuts the view's
    // reference back to the activity, and the stored View is then dropped too. The order of these
    // pairs does not matter, and the constructor either set every View field or threw, so none is
    // null here on the first unbind.
    ivstartaView.setOnClickListener(null);
    ivstartaView = null;
    tvstartaView.setOnClickListener(null);
    tvstartaView = null;
    tvstartresaView.setOnClickListener(null);
    tvstartresaView = null;
    ivstartbView.setOnClickListener(null);
    ivstartbView = null;
    tvstartbView.setOnClickListener(null);
    tvstartbView = null;
    tvstartresbView.setOnClickListener(null);
    tvstartresbView = null;
    tvendaView.setOnClickListener(null);
    tvendaView = null;
    tvendresaView.setOnClickListener(null);
    tvendresaView = null;
    ivendaView.setOnClickListener(null);
    ivendaView = null;
    ivendbView.setOnClickListener(null);
    ivendbView = null;
    tvendbView.setOnClickListener(null);
    tvendbView = null;
    tvendresbView.setOnClickListener(null);
    tvendresbView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
    lingoodinfoView.setOnClickListener(null);
    lingoodinfoView = null;
    lincargotypeView.setOnClickListener(null);
    lincargotypeView = null;
    lincarlengthcartypeView.setOnClickListener(null);
    lincarlengthcartypeView = null;
  }
}
