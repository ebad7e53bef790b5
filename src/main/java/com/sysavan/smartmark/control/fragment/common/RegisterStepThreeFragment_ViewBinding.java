/*
 * Binds the views of a RegisterStepThreeFragment to its fields. The constructor finds an email
 * input and four clickable views in the given root, stores them on the target, and sends a click
 * on any of the four to the target's onClick(View). References to the four clickable views are
 * kept here so unbind() can detach their listeners and null every bound field. The constructor
 * must run on the UI thread before the fragment reads those fields, and unbind() may run only once
 * afterward.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class RegisterStepThreeFragment_ViewBinding<T extends RegisterStepThreeFragment> implements Unbinder {

    protected T target;

    /**
     * Each of these four holds the raw view whose click listener unbind() must clear; the target's
     * typed fields are nulled separately.
     */
    private View nextStepView;
    private View skipStepView;
    private View collegeView;
    private View professionView;

    @UiThread
    public RegisterStepThreeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", TextInputEditText.class);
        // findRequiredView throws an exception naming the field if the id is absent from the
        // layout; castView then checks that the view is a Button before it is assigned.
        View registerNextStep = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
        target.registerNextStep = Utils.castView(registerNextStep, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        this.nextStepView = registerNextStep;
        // The debouncing listener drops a click that arrives before the previous one has been
        // released, so one tap calls onClick once. The clicked view is passed on so onClick can
        // tell the four sources apart by id.
        registerNextStep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View skipStep = Utils.findRequiredView(source, R.id.skip_step, "field 'skipStep' and method 'onClick'");
        target.skipStep = Utils.castView(skipStep, R.id.skip_step, "field 'skipStep'", TextView.class);
        this.skipStepView = skipStep;
        skipStep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View nsRegisterCollege = Utils.findRequiredView(source, R.id.ns_register_college, "field 'nsRegisterCollege' and method 'onClick'");
        target.nsRegisterCollege = Utils.castView(nsRegisterCollege, R.id.ns_register_college, "field 'nsRegisterCollege'", TextView.class);
        this.collegeView = nsRegisterCollege;
        nsRegisterCollege.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View nsRegisterProfession = Utils.findRequiredView(source, R.id.ns_register_profession, "field 'nsRegisterProfession' and method 'onClick'");
        target.nsRegisterProfession = Utils.castView(nsRegisterProfession, R.id.ns_register_profession, "field 'nsRegisterProfession'", TextView.class);
        this.professionView = nsRegisterProfession;
        nsRegisterProfession.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind() sets target to null at its end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etRegisterEmail = null;
        target.registerNextStep = null;
        target.skipStep = null;
        target.nsRegisterCollege = null;
        target.nsRegisterProfession = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the fragment.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        skipStepView.setOnClickListener(null);
        skipStepView = null;
        collegeView.setOnClickListener(null);
        collegeView = null;
        professionView.setOnClickListener(null);
        professionView = null;

        this.target = null;
    }
}
