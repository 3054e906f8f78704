/*
 * Looks up each view the detail screen needs by id under a root view, stores it in the matching
 * field of a Searchdetail, and sends taps on five of those views to the screen's single
 * onViewClicked method. The constructor does all lookups and listener wiring at once. unbind
 * reverses this: it nulls every field it set and detaches the five listeners, after which the
 * binding cannot be used again. The five clickable views are also kept in this object's own
 * fields, so unbind can still reach them after the target's fields are nulled.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Searchdetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released, which unbind checks.
   */
  private Searchdetail target;

  /**
   * Kept so unbind can remove this view's click listener even after target.tvdetailmap has been
   * set to null.
   */
  private View tvdetailmapView;

  /**
   * Plays the same role as tvdetailmapView for the other four clickable views. Each one is
   * assigned right after its lookup.
   */
  private View lindlinfocollectView;

  private View lindlinfoshareView;

  private View btndlinfocallView;

  private View lindlinfothumbView;

  /**
   * Searches the activity window's decor view, so the views are found only once the activity's
   * content view has been set. Called earlier, the first required lookup fails.
   */
  @UiThread
  public Searchdetail_ViewBinding(Searchdetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if source has no view with that id or the view is not of the
   * requested class, and the quoted text names the field in the message. The first failure stops
   * binding: fields bound before it stay set and later ones stay unset.
   */
  @UiThread
  public Searchdetail_ViewBinding(final Searchdetail target, View source) {
    this.target = target;

    View view;
    target.ivdetailphoto = Utils.findRequiredViewAsType(source, R.id.ivdetailphoto, "field 'ivdetailphoto'", ImageView.class);
    target.tvdetailname = Utils.findRequiredViewAsType(source, R.id.tvdetailname, "field 'tvdetailname'", TextView.class);
    target.tvdetailrz = Utils.findRequiredViewAsType(source, R.id.tvdetailrz, "field 'tvdetailrz'", TextView.class);
    target.tvdetailinfo = Utils.findRequiredViewAsType(source, R.id.tvdetailinfo, "field 'tvdetailinfo'", TextView.class);
    target.tvstartaddressa = Utils.findRequiredViewAsType(source, R.id.tvstartaddressa, "field 'tvstartaddressa'", TextView.class);
    target.tvstartnamea = Utils.findRequiredViewAsType(source, R.id.tvstartnamea, "field 'tvstartnamea'", TextView.class);
    target.tvstartaddressb = Utils.findRequiredViewAsType(source, R.id.tvstartaddressb, "field 'tvstartaddressb'", TextView.class);
    target.tvstartnameb = Utils.findRequiredViewAsType(source, R.id.tvstartnameb, "field 'tvstartnameb'", TextView.class);
    target.tvdetaildistance = Utils.findRequiredViewAsType(source, R.id.tvdetaildistance, "field 'tvdetaildistance'", TextView.class);
    target.lindetailstartb = Utils.findRequiredViewAsType(source, R.id.lindetailstartb, "field 'lindetailstartb'", LinearLayout.class);
    target.lindetailendb = Utils.findRequiredViewAsType(source, R.id.lindetailendb, "field 'lindetailendb'", LinearLayout.class);
    // A clickable view is looked up untyped first, so the same View object can be cast into the
    // target field, remembered privately and given a listener.
    view = Utils.findRequiredView(source, R.id.tvdetailmap, "field 'tvdetailmap' and method 'onViewClicked'");
    target.tvdetailmap = Utils.castView(view, R.id.tvdetailmap, "field 'tvdetailmap'", TextView.class);
    tvdetailmapView = view;
    // The debouncing listener ignores taps that arrive before its re-enable step, posted to the
    // view, has run. p0 is the tapped view, so the shared handler can tell the five sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvdetailcargo = Utils.findRequiredViewAsType(source, R.id.tvdetailcargo, "field 'tvdetailcargo'", TextView.class);
    target.tvdetailcar = Utils.findRequiredViewAsType(source, R.id.tvdetailcar, "field 'tvdetailcar'", TextView.class);
    target.tvdetailupload = Utils.findRequiredViewAsType(source, R.id.tvdetailupload, "field 'tvdetailupload'", TextView.class);
    target.tvdetailremark = Utils.findRequiredViewAsType(source, R.id.tvdetailremark, "field 'tvdetailremark'", TextView.class);
    target.tvdetailsee = Utils.findRequiredViewAsType(source, R.id.tvdetailsee, "field 'tvdetailsee'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.tvendaddressa = Utils.findRequiredViewAsType(source, R.id.tvendaddressa, "field 'tvendaddressa'", TextView.class);
    target.tvendnamea = Utils.findRequiredViewAsType(source, R.id.tvendnamea, "field 'tvendnamea'", TextView.class);
    target.tvendaddressb = Utils.findRequiredViewAsType(source, R.id.tvendaddressb, "field 'tvendaddressb'", TextView.class);
    target.tvendnameb = Utils.findRequiredViewAsType(source, R.id.tvendnameb, "field 'tvendnameb'", TextView.class);
    target.tvdetailload = Utils.findRequiredViewAsType(source, R.id.tvdetailload, "field 'tvdetailload'", TextView.class);
    target.tvdetailprice = Utils.findRequiredViewAsType(source, R.id.tvdetailprice, "field 'tvdetailprice'", TextView.class);
    target.ivdlinfocollect = Utils.findRequiredViewAsType(source, R.id.ivdlinfocollect, "field 'ivdlinfocollect'", ImageView.class);
    // Wired the same way as tvdetailmap. Its icon, ivdlinfocollect, is bound above as a plain
    // field with no listener.
    view = Utils.findRequiredView(source, R.id.lindlinfocollect, "field 'lindlinfocollect' and method 'onViewClicked'");
    target.lindlinfocollect = Utils.castView(view, R.id.lindlinfocollect, "field 'lindlinfocollect'", LinearLayout.class);
    lindlinfocollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lindlinfoshare, "field 'lindlinfoshare' and method 'onViewClicked'");
    target.lindlinfoshare = Utils.castView(view, R.id.lindlinfoshare, "field 'lindlinfoshare'", LinearLayout.class);
    lindlinfoshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btndlinfocall, "field 'btndlinfocall' and method 'onViewClicked'");
    target.btndlinfocall = Utils.castView(view, R.id.btndlinfocall, "field 'btndlinfocall'", Button.class);
    btndlinfocallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivdlinfothumb = Utils.findRequiredViewAsType(source, R.id.ivdlinfothumb, "field 'ivdlinfothumb'", ImageView.class);
    target.tvdlinfothumb = Utils.findRequiredViewAsType(source, R.id.tvdlinfothumb, "field 'tvdlinfothumb'", TextView.class);
    // Only the lindlinfothumb layout takes taps. ivdlinfothumb and tvdlinfothumb, bound just
    // above, get no listener of their own.
    view = Utils.findRequiredView(source, R.id.lindlinfothumb, "field 'lindlinfothumb' and method 'onViewClicked'");
    target.lindlinfothumb = Utils.castView(view, R.id.lindlinfothumb, "field 'lindlinfothumb'", LinearLayout.class);
    lindlinfothumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linprice = Utils.findRequiredViewAsType(source, R.id.linprice, "field 'linprice'", LinearLayout.class);
    target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
    target.ivdetaillove = Utils.findRequiredViewAsType(source, R.id.ivdetaillove, "field 'ivdetaillove'", ImageView.class);
    target.tvlovedx = Utils.findRequiredViewAsType(source, R.id.tvlovedx, "field 'tvlovedx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Searchdetail target = this.target;
    // The check and the immediate nulling of the field mean only the first call proceeds. Any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the screen's view fields read as null.
    target.ivdetailphoto = null;
    target.tvdetailname = null;
    target.tvdetailrz = null;
    target.tvdetailinfo = null;
    target.tvstartaddressa = null;
    target.tvstartnamea = null;
    target.tvstartaddressb = null;
    target.tvstartnameb = null;
    target.tvdetaildistance = null;
    target.lindetailstartb = null;
    target.lindetailendb = null;
    target.tvdetailmap = null;
    target.tvdetailcargo = null;
    target.tvdetailcar = null;
    target.tvdetailupload = null;
    target.tvdetailremark = null;
    target.tvdetailsee = null;
    target.titlebar = null;
    target.tvendaddressa = null;
    target.tvendnamea = null;
    target.tvendaddressb = null;
    target.tvendnameb = null;
    target.tvdetailload = null;
    target.tvdetailprice = null;
    target.ivdlinfocollect = null;
    target.lindlinfocollect = null;
    target.lindlinfoshare = null;
    target.btndlinfocall = null;
    target.ivdlinfothumb = null;
    target.tvdlinfothumb = null;
    target.lindlinfothumb = null;
    target.linprice = null;
    target.rcvhotrank = null;
    target.ivdetaillove = null;
    target.tvlovedx = null;

    // Listeners are removed through the private copies because the target's fields are already
    // null. This also drops the listeners' captured reference to the target.
    tvdetailmapView.setOnClickListener(null);
    tvdetailmapView = null;
    lindlinfocollectView.setOnClickListener(null);
    lindlinfocollectView = null;
    lindlinfoshareView.setOnClickListener(null);
    lindlinfoshareView = null;
    btndlinfocallView.setOnClickListener(null);
    btndlinfocallView = null;
    lindlinfothumbView.setOnClickListener(null);
    lindlinfothumbView = null;
  }
}
