/*
 * Serializable, paged list of test results. Each row has the full and earned score, submit time,
 * attempt count, question kind, report id, question id and name, and a nested question type with
 * id and name. The four type constants use the values 1 to 4, one each.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

public class MyTestListModel implements Serializable {

    //口述（学生）
    public static final int FREETALK_TYPE = 3;
    //跟读（学生）
    public static final int SPEAKING_FOLLOW_TYPE = 4;
    //口述（老师）
    public static final int SPEAKING_TYPE = 2;
    //写作
    public static final int WRITING_TYPE = 1;

    public int code;

    public Data data;

    public static class Data implements Serializable {
        public int page;
        public int pageCount;
        public int pageSize;

        public List<Rows> rows;

        public static class Rows implements Serializable {
            public int fullScore;
            /**
             * Score is a float while fullScore is an int, so a result can be fractional against a
             * whole-number maximum.
             */
            public float score;
            public long submitTime;
            public int times;
            public int questionKind;
            public String reportId;
            public String questionId;
            public String questionName;
            public QuestionType questionType;
        }

        public static class QuestionType implements Serializable{

            public String id;
            public String name;
        }
    }


}
