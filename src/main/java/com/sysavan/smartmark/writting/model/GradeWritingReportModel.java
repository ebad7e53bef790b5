/*
 * Holds a writing report in its data field: float score, integer similarity and analysis text.
 */
package com.sysavan.smartmark.writting.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class GradeWritingReportModel extends BaseModel {

  public WritingReport data;

  public static class WritingReport {
    public float score;
    public int similarity;
    public String analysis;
  }
}
