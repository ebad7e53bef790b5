/*
 * Response for a paged list of tasks a teacher has published. Each row holds the task and question
 * ids, code and name, publish, start and end times as longs, full score, an int helper flag,
 * student and submission counts, the question type and the classes it was set for.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class TeacherHomeWorkListModel {
    public int code;
    public DataBean data;

    public static class DataBean {
        public int page;
        public int pageCount;
        public int pageSize;
        /**
         * The fully qualified name refers to this class's own nested RowsBean.
         */
        public List<com.sysavan.smartmark.model.beans.TeacherHomeWorkListModel.DataBean.RowsBean> rows;

        public static class RowsBean {
            /**
             * id : 3
             * type : 1
             * questionId : 0
             * code : G000002
             * questionName : Describe home
             * publishTime : 1481771787000
             * startTime : 1481710749000
             * endTime : 1481965949000
             * fullScore : 3
             * enableHelper : 1
             * studentAmount : 2
             * submitAmount : 2
             * classes : [{"id":10,"name":"测试班级"}]
             * questionType : {"id":125,"name":"口语朗读"}
             */

            public int id;
            public int type;
            public int questionId;
            public String code;
            public String questionName;
            public long publishTime;
            public long startTime;
            public long endTime;
            public int fullScore;
            /**
             * Kept as an int flag rather than a boolean.
             */
            public int enableHelper;
            public int studentAmount;
            public int submitAmount;
            public QuestionTypeBean questionType;
            /**
             * A task can target several classes, each given by id and name.
             */
            public List<ClassesBean> classes;

            public static class QuestionTypeBean {
                public int id;
                public String name;
            }

            public static class ClassesBean {
                public int id;
                public String name;
            }
        }
    }
}
