/*
 * Describes a list of exams as nested Serializable beans. DataBean holds the rows, and each row
 * carries an exam's name and ids, open and close times, visibility, paper summary, student and
 * submit counts, its answer sheet and the classes it is assigned to. These classes only hold data
 * and do no processing.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ExamListModel extends BaseModel {


    public DataBean data;

    public static class DataBean implements Serializable {


        public List<RowsBean> rows;

        public static class RowsBean implements Serializable {

            /**
             * 考试名称
             */
            public String name;


            /*
            考试id
             */
            public String id;


            /**
             * 试卷id
             */
            public String paperId;

            /**
             * 开启时间
             */
            public long openTime;
            /**
             * 关闭时间
             */
            public long closeTime;
            /**
             * 可见方式
             */
            public int visible;


            /**
             * 试卷
             */
            public ExamPaperBean examPaper;


            /**
             * Both counts are kept as plain ints. Nothing here derives them from classes or
             * answerSheet, so they are only as consistent as the values stored in them.
             */
            public int examStudentCount;
            public int examSubmitCount;

            /**
             * 答卷
             * 状态，分数，答题时间
             */
            public AnswerSheetBean answerSheet;


            /**
             * 班级列表
             */
            public List<ClassesBean> classes;


            /**
             * The paper summary stores score as an int, while AnswerSheetBean stores its score as
             * a float.
             */
            public static class ExamPaperBean implements Serializable {

                public int id;
                public String name;
                public int type;
                public int score;
            }


            /**
             * Holds the answer sheet's status, score and commit time. The status values are not
             * interpreted anywhere in this class.
             */
            public static class AnswerSheetBean implements Serializable {

                public String id;
                public int status;
                public float score;
                public long commitedAt;


            }

            /**
             * createTime is a String here, unlike the long openTime and closeTime on the row.
             */
            public static class ClassesBean implements Serializable {

                public String id;
                public String teacherId;
                public String name;
                public int status;
                public String createTime;
            }
        }
    }
}
