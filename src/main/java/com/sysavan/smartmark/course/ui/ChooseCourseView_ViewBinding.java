/*
 * Links ChooseCourseView's two tag layouts and two title views to views in its layout by id, and
 * sets those fields back to null on unbind.
 */
package com.sysavan.smartmark.course.ui;

import android.view.View;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseCourseView_ViewBinding implements Unbinder {
  public ChooseCourseView target;

  public ChooseCourseView_ViewBinding(ChooseCourseView target, View source) {
    this.target = target;

    // The findRequired helpers throw when an id is missing or has the wrong type; the message
    // names the field.
    target.famousTeacherFlowLayout = Utils.findRequiredViewAsType(source, R.id.famous_teacher_flowlayout, "field 'famousTeacherFlowLayout'", TagFlowLayout.class);
    target.topicByTopicFlowLayout = Utils.findRequiredViewAsType(source, R.id.topic_by_topic_flow_layout, "field 'topicByTopicFlowLayout'", TagFlowLayout.class);
    target.famousTeacherTitleLayout = Utils.findRequiredView(source, R.id.famous_teacher_title, "field 'famousTeacherTitleLayout'");
    target.topicByTopicTitleLayout = Utils.findRequiredView(source, R.id.topic_by_topic_title, "field 'topicByTopicTitleLayout'");
  }

  @Override
  public void unbind() {
    ChooseCourseView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.famousTeacherFlowLayout = null;
    target.topicByTopicFlowLayout = null;
    target.famousTeacherTitleLayout = null;
    target.topicByTopicTitleLayout = null;
  }
}
