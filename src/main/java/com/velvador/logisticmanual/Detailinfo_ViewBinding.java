/*
 * Fills the Detailinfo screen's view fields from its layout by resource id and routes clicks on
 * five of them to the screen's single onViewClicked method. All lookups run in the constructor,
 * and every one is required, so a layout missing any of the ids, or holding a view of another
 * class, fails during construction. unbind nulls all thirty-three fields, then detaches the five
 * listeners through the saved views. A second call to unbind throws.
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

public class Detailinfo_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value is what lets a second unbind detect that the bindings were
   * already released.
   */
  private Detailinfo target;

  /**
   * These five references are used only in the constructor and in unbind, so unbind can still
   * reach the clickable views after the screen's fields are nulled.
   */
  private View btndlinfocallView;

  private View lindlinfomistakeView;

  private View lindlinfocollectView;

  private View lindlinfoshareView;

  private View ivposcallView;

  public Detailinfo_ViewBinding(Detailinfo target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public Detailinfo_ViewBinding(final Detailinfo target, View source) {
    this.target = target;

    View view;
    // A failed lookup throws an IllegalStateException whose message quotes the field text given
    // here; fields assigned on earlier lines stay filled when that happens.
    target.ivdtinfologophoto = Utils.findRequiredViewAsType(source, R.id.ivdtinfologophoto, "field 'ivdtinfologophoto'", ImageView.class);
    target.tvdlinfocaptionname = Utils.findRequiredViewAsType(source, R.id.tvdlinfocaptionname, "field 'tvdlinfocaptionname'", TextView.class);
    target.ivdlinfoposition = Utils.findRequiredViewAsType(source, R.id.ivdlinfoposition, "field 'ivdlinfoposition'", ImageView.class);
    target.tvdlinfoaddress = Utils.findRequiredViewAsType(source, R.id.tvdlinfoaddress, "field 'tvdlinfoaddress'", TextView.class);
    // The custom list and video classes are checked by the same typed lookup as platform widgets,
    // so the layout must hold exactly this class or a subclass at each id.
    target.lvdlinforoute = Utils.findRequiredViewAsType(source, R.id.lvdlinforoute, "field 'lvdlinforoute'", ScrollViewWithListView.class);
    target.ivdtinfohead = Utils.findRequiredViewAsType(source, R.id.ivdtinfohead, "field 'ivdtinfohead'", ImageView.class);
    target.tvdlinfoname = Utils.findRequiredViewAsType(source, R.id.tvdlinfoname, "field 'tvdlinfoname'", TextView.class);
    target.tvdlinfosee = Utils.findRequiredViewAsType(source, R.id.tvdlinfosee, "field 'tvdlinfosee'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.tvdlinfointroduce = Utils.findRequiredViewAsType(source, R.id.tvdlinfointroduce, "field 'tvdlinfointroduce'", TextView.class);
    target.lvdlinfoshow = Utils.findRequiredViewAsType(source, R.id.lvdlinfoshow, "field 'lvdlinfoshow'", ScrollViewWithListView.class);
    target.ivdlinfowechat = Utils.findRequiredViewAsType(source, R.id.ivdlinfowechat, "field 'ivdlinfowechat'", ImageView.class);
    target.ivdlinfoapplet = Utils.findRequiredViewAsType(source, R.id.ivdlinfoapplet, "field 'ivdlinfoapplet'", ImageView.class);
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, and its flag is shared across all debouncing listeners, so rapid taps on two of
    // these five views register once.
    view = Utils.findRequiredView(source, R.id.btndlinfocall, "field 'btndlinfocall' and method 'onViewClicked'");
    target.btndlinfocall = Utils.castView(view, R.id.btndlinfocall, "field 'btndlinfocall'", Button.class);
    btndlinfocallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // From here to the end, only ivposcall gets a click listener; the other views are bound as
    // plain fields.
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
    // The banner and the video view are held like any other field and released in unbind; this
    // class never starts or stops them.
    target.mainbanner = Utils.findRequiredViewAsType(source, R.id.mainbanner, "field 'mainbanner'", Banner.class);
    target.tvdlinfogz = Utils.findRequiredViewAsType(source, R.id.tvdlinfogz, "field 'tvdlinfogz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivposcall, "field 'ivposcall' and method 'onViewClicked'");
    target.ivposcall = Utils.castView(view, R.id.ivposcall, "field 'ivposcall'", ImageView.class);
    ivposcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailvideo = Utils.findRequiredViewAsType(source, R.id.detailvideo, "field 'detailvideo'", FullScreenVideoView.class);
  }

  @Override
  public void unbind() {
    Detailinfo target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the screen's references to every bound view, including the five
    // clickable ones.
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

    // Listeners are removed through the saved references because the screen's fields were cleared
    // above; each listener holds the screen, so detaching it stops the views from keeping the
    // screen reachable.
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
