/*
 * Binds the RegisterStepTwoFragment's two text inputs, account-type radio group, step heading and
 * next-step button, and wires the button to the no-argument onClick(). The button view is kept so
 * unbind() can remove its listener; unbind() then nulls all five fields and may run only once.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class RegisterStepTwoFragment_ViewBinding<T extends RegisterStepTwoFragment> implements Unbinder {

    protected T target;

    /**
     * Only the button gets a listener here, so it is the only view unbind() has to detach. The
     * radio group's listener is set by the fragment itself.
     */
    private View nextStepView;

    @UiThread
    public RegisterStepTwoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", TextInputEditText.class);
        target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", TextInputEditText.class);
        View registerNextStep = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
        target.registerNextStep = Utils.castView(registerNextStep, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        this.nextStepView = registerNextStep;
        registerNextStep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fragment's onClick takes no view, because only this one button is routed to
                // it.
                target.onClick();
            }
        });
        target.chooseAccountTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.chooseAccountTypeRadioGroup, "field 'chooseAccountTypeRadioGroup'", RadioGroup.class);
        target.mTextViewSecondStep = Utils.findRequiredViewAsType(source, R.id.tv_secondStep, "field 'mTextViewSecondStep'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind(), so a repeat call throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etRegisterName = null;
        target.etRegisterIdnumber = null;
        target.registerNextStep = null;
        target.chooseAccountTypeRadioGroup = null;
        target.mTextViewSecondStep = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;

        this.target = null;
    }
}
