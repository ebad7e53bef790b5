/*
 * Binds the edit-profile form of an UpdateUserInfoActivity: text inputs with their
 * TextInputLayouts for phone, image code, phone code, name, ID number and email, plus two
 * RelativeLayout rows and five clickable views. All five clickable views forward to the same
 * target.onClick, so the activity must tell them apart by the clicked view. The constructor fills
 * every field and attaches the listeners. Unbind then nulls the fields, detaches each listener
 * through its saved view, and finally clears target.
 */
package com.sysavan.smartmark.control.activity.common;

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

public class UpdateUserInfoActivity_ViewBinding<T extends UpdateUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views separately from the activity's own fields, so
   * unbind can reach them to remove listeners whatever the activity's fields hold by then.
   */
  private View viewImgCode;

  private View viewGetPhoneCode;

  private View viewNsRegisterCollege;

  private View viewNsRegisterProfession;

  private View viewBtnConfirm;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any ID missing from the layout, or bound to a view of another class, makes the lookup throw
    // with the quoted field name, so construction fails outright rather than leaving some fields
    // null.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", TextInputEditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", TextInputEditText.class);
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", TextInputLayout.class);
    // Each clickable view follows the same steps: look it up untyped, cast it into the activity
    // field, save it in the matching private field, then attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    viewImgCode = view;
    // Debouncing means a second tap arriving before the listener re-enables is ignored, so a quick
    // double tap on the image code reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'etRegisterPhoneCode'", TextInputEditText.class);
    target.phoneCodeLayout = Utils.findRequiredViewAsType(source, R.id.phone_code_layout, "field 'phoneCodeLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'getPhoneCode' and method 'onClick'");
    target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
    viewGetPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutEditUserPhone = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_phone, "field 'layoutEditUserPhone'", RelativeLayout.class);
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", TextInputEditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", TextInputEditText.class);
    target.idnumberLayout = Utils.findRequiredViewAsType(source, R.id.idnumber_layout, "field 'idnumberLayout'", TextInputLayout.class);
    target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    // College and profession are bound as TextView fields yet also take clicks, both sharing the
    // one onClick handler.
    view = Utils.findRequiredView(source, R.id.ns_register_college, "field 'nsRegisterCollege' and method 'onClick'");
    target.nsRegisterCollege = Utils.castView(view, R.id.ns_register_college, "field 'nsRegisterCollege'", TextView.class);
    viewNsRegisterCollege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_register_profession, "field 'nsRegisterProfession' and method 'onClick'");
    target.nsRegisterProfession = Utils.castView(view, R.id.ns_register_profession, "field 'nsRegisterProfession'", TextView.class);
    viewNsRegisterProfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutEditUserCollege = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_college, "field 'layoutEditUserCollege'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Each listener is removed through the saved view rather than the activity field, which was
    // nulled above; removing it ends the listener's reference to the activity.
    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewGetPhoneCode.setOnClickListener(null);
    viewGetPhoneCode = null;
    viewNsRegisterCollege.setOnClickListener(null);
    viewNsRegisterCollege = null;
    viewNsRegisterProfession.setOnClickListener(null);
    viewNsRegisterProfession = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // Clearing target last makes the null check above reject any further unbind.
    this.target = null;
  }
}
