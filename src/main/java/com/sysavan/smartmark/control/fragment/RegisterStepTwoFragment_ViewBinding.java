/*
 * Wires RegisterStepTwoFragment to its inflated layout by assigning the two text fields and the
 * next-step button. It also attaches a debounced click listener that calls the fragment's
 * no-argument onClick. unbind clears those fields, removes the listener, and throws if called a
 * second time.
 */
package com.sysavan.smartmark.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class RegisterStepTwoFragment_ViewBinding<T extends RegisterStepTwoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own field is nulled.
   */
  private View registerNextStepView;

  @UiThread
  public RegisterStepTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks either id or holds a different view type.
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", TextInputEditText.class);
    target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
    target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
    registerNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no view argument because only one button is bound.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRegisterName = null;
    target.etRegisterIdnumber = null;
    target.registerNextStep = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    registerNextStepView.setOnClickListener(null);
    registerNextStepView = null;

    this.target = null;
  }
}
