/*
 * Connects a Searchcardetail screen to thirty-five views of its layout, and for five of them also
 * routes clicks to the screen's onViewClicked method. The constructor looks up each view, stores
 * it in a field of the target and, for the clickable ones, keeps the raw view in a private field
 * and attaches a debouncing listener. unbind reverses both steps: it nulls the target's fields,
 * then detaches the five listeners using those private references. Binding happens once per
 * target, and unbind throws if called a second time.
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
import com.youth.banner.Banner;

public class Searchcardetail_ViewBinding implements Unbinder {
  private Searchcardetail target;

  /**
   * This and the four View fields below hold the clickable views apart from the target's fields,
   * so unbind can still reach them to remove listeners after it has nulled the target's own
   * references.
   */
  private View btndlinfocallView;

  private View lindlinfomistakeView;

  private View lindlinfocollectView;

  private View lindlinfoshareView;

  private View ivposcallView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the screen's window are
   * found; this overload requires getWindow() to return a live window.
   */
  public Searchcardetail_ViewBinding(Searchcardetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it; each listener calls
   * target.onViewClicked with the clicked view, so that one method must tell the five sources
   * apart by the view it receives.
   */
  public Searchcardetail_ViewBinding(final Searchcardetail target, View source) {
    this.target = target;

    target.ivdtinfologophoto = Utils.findRequiredViewAsType(source, R.id.ivdtinfologophoto, "field 'ivdtinfologophoto'", ImageView.class);
    target.tvdlinfocaptionname = Utils.findRequiredViewAsType(source, R.id.tvdlinfocaptionname, "field 'tvdlinfocaptionname'", TextView.class);
    target.ivdlinfoposition = Utils.findRequiredViewAsType(source, R.id.ivdlinfoposition, "field 'ivdlinfoposition'", ImageView.class);
    target.tvdlinfoaddress = Utils.findRequiredViewAsType(source, R.id.tvdlinfoaddress, "field 'tvdlinfoaddress'", TextView.class);
    target.lvdlinforoute = Utils.findRequiredViewAsType(source, R.id.lvdlinforoute, "field 'lvdlinforoute'", ScrollViewWithListView.class);
    target.ivdtinfohead = Utils.findRequiredViewAsType(source, R.id.ivdtinfohead, "field 'ivdtinfohead'", ImageView.class);
    target.tvdlinfoname = Utils.findRequiredViewAsType(source, R.id.tvdlinfoname, "field 'tvdlinfoname'", TextView.class);
    target.tvdlinfosee = Utils.findRequiredViewAsType(source, R.id.tvdlinfosee, "field 'tvdlinfosee'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.tvdlinfointroduce = Utils.findRequiredViewAsType(source, R.id.tvdlinfointroduce, "field 'tvdlinfointroduce'", TextView.class);
    target.lvdlinfoshow = Utils.findRequiredViewAsType(source, R.id.lvdlinfoshow, "field 'lvdlinfoshow'", ScrollViewWithListView.class);
    target.ivdlinfowechat = Utils.findRequiredViewAsType(source, R.id.ivdlinfowechat, "field 'ivdlinfowechat'", ImageView.class);
    target.ivdlinfoapplet = Utils.findRequiredViewAsType(source, R.id.ivdlinfoapplet, "field 'ivdlinfoapplet'", ImageView.class);
    // findRequiredView and castView are split here, unlike the plain lookups, because the untyped
    // view is needed afterward both for the private field and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.btndlinfocall, "field 'btndlinfocall' and method 'onViewClicked'");
    target.btndlinfocall = Utils.castView(view, R.id.btndlinfocall, "field 'btndlinfocall'", Button.class);
    btndlinfocallView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // finished being handled, so a quick double tap reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local view is reused for each clickable lookup; its value is copied into a
    // dedicated field first, since the next assignment overwrites it.
    view = Utils.findRequiredView(source, R.id.lindlinfomistake, "field 'lindlinfomistake' and method 'onViewClicked'");
    target.lindlinfomistake = Utils.castView(view, R.id.lindlinfomistake, "field 'lindlinfomistake'", LinearLayout.class);
    lindlinfomistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.ivdlinfocollect = Utils.findRequiredViewAsType(source, R.id.ivdlinfocollect, "field 'ivdlinfocollect'", ImageView.class);
    target.lvdlinfocard = Utils.findRequiredViewAsType(source, R.id.lvdlinfocard, "field 'lvdlinfocard'", ScrollViewWithListView.class);
    target.tvdlinforoute = Utils.findRequiredViewAsType(source, R.id.tvdlinforoute, "field 'tvdlinforoute'", TextView.class);
    target.tvdlinfointro = Utils.findRequiredViewAsType(source, R.id.tvdlinfointro, "field 'tvdlinfointro'", TextView.class);
    target.lindlinfointroduce = Utils.findRequiredViewAsType(source, R.id.lindlinfointroduce, "field 'lindlinfointroduce'", LinearLayout.class);
    target.tvdlinfolicense = Utils.findRequiredViewAsType(source, R.id.tvdlinfolicense, "field 'tvdlinfolicense'", TextView.class);
    target.ivlinfolicense1 = Utils.findRequiredViewAsType(source, R.id.ivlinfolicense1, "field 'ivlinfolicense1'", ImageView.class);
    target.ivdlinfolicense2 = Utils.findRequiredViewAsType(source, R.id.ivdlinfolicense2, "field 'ivdlinfolicense2'", ImageView.class);
    target.lindlinfolicense = Utils.findRequiredViewAsType(source, R.id.lindlinfolicense, "field 'lindlinfolicense'", LinearLayout.class);
    target.tvdlinfoshow = Utils.findRequiredViewAsType(source, R.id.tvdlinfoshow, "field 'tvdlinfoshow'", TextView.class);
    target.tvdlinfocard = Utils.findRequiredViewAsType(source, R.id.tvdlinfocard, "field 'tvdlinfocard'", TextView.class);
    target.tvdlinfowechat = Utils.findRequiredViewAsType(source, R.id.tvdlinfowechat, "field 'tvdlinfowechat'", TextView.class);
    target.mainbanner = Utils.findRequiredViewAsType(source, R.id.mainbanner, "field 'mainbanner'", Banner.class);
    target.tvdlinfogz = Utils.findRequiredViewAsType(source, R.id.tvdlinfogz, "field 'tvdlinfogz'", TextView.class);
    // This clickable view is bound after several plain lookups, so if any earlier id is missing
    // the constructor throws before this listener is ever attached.
    view = Utils.findRequiredView(source, R.id.ivposcall, "field 'ivposcall' and method 'onViewClicked'");
    target.ivposcall = Utils.castView(view, R.id.ivposcall, "field 'ivposcall'", ImageView.class);
    ivposcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // FullScreenVideoView and ScrollViewWithListView are classes of this package, so layouts must
    // declare those exact classes under these ids for the type check to pass.
    target.detailvideo = Utils.findRequiredViewAsType(source, R.id.detailvideo, "field 'detailvideo'", FullScreenVideoView.class);
    target.tvdlinfolines = Utils.findRequiredViewAsType(source, R.id.tvdlinfolines, "field 'tvdlinfolines'", TextView.class);
    target.lvdlinfolines = Utils.findRequiredViewAsType(source, R.id.lvdlinfolines, "field 'lvdlinfolines'", ScrollViewWithListView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local then nulling this.target makes any repeat call throw instead of running
    // the listener removal twice on already-null fields.
    Searchcardetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirty-five view fields set in the constructor, so the screen stops holding its
    // layout; the five clickable ones are also nulled here even though their listeners remain
    // attached until the steps below.
    target.ivdtinfologophoto = null;
    target.tvdlinfocaptionname = null;
    target.ivdlinfoposition = null;
    target.tvdlinfoaddress = null;
    target.lvdlinforoute = null;
    target.ivdtinfohead = null;
    target.tvdlinfoname = null;
    target.tvdlinfosee = null;
    target.titlebar = null;
    target.tvdlinfointroduce = null;
    target.lvdlinfoshow = null;
    target.ivdlinfowechat = null;
    target.ivdlinfoapplet = null;
    target.btndlinfocall = null;
    target.lindlinfomistake = null;
    target.lindlinfocollect = null;
    target.lindlinfoshare = null;
    target.ivdlinfocollect = null;
    target.lvdlinfocard = null;
    target.tvdlinforoute = null;
    target.tvdlinfointro = null;
    target.lindlinfointroduce = null;
    target.tvdlinfolicense = null;
    target.ivlinfolicense1 = null;
    target.ivdlinfolicense2 = null;
    target.lindlinfolicense = null;
    target.tvdlinfoshow = null;
    target.tvdlinfocard = null;
    target.tvdlinfowechat = null;
    target.mainbanner = null;
    target.tvdlinfogz = null;
    target.ivposcall = null;
    target.detailvideo = null;
    target.tvdlinfolines = null;
    target.lvdlinfolines = null;

    // The listeners keep a reference to target, so leaving them on the views would let a later
    // click call onViewClicked on an unbound screen and keep it reachable from the views; removing
    // them, then nulling each private field, cuts both links.
    btndlinfocallView.setOnClickListener(null);
    btndlinfocallView = null;
    lindlinfomistakeView.setOnClickListener(null);
    lindlinfomistakeView = null;
    lindlinfocollectView.setOnClickListener(null);
    lindlinfocollectView = null;
    lindlinfoshareView.setOnClickListener(null);
    lindlinfoshareView = null;
    ivposcallView.setOnClickListener(null);
    ivposcallView = null;
  }
}
