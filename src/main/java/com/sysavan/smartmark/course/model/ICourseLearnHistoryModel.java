/*
 * Display strings for one learning history entry: progress, last study time and image url.
 */
package com.sysavan.smartmark.course.model;

public interface ICourseLearnHistoryModel {

	//进度
	String getLearnProgressString();

	//上次时间
	String getLearnTimeString();

	//图片
	String getImageUrl();

}
