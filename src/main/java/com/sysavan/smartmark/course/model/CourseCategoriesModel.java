/*
 * Holds a deserialized response whose data carries two lists of the same entry shape, course and
 * ctqa, each entry with an id, an examination id, category, rank, visibility flag, router, name
 * and type.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 课程-类别列表 model
 */

public class CourseCategoriesModel extends BaseModel implements Serializable {
  public DataBean data;

  public static class DataBean implements Serializable {
    public List<CourseBean> course;
    public List<CourseBean> ctqa;

    public static class CourseBean implements Serializable {
      public String examinationId;
      public String id;
      public int category;
      public int rank;
      public int visible;
      public String router;
      public String name;
      public String type;
    }
  }
}
