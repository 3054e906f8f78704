/*
 * Wires an Identity activity's views to its fields and click handlers, following ButterKnife's
 * Unbinder contract. The constructor looks up each required view in the source view, casts it and
 * stores it in a field on the target. All six checkboxes share one handler, changeRadios, which
 * receives the CheckBox that was clicked; the confirm button calls onViewClicked. Views that carry
 * a listener are also kept in this class so unbind can detach them. unbind must be called at most
 * once: a second call throws.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Identity_ViewBinding implements Unbinder {
  private Identity target;

  /**
   * Held only so unbind can remove the click listener; the target's radio1 field holds the same
   * view cast to CheckBox. The other View fields below work the same way.
   */
  private View radio1View;

  private View radio2View;

  private View radio3View;

  private View radio4View;

  private View radio5View;

  private View radio6View;

  private View btnsureView;

  /**
   * Binds against the whole window decor view, so the activity's layout must already be set, or
   * the required lookups fail.
   */
  public Identity_ViewBinding(Identity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Identity_ViewBinding(final Identity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'changeRadios'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", CheckBox.class);
    radio1View = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks. The anonymous class captures
    // target, so the view keeps the activity reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a CheckBox, so changeRadios receives whichever of
        // the six boxes was tapped.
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
    view = Utils.findRequiredView(source, R.id.radio5, "field 'radio5' and method 'changeRadios'");
    target.radio5 = Utils.castView(view, R.id.radio5, "field 'radio5'", CheckBox.class);
    radio5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio6, "field 'radio6' and method 'changeRadios'");
    target.radio6 = Utils.castView(view, R.id.radio6, "field 'radio6'", CheckBox.class);
    radio6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRadios(Utils.castParam(p0, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    // The labels view gets no listener, so no View field is kept for it.
    target.lsvservice = Utils.findRequiredViewAsType(source, R.id.lsvservice, "field 'lsvservice'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onViewClicked'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    Identity target = this.target;
    // Guards against a double unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radio6 = null;
    target.lsvservice = null;
    target.btnsure = null;
    target.titlebar = null;

    // Detaching the listeners drops the captured target, so the views no longer keep the activity
    // reachable after unbind.
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    radio3View.setOnClickListener(null);
    radio3View = null;
    radio4View.setOnClickListener(null);
    radio4View = null;
    radio5View.setOnClickListener(null);
    radio5View = null;
    radio6View.setOnClickListener(null);
    radio6View = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
