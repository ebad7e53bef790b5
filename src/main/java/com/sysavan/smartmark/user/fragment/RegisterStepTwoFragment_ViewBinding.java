/*
 * Binds RegisterStepTwoFragment's two text fields, radio group, heading text and next button. A
 * missing view or wrong type throws. Only the button gets a click listener, which calls the
 * fragment's no-argument onClick(). unbind() clears the five fields and that listener and may run
 * only once.
 */
package com.sysavan.smartmark.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStepTwoFragment_ViewBinding implements Unbinder {
    public RegisterStepTwoFragment target;

    /**
     * This is the only view kept, because only the next button has a listener to remove.
     */
    public View registerNextStepView;

    public RegisterStepTwoFragment_ViewBinding(final RegisterStepTwoFragment target, View source) {
        this.target = target;
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", ClearEditText.class);
        target.etRegisterIdnumber = Utils.findRequiredViewAsType(source, R.id.et_register_idnumber, "field 'etRegisterIdnumber'", ClearEditText.class);
        View view;
        // This button calls the no-argument onClick(), unlike the other steps, which pass the
        // view.
        view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
        target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        registerNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The radio group's listener is attached by the fragment in initViews, not here.
        target.chooseAccountTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.choose_account_type_radioGroup, "field 'chooseAccountTypeRadioGroup'", RadioGroup.class);
        target.mTextViewSecondStep = Utils.findRequiredViewAsType(source, R.id.mTextViewSecondStep, "field 'mTextViewSecondStep'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterStepTwoFragment target = this.target;
        // A repeated call throws before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegisterName = null;
        target.etRegisterIdnumber = null;
        target.registerNextStep = null;
        target.chooseAccountTypeRadioGroup = null;
        target.mTextViewSecondStep = null;

        // Removing the listener releases the anonymous class that holds the fragment.
        registerNextStepView.setOnClickListener(null);
        registerNextStepView = null;
    }
}
