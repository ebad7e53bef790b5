/*
 * Binds RegisterStepOneFragment's view fields from the inflated layout and wires its clicks: the
 * next-step button calls nextStep, while the SMS-code link and the captcha image both call onClick
 * with the clicked view. The constructor finds each view by id and fails if a required view is
 * missing or has the wrong type. unbind clears the fields and removes the listeners, and can run
 * only once.
 */
package com.sysavan.smartmark.control.fragment;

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
     * The fragment being bound. It is set to null by unbind, which is how a second unbind is
     * caught.
     */
    protected T target;

    /**
     * Each clickable view is kept in a field so that unbind can remove its listener.
     */
    private View view2131493135;

    private View view2131493264;

    private View view2131493262;

    @UiThread
    public RegisterStepOneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvFirstStep = Utils.findRequiredViewAsType(source, R.id.tv_firstStep, "field 'tvFirstStep'", TextView.class);
        // Clickable views are found as plain Views and then cast, so the same View can be both
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'nextStep'");
        target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        view2131493135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'phoneNumber'", TextInputEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'code'", TextInputEditText.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'phoneCode'", TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'password'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'getPhoneCode' and method 'onClick'");
        target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
        view2131493264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_code, "field 'img_code' and method 'onClick'");
        target.img_code = Utils.castView(view, R.id.img_code, "field 'img_code'", ImageView.class);
        view2131493262 = view;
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
        // A second call throws instead of clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFirstStep = null;
        target.registerNextStep = null;
        target.phoneNumber = null;
        target.code = null;
        target.phoneCode = null;
        target.password = null;
        target.getPhoneCode = null;
        target.img_code = null;

        // Removing the listeners means the views no longer hold the fragment through their click
        // callbacks.
        view2131493135.setOnClickListener(null);
        view2131493135 = null;
        view2131493264.setOnClickListener(null);
        view2131493264 = null;
        view2131493262.setOnClickListener(null);
        view2131493262 = null;

        this.target = null;
    }
}
