/*
 * Binds a keypad popup to its views: a price text, a unit text, ten digit buttons, a delete image
 * button, cancel and confirm buttons, and four check boxes. Thirteen buttons send clicks to the
 * popup's onViewClicked, and the four check boxes send theirs to changeRadios typed as CheckBox,
 * all through debouncing listeners kept in this binding's fields. unbind clears the popup's
 * nineteen fields and removes all seventeen listeners, and may only be called once.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Deployconfirm$Popprice_ViewBinding implements Unbinder {
  /**
   * The popup being bound; it is null after unbind, which marks the binding as spent.
   */
  private Deployconfirm.Popprice target;

  /**
   * Kept only so that unbind can remove the listener from this view; the popup's own btnthree
   * field points at the same object.
   */
  private View btnthreeView;

  private View btntwoView;

  private View btnoneView;

  private View btnfourView;

  private View btnfiveView;

  private View btnsixView;

  private View btnsevenView;

  private View btneightView;

  private View btnnineView;

  private View btnzeroView;

  private View btndelView;

  private View btnpopcancelView;

  private View btnpopsureView;

  /**
   * radio1View to radio4View hold the check boxes whose listeners go to changeRadios instead of
   * onViewClicked.
   */
  private View radio1View;

  private View radio2View;

  private View radio3View;

  private View radio4View;

  /**
   * this(target, target) passes the popup as both the object to fill and the View searched, which
   * compiles only because Popprice is itself a View, so the popup's own content must hold every id
   * below.
   */
  public Deployconfirm$Popprice_ViewBinding(Deployconfirm.Popprice target) {
    this(target, target);
  }

  public Deployconfirm$Popprice_ViewBinding(final Deployconfirm.Popprice target, View source) {
    this.target = target;

    View view;
    // tvprice and tvunit get no listener; a missing id throws at bind time with the quoted field
    // name in the message.
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    // The digit buttons are bound in the order three, two, one, four and on through zero, and the
    // order does not matter: each registers independently with the same handler.
    view = Utils.findRequiredView(source, R.id.btnthree, "field 'btnthree' and method 'onViewClicked'");
    target.btnthree = Utils.castView(view, R.id.btnthree, "field 'btnthree'", Button.class);
    btnthreeView = view;
    // Every digit press reaches onViewClicked with the pressed view, so the popup has to tell
    // digits apart by that view; the debouncing wrapper drops a second press that lands before the
    // first has been handled, so a fast double tap on a digit counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btntwo, "field 'btntwo' and method 'onViewClicked'");
    target.btntwo = Utils.castView(view, R.id.btntwo, "field 'btntwo'", Button.class);
    btntwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnone, "field 'btnone' and method 'onViewClicked'");
    target.btnone = Utils.castView(view, R.id.btnone, "field 'btnone'", Button.class);
    btnoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnfour, "field 'btnfour' and method 'onViewClicked'");
    target.btnfour = Utils.castView(view, R.id.btnfour, "field 'btnfour'", Button.class);
    btnfourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnfive, "field 'btnfive' and method 'onViewClicked'");
    target.btnfive = Utils.castView(view, R.id.btnfive, "field 'btnfive'", Button.class);
    btnfiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsix, "field 'btnsix' and method 'onViewClicked'");
    target.btnsix = Utils.castView(view, R.id.btnsix, "field 'btnsix'", Button.class);
    btnsixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnseven, "field 'btnseven' and method 'onViewClicked'");
    target.btnseven = Utils.castView(view, R.id.btnseven, "field 'btnseven'", Button.class);
    btnsevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btneight, "field 'btneight' and method 'onViewClicked'");
    target.btneight = Utils.castView(view, R.id.btneight, "field 'btneight'", Button.class);
    btneightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnnine, "field 'btnnine' and method 'onViewClicked'");
    target.btnnine = Utils.castView(view, R.id.btnnine, "field 'btnnine'", Button.class);
    btnnineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnzero, "field 'btnzero' and method 'onViewClicked'");
    target.btnzero = Utils.castView(view, R.id.btnzero, "field 'btnzero'", Button.class);
    btnzeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btndel is an ImageButton, unlike the text buttons, so castView checks it against that type
    // and would throw if the layout used a plain Button.
    view = Utils.findRequiredView(source, R.id.btndel, "field 'btndel' and method 'onViewClicked'");
    target.btndel = Utils.castView(view, R.id.btndel, "field 'btndel'", ImageButton.class);
    btndelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and confirm share onViewClicked with the keypad, so that one method sees every
    // keypad, cancel and confirm press.
    view = Utils.findRequiredView(source, R.id.btnpopcancel, "field 'btnpopcancel' and method 'onViewClicked'");
    target.btnpopcancel = Utils.castView(view, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    btnpopcancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnpopsure, "field 'btnpopsure' and method 'onViewClicked'");
    target.btnpopsure = Utils.castView(view, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
    btnpopsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'changeRadios'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", CheckBox.class);
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to CheckBox before calling changeRadios and throws with
        // a message naming doClick and changeRadios if it is not one; the box's checked state has
        // already toggled by the time the click listener runs.
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'changeRadios'");
    target.radio2 = Utils.castView(view, R.id.radio2, "field 'radio2'", CheckBox.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio3, "field 'radio3' and method 'changeRadios'");
    target.radio3 = Utils.castView(view, R.id.radio3, "field 'radio3'", CheckBox.class);
    radio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio4, "field 'radio4' and method 'changeRadios'");
    target.radio4 = Utils.castView(view, R.id.radio4, "field 'radio4'", CheckBox.class);
    radio4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    target.tvunit = Utils.findRequiredViewAsType(source, R.id.tvunit, "field 'tvunit'", TextView.class);
  }

  /**
   * unbind clears target first, so a later call throws, then nulls the nineteen popup fields, then
   * removes the seventeen listeners.
   */
  @Override
  public void unbind() {
    Deployconfirm.Popprice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the popup's fields are null, so popup code that reads them after unbind gets
    // null.
    target.tvprice = null;
    target.btnthree = null;
    target.btntwo = null;
    target.btnone = null;
    target.btnfour = null;
    target.btnfive = null;
    target.btnsix = null;
    target.btnseven = null;
    target.btneight = null;
    target.btnnine = null;
    target.btnzero = null;
    target.btndel = null;
    target.btnpopcancel = null;
    target.btnpopsure = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.tvunit = null;

    // Removing each listener drops the reference it holds to the popup; each View field was set in
    // the constructor, so none is null here on the first unbind.
    btnthreeView.setOnClickListener(null);
    btnthreeView = null;
    btntwoView.setOnClickListener(null);
    btntwoView = null;
    btnoneView.setOnClickListener(null);
    btnoneView = null;
    btnfourView.setOnClickListener(null);
    btnfourView = null;
    btnfiveView.setOnClickListener(null);
    btnfiveView = null;
    btnsixView.setOnClickListener(null);
    btnsixView = null;
    btnsevenView.setOnClickListener(null);
    btnsevenView = null;
    btneightView.setOnClickListener(null);
    btneightView = null;
    btnnineView.setOnClickListener(null);
    btnnineView = null;
    btnzeroView.setOnClickListener(null);
    btnzeroView = null;
    btndelView.setOnClickListener(null);
    btndelView = null;
    btnpopcancelView.setOnClickListener(null);
    btnpopcancelView = null;
    btnpopsureView.setOnClickListener(null);
    btnpopsureView = null;
    // The check boxes are detached the same way as the buttons even though their handler differs.
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    radio3View.setOnClickListener(null);
    radio3View = null;
    radio4View.setOnClickListener(null);
    radio4View = null;
  }
}
