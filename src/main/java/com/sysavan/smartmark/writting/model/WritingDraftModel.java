/*
 * Wraps a single draft string in a nested data object on top of BaseModel.
 */
package com.sysavan.smartmark.writting.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class WritingDraftModel extends BaseModel {

  public WritingDraft data;

  public static class WritingDraft {

    public String draft;
  }
}
