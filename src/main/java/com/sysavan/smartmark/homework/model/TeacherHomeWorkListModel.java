/*
 * Holds one page of a teacher's homework list under data. Each row repeats the single-homework
 * fields and adds counts of students and submissions, a full score, its question type and the
 * classes it was assigned to.
 */
package com.sysavan.smartmark.homework.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class TeacherHomeWorkListModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int page;
        public int pageCount;
        public int pageSize;
        public List<RowsBean> rows;

        public static class RowsBean {

            public String code;
            public long endTime;
            public int enableHelper;
            public int id;
            public long publishTime;
            public int questionId;
            public String questionName;
            public QuestionTypeBean questionType;
            public long startTime;
            public int studentAmount;
            public int submitAmount;
            public int type;
            /**
             * Kept as an int here, while HomeWorkDetailModel stores its score as a float.
             */
            public int fullScore;
            /**
             * The classes the homework went to, each given as an id and a display name.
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
