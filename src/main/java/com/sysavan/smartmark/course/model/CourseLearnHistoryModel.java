/*
 * Deserialized list of the user's learning history entries, each giving display helpers: a 138 by
 * 104 resized CDN image url, a last-studied time label and a progress label.
 */
package com.sysavan.smartmark.course.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import unnamed.ServerUrls;
import unnamed.TimeUtils;

/**
 * @desc: 课程 model
 */

public class CourseLearnHistoryModel extends BaseModel implements Serializable {

  public List<LearnHistoryBean> data;  //学习历史记录

  public static class LearnHistoryBean implements Serializable {

    public String image;
    public String itemId;
    public String name;
    public int productId;
    public String material;
    public int productProcess;
    public int process;
    public int courseId;
    public long updatedAt;

    public String getImageUrl() {
      return ServerUrls.buildImageResizeUrl(ServerUrls.getApiCdnUrl(image), 138, 104);
    }

    public String getLearnTimeString() {
      return "上次学习： " + TimeUtils.formatDateTime(updatedAt);
    }

    public String getLearnProgressString() {
      // Uses productProcess rather than process; e.g. 40 gives 已学习40%.
      return "已学习" + productProcess + "%";
    }
  }


}
