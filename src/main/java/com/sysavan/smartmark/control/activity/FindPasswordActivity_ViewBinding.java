/*
 * Binds each view field of FindPasswordActivity by its layout id and routes clicks on the captcha
 * image, the SMS-code view and the next-step button to its onClick. The constructor throws if a
 * required view is absent or of the wrong type. unbind nulls every field and detaches the three
 * listeners, and it may run only once per binding.
 */
package com.sysavan.smartmark.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View imgCodeView;

  private View getPhoneCodeView;

  private View registerNextStepView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", TextInputEditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", TextInputEditText.class);
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", TextInputLayout.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    imgCodeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'etRegisterPhoneCode'", TextInputEditText.class);
    target.phoneCodeLayout = Utils.findRequiredViewAsType(source, R.id.phone_code_layout, "field 'phoneCodeLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'getPhoneCode' and method 'onClick'");
    target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
    getPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
    target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
    registerNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields is why the activity checks its views for null in late callbacks.
    target.etRegisterPhone = null;
    target.phoneLayout = null;
    target.etRegisterCode = null;
    target.imageCodeLayout = null;
    target.imgCode = null;
    target.etRegisterPhoneCode = null;
    target.phoneCodeLayout = null;
    target.getPhoneCode = null;
    target.etNewPassword = null;
    target.passwordLayout = null;
    target.registerNextStep = null;

    // Removing the listeners drops the anonymous classes that still hold target, so the activity
    // is not kept alive through its views.
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    getPhoneCodeView.setOnClickListener(null);
    getPhoneCodeView = null;
    registerNextStepView.setOnClickListener(null);
    registerNextStepView = null;

    this.target = null;
  }
}
