/*
 * Looks up the views of an UpdateUserInfoActivity layout inside a given root view and stores each
 * one in the matching activity field. Three of them (the image-code view, the phone-code text and
 * the confirm button) also get click listeners that forward to the activity's single onClick.
 * Those three are kept in this object's own fields so that unbind can detach their listeners
 * later. The constructor must run before unbind. unbind nulls every field it filled and then
 * clears target, so a second call throws IllegalStateException.
 */
package com.sysavan.smartmark.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

import org.angmarch.views.NiceSpinner;

public class UpdateUserInfoActivity_ViewBinding<T extends UpdateUserInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; unbind uses null here to mean the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * The image-code view, kept only so unbind can remove its click listener.
   */
  private View view2131493262;

  /**
   * The phone-code text view, kept only so unbind can remove its click listener.
   */
  private View view2131493264;

  /**
   * The confirm button, kept only so unbind can remove its click listener.
   */
  private View view2131493197;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent from source or has another type, and
    // the quoted text names the field in that failure message.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", TextInputEditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", TextInputEditText.class);
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", TextInputLayout.class);
    // A view that is both a field and a click source is found once as a plain View, then cast for
    // the field, so the same instance also gets the listener.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    view2131493262 = view;
    // DebouncingOnClickListener ignores a second click posted before the first is handled, so a
    // fast double tap reaches onClick once; the activity tells the three views apart by the View
    // it receives.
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
    view2131493264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEditUserPhone = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_phone, "field 'layoutEditUserPhone'", RelativeLayout.class);
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", TextInputEditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", TextInputEditText.class);
    target.idnumberLayout = Utils.findRequiredViewAsType(source, R.id.idnumber_layout, "field 'idnumberLayout'", TextInputLayout.class);
    target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.nsRegisterCollege = Utils.findRequiredViewAsType(source, R.id.ns_register_college, "field 'nsRegisterCollege'", NiceSpinner.class);
    target.nsRegisterProfession = Utils.findRequiredViewAsType(source, R.id.ns_register_profession, "field 'nsRegisterProfession'", NiceSpinner.class);
    target.layoutEditUserCollege = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_college, "field 'layoutEditUserCollege'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131493197 = view;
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
    // Guards against a second unbind, and against use after this object was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to views of a layout that is going away.
    target.etRegisterPhone = null;
    target.phoneLayout = null;
    target.etRegisterCode = null;
    target.imageCodeLayout = null;
    target.imgCode = null;
    target.etRegisterPhoneCode = null;
    target.phoneCodeLayout = null;
    target.getPhoneCode = null;
    target.layoutEditUserPhone = null;
    target.etRegisterName = null;
    target.nameLayout = null;
    target.etRegisterIdnumber = null;
    target.idnumberLayout = null;
    target.etRegisterEmail = null;
    target.emailLayout = null;
    target.nsRegisterCollege = null;
    target.nsRegisterProfession = null;
    target.layoutEditUserCollege = null;
    target.btnConfirm = null;

    // Listeners are removed before the stored references are dropped, so the views stop calling
    // back into the activity.
    view2131493262.setOnClickListener(null);
    view2131493262 = null;
    view2131493264.setOnClickListener(null);
    view2131493264 = null;
    view2131493197.setOnClickListener(null);
    view2131493197 = null;

    // Cleared last, so the guard above only trips once every field has been reset.
    this.target = null;
  }
}
