/*
 * Binds the Deploys activity's view pager, its MagicIndicator and its title bar from the window's
 * decor view; none receives a click listener, so unbind only nulls the three fields, and calling
 * it twice throws.
 */
package com.velvador.logisticmanual;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class Deploys_ViewBinding implements Unbinder {
  private Deploys target;

  public Deploys_ViewBinding(Deploys target) {
    // The decor view is searched, so setContentView must already have run or a required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public Deploys_ViewBinding(Deploys target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    Deploys target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.titlebar = null;
  }
}
