/*
 * Wires UpdateUserInfoActivity's views for ButterKnife. The constructor finds each required view
 * in source by id and stores it in the activity's public fields. For the five clickable views it
 * also keeps the view and sets a DebouncingOnClickListener that forwards to target.onClick. unbind
 * reverses all of this: it nulls every field and removes the five listeners, and it may run only
 * once. The constructor must run before the activity reads any view field, which is why onCreate
 * binds first.
 */
package com.sysavan.smartmark.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * cleared, which unbind treats as an error.
     */
    public UpdateUserInfoActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these five views; plain fields
     * need no such reference.
     */
    public View viewImgCode;
    public View viewGetPhoneCode;
    public View viewRegisterCollege;
    public View viewRegisterProfession;
    public View viewConfirm;

    public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast to the field's type,
        // stored, and then given its listener.
        View view;
        // If the id is missing from source or the view has another type, findRequiredViewAsType
        // throws; the quoted text names the field in that error.
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", ClearEditText.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", ClearEditText.class);
        target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
        target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
        viewImgCode = view;
        // The debouncing listener ignores a click that comes too soon after an earlier one. This
        // stops double taps from, for example, sending two SMS requests. Every clickable view
        // forwards to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'etRegisterPhoneCode'", ClearEditText.class);
        target.phoneCodeLayout = Utils.findRequiredViewAsType(source, R.id.phone_code_layout, "field 'phoneCodeLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.getPhoneCode, "field 'getPhoneCode' and method 'onClick'");
        target.getPhoneCode = Utils.castView(view, R.id.getPhoneCode, "field 'getPhoneCode'", TextView.class);
        viewGetPhoneCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutEditUserPhone = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_phone, "field 'layoutEditUserPhone'", RelativeLayout.class);
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", ClearEditText.class);
        target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
        target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", ClearEditText.class);
        target.idnumberLayout = Utils.findRequiredViewAsType(source, R.id.idnumber_layout, "field 'idnumberLayout'", TextInputLayout.class);
        target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", ClearEditText.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.ns_register_college, "field 'nsRegisterCollege' and method 'onClick'");
        target.nsRegisterCollege = Utils.castView(view, R.id.ns_register_college, "field 'nsRegisterCollege'", TextView.class);
        viewRegisterCollege = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_register_profession, "field 'nsRegisterProfession' and method 'onClick'");
        target.nsRegisterProfession = Utils.castView(view, R.id.ns_register_profession, "field 'nsRegisterProfession'", TextView.class);
        viewRegisterProfession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutEditUserCollege = Utils.findRequiredViewAsType(source, R.id.layout_edit_user_college, "field 'layoutEditUserCollege'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws, because target is set to null before anything else is cleared.
     */
    @Override
    public void unbind() {
        UpdateUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's null checks, such as those in startCountdown and
        // loadImageCode, skip work once the views are gone.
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

        // Removing the listeners stops clicks on these views from still reaching the activity
        // after unbinding.
        viewImgCode.setOnClickListener(null);
        viewImgCode = null;
        viewGetPhoneCode.setOnClickListener(null);
        viewGetPhoneCode = null;
        viewRegisterCollege.setOnClickListener(null);
        viewRegisterCollege = null;
        viewRegisterProfession.setOnClickListener(null);
        viewRegisterProfession = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
