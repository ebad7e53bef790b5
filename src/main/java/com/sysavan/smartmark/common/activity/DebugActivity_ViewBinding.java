/*
 * ButterKnife view binding for DebugActivity, created when DebugActivity calls ButterKnife.bind.
 * The constructor fills the activity's view fields by id and wires the clear-database button to
 * onViewClicked. unbind nulls those fields and removes the listener, and it may be called only
 * once.
 */
package com.sysavan.smartmark.common.activity;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.serchinastico.coolswitch.CoolSwitch;
import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DebugActivity_ViewBinding implements Unbinder {
  public DebugActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  public View clearDbButton;

  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all seven views.
    target.devEnvironmentSwitch = Utils.findRequiredViewAsType(source, R.id.dev_environment_switch, "field 'devEnvironmentSwitch'", CoolSwitch.class);
    target.onlineEnvironmentSwitch = Utils.findRequiredViewAsType(source, R.id.online_environment_switch, "field 'onlineEnvironmentSwitch'", CoolSwitch.class);
    target.simulationEnvironmentSwitch = Utils.findRequiredViewAsType(source, R.id.simulation_environment_switch, "field 'simulationEnvironmentSwitch'", CoolSwitch.class);
    target.debugTeacherUsername = Utils.findRequiredViewAsType(source, R.id.etTeacherUsername, "field 'debugTeacherUsername'", TextInputEditText.class);
    target.debugTeacherPassword = Utils.findRequiredViewAsType(source, R.id.etTeacherPassword, "field 'debugTeacherPassword'", TextInputEditText.class);
    target.debugStudentUsename = Utils.findRequiredViewAsType(source, R.id.etStudentUsename, "field 'debugStudentUsename'", TextInputEditText.class);
    target.debugStudentPassword = Utils.findRequiredViewAsType(source, R.id.etStudentPassword, "field 'debugStudentPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnClearDB, "method 'onViewClicked'");
    clearDbButton = view;
    // The debouncing listener drops clicks that follow another too closely, so a quick double tap
    // triggers a single clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DebugActivity target = this.target;
    // Clearing target here makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devEnvironmentSwitch = null;
    target.onlineEnvironmentSwitch = null;
    target.simulationEnvironmentSwitch = null;
    target.debugTeacherUsername = null;
    target.debugTeacherPassword = null;
    target.debugStudentUsename = null;
    target.debugStudentPassword = null;

    clearDbButton.setOnClickListener(null);
    clearDbButton = null;
  }
}
