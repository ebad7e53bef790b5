/*
 * Deserialized learning detail record: product and course ids and names, plus task type, exam id,
 * start and end times, status and timestamps, held as plain fields with no logic.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;

/**
 * 获取学习详情 model
 */
public class CourseStateModel extends BaseModel {


	public DataBean data;

	public static class DataBean {
		public String productName;
		public String productId;
		public String courseName;
		public String courseId;
		public int id;
		public long creatorId;
		public int taskType;
		public int examId;
		public long startTime;
		public long endTime;
		public int status;
		public long updatedAt;
		public long createdAt;


	}


}
