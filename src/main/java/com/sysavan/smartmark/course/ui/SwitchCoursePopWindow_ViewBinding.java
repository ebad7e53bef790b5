/*
 * Finds the plus icon, the course chooser and the question-switch layout by id, and routes
 * plus-icon clicks to onViewClicked. unbind clears all of these again.
 */
package com.sysavan.smartmark.course.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwitchCoursePopWindow_ViewBinding implements Unbinder {
  public SwitchCoursePopWindow target;

  /**
   * Kept so that unbind can remove the click listener after the target field has been cleared.
   */
  public View iconPlusView;

  public SwitchCoursePopWindow_ViewBinding(final SwitchCoursePopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_plus_imageview, "field 'iconPlusImageView' and method 'onViewClicked'");
    // The view was already found above, so it is only cast to ImageView here, with an error that
    // names the field if the cast fails.
    target.iconPlusImageView = Utils.castView(view, R.id.icon_plus_imageview, "field 'iconPlusImageView'", ImageView.class);
    iconPlusView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.chooseCourseView = Utils.findRequiredViewAsType(source, R.id.choose_course_view, "field 'chooseCourseView'", ChooseCourseView.class);
    target.switchQuestionView = Utils.findRequiredViewAsType(source, R.id.switch_question_view, "field 'switchQuestionView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchCoursePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconPlusImageView = null;
    target.chooseCourseView = null;
    target.switchQuestionView = null;

    // The anonymous listener holds the popup, so removing it means the icon no longer refers to
    // the popup after unbind.
    iconPlusView.setOnClickListener(null);
    iconPlusView = null;
  }
}
