/*
 * Read operations on a course detail, implemented by CourseDetailModel: course name, description,
 * image, teachers, the flattened catalogue, the user's current learning state, and section lookups
 * by id, by position and by succession.
 */
package com.sysavan.smartmark.course.model;

import java.util.List;

public interface ICourseDetailModel {

	/**
	 * The course and section the user last studied, as held in the response.
	 */
	CourseDetailModel.ProductBean.UserCourse getCurrentLearnCourse();

	long getLearnPosition(CourseDetailModel.ProductBean.UserCourse userCourse);

	//是否有正在学习的课程
	boolean checkIsLearning();

	//返回当前学习章
	int[] getCurrentLearnItem(String itemId);

	//返回当前小节的下个小节
	CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean getNextSection(String sectionId);

	//按 sectionId 返回小节
	CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean getSectionById(String sectionId);

	/**
	 * First section of the first outline in the flattened catalogue.
	 */
	CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean getFirstSection();

	//课程名称
	String getCourseName();

	//课程描述
	String getCourseSpecialities();

	//返回图像地址
	String getThumbImageUrl();

	//课程老师
	List<CourseDetailModel.ProductBean.TeachersInfoBean> getCourseTeachers();

	//课程目录
	List<CourseDetailModel.ProductBean.CourseBean.OutlineBean> getCourseCatalogue();
}
