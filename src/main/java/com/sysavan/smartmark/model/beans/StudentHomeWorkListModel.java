/*
 * Response for a paged list of a student's homework tasks. Each row carries the question and task
 * identifiers, the teacher name, submit, start and end times as longs, the question type and kind,
 * an attempt count, a float score against an int full score, and a report id.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class StudentHomeWorkListModel {
    public int code;
    public DataBean data;

    public static class DataBean {
        public int page;
        public int pageCount;
        public int pageSize;
        /**
         * The fully qualified name refers to this class's own nested RowsBean.
         */
        public List<com.sysavan.smartmark.model.beans.StudentHomeWorkListModel.DataBean.RowsBean> rows;

        public static class RowsBean {
            public String questionId;
            public String taskCode;
            public String taskName;
            public String teacherName;
            public long submitTime;
            public long startTime;
            public long endTime;
            public QuestionTypeBean questionType;
            public int questionKind;
            public int times;
            /**
             * score is a float while fullScore is an int, so fractional scores can sit against a
             * whole-number maximum.
             */
            public float score;
            public int fullScore;
            public String reportId;

            public static class QuestionTypeBean {
                public int id;
                public String name;
            }
        }
    }
}
