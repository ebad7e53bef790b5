/*
 * Binds the views of RegisterStepOneFragment's layout to its fields and connects their clicks. The
 * constructor does every lookup at once and throws if any required view is missing or has the
 * wrong type. The next-step button calls nextStep(), while the phone-code and image-code views
 * both call the same onClick(View), so that method has to tell them apart by view id. unbind()
 * reverses the work by clearing the fragment's fields and removing the three click listeners. It
 * may be called only once.
 */
package com.sysavan.smartmark.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStepOneFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can clear the fragment's fields. It is set to null there, and a second
     * unbind() uses that null to detect the repeat call.
     */
    public RegisterStepOneFragment target;
    /**
     * These three views are kept only so unbind() can remove their click listeners. Views that get
     * no listener are not stored here.
     */
    public View nextStepView;
    public View getPhoneCodeView;
    public View imgCodeView;

    public RegisterStepOneFragment_ViewBinding(final RegisterStepOneFragment target, View source) {
        this.target = target;

        target.tvFirstStep = Utils.findRequiredViewAsType(source, R.id.tv_first_step, "field 'tvFirstStep'", TextView.class);
        View view;
        // The view is looked up once and then cast, because the same instance is both stored in
        // the field and given a click listener.
        view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'nextStep'");
        target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        nextStepView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the click
        // to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ClearEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", ClearEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ClearEditText.class);
        View view1;
        // This view and img_code share onClick(View), so the passed view's id is the only way the
        // fragment can tell which one was tapped.
        view1 = Utils.findRequiredView(source, R.id.get_phone_code, "field 'getPhoneCode' and method 'onClick'");
        target.getPhoneCode = Utils.castView(view1, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
        getPhoneCodeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.img_code, "field 'imgCodeIV' and method 'onClick'");
        target.imgCodeIV = Utils.castView(view2, R.id.img_code, "field 'imgCodeIV'", ImageView.class);
        imgCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepOneFragment target = this.target;
        // A second unbind() fails fast here instead of writing nulls into a fragment that was
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirstStep = null;
        target.registerNextStep = null;
        target.phoneNumber = null;
        target.code = null;
        target.phoneCode = null;
        target.password = null;
        target.getPhoneCode = null;
        target.imgCodeIV = null;

        // Removing the listeners drops the anonymous classes, which still hold the fragment
        // through the captured target parameter.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        getPhoneCodeView.setOnClickListener(null);
        getPhoneCodeView = null;
        imgCodeView.setOnClickListener(null);
        imgCodeView = null;
    }
}
