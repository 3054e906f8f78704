/*
 * Looks up each view the Deployconfirm screen needs by resource id inside a root view and stores
 * it in the matching field of the screen. It also routes clicks on seven of those views to the
 * screen's single onViewClicked method. All lookups and listener wiring happen in the constructor,
 * so the fields are filled before it returns. unbind later clears the same fields and listeners
 * and may be called only once. The extra View fields let unbind still reach the clickable views
 * after the screen's own fields have been nulled.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Deployconfirm_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released, which is what makes a second unbind throw.
   */
  private Deployconfirm target;

  /**
   * Each of these seven fields keeps its own reference to a clickable view, so unbind can detach
   * the listener even after the matching field on the screen has been set to null.
   */
  private View lindeployztimeView;

  private View lindeployxtimeView;

  private View lindeployremarkView;

  private View lindeploypriceView;

  private View btnsureView;

  private View ibtnyfxView;

  private View ibtnhyxView;

  public Deployconfirm_ViewBinding(Deployconfirm target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public Deployconfirm_ViewBinding(final Deployconfirm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // from the layout, and castView throws when the view is not of the stated class; the quoted
    // text only feeds that error message.
    target.tvdeployztime = Utils.findRequiredViewAsType(source, R.id.tvdeployztime, "field 'tvdeployztime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lindeployztime, "field 'lindeployztime' and method 'onViewClicked'");
    target.lindeployztime = Utils.castView(view, R.id.lindeployztime, "field 'lindeployztime'", LinearLayout.class);
    lindeployztimeView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous one has
    // been handled, and the flag it checks is shared by all such listeners, so near-simultaneous
    // taps on two of these views count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvdeployxtime = Utils.findRequiredViewAsType(source, R.id.tvdeployxtime, "field 'tvdeployxtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lindeployxtime, "field 'lindeployxtime' and method 'onViewClicked'");
    target.lindeployxtime = Utils.castView(view, R.id.lindeployxtime, "field 'lindeployxtime'", LinearLayout.class);
    lindeployxtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvdeployremark = Utils.findRequiredViewAsType(source, R.id.tvdeployremark, "field 'tvdeployremark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lindeployremark, "field 'lindeployremark' and method 'onViewClicked'");
    target.lindeployremark = Utils.castView(view, R.id.lindeployremark, "field 'lindeployremark'", LinearLayout.class);
    lindeployremarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvdeployprice = Utils.findRequiredViewAsType(source, R.id.tvdeployprice, "field 'tvdeployprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lindeployprice, "field 'lindeployprice' and method 'onViewClicked'");
    target.lindeployprice = Utils.castView(view, R.id.lindeployprice, "field 'lindeployprice'", LinearLayout.class);
    lindeploypriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The button and both image buttons feed the same onViewClicked as the four rows above, so all
    // seven listeners in this constructor end in one method that receives the clicked view as its
    // argument.
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ibtnyfx, "field 'ibtnyfx' and method 'onViewClicked'");
    target.ibtnyfx = Utils.castView(view, R.id.ibtnyfx, "field 'ibtnyfx'", ImageButton.class);
    ibtnyfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnhyx, "field 'ibtnhyx' and method 'onViewClicked'");
    target.ibtnhyx = Utils.castView(view, R.id.ibtnhyx, "field 'ibtnhyx'", ImageButton.class);
    ibtnhyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound without a click listener here.
    target.cbusually = Utils.findRequiredViewAsType(source, R.id.cbusually, "field 'cbusually'", CheckBox.class);
  }

  @Override
  public void unbind() {
    Deployconfirm target = this.target;
    // A second unbind fails fast here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdeployztime = null;
    target.lindeployztime = null;
    target.tvdeployxtime = null;
    target.lindeployxtime = null;
    target.tvdeployremark = null;
    target.lindeployremark = null;
    target.tvdeployprice = null;
    target.lindeployprice = null;
    target.btnsure = null;
    target.titlebar = null;
    target.ibtnyfx = null;
    target.ibtnhyx = null;
    target.cbusually = null;

    // Listeners are removed through the saved views because the screen's fields were nulled just
    // above; each listener holds the screen, so leaving it attached would keep the screen
    // reachable from the view.
    lindeployztimeView.setOnClickListener(null);
    lindeployztimeView = null;
    lindeployxtimeView.setOnClickListener(null);
    lindeployxtimeView = null;
    lindeployremarkView.setOnClickListener(null);
    lindeployremarkView = null;
    lindeploypriceView.setOnClickListener(null);
    lindeploypriceView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
    ibtnyfxView.setOnClickListener(null);
    ibtnyfxView = null;
    ibtnhyxView.setOnClickListener(null);
    ibtnhyxView = null;
  }
}
