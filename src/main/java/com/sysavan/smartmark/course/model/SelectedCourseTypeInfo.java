/*
 * Category entry kept as the user's selection, adding a category name and display fallbacks to the
 * inherited category fields.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.SMApp;

import java.io.Serializable;

import unnamed.EmptyUtils;
import unnamed.ScrollHelper;

public class SelectedCourseTypeInfo extends CourseCategoriesModel.DataBean.CourseBean implements Serializable {

	public String courseCategoryName;

	/**
	 * The type id is the inherited examinationId.
	 */
	public String getCourseTypeId() {
		return examinationId;
	}

	public String getCourseCategoryName() {
		return EmptyUtils.isEmptyString(courseCategoryName) ? "" : courseCategoryName;
	}

	public String getCourseName() {
		// A null or empty name shows as 全部.
		return EmptyUtils.isEmptyString(name) ? "全部" : name;
	}

	public static SelectedCourseTypeInfo getSelectedTypeInfo() {
		ScrollHelper sh = ScrollHelper.get(SMApp.getInstance());
		// Reads the object cached under CACHE_COURSE_SELECTED_INFO_KEY; null when nothing is
		// cached, and a cached object of another type fails the cast.
		Object result = sh.getCache("CACHE_COURSE_SELECTED_INFO_KEY");
		return result != null ? (SelectedCourseTypeInfo) result : null;
	}

}
