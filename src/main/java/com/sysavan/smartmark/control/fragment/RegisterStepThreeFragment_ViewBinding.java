/*
 * Wires RegisterStepThreeFragment to its inflated layout. The constructor assigns the email field,
 * both buttons and both spinners, and attaches click listeners that forward to the fragment's
 * onClick(View). unbind reverses this by nulling the fields and detaching those listeners. It can
 * run only once per binding.
 */
package com.sysavan.smartmark.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

import org.angmarch.views.NiceSpinner;

public class RegisterStepThreeFragment_ViewBinding<T extends RegisterStepThreeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener. The fragment's own field is nulled first.
   */
  private View registerNextStepView;
  private View skipStepView;

  @UiThread
  public RegisterStepThreeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextInputEditText, so layout changes
    // fail at bind time rather than later.
    target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
    target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
    registerNextStepView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that the fragment's switch on its id can choose between
        // register and skip.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_step, "field 'skipStep' and method 'onClick'");
    target.skipStep = Utils.castView(view, R.id.skip_step, "field 'skipStep'", TextView.class);
    skipStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsRegisterCollege = Utils.findRequiredViewAsType(source, R.id.ns_register_college, "field 'nsRegisterCollege'", NiceSpinner.class);
    target.nsRegisterProfession = Utils.findRequiredViewAsType(source, R.id.ns_register_profession, "field 'nsRegisterProfession'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRegisterEmail = null;
    target.registerNextStep = null;
    target.skipStep = null;
    target.nsRegisterCollege = null;
    target.nsRegisterProfession = null;

    registerNextStepView.setOnClickListener(null);
    registerNextStepView = null;
    skipStepView.setOnClickListener(null);
    skipStepView = null;

    this.target = null;
  }
}
