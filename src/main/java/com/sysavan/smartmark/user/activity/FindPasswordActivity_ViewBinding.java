/*
 * Wires FindPasswordActivity to its layout. The constructor looks up each required view under
 * source, casts it and stores it in the activity's fields, then hooks three clickable views to the
 * activity's single onClick. Those three views are also kept here so unbind can detach their
 * listeners later. The constructor must run before the activity reads any bound field. Unbind may
 * be called only once per binding, and it clears both the activity's fields and this object's view
 * references.
 */
package com.sysavan.smartmark.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  public FindPasswordActivity target;

  public View imgCodeView;

  public View getPhoneCodeView;

  public View registerNextStepView;

  /**
   * Each lookup uses Butterknife's required-view helpers, which throw when an id is missing from
   * source or the view has the wrong type. A layout change that drops any of these ids therefore
   * breaks construction.
   */
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", ClearEditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", ClearEditText.class);
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", TextInputLayout.class);
    // The image view is found once and used both as the field value and as the listener host, so
    // unbind later clears that same instance.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    imgCodeView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession. All three
    // handlers forward to the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'etRegisterPhoneCode'", ClearEditText.class);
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
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", ClearEditText.class);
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
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind finds target null and throws; for example, unbind(); unbind(); fails on the
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    getPhoneCodeView.setOnClickListener(null);
    getPhoneCodeView = null;
    registerNextStepView.setOnClickListener(null);
    registerNextStepView = null;
  }
}
