/*
 * Holds one exam answer sheet as plain public fields: a DataBean with the exam reference, the
 * total score, the commit time and one entry per answered question.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class ExamAnswerSheet extends BaseModel {

    public DataBean data;


    public static class DataBean {

        public int examId;
        public float score;
        public long commitedAt;
        public ExamBean exam;
        public List<ExamQuestionAnswersBean> examQuestionAnswers;


        /**
         * One answered question; id is a String while sheetId and examQuestionId are ints, so
         * match entries with those types as they are.
         */
        public static class ExamQuestionAnswersBean {

            public int examQuestionId;
            public float score;
            public String answer;
            public String id;
            public String answerJudge;
            public int sheetId;
        }


        public static class ExamBean {

            public int id;
            public String name;
            public int paperId;
        }
    }
}
