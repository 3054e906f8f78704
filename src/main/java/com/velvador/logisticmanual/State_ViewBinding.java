/*
 * Binds the State screen's title bar under a root view, which defaults to the activity window's
 * decor view. unbind clears that field once and throws on any repeat call.
 */
package com.velvador.logisticmanual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class State_ViewBinding implements Unbinder {
  private State target;

  @UiThread
  public State_ViewBinding(State target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public State_ViewBinding(State target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    State target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
