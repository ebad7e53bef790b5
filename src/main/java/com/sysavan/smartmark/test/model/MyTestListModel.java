/*
 * Serializable response for the user's test list: paging fields plus a list of rows. Each row
 * describes one question the user submitted: its id, name, type, kind, earned score, full score,
 * submit count, submit time and report id.
 */
package com.sysavan.smartmark.test.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MyTestListModel extends BaseModel implements Serializable {

  /**
   * 响应参数
   */
  public Data data;

  public static class Data implements Serializable {
    public int page;
    public int pageCount;
    public int pageSize;

    public List<Rows> rows;

    public static class Rows implements Serializable {
      public String questionId;
      public String questionName;

      public QuestionType questionType;

      /**
       * Passed to the score badge and the submit dialog together with the score values.
       */
      public int questionKind;

      /**
       * 当前提交获得的分数
       */
      public float score;

      /**
       * 题目总分数
       */
      public int fullScore;
      /**
       * 提交的次数
       */
      public int times;
      /**
       * 提交时间
       */
      public long submitTime;
      /**
       * Handed to the submit dialog when a row is tapped.
       */
      public String reportId;
    }

    public static class QuestionType implements Serializable {
      public String id;
      public String name;
    }
  }
}
