/*
 * Binds RegisterStepThreeFragment's email field and four clickable views: the next button, the
 * skip text, and the college and profession labels. Every click goes to target.onClick(View),
 * which dispatches by view id, so the ids used here must match the cases in that switch. The
 * constructor throws if any required view is missing or has the wrong type. unbind() clears the
 * five fields and the four listeners and may run only once.
 */
package com.sysavan.smartmark.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStepThreeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which lets a repeated unbind() be detected.
     */
    public RegisterStepThreeFragment target;

    /**
     * These four views are kept only so unbind() can remove their click listeners.
     */
    public View registerNextStepView;
    public View skipStepView;
    public View collegeView;
    public View professionView;

    public RegisterStepThreeFragment_ViewBinding(final RegisterStepThreeFragment target, View source) {
        this.target = target;
        // The email field gets no listener, so it is only stored on the fragment.
        target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", ClearEditText.class);
        View view;
        // The view is looked up once, stored on the fragment and given a listener, so the same
        // instance is used for all three.
        view = Utils.findRequiredView(source, R.id.register_next_step, "field 'registerNextStep' and method 'onClick'");
        target.registerNextStep = Utils.castView(view, R.id.register_next_step, "field 'registerNextStep'", Button.class);
        registerNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view1;
        view1 = Utils.findRequiredView(source, R.id.skip_step, "field 'skipStep' and method 'onClick'");
        target.skipStep = Utils.castView(view1, R.id.skip_step, "field 'skipStep'", TextView.class);
        skipStepView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2;
        // This label is both the tap target that opens the college picker and the text that shows
        // the chosen college.
        view2 = Utils.findRequiredView(source, R.id.ns_register_college, "field 'nsRegisterCollege' and method 'onClick'");
        target.nsRegisterCollege = Utils.castView(view2, R.id.ns_register_college, "field 'nsRegisterCollege'", TextView.class);
        collegeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3;
        // The profession label plays the same two roles for the department picker.
        view3 = Utils.findRequiredView(source, R.id.ns_register_profession, "field 'nsRegisterProfession' and method 'onClick'");
        target.nsRegisterProfession = Utils.castView(view3, R.id.ns_register_profession, "field 'nsRegisterProfession'", TextView.class);
        professionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepThreeFragment target = this.target;
        // Any second call throws before the fragment's fields are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegisterEmail = null;
        target.registerNextStep = null;
        target.skipStep = null;
        target.nsRegisterCollege = null;
        target.nsRegisterProfession = null;

        // Removing the listeners releases the anonymous classes, which hold the fragment through
        // the captured target parameter.
        registerNextStepView.setOnClickListener(null);
        registerNextStepView = null;
        skipStepView.setOnClickListener(null);
        skipStepView = null;
        collegeView.setOnClickListener(null);
        collegeView = null;
        professionView.setOnClickListener(null);
        professionView = null;
    }
}
