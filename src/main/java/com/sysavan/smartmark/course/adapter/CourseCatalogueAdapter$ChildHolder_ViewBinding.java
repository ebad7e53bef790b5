/*
 * Binds the five views of a catalogue child row to the matching ChildHolder fields by id. unbind
 * clears them again so the holder stops referring to the views.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class CourseCatalogueAdapter$ChildHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind, and is null afterwards.
     */
    public CourseCatalogueAdapter.ChildHolder target;

    public CourseCatalogueAdapter$ChildHolder_ViewBinding(CourseCatalogueAdapter.ChildHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
        // row or has another view type, so the child layout must contain all five ids.
        target.coursePlayStateIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.course_play_state, "field 'coursePlayStateIv'", ImageView.class);
        target.sectionNameTv = (TextView) Utils.findRequiredViewAsType(view, R.id.course_section_name, "field 'sectionNameTv'", TextView.class);
        target.sectionDownloadBtn = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.course_section_download_btn, "field 'sectionDownloadBtn'", RelativeLayout.class);
        target.sectionAnimation = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.course_section_animation, "field 'sectionAnimation'", LottieAnimationView.class);
        target.sectionIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.course_section_download_iv, "field 'sectionIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CourseCatalogueAdapter.ChildHolder target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.coursePlayStateIv = null;
        target.sectionNameTv = null;
        target.sectionDownloadBtn = null;
        target.sectionAnimation = null;
        target.sectionIv = null;
    }
}
