/*
 * Wraps a single text string in a nested data object on top of BaseModel.
 */
package com.sysavan.smartmark.writting.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class HandWritingModel extends BaseModel {

  public Data data;

  public static class Data {

    public String text;
  }

}
