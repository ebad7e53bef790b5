/*
 * Download task for one course section, extending the generic task with the ids and names of its
 * product and section; the url-only constructor leaves those four fields null.
 */
package com.sysavan.smartmark.course.model;

import unnamed.DownloadTaskInfo;

public class CourseDownloadTask extends DownloadTaskInfo {
  public String productId;
  public String productName;
  public String sectionId;
  public String sectionName;

  public CourseDownloadTask(String url) {
    super(url);
  }

  public CourseDownloadTask(String url, String _productId, String _productName, String _sectionId, String _sectionName) {
    super(url);
    productId = _productId;
    productName = _productName;
    sectionId = _sectionId;
    sectionName = _sectionName;
  }
}
