/*
 * Mutable value object for one user's progress on a section, keyed by user, product, course and
 * section ids with an int process. The fields are public and also reachable through final getters
 * and setters, and the constructor sets all five.
 */
package com.sysavan.smartmark.course.model;

public class SectionLearnProcess {

	public String userId;
	public String productId;
	public String courseId;
	public String sectionId;
	public int process;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getProductId() {
		return productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final String getCourseId() {
		return courseId;
	}

	public final void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public final String getSectionId() {
		return sectionId;
	}

	public final void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public final int getProcess() {
		return process;
	}

	public final void setProcess(int process) {
		this.process = process;
	}

	/**
	 * Takes ids in the order user, product, course, section; no argument is checked, so nulls are
	 * stored as given.
	 */
	public SectionLearnProcess(String userId, String productId, String courseId, String sectionId, int process) {
		this.userId = userId;
		this.productId = productId;
		this.courseId = courseId;
		this.sectionId = sectionId;
		this.process = process;
	}

}
