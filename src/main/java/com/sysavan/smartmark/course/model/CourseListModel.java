/*
 * Deserialized course list whose data holds rows; each row turns its image into a resized CDN url
 * and joins its teacher names into one display string.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.ServerUrls;

/**
 * @desc: 课程列表 model
 */

public class CourseListModel extends BaseModel implements Serializable {

  public Data data;

    public static class Data implements Serializable {
        public List<Rows> rows;
    }

    public static class Rows implements Serializable {
      public String image;
      public String introduction;
      public String name;
      public String id;
      public List<String> teachers;

      public String getImageUrl() {
        // The fractional width and height go to the resize builder as float values.
        return ServerUrls.buildImageResizeUrl(ServerUrls.getApiCdnUrl(image), 165.6f, 124.8f);
      }

      public String getTeachers() {
        // Null or empty teachers gives an empty string; otherwise names are joined by two spaces
        // with none leading or trailing, e.g. [A, B, C] becomes "A  B  C".
        if (EmptyUtils.isEmptyList(teachers)) {
          return "";
        } else {
          StringBuilder builder = new StringBuilder(teachers.get(0));
          for (int i = 1; i < teachers.size(); i++) {
            builder.append("  ");
            builder.append(teachers.get(i));
          }
          return builder.toString();
        }
      }
    }

}
