/*
 * Connects the fields of the Cargoinfo.Popweight popup to views found under a source view, and
 * sends clicks on its cancel and confirm buttons to Popweight.onViewClicked. Every lookup is
 * required, so construction must wait until the popup's layout exists. unbind reverses the work by
 * clearing the popup's view fields and both click listeners, and it may run only once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

public class Cargoinfo$Popweight_ViewBinding implements Unbinder {
  /**
   * The popup being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private Cargoinfo.Popweight target;

  /**
   * Kept so that unbind can remove the cancel button's click listener.
   */
  private View cancelView;

  /**
   * Kept so that unbind can remove the confirm button's click listener.
   */
  private View sureView;

  public Cargoinfo$Popweight_ViewBinding(Cargoinfo.Popweight target) {
    // Popweight is itself a View, so it serves as its own source for every lookup.
    this(target, target);
  }

  public Cargoinfo$Popweight_ViewBinding(final Cargoinfo.Popweight target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this description if the id is missing from
    // the source, so a layout without this button stops binding here.
    view = Utils.findRequiredView(source, R.id.btnpopcancel, "field 'btnpopcancel' and method 'onViewClicked'");
    target.btnpopcancel = Utils.castView(view, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    cancelView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards to the popup's
    // handler, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvpopname = Utils.findRequiredViewAsType(source, R.id.tvpopname, "field 'tvpopname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnpopsure, "field 'btnpopsure' and method 'onViewClicked'");
    target.btnpopsure = Utils.castView(view, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etweighta = Utils.findRequiredViewAsType(source, R.id.etweighta, "field 'etweighta'", EditText.class);
    target.etweightb = Utils.findRequiredViewAsType(source, R.id.etweightb, "field 'etweightb'", EditText.class);
    target.etunita = Utils.findRequiredViewAsType(source, R.id.etunita, "field 'etunita'", EditText.class);
    target.etunitb = Utils.findRequiredViewAsType(source, R.id.etunitb, "field 'etunitb'", EditText.class);
    target.lsvpack = Utils.findRequiredViewAsType(source, R.id.lsvpack, "field 'lsvpack'", LabelsView.class);
    target.lsvunit = Utils.findRequiredViewAsType(source, R.id.lsvunit, "field 'lsvunit'", LabelsView.class);
    target.tvunit = Utils.findRequiredViewAsType(source, R.id.tvunit, "field 'tvunit'", TextView.class);
    target.etpopweightinput = Utils.findRequiredViewAsType(source, R.id.etpopweightinput, "field 'etpopweightinput'", EditText.class);
  }

  @Override
  public void unbind() {
    Cargoinfo.Popweight target = this.target;
    // The first call set the target to null, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnpopcancel = null;
    target.tvpopname = null;
    target.btnpopsure = null;
    target.etweighta = null;
    target.etweightb = null;
    target.etunita = null;
    target.etunitb = null;
    target.lsvpack = null;
    target.lsvunit = null;
    target.tvunit = null;
    target.etpopweightinput = null;

    // Removing the listeners drops the references the anonymous classes hold to the popup.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
