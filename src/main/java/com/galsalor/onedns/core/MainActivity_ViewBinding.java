/*
 * Connects MainActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id, assigns startButton, serviceStatusText and activityMain, and attaches click
 * listeners that forward to the activity's handlers. It keeps the five clickable views in fields
 * so unbind can detach their listeners later. unbind also nulls the activity's bound fields and
 * clears its own reference to the activity.
 */
package com.galsalor.onedns.core;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalor.onedns.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View startButtonView;
  private View settingsIconView;
  private View closeButtonView;
  private View autobootSwitchView;
  private View showNotiSwitchView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onClick'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", CardView.class);
    startButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, then
    // forwards each accepted click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.serviceStatusText = Utils.findRequiredViewAsType(source, R.id.serviceStatusText, "field 'serviceStatusText'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.settings_icon, "method 'onClickSettings'");
    settingsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClickCloseSettings'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseSettings(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autobootSwitch, "method 'onClickSwitchAutoBoot'");
    autobootSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAutoBoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showNotiSwitch, "method 'onClickSwitchNoti'");
    showNotiSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchNoti(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startButton = null;
    target.serviceStatusText = null;
    target.activityMain = null;

    // Removing the listeners drops the anonymous classes that keep a reference to the activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    settingsIconView.setOnClickListener(null);
    settingsIconView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    autobootSwitchView.setOnClickListener(null);
    autobootSwitchView = null;
    showNotiSwitchView.setOnClickListener(null);
    showNotiSwitchView = null;
  }
}
