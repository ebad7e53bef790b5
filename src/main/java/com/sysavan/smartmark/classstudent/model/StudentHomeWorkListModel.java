/*
 * One page of a student's homework submissions, which StudentHomeWorkHistoryAdapter reads row by
 * row. The page number, page count and page size sit beside the rows list. DataBean, RowsBean and
 * QuestionTypeBean implement Serializable, so a row with its nested question type can be
 * serialized whole.
 */
package com.sysavan.smartmark.classstudent.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class StudentHomeWorkListModel extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int page;
        public int pageCount;
        public int pageSize;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable {
            /**
             * endTime, startTime and submitTime are all longs; the history adapter formats only
             * submitTime.
             */
            public long endTime;

            /**
             * score is a float so fractional marks fit, while fullScore is whole.
             */
            public String reportId;
            /**
             * 题目Id
             */
            public String questionId;
            /**
             * 作业编码
             */
            public String taskCode;
            /**
             * 类型
             */
            public int questionKind;
            /**
             * 名称
             */
            public String taskName;
            /**
             * 分数
             */
            public float score;
            /**
             * 总分
             */
            public int fullScore;
            /**
             * 标注老师
             */
            public String teacherName;
            /**
             * 提交次数
             */
            public int times;
            public long submitTime;
            public long startTime;
            /**
             * 题目类型信息
              */
            public QuestionTypeBean questionType;

            public static class QuestionTypeBean implements Serializable {

                public int id;
                /**
                 * 名称
                 */
                public String name;
            }
        }
    }
}
