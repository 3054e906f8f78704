/*
 * Connects a Profile screen to its views: it looks up ten views and stores them in Profile fields.
 * Five of them (type, area, village and yard text views and the send button) have click listeners
 * that all call the single method Profile.onViewClicked. unbind clears every field and detaches
 * those listeners so the screen can be released.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Profile_ViewBinding implements Unbinder {
  private Profile target;

  /**
   * One field per clickable view; each keeps its view so unbind can remove that view's listener.
   */
  private View typeView;

  private View areaView;

  private View villageView;

  private View yardView;

  private View sendView;

  /**
   * Looks up every view from the window's decor view, so all ids must be in that window.
   */
  public Profile_ViewBinding(Profile target) {
    this(target, target.getWindow().getDecorView());
  }

  public Profile_ViewBinding(final Profile target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // A clickable view is looked up, cast to its declared type, stored in its keeper field, and
    // then given a debouncing listener. The steps below repeat this pattern for each clickable
    // view.
    view = Utils.findRequiredView(source, R.id.tvprofiletype, "field 'tvprofiletype' and method 'onViewClicked'");
    target.tvprofiletype = Utils.castView(view, R.id.tvprofiletype, "field 'tvprofiletype'", TextView.class);
    typeView = view;
    // The listener passes the clicked view to onViewClicked, which has to tell the five views
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit texts have no listeners; they are only stored in fields.
    target.etprofilestationname = Utils.findRequiredViewAsType(source, R.id.etprofilestationname, "field 'etprofilestationname'", EditText.class);
    target.etprofilemanager = Utils.findRequiredViewAsType(source, R.id.etprofilemanager, "field 'etprofilemanager'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvprofilearea, "field 'tvprofilearea' and method 'onViewClicked'");
    target.tvprofilearea = Utils.castView(view, R.id.tvprofilearea, "field 'tvprofilearea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvprofilevillage, "field 'tvprofilevillage' and method 'onViewClicked'");
    target.tvprofilevillage = Utils.castView(view, R.id.tvprofilevillage, "field 'tvprofilevillage'", TextView.class);
    villageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvprofileyard, "field 'tvprofileyard' and method 'onViewClicked'");
    target.tvprofileyard = Utils.castView(view, R.id.tvprofileyard, "field 'tvprofileyard'", TextView.class);
    yardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etprofileaddress = Utils.findRequiredViewAsType(source, R.id.etprofileaddress, "field 'etprofileaddress'", EditText.class);
    target.etprofileaccount = Utils.findRequiredViewAsType(source, R.id.etprofileaccount, "field 'etprofileaccount'", EditText.class);
    // The send button follows the same pattern as the text views, and its clicks also go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnprofilesend, "field 'btnprofilesend' and method 'onViewClicked'");
    target.btnprofilesend = Utils.castView(view, R.id.btnprofilesend, "field 'btnprofilesend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Profile target = this.target;
    // Calling unbind twice throws, because target is cleared at the start of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvprofiletype = null;
    target.etprofilestationname = null;
    target.etprofilemanager = null;
    target.tvprofilearea = null;
    target.tvprofilevillage = null;
    target.tvprofileyard = null;
    target.etprofileaddress = null;
    target.etprofileaccount = null;
    target.btnprofilesend = null;

    // Removing each listener stops it from calling onViewClicked on a screen that has been
    // unbound.
    typeView.setOnClickListener(null);
    typeView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    villageView.setOnClickListener(null);
    villageView = null;
    yardView.setOnClickListener(null);
    yardView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
