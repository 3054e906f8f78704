/*
 * Wires the views of the Cargps.Popcarnum popup into its fields and routes every clickable one to
 * the popup's single onClick, then undoes this in unbind. The constructor looks each view up by
 * resource id and checks it against the declared widget type. For each clickable view it also
 * keeps the found View in a private field and attaches a debouncing listener. unbind may run only
 * once; it nulls the target's fields, then uses the kept Views to detach those listeners.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The per-view fields below exist so unbind can still reach each clickable View after the target's
 * own fields have been nulled.
 */
public class Cargps$Popcarnum_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as the
   * already-cleared marker.
   */
  private Cargps.Popcarnum target;

  /**
   * Each xxxView field holds the same View object that was cast into the matching target field,
   * kept only so unbind can remove its click listener.
   */
  private View btnpopcancelView;

  private View btnpopsureView;

  /**
   * The letter keys are declared and bound from Z down to A; the order only decides which missing
   * id is reported, since findRequiredView stops at the first failure.
   */
  private View tvgridZView;

  private View tvgridYView;

  private View tvgridXView;

  private View tvgridWView;

  private View tvgridVView;

  private View tvgridUView;

  private View tvgridTView;

  private View tvgridSView;

  private View tvgridRView;

  private View tvgridQView;

  private View tvgridPView;

  private View tvgridOView;

  private View tvgridNView;

  private View tvgridMView;

  private View tvgridLView;

  private View tvgridKView;

  private View tvgridJView;

  private View tvgridIView;

  private View tvgridHView;

  private View tvgridGView;

  private View tvgridFView;

  private View tvgridEView;

  private View tvgridDView;

  private View tvgridCView;

  private View tvgridBView;

  private View tvgridAView;

  /**
   * Digit keys 9 down to 0 follow the letters, and their taps go to the same onClick as the
   * letters.
   */
  private View tvgrid9View;

  private View tvgrid8View;

  private View tvgrid7View;

  private View tvgrid6View;

  private View tvgrid5View;

  private View tvgrid4View;

  private View tvgrid3View;

  private View tvgrid2View;

  private View tvgrid1View;

  private View tvgrid0View;

  /**
   * tvgriddel is bound exactly like the character keys; telling it apart is left to the target's
   * onClick, which receives the tapped View.
   */
  private View tvgriddelView;

  /**
   * The four tvpopcarnum views are clickable as well, so onClick receives taps on them as well as
   * on the keys.
   */
  private View tvpopcarnum1View;

  private View tvpopcarnum2View;

  private View tvpopcarnum3View;

  private View tvpopcarnum4View;

  /**
   * Cargps.Popcarnum is itself passed as the View to search, so this form looks only inside the
   * popup's own hierarchy; its child views must already exist there or the first lookup throws.
   */
  public Cargps$Popcarnum_ViewBinding(Cargps.Popcarnum target) {
    this(target, target);
  }

  /**
   * Binding stops at the first problem: a missing id or a wrong widget type makes Butter Knife's
   * Utils throw IllegalStateException. Ids bound before that keep their fields and listeners, and
   * no binding object is returned to unbind them.
   */
  public Cargps$Popcarnum_ViewBinding(final Cargps.Popcarnum target, View source) {
    this.target = target;

    // view is reused for every lookup and matters only between findRequiredView and the store into
    // the matching xxxView field.
    View view;
    // The description string goes into the exception message when the id is absent, naming both
    // the field and the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.btnpopcancel, "field 'btnpopcancel' and method 'onClick'");
    // castView checks that the found View is a Button before storing it, so a mismatch fails here
    // rather than at a later cast.
    target.btnpopcancel = Utils.castView(view, R.id.btnpopcancel, "field 'btnpopcancel'", Button.class);
    btnpopcancelView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener; it still points at
        // the popup after unbind clears this.target, which is why unbind must also remove the
        // listeners.
        target.onClick(p0);
      }
    });
    // btnpopsure goes to the same onClick as btnpopcancel and every key, so the target must branch
    // on p0's id.
    view = Utils.findRequiredView(source, R.id.btnpopsure, "field 'btnpopsure' and method 'onClick'");
    target.btnpopsure = Utils.castView(view, R.id.btnpopsure, "field 'btnpopsure'", Button.class);
    btnpopsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener, so findRequiredViewAsType does the lookup and type check
    // in one call, and no xxxView field is kept for them.
    target.gvpopcarnum = Utils.findRequiredViewAsType(source, R.id.gvpopcarnum, "field 'gvpopcarnum'", GridView.class);
    target.lingrid = Utils.findRequiredViewAsType(source, R.id.lingrid, "field 'lingrid'", LinearLayout.class);
    target.tvcartitle = Utils.findRequiredViewAsType(source, R.id.tvcartitle, "field 'tvcartitle'", TextView.class);
    // From here each key repeats the same four steps: find by id, cast to TextView, remember the
    // View, and attach a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tvgridZ, "field 'tvgridZ' and method 'onClick'");
    // Keys only need to be TextViews: a Button in the layout passes because Button extends
    // TextView, while an ImageView under this id would throw.
    target.tvgridZ = Utils.castView(view, R.id.tvgridZ, "field 'tvgridZ'", TextView.class);
    tvgridZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped key itself, so onClick can read its id to learn which key was pressed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridY, "field 'tvgridY' and method 'onClick'");
    target.tvgridY = Utils.castView(view, R.id.tvgridY, "field 'tvgridY'", TextView.class);
    tvgridYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridX, "field 'tvgridX' and method 'onClick'");
    target.tvgridX = Utils.castView(view, R.id.tvgridX, "field 'tvgridX'", TextView.class);
    tvgridXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridW, "field 'tvgridW' and method 'onClick'");
    target.tvgridW = Utils.castView(view, R.id.tvgridW, "field 'tvgridW'", TextView.class);
    tvgridWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridV, "field 'tvgridV' and method 'onClick'");
    target.tvgridV = Utils.castView(view, R.id.tvgridV, "field 'tvgridV'", TextView.class);
    tvgridVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridU, "field 'tvgridU' and method 'onClick'");
    target.tvgridU = Utils.castView(view, R.id.tvgridU, "field 'tvgridU'", TextView.class);
    tvgridUView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridT, "field 'tvgridT' and method 'onClick'");
    target.tvgridT = Utils.castView(view, R.id.tvgridT, "field 'tvgridT'", TextView.class);
    tvgridTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridS, "field 'tvgridS' and method 'onClick'");
    target.tvgridS = Utils.castView(view, R.id.tvgridS, "field 'tvgridS'", TextView.class);
    tvgridSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridR, "field 'tvgridR' and method 'onClick'");
    target.tvgridR = Utils.castView(view, R.id.tvgridR, "field 'tvgridR'", TextView.class);
    tvgridRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridQ, "field 'tvgridQ' and method 'onClick'");
    target.tvgridQ = Utils.castView(view, R.id.tvgridQ, "field 'tvgridQ'", TextView.class);
    tvgridQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridP, "field 'tvgridP' and method 'onClick'");
    target.tvgridP = Utils.castView(view, R.id.tvgridP, "field 'tvgridP'", TextView.class);
    tvgridPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridO, "field 'tvgridO' and method 'onClick'");
    target.tvgridO = Utils.castView(view, R.id.tvgridO, "field 'tvgridO'", TextView.class);
    tvgridOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All letters from Z to A are bound, 26 in total, so the layout must define every one of those
    // ids; removing one makes construction throw at that letter.
    view = Utils.findRequiredView(source, R.id.tvgridN, "field 'tvgridN' and method 'onClick'");
    target.tvgridN = Utils.castView(view, R.id.tvgridN, "field 'tvgridN'", TextView.class);
    tvgridNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridM, "field 'tvgridM' and method 'onClick'");
    target.tvgridM = Utils.castView(view, R.id.tvgridM, "field 'tvgridM'", TextView.class);
    tvgridMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridL, "field 'tvgridL' and method 'onClick'");
    target.tvgridL = Utils.castView(view, R.id.tvgridL, "field 'tvgridL'", TextView.class);
    tvgridLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridK, "field 'tvgridK' and method 'onClick'");
    target.tvgridK = Utils.castView(view, R.id.tvgridK, "field 'tvgridK'", TextView.class);
    tvgridKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridJ, "field 'tvgridJ' and method 'onClick'");
    target.tvgridJ = Utils.castView(view, R.id.tvgridJ, "field 'tvgridJ'", TextView.class);
    tvgridJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridI, "field 'tvgridI' and method 'onClick'");
    target.tvgridI = Utils.castView(view, R.id.tvgridI, "field 'tvgridI'", TextView.class);
    tvgridIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridH, "field 'tvgridH' and method 'onClick'");
    target.tvgridH = Utils.castView(view, R.id.tvgridH, "field 'tvgridH'", TextView.class);
    tvgridHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridG, "field 'tvgridG' and method 'onClick'");
    target.tvgridG = Utils.castView(view, R.id.tvgridG, "field 'tvgridG'", TextView.class);
    tvgridGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridF, "field 'tvgridF' and method 'onClick'");
    target.tvgridF = Utils.castView(view, R.id.tvgridF, "field 'tvgridF'", TextView.class);
    tvgridFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridE, "field 'tvgridE' and method 'onClick'");
    target.tvgridE = Utils.castView(view, R.id.tvgridE, "field 'tvgridE'", TextView.class);
    tvgridEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridD, "field 'tvgridD' and method 'onClick'");
    target.tvgridD = Utils.castView(view, R.id.tvgridD, "field 'tvgridD'", TextView.class);
    tvgridDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridC, "field 'tvgridC' and method 'onClick'");
    target.tvgridC = Utils.castView(view, R.id.tvgridC, "field 'tvgridC'", TextView.class);
    tvgridCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridB, "field 'tvgridB' and method 'onClick'");
    target.tvgridB = Utils.castView(view, R.id.tvgridB, "field 'tvgridB'", TextView.class);
    tvgridBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgridA, "field 'tvgridA' and method 'onClick'");
    target.tvgridA = Utils.castView(view, R.id.tvgridA, "field 'tvgridA'", TextView.class);
    tvgridAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ten digit keys follow, bound from 9 down to 0 in the same pattern as the letters.
    view = Utils.findRequiredView(source, R.id.tvgrid9, "field 'tvgrid9' and method 'onClick'");
    target.tvgrid9 = Utils.castView(view, R.id.tvgrid9, "field 'tvgrid9'", TextView.class);
    tvgrid9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid8, "field 'tvgrid8' and method 'onClick'");
    target.tvgrid8 = Utils.castView(view, R.id.tvgrid8, "field 'tvgrid8'", TextView.class);
    tvgrid8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid7, "field 'tvgrid7' and method 'onClick'");
    target.tvgrid7 = Utils.castView(view, R.id.tvgrid7, "field 'tvgrid7'", TextView.class);
    tvgrid7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid6, "field 'tvgrid6' and method 'onClick'");
    target.tvgrid6 = Utils.castView(view, R.id.tvgrid6, "field 'tvgrid6'", TextView.class);
    tvgrid6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid5, "field 'tvgrid5' and method 'onClick'");
    target.tvgrid5 = Utils.castView(view, R.id.tvgrid5, "field 'tvgrid5'", TextView.class);
    tvgrid5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid4, "field 'tvgrid4' and method 'onClick'");
    target.tvgrid4 = Utils.castView(view, R.id.tvgrid4, "field 'tvgrid4'", TextView.class);
    tvgrid4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid3, "field 'tvgrid3' and method 'onClick'");
    target.tvgrid3 = Utils.castView(view, R.id.tvgrid3, "field 'tvgrid3'", TextView.class);
    tvgrid3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid2, "field 'tvgrid2' and method 'onClick'");
    target.tvgrid2 = Utils.castView(view, R.id.tvgrid2, "field 'tvgrid2'", TextView.class);
    tvgrid2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgrid1, "field 'tvgrid1' and method 'onClick'");
    target.tvgrid1 = Utils.castView(view, R.id.tvgrid1, "field 'tvgrid1'", TextView.class);
    tvgrid1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // After tvgrid0 come tvgriddel and the four tvpopcarnum views. That gives 46 bound target
    // fields in all, 43 of them with listeners.
    view = Utils.findRequiredView(source, R.id.tvgrid0, "field 'tvgrid0' and method 'onClick'");
    target.tvgrid0 = Utils.castView(view, R.id.tvgrid0, "field 'tvgrid0'", TextView.class);
    tvgrid0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvgriddel shares onClick with the character keys; only its id lets the target tell it apart.
    view = Utils.findRequiredView(source, R.id.tvgriddel, "field 'tvgriddel' and method 'onClick'");
    target.tvgriddel = Utils.castView(view, R.id.tvgriddel, "field 'tvgriddel'", TextView.class);
    tvgriddelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tvpopcarnum views are bound in order 1 to 4 and get the same listener setup as the keys.
    view = Utils.findRequiredView(source, R.id.tvpopcarnum1, "field 'tvpopcarnum1' and method 'onClick'");
    target.tvpopcarnum1 = Utils.castView(view, R.id.tvpopcarnum1, "field 'tvpopcarnum1'", TextView.class);
    tvpopcarnum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpopcarnum2, "field 'tvpopcarnum2' and method 'onClick'");
    target.tvpopcarnum2 = Utils.castView(view, R.id.tvpopcarnum2, "field 'tvpopcarnum2'", TextView.class);
    tvpopcarnum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpopcarnum3, "field 'tvpopcarnum3' and method 'onClick'");
    target.tvpopcarnum3 = Utils.castView(view, R.id.tvpopcarnum3, "field 'tvpopcarnum3'", TextView.class);
    tvpopcarnum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvpopcarnum4 is the last lookup, so reaching the end of the constructor means every target
    // field is set and every listener is attached.
    view = Utils.findRequiredView(source, R.id.tvpopcarnum4, "field 'tvpopcarnum4' and method 'onClick'");
    target.tvpopcarnum4 = Utils.castView(view, R.id.tvpopcarnum4, "field 'tvpopcarnum4'", TextView.class);
    tvpopcarnum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call sets this.target to null
   * before anything else.
   */
  @Override
  public void unbind() {
    // Copies target into a local so its fields can still be cleared after this.target is already
    // null.
    Cargps.Popcarnum target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 46 target fields, including the three views that never had a listener.
    target.btnpopcancel = null;
    target.btnpopsure = null;
    target.gvpopcarnum = null;
    target.lingrid = null;
    target.tvcartitle = null;
    target.tvgridZ = null;
    target.tvgridY = null;
    target.tvgridX = null;
    target.tvgridW = null;
    target.tvgridV = null;
    target.tvgridU = null;
    target.tvgridT = null;
    target.tvgridS = null;
    target.tvgridR = null;
    target.tvgridQ = null;
    target.tvgridP = null;
    target.tvgridO = null;
    target.tvgridN = null;
    target.tvgridM = null;
    target.tvgridL = null;
    target.tvgridK = null;
    target.tvgridJ = null;
    target.tvgridI = null;
    target.tvgridH = null;
    target.tvgridG = null;
    target.tvgridF = null;
    target.tvgridE = null;
    target.tvgridD = null;
    target.tvgridC = null;
    target.tvgridB = null;
    target.tvgridA = null;
    target.tvgrid9 = null;
    target.tvgrid8 = null;
    target.tvgrid7 = null;
    target.tvgrid6 = null;
    target.tvgrid5 = null;
    target.tvgrid4 = null;
    target.tvgrid3 = null;
    target.tvgrid2 = null;
    target.tvgrid1 = null;
    target.tvgrid0 = null;
    target.tvgriddel = null;
    target.tvpopcarnum1 = null;
    target.tvpopcarnum2 = null;
    target.tvpopcarnum3 = null;
    target.tvpopcarnum4 = null;

    // Listeners are removed after the fields; each anonymous listener captured target, so one left
    // attached would still route taps to onClick while the popup's view fields are null.
    btnpopcancelView.setOnClickListener(null);
    // Nulling the kept View drops this binding's own reference once its listener is gone.
    btnpopcancelView = null;
    btnpopsureView.setOnClickListener(null);
    btnpopsureView = null;
    tvgridZView.setOnClickListener(null);
    tvgridZView = null;
    tvgridYView.setOnClickListener(null);
    tvgridYView = null;
    tvgridXView.setOnClickListener(null);
    tvgridXView = null;
    tvgridWView.setOnClickListener(null);
    tvgridWView = null;
    tvgridVView.setOnClickListener(null);
    tvgridVView = null;
    tvgridUView.setOnClickListener(null);
    tvgridUView = null;
    tvgridTView.setOnClickListener(null);
    tvgridTView = null;
    tvgridSView.setOnClickListener(null);
    tvgridSView = null;
    tvgridRView.setOnClickListener(null);
    tvgridRView = null;
    tvgridQView.setOnClickListener(null);
    tvgridQView = null;
    tvgridPView.setOnClickListener(null);
    tvgridPView = null;
    tvgridOView.setOnClickListener(null);
    tvgridOView = null;
    tvgridNView.setOnClickListener(null);
    tvgridNView = null;
    tvgridMView.setOnClickListener(null);
    tvgridMView = null;
    tvgridLView.setOnClickListener(null);
    tvgridLView = null;
    tvgridKView.setOnClickListener(null);
    tvgridKView = null;
    tvgridJView.setOnClickListener(null);
    tvgridJView = null;
    tvgridIView.setOnClickListener(null);
    tvgridIView = null;
    tvgridHView.setOnClickListener(null);
    tvgridHView = null;
    tvgridGView.setOnClickListener(null);
    tvgridGView = null;
    tvgridFView.setOnClickListener(null);
    tvgridFView = null;
    tvgridEView.setOnClickListener(null);
    tvgridEView = null;
    tvgridDView.setOnClickListener(null);
    tvgridDView = null;
    tvgridCView.setOnClickListener(null);
    tvgridCView = null;
    tvgridBView.setOnClickListener(null);
    tvgridBView = null;
    tvgridAView.setOnClickListener(null);
    tvgridAView = null;
    tvgrid9View.setOnClickListener(null);
    tvgrid9View = null;
    tvgrid8View.setOnClickListener(null);
    tvgrid8View = null;
    tvgrid7View.setOnClickListener(null);
    tvgrid7View = null;
    tvgrid6View.setOnClickListener(null);
    tvgrid6View = null;
    tvgrid5View.setOnClickListener(null);
    tvgrid5View = null;
    tvgrid4View.setOnClickListener(null);
    tvgrid4View = null;
    tvgrid3View.setOnClickListener(null);
    tvgrid3View = null;
    tvgrid2View.setOnClickListener(null);
    tvgrid2View = null;
    tvgrid1View.setOnClickListener(null);
    tvgrid1View = null;
    tvgrid0View.setOnClickListener(null);
    tvgrid0View = null;
    tvgriddelView.setOnClickListener(null);
    tvgriddelView = null;
    tvpopcarnum1View.setOnClickListener(null);
    tvpopcarnum1View = null;
    tvpopcarnum2View.setOnClickListener(null);
    tvpopcarnum2View = null;
    tvpopcarnum3View.setOnClickListener(null);
    tvpopcarnum3View = null;
    tvpopcarnum4View.setOnClickListener(null);
    // After this the binding holds no target and no views; it has no way to bind again, so a new
    // binding must be constructed.
    tvpopcarnum4View = null;
  }
}
