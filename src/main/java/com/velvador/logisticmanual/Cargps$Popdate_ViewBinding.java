/*
 * Binds the Cargps.Popdate popup: tvdate and the CalendarView are only looked up and stored, while
 * tvdateqian, tvdatehou and both buttons also forward taps to the popup's single onClick. Lookups
 * run in field order, and the first missing or mistyped id stops construction with
 * IllegalStateException. unbind may be called once; it nulls all six fields, then detaches the
 * four listeners.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.othershe.calendarview.weiget.CalendarView;

public class Cargps$Popdate_ViewBinding implements Unbinder {
  private Cargps.Popdate target;

  private View tvdateqianView;

  private View tvdatehouView;

  private View btnpopcancelView;

  private View btnpopsureView;

  public Cargps$Popdate_ViewBinding(Cargps.Popdate target) {
    this(target, target);
  }

  public Cargps$Popdate_ViewBinding(final Cargps.Popdate target, View source) {
    this.target = target;

    View view;
    // tvdate has no listener, so no View field is kept for it; findRequiredViewAsType does the
    // lookup and type check together.
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    // The two date TextViews and both buttons share one onClick, so the target tells them apart by
    // p0's id.
    view = Utils.findRequiredView(source, R.id.tvdateqian, "field 'tvdateqian' and method 'onClick'");
    target.tvdateqian = Utils.castView(view, R.id.tvdateqian, "field 'tvdateqian'", TextView.class);
    tvdateqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdatehou, "field 'tvdatehou' and method 'onClick'");
    target.tvdatehou = Utils.castView(view, R.id.tvdatehou, "field 'tvdatehou'", TextView.class);
    tvdatehouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // calendar must be the CalendarView class from the imported calendar library; any other view
    // type under this id fails the type check.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.btnpopcancel, "field 'btnpopcancel' and method 'onClick'");
    target.btnpopcancel = Utils.castView(view, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    btnpopcancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnpopsure, "field 'btnpopsure' and method 'onClick'");
    target.btnpopsure = Utils.castView(view, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
    btnpopsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Cargps.Popdate target = this.target;
    // Because target is nulled first, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdate = null;
    target.tvdateqian = null;
    target.tvdatehou = null;
    target.calendar = null;
    target.btnpopcancel = null;
    target.btnpopsure = null;

    // Only the four clickable views had listeners, so tvdate and calendar need nothing beyond
    // having their fields nulled.
    tvdateqianView.setOnClickListener(null);
    tvdateqianView = null;
    tvdatehouView.setOnClickListener(null);
    tvdatehouView = null;
    btnpopcancelView.setOnClickListener(null);
    btnpopcancelView = null;
    btnpopsureView.setOnClickListener(null);
    btnpopsureView = null;
  }
}
