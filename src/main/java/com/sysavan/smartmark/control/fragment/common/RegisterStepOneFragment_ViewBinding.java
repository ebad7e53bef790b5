/*
 * Connects RegisterStepOneFragment's annotated fields and click methods to the views of its
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id through
 * Utils, which is told the field name for its message if a view is missing or of the wrong type.
 * It assigns each view to the fragment field and puts debouncing click listeners on three views
 * that forward to nextStep or onClick. unbind nulls the fields, removes the listeners and drops
 * the target, so a second call throws.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class RegisterStepOneFragment_ViewBinding<T extends RegisterStepOneFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * These views are kept only so that unbind can remove the click listeners it installed.
     */
    private View registerNextStepView;
    private View imgCodeView;
    private View getPhoneCodeView;

    @UiThread
    public RegisterStepOneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvFirstStep = Utils.findRequiredViewAsType(source, R.id.tv_firstStep, "field 'tvFirstStep'", TextView.class);
        // The next-step button is both a field and a click target, so it is looked up as a plain
        // View, then cast, and its listener is attached.
        view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'nextStep'");
        target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        registerNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'phoneNumber'", TextInputEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'code'", TextInputEditText.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'phoneCode'", TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'password'", TextInputEditText.class);
        // The get-code and captcha views share the fragment's onClick, which tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'getPhoneCode' and method 'onClick'");
        target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
        getPhoneCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCodeIV' and method 'onClick'");
        target.imgCodeIV = Utils.castView(view, R.id.img_code, "field 'imgCodeIV'", ImageView.class);
        imgCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since the target was dropped by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFirstStep = null;
        target.registerNextStep = null;
        target.phoneNumber = null;
        target.code = null;
        target.phoneCode = null;
        target.password = null;
        target.getPhoneCode = null;
        target.imgCodeIV = null;

        // Removing each listener drops the anonymous listener's reference to the target along with
        // it.
        registerNextStepView.setOnClickListener(null);
        registerNextStepView = null;
        getPhoneCodeView.setOnClickListener(null);
        getPhoneCodeView = null;
        imgCodeView.setOnClickListener(null);
        imgCodeView = null;

        this.target = null;
    }
}
