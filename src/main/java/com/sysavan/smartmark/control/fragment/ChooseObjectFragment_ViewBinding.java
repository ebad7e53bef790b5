/*
 * Holds the ButterKnife view binding for ChooseObjectFragment. The constructor fills the six
 * SelectView fields of the target from the source view, and unbind sets them back to null and
 * drops the target.
 */
package com.sysavan.smartmark.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.widget.selectview.SelectView;

public class ChooseObjectFragment_ViewBinding<T extends ChooseObjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseObjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type. The message names
    // the field.
    target.sv1 = Utils.findRequiredViewAsType(source, R.id.sv1, "field 'sv1'", SelectView.class);
    target.sv2 = Utils.findRequiredViewAsType(source, R.id.sv2, "field 'sv2'", SelectView.class);
    target.sv3 = Utils.findRequiredViewAsType(source, R.id.sv3, "field 'sv3'", SelectView.class);
    target.sv4 = Utils.findRequiredViewAsType(source, R.id.sv4, "field 'sv4'", SelectView.class);
    target.sv5 = Utils.findRequiredViewAsType(source, R.id.sv5, "field 'sv5'", SelectView.class);
    target.sv6 = Utils.findRequiredViewAsType(source, R.id.sv6, "field 'sv6'", SelectView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sv1 = null;
    target.sv2 = null;
    target.sv3 = null;
    target.sv4 = null;
    target.sv5 = null;
    target.sv6 = null;

    this.target = null;
  }
}
